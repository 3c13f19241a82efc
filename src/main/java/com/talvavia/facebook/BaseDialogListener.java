package com.talvavia.facebook;

import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * A Facebook dialog listener that logs the errors a subclass leaves out.
 */
public abstract class BaseDialogListener implements Facebook.DialogListener {

	/**
	 * These only log; nothing reaches the player unless a subclass overrides them.
	 */
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", "Dialog failed: " + e.getMessage());
	}

	public void onError(DialogError e) {
		Log.e("Facebook", "Dialog failed: " + e.getMessage());
	}
}
