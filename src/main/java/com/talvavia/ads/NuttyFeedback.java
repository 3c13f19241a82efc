/*
 * Lazily creates one shared instance, synchronized so concurrent first calls can't make two, and
 * shows a message in an alert whose OK button only closes it.
 */
package com.talvavia.ads;

import android.app.Activity;
import android.app.AlertDialog;

public class NuttyFeedback {
	private static NuttyFeedback instance;

	private NuttyFeedback() {
	}

	public static synchronized NuttyFeedback getInstance() {
		if(instance == null) {
			instance = new NuttyFeedback();
		}
		return instance;
	}

	public void showErrorMessage(Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
