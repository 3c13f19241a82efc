/*
 * Builds the dialog from its layout in the constructor and sends both buttons to one click
 * handler, which tells them apart by view id.
 */
package com.talvavia.ads.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.talvavia.ads.R;
import com.talvavia.ads.listeners.FeedbackRatingsEventListener;
import com.talvavia.ads.util.AdUtils;

/**
 * Asks the player to rate the game. Rate opens the game's store page; each choice dismisses the
 * dialog and notifies the listener.
 */
public class FeedbackRatingDialog extends Dialog implements View.OnClickListener {
	private FeedbackRatingsEventListener feedbackRatingsEventListener;
	private Activity activity;
	public FeedbackRatingDialog(Activity activity, FeedbackRatingsEventListener feedbackRatingsEventListener) {
		super(activity);
		this.activity = activity;
		this.feedbackRatingsEventListener = feedbackRatingsEventListener;
		setTitle(R.string.ratingTitle);
		setContentView(R.layout.feedback_rating_dialog_layout);
		Button button = findViewById(R.id.ratingRateButton);
		button.setOnClickListener(this);
		button = findViewById(R.id.ratingLaterButton);
		button.setOnClickListener(this);
		// Back presses can't close it, so the dialog stays up until the player presses one of the
		// two buttons.
		setCancelable(false);
	}

	@Override
	public void onClick(View view) {
		// The listener is told the answer after dismiss and before the store page opens.
		if(view.getId() == R.id.ratingRateButton) {
			dismiss();
			feedbackRatingsEventListener.onRatingsRateButtonClick();
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdUtils.GOOGLE_PLAY_APP_BASE_URL+AdUtils.baseAppPackageName)));
		}
		else if(view.getId() == R.id.ratingLaterButton) {
			dismiss();
			feedbackRatingsEventListener.onRatingsLaterButtonClick();
		}
	}
}
