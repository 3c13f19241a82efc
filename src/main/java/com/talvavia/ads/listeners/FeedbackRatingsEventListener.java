package com.talvavia.ads.listeners;

/**
 * Told which answer the player gave in FeedbackRatingDialog.
 */
public interface FeedbackRatingsEventListener {
	/**
	 * Runs after the dialog closes and before the store page opens.
	 */
	public void onRatingsRateButtonClick();
	public void onRatingsLaterButtonClick();
}
