/*
 * Connects a JavaScript game layer to Google Play Games services and to Android intents for
 * sharing, rating and opening web pages, and reports each outcome back by running cc.Game
 * callbacks through AppActivity.executeJavascript. initialize must run first to store the activity
 * and build the API client; the activity then forwards its lifecycle, connection callbacks and
 * onActivityResult to the matching static methods here. Sign-in works as a loop:
 * onConnectionFailed keeps the failure, displayLoginScreen starts its resolution, and
 * onActivityResult reconnects when the user accepts. All state is static, so one activity, one
 * client, the last failure and one sign-in flag are shared process-wide.
 */
package com.obravan.laserdreams;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievements;

import java.util.HashMap;

/**
 * Every member is static and most methods dereference activity without a null check, so initialize
 * has to be called before anything else here.
 */
public class GameApi {

    //==============================================================================================
    // ATTRIBUTES
    //==============================================================================================

    private static GoogleApiClient googleApiClient;
    /**
     * Holds the most recent failed connection, written only by onConnectionFailed;
     * displayLoginScreen needs it non-null with a resolution before it can start sign-in.
     */
    private static ConnectionResult failureResult;
    /**
     * Set just before the sign-in resolution is launched and cleared when that request returns or
     * fails to send, so a second tap cannot open a second sign-in screen.
     */
    private static boolean signingInProgress;
    /**
     * Leaderboard identifier shared by showLeaderboard and submitScore.
     */
    private static String leaderboardId = "CgkIqYzAgrwdEAIQAQ";
    private static AppActivity activity;

    /**
     * Translates achievement names used by the game into service achievement identifiers; a name
     * missing here makes unlock and increment report an error without contacting the service. The
     * double-brace form builds an anonymous HashMap subclass at class load.
     */
    private static HashMap<String, String> achievementKeys = new HashMap<String, String>() {{
        put("completeFirstLevel", "CgkIqYzAgrwdEAIQAg");
        put("completeFirstLevelsFast", "CgkIqYzAgrwdEAIQAw");
        put("useHint", "CgkIqYzAgrwdEAIQBA");
        put("createCustomLevel", "CgkIqYzAgrwdEAIQBQ");
        put("collectManyStars", "CgkIqYzAgrwdEAIQBg");
        put("ownLotsOfCredits", "CgkIqYzAgrwdEAIQBw");
        put("ownManyCredits", "CgkIqYzAgrwdEAIQCA");
        put("complete25Levels", "CgkIqYzAgrwdEAIQCQ");
        put("complete50Levels", "CgkIqYzAgrwdEAIQCg");
        put("complete80Levels", "CgkIqYzAgrwdEAIQCw");
        put("unlockStage02", "CgkIqYzAgrwdEAIQDA");
        put("unlockStage03", "CgkIqYzAgrwdEAIQDQ");
        put("unlockStage04", "CgkIqYzAgrwdEAIQDg");
        put("completeCustomLevel", "CgkIqYzAgrwdEAIQDw");
        put("complete5CustomLevels", "CgkIqYzAgrwdEAIQEA");
        put("complete10CustomLevels", "CgkIqYzAgrwdEAIQEQ");
        put("complete20CustomLevels", "CgkIqYzAgrwdEAIQEg");
        put("completeMasterGrowth", "CgkIqYzAgrwdEAIQEw");
        put("completeRainbow", "CgkIqYzAgrwdEAIQFA");
    }};

    //==============================================================================================
    // INITIALIZE
    //==============================================================================================

