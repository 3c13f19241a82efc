/*
 * Variant of the feedback question with only yes and no buttons and no stored status. Yes
 * dismisses, notifies the FeedbackEventListener and opens FeedbackRatingDialog with the ratings
 * listener. No dismisses, notifies and offers a mail chooser built from the AdUtils feedback
 * constants, showing an error message through NuttyFeedback when no app can handle the mail
 * intent. Nothing is written to preferences here, so whether to show it again is left to the
 * caller.
 */
package com.talvavia.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.talvavia.ads.NuttyFeedback;
import com.talvavia.ads.R;
import com.talvavia.ads.listeners.FeedbackEventListener;
import com.talvavia.ads.listeners.FeedbackRatingsEventListener;
import com.talvavia.ads.util.AdUtils;

public class FeedbackDialog extends Dialog implements View.OnClickListener {
	private FeedbackEventListener feedbackEventListener;
	private Activity activity;
	private FeedbackRatingsEventListener feedbackRatingsEventListener;
	public FeedbackDialog(Activity activity, FeedbackEventListener feedbackEventListener,FeedbackRatingsEventListener feedbackRatingsEventListener) {
		super(activity);
		this.activity = activity;
		this.feedbackEventListener = feedbackEventListener;
		this.feedbackRatingsEventListener = feedbackRatingsEventListener;
		// Unlike the auto dialog, the title has no postfix: it is the prefix string, the display
		// name and a question mark.
		setTitle(activity.getString(R.string.feedbackTitlePrefix)+AdUtils.baseAppDisplayName+"?");
		setContentView(R.layout.feedback_dialog_layout);
		Button button = findViewById(R.id.feedbackYesButton);
		button.setOnClickListener(this);
		button = findViewById(R.id.feedbackNoButton);
		button.setOnClickListener(this);
		// The dialog is not cancelable, so back presses and outside touches leave it open until
		// one of the two buttons is pressed.
		setCancelable(false);
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.feedbackYesButton) {
			dismiss();
			feedbackEventListener.onFeedbackYesButtonClick();
			// The rating dialog is created on the same activity after this one is dismissed, so
			// the two are not shown together.
			new FeedbackRatingDialog(activity, feedbackRatingsEventListener).show();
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
			} catch (ActivityNotFoundException ex) {
				NuttyFeedback.getInstance().showErrorMessage(activity, activity.getString(R.string.feedbackMailErrorText));
			}
			
		}
		
	}
}
