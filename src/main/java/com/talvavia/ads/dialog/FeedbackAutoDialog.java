/*
 * Shows a question dialog with yes, no and later controls that the user cannot cancel. All three
 * controls go to one click handler, which closes the dialog, notifies the FeedbackEventListener
 * and records the answer under one key in a private preferences file. Yes opens
 * FeedbackRatingDialog and stores the ok status. No starts a mail chooser and stores the no
 * status, or the later status when no app can take the mail intent. Later stores the later status.
 */
package com.talvavia.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.talvavia.ads.NuttyFeedback;
import com.talvavia.ads.R;
import com.talvavia.ads.listeners.FeedbackEventListener;
import com.talvavia.ads.listeners.FeedbackRatingsEventListener;
import com.talvavia.ads.util.AdUtils;

public class FeedbackAutoDialog extends Dialog implements View.OnClickListener {
	private FeedbackEventListener feedbackEventListener;
	private Activity activity;
	private FeedbackRatingsEventListener feedbackRatingsEventListener;
	public FeedbackAutoDialog(Activity activity, FeedbackEventListener feedbackEventListener,FeedbackRatingsEventListener feedbackRatingsEventListener) {
		super(activity);
		this.activity = activity;
		this.feedbackEventListener = feedbackEventListener;
		this.feedbackRatingsEventListener = feedbackRatingsEventListener;
		// The title joins the prefix string, the display name read from AdUtils when the dialog is
		// built, the postfix string and a question mark, so the name must be set before
		// construction.
		setTitle(activity.getString(R.string.feedbackTitlePrefix)+AdUtils.baseAppDisplayName+" "+activity.getString(R.string.feedbackTitlePostfix)+"?");
		setContentView(R.layout.feedback_auto_dialog_layout);
		Button button = findViewById(R.id.feedbackYesButton);
		button.setOnClickListener(this);
		button = findViewById(R.id.feedbackNoButton);
		button.setOnClickListener(this);
		// The view with this id is assigned to a Button, so the layout must declare it as a Button
		// or a subclass, or the assignment throws ClassCastException.
		button = findViewById(R.id.feedbackLaterText);
		button.setOnClickListener(this);
		// With cancel disabled, back presses and outside touches leave the dialog open, so the
		// user can close it only through the three controls handled below.
		setCancelable(false);
	}
	
	@Override
	public void onClick(View view) {
		
		// The preferences are fetched from the application context on every click. All three
		// branches write the same key, so the latest answer replaces any earlier one.
		SharedPreferences pref =  activity.getApplicationContext().getSharedPreferences(AdUtils.FEEDBACK_STATUS_PREF, Context.MODE_PRIVATE);
		
		if(view.getId() == R.id.feedbackYesButton) {
			dismiss();
			feedbackEventListener.onFeedbackYesButtonClick();
			new FeedbackRatingDialog(activity, feedbackRatingsEventListener).show();
			pref.edit().putString(AdUtils.FEEDBACK_STATUS_KEY, AdUtils.FEEDBACK_STATUS_OK).commit();
		}
		else if(view.getId() == R.id.feedbackNoButton) {
			dismiss();
			feedbackEventListener.onFeedbackNoButtonClick();
			try {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { AdUtils.FEEDBACK_EMAIL_ADDRESS });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, AdUtils.FEEDBACK_EMAIL_SUBJECT+AdUtils.baseAppDisplayName);
				emailIntent.putExtra(Intent.EXTRA_TEXT, AdUtils.FEEDBACK_EMAIL_BODY);
				// The chooser itself always resolves, so the mail intent is checked first.
				if (emailIntent.resolveActivity(activity.getPackageManager()) == null) {
					throw new ActivityNotFoundException();
				}
				activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				// This line runs only if startActivity returned without throwing. A missing mail
				// handler jumps to the catch, which records the later status instead of no.
				pref.edit().putString(AdUtils.FEEDBACK_STATUS_KEY, AdUtils.FEEDBACK_STATUS_NO).commit();
			} catch (ActivityNotFoundException ex) {
				NuttyFeedback.getInstance().showErrorMessage(activity, activity.getString(R.string.feedbackMailErrorText));
				pref.edit().putString(AdUtils.FEEDBACK_STATUS_KEY, AdUtils.FEEDBACK_STATUS_LATER).commit();
			}
			
		}
		else if(view.getId() == R.id.feedbackLaterText) {
			dismiss();
			feedbackEventListener.onFeedbackLaterButtonClick();
			pref.edit().putString(AdUtils.FEEDBACK_STATUS_KEY, AdUtils.FEEDBACK_STATUS_LATER).commit();
		}
		
	}
}
