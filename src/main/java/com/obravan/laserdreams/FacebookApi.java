/*
 * Connects the Facebook SDK to the game's JavaScript layer: login and logout, share and app-invite
 * dialogs, Graph user data, token and profile queries, and app-link promotion data. initialize
 * must run first; it starts the SDK and registers the share, invite and login callbacks on one
 * shared CallbackManager, which only receives results when the activity forwards them through
 * onActivityResult. Every outcome reaches the script as a call on cc.Facebook, with no argument,
 * an escaped single-quoted string, or a raw JSON literal. Dialogs and the Graph request are
 * started on the UI thread, and their results come back through the registered callbacks.
 */
package com.obravan.laserdreams;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookApi {
    private static Cocos2dxActivity activity = null;
    private static ShareDialog shareDialog = null;
    private static AppInviteDialog appInviteDialog = null;
    private static LoginManager loginManager = null;
    /**
     * Shared by the share dialog, the invite dialog and the login manager; onActivityResult feeds
     * it so that their callbacks fire.
     */
    private static CallbackManager callbackManager = null;
    private static boolean likePageRequested = false;

    public static void initialize(Cocos2dxActivity currentActivity) {
        if (!isSupported()) return;

        activity = currentActivity;

        // The SDK is initialized first, so the callback manager, dialogs and login manager below
        // are created after it is set up.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A non-empty post ID is sent as a quoted string; a null or empty one goes as a
                // bare JavaScript null through the unquoted helper, so the script receives null
                // rather than 'null'.
                String postId = result.getPostId();
                if(postId != null && postId.length() != 0) {
                    executeJsMethodWithString("onShareLinkSuccess", result.getPostId());
                }
                else {
                    executeJsMethodWithParameters("onShareLinkSuccess", "null");
                }
            }

            @Override
            public void onCancel() {
                // Cancellation is reported on the error callback with the fixed reason canceled.
                executeJsMethodWithString("onShareLinkError", "canceled");
            }

            @Override
            public void onError(FacebookException e) {
                executeJsMethodWithString("onShareLinkError", e.getLocalizedMessage());
            }
        });

        appInviteDialog = new AppInviteDialog(activity);
        appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                executeJsMethod("onAppInviteSuccess");
            }

            @Override
            public void onCancel() {
                executeJsMethodWithString("onAppInviteError", "canceled");
            }

            @Override
            public void onError(FacebookException e) {
                executeJsMethodWithString("onAppInviteError", e.getLocalizedMessage());
            }
        });

        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The login result is serialized to JSON text and then passed through the escaping
                // string helper, so the script receives it as a string rather than as an object
                // literal.
                executeJsMethodWithString("onLoginSuccess", FacebookApi.serializeLoginResult(loginResult));

                if (likePageRequested) likePageRequested = false;
            }

            @Override
            public void onCancel() {
                // A cancelled login reports not_authorized, the same reason getUserData sends when
                // no token exists.
                executeJsMethodWithString("onLoginError", "not_authorized");

                if (likePageRequested) likePageRequested = false;
            }

            @Override
            public void onError(FacebookException exception) {
                executeJsMethodWithString("onLoginError", exception.getLocalizedMessage());

                if (likePageRequested) likePageRequested = false;
            }
        });

        // A target URL on the launching intent means the app was opened through an app link;
        // otherwise a deferred link is fetched asynchronously and reported when the completion
        // handler runs.
        final Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(currentActivity, currentActivity.getIntent());
        if (targetUrl != null) {
            final Bundle applinkData = AppLinks.getAppLinkExtras(currentActivity.getIntent());
            if(applinkData != null) {
                // The promo code sits inside a JSON string under deeplink_context; a missing
                // promo_code key or malformed JSON throws JSONException, which is dropped, so
                // nothing reaches the script.
                final String deeplink = applinkData.getString("deeplink_context");
                try {
                    JSONObject deeplinkData = new JSONObject(deeplink);
                    String promotionCode = deeplinkData.getString("promo_code");
                    FacebookApi.SendAppLinkData(promotionCode, targetUrl);
                } catch (JSONException ignored) {
                }
            }
        } else {
            AppLinkData.fetchDeferredAppLinkData(currentActivity, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData){
                    // A null result means no deferred link was found, and no script call is made.
                    if (appLinkData != null) {
                        FacebookApi.SendAppLinkData(appLinkData.getPromotionCode(), appLinkData.getTargetUri());
                    }
                }
            });
        }
    }

    /**
     * An empty or null promo code becomes JSON null; for example promo code X1 with no target URI
     * yields {"promotionCode": "X1","targetUrl": null}, which is passed unquoted as an object
     * literal to onAppLinkData.
     */
    private static void SendAppLinkData(String promotionCode, Uri targetUri) {
        // Values are quoted as JSON strings so they cannot break out of the generated script
        final String promotionCodeValue = promotionCode != null && promotionCode.length() != 0 ? JSONObject.quote(promotionCode) : "null";
        final String json = "{\"promotionCode\": " + promotionCodeValue + ",\"targetUrl\": " + (targetUri == null ? "null" : JSONObject.quote(targetUri.toString())) + "}";
        Log.i("Activity", "SendAppLinkData - JSON: " + json);
        executeJsMethodWithParameters("onAppLinkData", json);
    }

    /**
     * Builds and shows the dialog on the UI thread. If canShow is false the script gets cant_show,
     * and any exception while parsing the URL or showing goes to onShareLinkError with its
     * message. Success and cancel arrive later through the share callback registered in
     * initialize.
     */
    public static void shareLink(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ShareDialog.canShow(ShareLinkContent.class)) {
                        executeJsMethodWithString("onShareLinkError", "cant_show");
                    }
                    else {
                        final ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .build();
                        shareDialog.show(linkContent);
                    }
                }
                catch (Exception e) {
                    executeJsMethodWithString("onShareLinkError", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Same pattern as shareLink for app invites; setPromotionDetails takes the text first and the
     * code second, the reverse of this method's parameter order.
     */
    public static void appInvite(final String appLinkUrl, final String previewImageUrl, final String promoCode, final String promoText) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!AppInviteDialog.canShow()) {
                        executeJsMethodWithString("onAppInviteError", "cant_show");
                    }
                    else {
                        AppInviteContent content = new AppInviteContent.Builder()
                                .setApplinkUrl(appLinkUrl)
                                .setPreviewImageUrl(previewImageUrl)
                                .setPromotionDetails(promoText, promoCode)
                                .build();
                        appInviteDialog.show(content);
                    }
                }
                catch (Exception e) {
                    executeJsMethodWithString("onAppInviteError", e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Fails at once with not_authorized when there is no token; otherwise builds a me request for
     * the given fields and runs it asynchronously from the UI thread. On success the response
     * object's JSON text is passed through EncodingUtil.encodeURIComponent before being sent as a
     * string.
     */
    public static void getUserData(final String fields) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            executeJsMethodWithString("onUserDataError", "not_authorized");

            return;
        }

        final GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                FacebookRequestError error = response.getError();
                if (error == null) {
                    executeJsMethodWithString("onUserDataSuccess", EncodingUtil.encodeURIComponent(object.toString()));
                } else {
                    executeJsMethodWithString("onUserDataError", error.getErrorMessage());
                }
            }
        });

        final Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        request.setParameters(parameters);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request.executeAsync();
            }
        });
    }

    /**
     * Logged in means only that a current access token exists; its expiry is not checked here.
     */
    public static boolean isLoggedIn() {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        return currentAccessToken != null;
    }

    /**
     * Returns the text null when no profile is loaded, otherwise the profile as JSON text.
     */
    public static String getCurrentProfile() {
        Profile profile = Profile.getCurrentProfile();
        return serializeProfile(profile);
    }

    /**
     * Requires initialize, which is what sets loginManager.
     */
    public static void logout() {
        loginManager.logOut();
    }

    /**
     * Splits a comma-separated list without trimming, so "email,public_profile" yields two
     * permissions while "email, public_profile" keeps the leading space on the second; null or
     * empty asks for none. The outcome arrives through the login callback from initialize once
     * onActivityResult forwards it.
     */
    public static void login(String permissionsString) {
        List<String> permissions;
        if(permissionsString == null || permissionsString.isEmpty()) {
            permissions = new ArrayList<>();
        }
        else {
            permissions = Arrays.asList(permissionsString.split(","));
        }

        loginManager.logInWithReadPermissions(activity, permissions);
    }

    public static String getAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return serializeAccessToken(accessToken);
    }

    /**
     * The activity must forward its results here for the share, invite and login callbacks to
     * fire; below the supported level it returns early, since callbackManager was never created.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isSupported()) return;
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activates app-event logging for the application each time the activity resumes.
     */
    public static void onResume() {
        if (!isSupported()) return;
        AppEventsLogger.activateApp(activity.getApplication());
    }

    public static void onPause() { if (!isSupported()) return; }

    /**
     * True on API level 15 (ICE_CREAM_SANDWICH_MR1) and above; below that, initialize and the
     * lifecycle hooks do nothing.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    /**
     * Produces a JSON object with six quoted string fields, or the literal null; a missing name
     * part shows up as the text null inside quotes, because String.format prints a null argument
     * that way.
     */
    private static String serializeProfile(Profile profile) {
        if (profile == null) return "null";

        return String.format("{\"id\": \"%s\",\"firstName\": \"%s\",\"middleName\": \"%s\",\"lastName\": \"%s\",\"name\": \"%s\",\"linkUri\": \"%s\"}",
                profile.getId(),
                profile.getFirstName(),
                profile.getMiddleName(),
                profile.getLastName(),
                profile.getName(),
                profile.getLinkUri());
    }

    /**
     * Quotes every permission and joins them with commas, so granted email and public_profile
     * become ["email","public_profile"] in the set's iteration order, and an empty set becomes [].
     * The token is nested as an object, or as null, via serializeAccessToken.
     */
    private static String serializeLoginResult(LoginResult loginResult) {
        if (loginResult == null) {
            return "null";
        }

        List<String> grantedPermissions = new ArrayList<>();
        for (String p : loginResult.getRecentlyGrantedPermissions()) {
            grantedPermissions.add("\"" + p + "\"");
        }

        List<String> deniedPermissions = new ArrayList<>();
        for (String p : loginResult.getRecentlyDeniedPermissions()) {
            deniedPermissions.add("\"" + p + "\"");
        }

        return String.format("{\"accessToken\": %s,\"grantedPermissions\": %s,\"declinedPermissions\": %s}",
                serializeAccessToken(loginResult.getAccessToken()),
                "[" + TextUtils.join(",", grantedPermissions) + "]",
                "[" + TextUtils.join(",", deniedPermissions) + "]");
    }

    private static String serializeAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            return "null";
        }

        // The pattern gives local date and time with milliseconds and a numeric zone offset such
        // as +0200.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        List<String> permissions = new ArrayList<>();
        for (String p : accessToken.getPermissions()) {
            permissions.add("\"" + p + "\"");
        }

        List<String> declinedPermissions = new ArrayList<>();
        for (String p : accessToken.getDeclinedPermissions()) {
            declinedPermissions.add("\"" + p + "\"");
        }

        // tokenSource is the enum constant's name, and both dates use the formatter above; the
        // permission arrays are built the same way as in serializeLoginResult.
        return String.format("{\"tokenString\": \"%s\",\"applicationId\": \"%s\",\"userId\": \"%s\",\"permissions\": %s,\"declinedPermissions\": %s,\"tokenSource\": \"%s\",\"expirationDate\": \"%s\",\"refreshDate\": \"%s\"}",
                accessToken.getToken(),
                accessToken.getApplicationId(),
                accessToken.getUserId(),
                "[" + TextUtils.join(",", permissions) + "]",
                "[" + TextUtils.join(",", declinedPermissions) + "]",
                accessToken.getSource().name(),
                df.format(accessToken.getExpires()),
                df.format(accessToken.getLastRefresh()));
    }

    private static void executeJsMethod(String message) {
        AppActivity.executeJavascript(activity, "cc.Facebook." + message + "();");
    }

    /**
     * Inserts parameters verbatim between the parentheses, so callers must pass ready-made
     * JavaScript literals such as null or a JSON object.
     */
    private static void executeJsMethodWithParameters(String message, String parameters) {
        AppActivity.executeJavascript(activity, "cc.Facebook." + message + "(" + parameters + ");");
    }

    /**
     * For example a value of it's is emitted as 'it\'s', and a null parameter becomes the
     * four-character string 'null' rather than a JavaScript null.
     */
    private static void executeJsMethodWithString(String message, String parameter) {
        // Escape the value so it stays inside the single-quoted JS string literal
        String escaped = parameter == null ? null : parameter.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        AppActivity.executeJavascript(activity, "cc.Facebook." + message + "('" + escaped + "');");
    }
}
