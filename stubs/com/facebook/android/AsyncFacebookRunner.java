/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner (see Facebook.java): it runs
 * Facebook's in-memory requests on a background thread and hands the answer to the listener.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

public class AsyncFacebookRunner {

    private final Facebook facebook;

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onFacebookError(FacebookError e);
    }

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    /**
     * The SDK runner passes the raw response to onComplete and I/O failures to separate callbacks;
     * this stub parses it and sends any failure to onFacebookError.
     */
    public void request(final String graphPath, final Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        new Thread() {
            @Override
            public void run() {
                String response;
                try {
                    response = facebook.request(graphPath, parameters, httpMethod);
                    Util.parseJson(response);
                } catch (FacebookError e) {
                    listener.onFacebookError(e);
                    return;
                } catch (Exception e) {
                    listener.onFacebookError(new FacebookError(e.getMessage()));
                    return;
                }
                listener.onComplete(response, state);
            }
        }.start();
    }

    public void logout(final Context context, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                listener.onComplete(facebook.logout(context), null);
            }
        }.start();
    }
}
