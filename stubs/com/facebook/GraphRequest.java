// Stand-in for the Facebook SDK's GraphRequest, which is not rebuilt here: a "me" request answers
// on the main thread with the fields asked for of the signed-in user's profile.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Profile profile = Profile.getCurrentProfile();
                // The answer comes from the local profile without a network call, so any token but
                // the current one gets this error.
                if (accessToken != AccessToken.getCurrentAccessToken() || profile == null) {
                    callback.onCompleted(null, new GraphResponse(new FacebookRequestError("Error validating access token: the session is invalid")));
                    return;
                }
                JSONObject user = new JSONObject();
                try {
                    // With no fields parameter only id comes back, whereas the Graph API's me
                    // request also returns name by default.
                    for (String field : parameters.getString("fields", "id").split(",")) {
                        switch (field.trim()) {
                            case "id": user.put("id", profile.getId()); break;
                            case "name": user.put("name", profile.getName()); break;
                            case "first_name": user.put("first_name", profile.getFirstName()); break;
                            case "last_name": user.put("last_name", profile.getLastName()); break;
                        }
                    }
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
                callback.onCompleted(user, new GraphResponse(null));
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
