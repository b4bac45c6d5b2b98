// Stand-in for the Facebook SDK's LoginManager, a sign-in service that is not rebuilt here: the
// login screen signs in the one local user, granting every permission asked for.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class LoginManager {
    public static final int REQUEST_CODE = 7001;
    private static final String LOCAL_USER_ID = "100000000000001";
    private static LoginManager instance;
    private final List<String> requestedPermissions = new ArrayList<>();

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new Function<Intent, LoginResult>() {
            @Override
            public LoginResult apply(Intent data) {
                // The returned intent is never read, and the permissions come from the latest
                // login call rather than from the result, as they would in Facebook's login.
                AccessToken token = new AccessToken(FacebookSdk.getApplicationContext().getPackageName(), LOCAL_USER_ID, requestedPermissions);
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(LOCAL_USER_ID, "Zoë", "O'Brien"));
                return new LoginResult(token, token.getPermissions(), token.getDeclinedPermissions());
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions.clear();
        requestedPermissions.addAll(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putExtra("permissions", requestedPermissions.toArray(new String[0])), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
