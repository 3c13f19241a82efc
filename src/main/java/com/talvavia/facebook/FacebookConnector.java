/*
 * Wraps a Facebook SDK session for posting. Each public action checks whether the session is
 * valid, then either sends a Graph request or opens an SDK dialog at once, or saves its arguments
 * and an action code in fields and calls login. When the login dialog completes,
 * LoginDialogListener fetches the profile on a background thread, then posts back through mHandler
 * to replay the saved action, which now finds a valid session. SessionListener, registered in the
 * constructor, saves the session on successful auth and clears it when logout finishes.
 */
package com.talvavia.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FacebookConnector {
	/**
	 * Key in the default shared preferences. FBSuccessDialog sets it to true when its checkbox is
	 * ticked, and a true value makes updateWithDialogOrGraph skip the feed dialog.
	 */
	public static final String DIALOG_PREF = "not_show_dialog";
	private AsyncFacebookRunner mAsyncRunner;
	public Facebook facebook = null;
	private SessionListener mSessionListener = new SessionListener();
	private Context context;
	private String[] permissions;
	private Handler mHandler;

	/**
	 * Text argument of the pending action, kept until login completes. Together with bmp, caption,
	 * link, description and picUrl it holds the last deferred call.
	 */
	private String message;
	/**
	 * Pending action codes: 1 photo upload, 2 invite, 3 wall post, 4 status update, 5 feed dialog.
	 * Only one is kept, so a second call before login overwrites the first.
	 */
	private int currentOperation;

	/**
	 * Filled from the profile request after login; updateTimelineWithPic puts it in front of the
	 * photo caption.
	 */
	private String username = "";
	private Activity activity;
	private Dialog postDialog;
	private Bitmap bmp;

	private String link;
	private String caption;
	private String description;
	private String picUrl;
	private String msg;

	private SharedPreferences appSharedPrefs;
	
	private boolean doNotShowDialog;

	public FacebookConnector(String appId, Activity activity, Context context) {
		facebook = new Facebook(appId);

		// Restoring a saved session first lets the isSessionValid checks below skip login when the
		// stored session is still valid.
		SessionStore.restore(facebook, context);
		SessionEvents.addAuthListener(mSessionListener);
		SessionEvents.addLogoutListener(mSessionListener);
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		this.context = context;
		this.permissions = new String[] { "publish_stream", "publish_actions" };
		// A Handler made with no arguments is tied to the looper of the constructing thread. The
		// connector must therefore be built on a thread with a looper, normally the UI thread, and
		// replayed actions and error toasts run there.
		mHandler = new Handler();
		this.activity = activity;
		
		appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		// Cached at construction, but updateWithDialogOrGraph reads the preference again because
		// FBSuccessDialog can change it later.
		doNotShowDialog = appSharedPrefs.getBoolean(DIALOG_PREF, false);
	}

	/**
	 * Login to facebook
	 */
	public void login() {
		if (!facebook.isSessionValid()) {
			// Does nothing if a session is already valid. Otherwise the result arrives in
			// LoginDialogListener, which replays the pending action.
			facebook.authorize(activity, permissions, -1,
					new LoginDialogListener());
		}
		
	}

	/**
	 * Logout from facebook
	 */
	public void logout() {
		SessionEvents.onLogoutBegin();
		AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(facebook);
		asyncRunner.logout(context, new LogoutRequestListener());
	}

	/**
	 * Post 'msg' message
	 * 
	 * @param msg
	 *            : message to display
	 */
	public void postMessageOnWall(String msg) {
		if (facebook.isSessionValid()) {
			Bundle parameters = new Bundle();
			parameters.putString("message", msg);
			// Sends the same feed request as updateTimeline; the two differ only in the action
			// code stored when login is needed.
			mAsyncRunner.request("me/feed", parameters, "POST",
					new StatusUpdateListener(), null);

		} else {
			this.message = msg;
			this.currentOperation = 3;
			login();
		}
	}

	public Facebook getFacebook() {
		return this.facebook;
	}

	/**
	 * Update status
	 * 
	 * @param msg
	 *            message to display
	 */
	public void updateTimeline(String msg) {
		if (facebook.isSessionValid()) {
			Bundle parameters = new Bundle();
			parameters.putString("message", msg);
			mAsyncRunner.request("me/feed", parameters, "POST",
					new StatusUpdateListener(), null);
		} else {
			this.message = msg;
			this.currentOperation = 4;
			login();
		}
	}
	
	public interface FlurryListener{
		public void postToFlurry();
	}
	
	/**
	 * Only description and bmp reach the direct photo path; the other texts are used only by the
	 * feed dialog.
	 */
	public void updateWithDialogOrGraph(String msg,String caption,String link,String description, String picUrl, Bitmap bmp,FlurryListener flurryListener){
		doNotShowDialog =  appSharedPrefs.getBoolean(DIALOG_PREF, false);
		if(doNotShowDialog)
		{
			updateTimelineWithPic(description,bmp);
		}
		else
		{
			showPostDailog(msg, caption, link, description, picUrl);
		}
		
	}
	
	public void updateTimelineWithPic(String msg, Bitmap bmp) {
		// The prefix is computed before the session check, but the deferred branch stores the raw
		// msg. On replay the prefix is therefore added once, with the name fetched during login.
		this.msg = username + " " + msg;
		if (facebook.isSessionValid()) {
			Bundle parameters = new Bundle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// bmp must be non-null on this path. It is encoded as a JPEG at quality 100 and sent
			// as the picture bytes of the photo upload.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] data = baos.toByteArray();
			parameters.putByteArray("picture", data);
			parameters.putString("message", this.msg);
			mAsyncRunner.request("me/photos", parameters, "POST",
					new PhotoUploadListener(), null);

		} else {
			this.bmp = bmp;
			this.message = msg;
			this.currentOperation = 1;
			login();
		}
	}

	public void showPostDailog(String msg, String caption, String link,
			String description, String picUrl) {
		if (facebook.isSessionValid()) {
			Bundle parameters = new Bundle();
			parameters.putString("name", msg);
			parameters.putString("link", link);
			parameters.putString("caption", caption);
			parameters.putString("description", description);
			// A null or empty picture URL is left out, so the dialog gets no picture parameter.
			if (picUrl != null && picUrl.length() > 0) {
				parameters.putString("picture", picUrl);
			}
			// FBDialogListener handles the result: completion shows FBSuccessDialog, and cancel
			// does nothing.
			facebook.dialog(context, "feed", parameters, new FBDialogListener());

		} else {
			this.message = msg;
			this.link = link;
			this.description = description;
			this.picUrl = picUrl;
			this.currentOperation = 5;
			this.caption = caption;
			login();
		}
	}
	
	public class FBDialogListener extends BaseDialogListener{

		@Override
		public void onCancel() {
		}
		
		@Override
		public void onComplete(Bundle values) {
			
			new FBSuccessDialog(context).show();
		}
	}

	/**
	 * Invite friends
	 * 
	 * @param msg
	 *            : message to display
	 */
	public void inviteFriends(String msg) {
		
		if (facebook.isSessionValid()) {
			Bundle params = new Bundle();
			params.putString("message", msg);
			facebook.dialog(context, "apprequests", params,
					new AppRequestsListener());
		} else {
			this.message = msg;
			this.currentOperation = 2;
			login();
		}
	}

	private void showMessage(String title, String message) {
		try {
			// Closes the connector's post dialog first when one is set. Any exception while
			// building or showing the alert is printed and swallowed, so a login failure does not
			// end the caller.
			if (postDialog != null)
				postDialog.dismiss();
			AlertDialog alert = new AlertDialog.Builder(activity)
					.setTitle(title).setMessage(message)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					}).create();
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the raw resource one byte at a time until read returns -1. On IOException the bytes
	 * read so far are returned, and the text is decoded with the platform default charset.
	 */
	private String readTextFromResource(int resourceID) {
		InputStream raw = context.getResources().openRawResource(resourceID);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		int i;
		try {
			i = raw.read();
			while (i != -1) {
				stream.write(i);
				i = raw.read();
			}
			raw.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return stream.toString();
	}

	// ********************************/
	// ** Facebook Callback Listeners **/
	// ********************************/

	private final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionEvents.onLoginSuccess();
			// The profile request goes to the network, so it runs off the UI thread; the stored
			// action is replayed back on the UI thread once the name is known.
			new Thread() {
				public void run() {
					try {

						// Synchronous profile request on this thread. Any failure here is caught
						// below, so the pending action is still replayed.
						String response = facebook.request("me");
						JSONObject obj = Util.parseJson(response);
						// getString throws JSONException if the profile has no email field. That
						// happens before the name is assigned, so username keeps its previous
						// value, and the catch below still lets the replay run.
						String useremail = obj.getString("email");
						username = obj.getString("name");
						Log.i("Facebook", username + ":" + useremail);

					} catch (Exception e) {

						e.printStackTrace();
						Log.i("Facebook", e.toString());
					}

					mHandler.post(new Runnable() {
						public void run() {
							// The replay calls the public method again, which now sees a valid
							// session and performs the request or dialog.
							if (currentOperation == 1) {
								updateTimelineWithPic(message, bmp);
							} else if (currentOperation == 2) {
								inviteFriends(message);
							} else if (currentOperation == 3) {
								postMessageOnWall(message);
							} else if (currentOperation == 4) {
								updateTimeline(message);
							} else if (currentOperation == 5) {
								showPostDailog(message, caption, link, description, picUrl);
							}
							// Cleared after the replay so that a later login with nothing pending
							// does not repeat the action; code 0 matches no branch.
							currentOperation = 0;
						}
					});
				}
			}.start();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onCancel() {
			SessionEvents.onLoginError("Action Canceled");
		}
	}

	public class LogoutRequestListener extends BaseRequestListener {
		public void onComplete(String response, final Object state) {
			// callback should be run in the original thread,
			// not the background thread
			mHandler.post(new Runnable() {
				public void run() {
					SessionEvents.onLogoutFinish();
				}
			});
		}
	}

	private class AppRequestsListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			// Handle a successful request 
			Toast.makeText(context, "App request sent", Toast.LENGTH_SHORT).show();

		}

		public void onFacebookError(FacebookError error) {
			Toast
					.makeText(context,
							"Facebook Error: " + error.getMessage(),
							Toast.LENGTH_SHORT).show();
		}

		public void onCancel() {
			Toast.makeText(context, "App request cancelled", Toast.LENGTH_SHORT).show();
		}
	}

	private class PhotoUploadListener extends BaseRequestListener {
		/**
		 * The progress dialog appears as soon as this listener is constructed, which is on the
		 * calling thread just before the upload request. This field hides the outer postDialog.
		 */
		Dialog postDialog = ProgressDialog.show(context, "",
				"Updating your timeline", false);

		@Override
		public void onComplete(String response, Object state) {
			postDialog.dismiss();
		}

		public void onFacebookError(FacebookError error) {
			postDialog.dismiss();
			// The progress dialog is closed before the error toast is queued.
			showError(error);
		}
	}

	private class StatusUpdateListener extends BaseRequestListener {
		public void onComplete(String response, Object state) {
			// The response is only printed to standard output; a successful post shows nothing to
			// the user.
			System.out.println(response);
		}

		public void onFacebookError(FacebookError error) {
			showError(error);
		}
	}

	/**
	 * Request listeners answer on a worker thread, which has no looper for a toast.
	 */
	private void showError(final FacebookError error) {
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, "Facebook Error: " + error.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		});
	}

	private class SessionListener implements SessionEvents.AuthListener, SessionEvents.LogoutListener {
		public void onAuthSucceed() {
			// Persists the new session so that the constructor's restore can reuse it next time.
			SessionStore.save(facebook, context);
		}

		public void onAuthFail(String error) {
			// A user cancel arrives with the exact text sent by LoginDialogListener.onCancel and
			// shows no alert; every other login error shows the same alert.
			if (!error.equals("Action Canceled")) {
				showMessage("Error!", "Not Internet Connection");
			}
		}

		public void onLogoutBegin() {

		}

		public void onLogoutFinish() {
			// Clears the stored session once logout completes.
			SessionStore.clear(context);
		}
	}

}
