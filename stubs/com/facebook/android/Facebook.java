/*
 * Stand-in for the Facebook Android SDK's Facebook class. Facebook login and the Graph server are
 * a sign-in service and a server that can't be had here, so the session and everything posted stay
 * in memory: authorize signs in at once, request answers in Graph's JSON, dialog completes. As on a
 * device, request refuses to run on the main thread.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

    /** Set as nextAnswer to make the next authorize or dialog answer onCancel. */
    public static final String CANCEL = "cancel";

    private static final long SESSION_LENGTH = TimeUnit.DAYS.toMillis(60);

    /**
     * What the next authorize, dialog or request answers: null completes, CANCEL cancels an
     * authorize or dialog, any other text is a Facebook error with that message. It is used up by
     * the call that reads it.
     */
    public String nextAnswer;

    /** The profile that "me" answers with. */
    public String userName;
    public String userEmail;

    /** Parameters of every Graph post, by path, and of every dialog, by action. */
    public final Map<String, List<Bundle>> posts = new ConcurrentHashMap<String, List<Bundle>>();
    public final Map<String, List<Bundle>> dialogs = new ConcurrentHashMap<String, List<Bundle>>();

    private String accessToken;
    private long accessExpires;
    private int lastId;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    /**
     * The SDK throws IllegalArgumentException on a null appId; this stub ignores appId.
     */
    public Facebook(String appId) {
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        // Activity, permissions and activityCode are ignored, and no login screen ever opens.
        if (completes(listener)) {
            accessToken = UUID.randomUUID().toString();
            accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
            Bundle values = new Bundle();
            values.putString("access_token", accessToken);
            listener.onComplete(values);
        }
    }

    public String logout(Context context) {
        accessToken = null;
        accessExpires = 0;
        return "true";
    }

    public String request(String graphPath) throws IOException {
        return request(graphPath, new Bundle(), "GET");
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new NetworkOnMainThreadException();
        }
        String answer = takeAnswer();
        try {
            if (answer != null || !isSessionValid()) {
                return new JSONObject().put("error", new JSONObject().put("type", "OAuthException")
                        .put("message", answer != null ? answer : "An active access token must be used")).toString();
            }
            if ("me".equals(graphPath)) {
                return new JSONObject().put("name", userName).put("email", userEmail).toString();
            }
            // Every path but "me" is kept as a post whatever httpMethod says, even GET.
            keep(posts, graphPath, parameters);
            return new JSONObject().put("id", newId()).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        keep(dialogs, action, parameters);
        if (completes(listener)) {
            Bundle values = new Bundle();
            values.putString("apprequests".equals(action) ? "request" : "post_id", newId());
            listener.onComplete(values);
        }
    }

    /** Answers cancel or an error when one was asked for; true when the call is to complete. */
    private boolean completes(DialogListener listener) {
        String answer = takeAnswer();
        if (answer == null) {
            return true;
        }
        if (CANCEL.equals(answer)) {
            listener.onCancel();
        } else {
            listener.onFacebookError(new FacebookError(answer));
        }
        return false;
    }

    private String takeAnswer() {
        String answer = nextAnswer;
        nextAnswer = null;
        return answer;
    }

    private static void keep(Map<String, List<Bundle>> kept, String key, Bundle parameters) {
        kept.computeIfAbsent(key, k -> new CopyOnWriteArrayList<Bundle>()).add(parameters);
    }

    private synchronized String newId() {
        return String.valueOf(++lastId);
    }
}
