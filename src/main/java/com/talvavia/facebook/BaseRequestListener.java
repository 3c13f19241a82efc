package com.talvavia.facebook;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

/**
 * A Graph request listener that logs the error a subclass leaves out.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	/**
	 * Runs on the request's worker thread, not the UI thread.
	 */
	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", "Request failed: " + e.getMessage());
	}
}
