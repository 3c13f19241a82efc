/*
 * Holds shared constants and a few mutable statics. The feedback dialogs build their mail intent
 * from the feedback entries here, store their status under the status key, and read the display
 * name that callers assign to baseAppDisplayName. The other strings name ad configuration keys, an
 * offerwall database table with its columns, and a store URL prefix. getRandom draws an integer
 * from an inclusive range.
 */
package com.talvavia.ads.util;

import java.util.Random;

public class AdUtils {

	public static boolean ads_debug = true;

	public static final String ADKEY_AD_NAME = "adname";
	public static final String ADKEY_BANNER = "banner";
	public static final String ADKEY_INTERSTITIAL = "interstitial";
	public static final String ADKEY_PORTRAIT = "portrait";
	public static final String ADKEY_LANDSCAPE = "landscape";
	public static final String ADKEY_REFRESH_RATE = "refreshRate";
	public static final String ADKEY_ID = "id";
	public static final String ADKEY_FREQUENCY = "frequency";
	public static final String ADKEY_TARGET_URL = "targeturl";
	public static final int ORIENTATION_LANDSCAPE = 0; 
	public static final int ORIENTATION_PORTRAIT = 1; 
	
	//Feedback
	public static final String FEEDBACK_EMAIL_SUBJECT = "Feedback on ";
	public static final String FEEDBACK_EMAIL_BODY = "Thank you for playing our game! Your feedback regarding the game is invaluable to us. We're an emerging company doing its best to make it out there. If you're reporting an error, please specify which device you encountered the issue on and we'll fix it as soon as we can.";
	public static final String FEEDBACK_EMAIL_ADDRESS = "feedback@apps.example";
	
	//Feedback status
	public static final String FEEDBACK_STATUS_PREF = "FEED_BACK_STATUS_PREF";
	public static final String FEEDBACK_STATUS_KEY = "FEED_BACK_STATUS";
	/**
	 * FeedbackAutoDialog stores these under FEEDBACK_STATUS_KEY: ok for yes, no once the mail
	 * chooser has started, and later for the later control or a failed mail start.
	 */
	public static final String FEEDBACK_STATUS_OK = "Ok";
	public static final String FEEDBACK_STATUS_NO = "No"; 
	public static final String FEEDBACK_STATUS_LATER = "Later"; 
	
	/**
	 * These fields are mutable and shared across the process. The feedback dialogs read the
	 * display name in their constructors, so it has to be assigned before any dialog is created.
	 */
	public static String baseAppDisplayName = "";
	public static String baseAppPackageName = "";

	//Database For Offerwall
	public static final String DATABASE_NAME = "NuttyDatabase";
	public static final int DATABASE_VERSION = 1;
	public static final String OFFER_TABLENAME = "offerwall";
	public static final String OFFER_COLUM_OFFER_NAME = "offerName";
	public static final String OFFER_COLUM_REWARD = "reward";
	public static final String OFFER_COLUM_ID = "_id";
	public static final String OFFER_COLUM_OFFER_ID = "offerId";
	public static final String OFFER_COLUM_OFFER_TARGET_URL = "targetUrl";
	public static final String OFFER_COLUM_ISCLICKED = "isClicked";
	public static final String OFFER_COLUM_ISREWARDED = "isRewrded";
	public static final String OFFER_COLUM_ISINSTALLED = "isInstalled";
	public static final String GOOGLE_PLAY_APP_BASE_URL = "market://details?id=";
	
	/**
	 * Returns a value from min to max inclusive. For min 2 and max 5 the bound is 4, nextInt gives
	 * 0 to 3, and adding min gives 2 to 5. If max is below min the bound is zero or negative and
	 * nextInt throws IllegalArgumentException. A new Random is created on each call.
	 */
	public static int getRandom(int min, int max){
		Random r = new Random();
		return r.nextInt((max - min) + 1) + min;
	}
}