    public static void initialize(AppActivity cocosActivity){

        // The activity is stored first because the builder takes its application context and
        // registers the activity itself as connection and failure listener. The client is only
        // built here, not connected; connecting starts in onStart.
        activity = cocosActivity;

        // Create the Google Api Client with access to Games
        googleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .addConnectionCallbacks(activity)
                .addOnConnectionFailedListener(activity)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    //==============================================================================================
    // EXTERNAL METHODS
    //==============================================================================================

    public static void showLeaderboard() {

        // When not signed in nothing opens and no JavaScript callback is sent, so the game hears
        // nothing back.
        if (isPlayerAuthenticated()) {
            activity.startActivityForResult(
                    Games.Leaderboards.getLeaderboardIntent(googleApiClient, leaderboardId),
                    ActivityResultCodes.openLeaderboard);
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void showAchievements() {

        if (isPlayerAuthenticated()) {
            activity.startActivityForResult(
                    Games.Achievements.getAchievementsIntent(googleApiClient),
                    ActivityResultCodes.openAchievements);
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void unlockAchievement(final String callId, String id) {

        // Both checks must pass; an unknown name or a missing connection falls to the else branch
        // and reports an error immediately.
        if (isPlayerAuthenticated() && achievementKeys.containsKey(id)) {

            try {

                // The request completes asynchronously; the callback later reports success or
                // error, echoing callId so the JavaScript side can match the reply to its request.
                Games.Achievements.unlockImmediate(
                        googleApiClient,
                        achievementKeys.get(id))
                        .setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {

                            @Override
                            public void onResult(Achievements.UpdateAchievementResult res) {
                                if (res.getStatus().isSuccess()) {
                                    AppActivity.executeJavascript(activity, "cc.Game.onUnlockAchievementSuccess(\"" + callId + "\");");
                                } else {
                                    AppActivity.executeJavascript(activity, "cc.Game.onUnlockAchievementError(\"" + callId + "\");");
                                }
                            }
                        });

            } catch (Exception e) {

                // Reached only for exceptions thrown while issuing the request, not for failures
                // delivered later to the callback.
                AppActivity.executeJavascript(activity, "cc.Game.onUnlockAchievementError(\"" + callId + "\");");
            }

        }else{
            AppActivity.executeJavascript(activity, "cc.Game.onUnlockAchievementError(\"" + callId + "\");");
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void incrementAchievement(final String callId, String id, int steps) {

        if (isPlayerAuthenticated() && achievementKeys.containsKey(id)) {

            try {

                // The steps value is handed to setStepsImmediate, which sets the achievement's
                // progress to at least that count instead of adding to it, so sending 5 twice
                // leaves progress at 5.
                Games.Achievements.setStepsImmediate(
                        googleApiClient,
                        achievementKeys.get(id),
                        steps).setResultCallback(
                        new ResultCallback<Achievements.UpdateAchievementResult>() {

                            @Override
                            public void onResult(Achievements.UpdateAchievementResult res) {
                                if (res.getStatus().isSuccess()) {
                                    AppActivity.executeJavascript(activity, "cc.Game.onIncrementAchievementSuccess(\"" + callId + "\");");
                                } else {
                                    AppActivity.executeJavascript(activity, "cc.Game.onIncrementAchievementError(\"" + callId + "\");");
                                }
                            }
                        });

            } catch (Exception e) {

                AppActivity.executeJavascript(activity, "cc.Game.onIncrementAchievementError(\"" + callId + "\");");
            }
        }else{
            AppActivity.executeJavascript(activity, "cc.Game.onIncrementAchievementError(\"" + callId + "\");");
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void displayLoginScreen() {

        // Every condition must hold; for example, before the first connection attempt has failed,
        // failureResult is null and the call does nothing.
        if (!signingInProgress && !isPlayerAuthenticated() &&
                googleApiClient != null && !googleApiClient.isConnecting() &&
                failureResult != null && failureResult.hasResolution()) {

            try {

                // The flag is set before launching so repeated calls while the resolution screen
                // is open are ignored; onActivityResult clears it for the sign-in request.
                signingInProgress = true;
                failureResult.startResolutionForResult(activity, ActivityResultCodes.signIn);

            } catch (IntentSender.SendIntentException e) {

                // If the resolution intent cannot be sent, the flag is released and a fresh
                // connect is attempted, which may deliver a new failure result through
                // onConnectionFailed.
                signingInProgress = false;
                googleApiClient.connect();
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    public static boolean isPlayerAuthenticated() {
        // Being connected is treated as being signed in; before initialize the client is null and
        // this returns false.
        return googleApiClient != null && googleApiClient.isConnected();
    }

    //----------------------------------------------------------------------------------------------

    public static String getPlayerInfo(){
        // When not signed in the method returns the four-character text "null", which the
        // JavaScript side can read as a null value; otherwise it returns a small JSON object with
        // id and name.
        String s;
        if (!isPlayerAuthenticated()) {
            s = "null";
        } else {
            Player player = Games.Players.getCurrentPlayer(googleApiClient);
            s = String.format("{\"id\": \"%s\",\"name\": \"%s\"}",
                    player.getPlayerId(),
                    player.getDisplayName());
        }
        return s;
    }

    //----------------------------------------------------------------------------------------------

    public static void share() {

        // The intent is launched on the UI thread; errors thrown there are sent to onShareError
        // instead of reaching the caller, and success arrives later through onActivityResult.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Laser Dreams");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.obravan.laserdreams \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    activity.startActivityForResult(Intent.createChooser(i, "choose one"), ActivityResultCodes.share);
                } catch (Exception e) {
                    executeJsMethodWithString("onShareError", e.getLocalizedMessage());
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------------

    public static void openWebPage(final String url) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    // A URL with no handling app makes startActivityForResult throw, which the
                    // catch reports through onOpenWebPageError.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivityForResult(intent, ActivityResultCodes.openWebPage);

                } catch (Exception e) {
                    executeJsMethodWithString("onOpenWebPageError", e.getLocalizedMessage());
                }
            }
        });
    }

    //----------------------------------------------------------------------------------------------

    public static void submitScore(int score) {

        // Fire and forget: the submission result is not observed and JavaScript gets no callback,
        // whether or not the player is signed in.
        if (isPlayerAuthenticated()) {
            Games.Leaderboards.submitScore(googleApiClient, leaderboardId, score);
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void rate() {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {

                    final String appPackage = activity.getPackageName();
                    Uri uri;

                    // The manufacturer is lower-cased so any capitalisation matches; matching
                    // devices get that store's own URI scheme, all others get the store web page
                    // built from the package name.
                    if ( "amazon".equals(Build.MANUFACTURER.toLowerCase()) ) {
                        uri = Uri.parse("amzn://apps/android?p=" + appPackage);
                    }
                    else {
                        uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivityForResult(intent, ActivityResultCodes.rate);

                } catch (Exception e) {
                    executeJsMethodWithString("onRateError", e.getLocalizedMessage());
                }
            }
        });
    }

    //==============================================================================================
    // IMPLEMENTATION INTERFACE ACTIVITY METHODS
    //==============================================================================================

    public static void onStart(){

        // Each activity start begins connecting; the outcome arrives through onConnected or
        // onConnectionFailed.
        if(googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void onStop(){

        // After disconnecting, isPlayerAuthenticated returns false until onStart connects again.
        if(googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void onConnected(Bundle connectionHint) {

        executeJsMethod("onPlayerAuthenticated");
    }

    //----------------------------------------------------------------------------------------------

    public static void onConnectionFailed(ConnectionResult connectionResult) {

        // Kept so displayLoginScreen can later offer its resolution to the player.
        failureResult = connectionResult;
        executeJsMethod("onPlayerUnauthenticated");
    }

    //----------------------------------------------------------------------------------------------

    public static void onConnectionSuspended(int i) {

        if(googleApiClient != null) {
            // A suspended connection is reconnected straight away.
            googleApiClient.connect();
        }
    }

    //----------------------------------------------------------------------------------------------

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes are the ActivityResultCodes the startActivityForResult calls use. Share,
        // rate and web page report success whenever the activity returns, whatever resultCode is.
        if (requestCode == ActivityResultCodes.signIn) {

            // Only an accepted sign-in triggers a reconnect; a cancel leaves the client
            // disconnected, and the flag is cleared in both cases so displayLoginScreen can be
            // tried again.
            if (resultCode == activity.RESULT_OK && !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
            signingInProgress = false;

        } else if(requestCode == ActivityResultCodes.share){

            executeJsMethod("onShareSuccess");

        } else if(requestCode == ActivityResultCodes.rate){

            executeJsMethod("onRateSuccess");

        } else if(requestCode == ActivityResultCodes.openWebPage){

            executeJsMethod("onOpenWebPageSuccess");

        } else if (requestCode == ActivityResultCodes.openAchievements || requestCode == ActivityResultCodes.openLeaderboard) {

            // Both stats screens share one closing callback, so JavaScript cannot tell which of
            // them was closed.
            executeJsMethod("onStatsClosed");

        }
    }

    //==============================================================================================
    // AUXILIARES METHODS
    //==============================================================================================

    private static void executeJsMethod(String message) {
        // For example, "onShareSuccess" becomes the script cc.Game.onShareSuccess(); with no
        // arguments.
        AppActivity.executeJavascript(activity, "cc.Game." + message + "();");
    }

    //----------------------------------------------------------------------------------------------

    private static void executeJsMethodWithString(String message, String parameter) {
        // Escape the parameter so it stays inside the single-quoted JS string literal
        String escaped = parameter == null ? null
                : parameter.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // For example, the message it's fails becomes cc.Game.onRateError('it\'s fails'); a null
        // parameter concatenates as the text null, giving cc.Game.onRateError('null').
        AppActivity.executeJavascript(activity, "cc.Game." + message + "('" + escaped + "');");
    }
}
