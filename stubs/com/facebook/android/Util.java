/* Stand-in for the Facebook Android SDK's Util (see Facebook.java): reads a Graph answer. */
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

    /** The answer as JSON; a Graph error answer throws FacebookError with its message. */
    public static JSONObject parseJson(String response) throws JSONException, FacebookError {
        // Plain true or false answers throw JSONException, unlike in the SDK.
        JSONObject json = new JSONObject(response);
        if (json.has("error")) {
            throw new FacebookError(json.getJSONObject("error").getString("message"));
        }
        return json;
    }
}
