package com.talvavia.ads.listeners;

/**
 * Told which answer the player gave in FeedbackAutoDialog or FeedbackDialog.
 */
public interface FeedbackEventListener {
	public void onFeedbackYesButtonClick();
	public void onFeedbackNoButtonClick();
	/**
	 * Called once per press; the tests record answers in press order.
	 */
	public void onFeedbackLaterButtonClick();
}
