/* Stand-in for the Facebook Android SDK's DialogError (see Facebook.java): a dialog that failed to load. */
package com.facebook.android;

/**
 * Unlike the SDK's, this has no constructor.
 */
public class DialogError extends Throwable {
}
