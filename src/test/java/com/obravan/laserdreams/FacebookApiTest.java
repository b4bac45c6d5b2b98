/*
 * Drives the Facebook bridge: login and logout, the share and invite screens, user data and
 * profile, app links in the launching intent, and app activation on resume. Screens are started
 * for result with request codes 7001 to 7003. Each "result OK" or "result CANCELED" step answers
 * the latest screen and picks its success or error callback.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FacebookApiTest extends HostCase {
    /**
     * The started-activity line that each login prints first, with request code 7001.
     */
    private static final String LOGIN = "activity: action=com.facebook.LOGIN data=null requestCode=7001";

    /**
     * Logs in with the given comma-separated permissions and checks that the login screen line is
     * followed by onLoginSuccess with a JSON argument; returns everything printed.
     */
    private String logIn(String permissions) throws Throwable {
        String printed = run("FacebookApi.login [\"" + permissions + "\"]", "result OK");
        assertTrue(printed.startsWith(LOGIN + "\ncc.Facebook.onLoginSuccess('{"));
        return printed;
    }

    @Test
    public void shareLinkSharesTheUrlAndAnswersThePost() throws Throwable {
        start();
        logIn("email");
        // The post id's digits after the underscore vary per run, so replaceAll turns them into 1
        // before comparing.
        assertEquals(lines("activity: action=com.facebook.SHARE data=https://example.org/level/3 requestCode=7002",
                "cc.Facebook.onShareLinkSuccess('100000000000001_1');"),
                run("FacebookApi.shareLink [\"https://example.org/level/3\"]", "result OK").replaceAll("_\\d+'", "_1'"));
    }

    @Test
    public void shareWithoutAPostIdAnswersNullAndACanceledShareAnError() throws Throwable {
        start();
        // An OK result without a post id answers onShareLinkSuccess(null); a canceled one answers
        // the error callback with 'canceled'.
        assertEquals(lines("activity: action=com.facebook.SHARE data=https://example.org/ requestCode=7002",
                "cc.Facebook.onShareLinkSuccess(null);",
                "activity: action=com.facebook.SHARE data=https://example.org/ requestCode=7002",
                "cc.Facebook.onShareLinkError('canceled');"),
                run("FacebookApi.shareLink [\"https://example.org/\"]", "result OK",
                        "FacebookApi.shareLink [\"https://example.org/\"]", "result CANCELED"));
    }

    @Test
    public void appInviteShowsTheInviteAndAnswersItsResult() throws Throwable {
        start();
        String invite = "FacebookApi.appInvite [\"https://example.org/app\",\"https://example.org/p.png\",\"SPRING\",\"Free credits\"]";
        String shown = "activity: action=com.facebook.APP_INVITE data=https://example.org/app requestCode=7003";
        assertEquals(lines(shown, "cc.Facebook.onAppInviteSuccess();", shown, "cc.Facebook.onAppInviteError('canceled');"),
                run(invite, "result OK", invite, "result CANCELED"));
        // The invite intent is taken from the started activities again to check its promotion_code
        // extra.
        Intent shownIntent = shadowOf(host.controller().get()).getNextStartedActivity();
        assertEquals("SPRING", shownIntent.getStringExtra("promotion_code"));
    }

    @Test
    public void loginGrantsTheAskedPermissionsUntilLogout() throws Throwable {
        start();
        assertEquals(lines("= false"), run("FacebookApi.isLoggedIn"));
        logIn("email,user_friends");
        assertEquals(lines("= true"), run("FacebookApi.isLoggedIn"));
        // The access token JSON lists exactly the two permissions asked for.
        JSONArray permissions = new JSONObject(run("FacebookApi.getAccessToken").substring(2)).getJSONArray("permissions");
        assertEquals(2, permissions.length());
        assertTrue(permissions.toString().contains("\"email\"") && permissions.toString().contains("\"user_friends\""));

        // logout prints nothing itself; afterwards the token prints "= null".
        assertEquals(lines("= false", "= null"), run("FacebookApi.logout", "FacebookApi.isLoggedIn", "FacebookApi.getAccessToken"));
    }

    @Test
    public void canceledLoginAnswersNotAuthorized() throws Throwable {
        start();
        // A canceled login answers not_authorized and leaves the user logged out.
        assertEquals(lines(LOGIN, "cc.Facebook.onLoginError('not_authorized');", "= false"),
                run("FacebookApi.login [\"\"]", "result CANCELED", "FacebookApi.isLoggedIn"));
    }

    @Test
    public void userDataComesBackEncodedAndOnlyWhileLoggedIn() throws Throwable {
        start();
        assertEquals(lines("cc.Facebook.onUserDataError('not_authorized');"), run("FacebookApi.getUserData [\"id,name\"]"));
        logIn("public_profile");
        String printed = run("FacebookApi.getUserData [\"id,name\"]");
        String prefix = "cc.Facebook.onUserDataSuccess('";
        assertTrue(printed.startsWith(prefix));
        // The argument sits between the prefix and the closing "');" plus newline. Unescaping \'
        // restores the apostrophe in "O'Brien", and URL-decoding the rest yields JSON holding only
        // the two fields asked for.
        String encoded = printed.substring(prefix.length(), printed.length() - "');\n".length()).replace("\\'", "'");
        JSONObject user = new JSONObject(URLDecoder.decode(encoded, StandardCharsets.UTF_8));
        assertEquals("Zoë O'Brien", user.getString("name"));
        assertEquals(2, user.length());
    }

    @Test
    public void currentProfileIsTheLoggedInUser() throws Throwable {
        start();
        assertEquals(lines("= null"), run("FacebookApi.getCurrentProfile"));
        logIn("public_profile");
        JSONObject profile = new JSONObject(run("FacebookApi.getCurrentProfile").substring(2));
        assertEquals("Zoë", profile.getString("firstName"));
        // The missing middle name reads as the string "null".
        assertEquals("null", profile.getString("middleName"));
    }

    /**
     * Builds a view intent whose al_applink_data bundle holds a target URL and an extras bundle
     * carrying the given deeplink_context text.
     */
    private static Intent appLink(String deeplinkContext) {
        Bundle extras = new Bundle();
        extras.putString("deeplink_context", deeplinkContext);
        Bundle appLinkData = new Bundle();
        appLinkData.putString("target_url", "https://example.org/promo");
        appLinkData.putBundle("extras", extras);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("laserdreams://promo")).putExtra("al_applink_data", appLinkData);
    }

    @Test
    public void appLinkInTheLaunchingIntentAnswersItsPromotionCode() throws Throwable {
        String printed = printedBy(() -> {
            host = Host.launch(appLink("{\"promo_code\":\"SPRING\"}"));
            host.step("AppActivity.onJsbInitialized");
        });
        // The promo_code from the deeplink context becomes promotionCode, and the slashes in the
        // target URL are escaped in the JSON.
        assertTrue(printed.contains(lines("cc.Facebook.onAppLinkData({\"promotionCode\": \"SPRING\",\"targetUrl\": \"https:\\/\\/example.org\\/promo\"});")));
    }

    @Test
    public void malformedDeeplinkContextSendsNothing() throws Throwable {
        String printed = printedBy(() -> {
            host = Host.launch(appLink("{promo_code"));
            host.step("AppActivity.onJsbInitialized");
        });
        // A deeplink context that is not valid JSON leaves only the startup callback.
        assertEquals(lines("cc.Game.onPlayerUnauthenticated();"), printed);
    }

    @Test
    public void everyResumeActivatesTheApp() throws Throwable {
        start();
        // Counts the AppEventsLogger log lines before a pause-resume cycle; the cycle must add
        // exactly one.
        int activations = ShadowLog.getLogsForTag("AppEventsLogger").size();
        host.controller().pause().resume();
        assertEquals(activations + 1, ShadowLog.getLogsForTag("AppEventsLogger").size());
    }
}
