/*
 * Drives the games bridge: sign-in, leaderboards and achievements, player info, and the share, web
 * page and rate screens. Each screen is started for result with its own request code, 1001 through
 * 1006, and the result step picks the callback. While signed out, score and stats calls print
 * nothing and achievement calls answer the error callback.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class GameApiTest extends HostCase {

    /**
     * Starts the host and signs in through the login screen with an OK result, checking both
     * printed lines.
     */
    private void signIn() throws Throwable {
        start();
        assertEquals(lines("activity: action=com.google.android.gms.games.SIGN_IN data=null requestCode=1001",
                "cc.Game.onPlayerAuthenticated();"), run("GameApi.displayLoginScreen", "result OK"));
    }

    @Test
    public void signInAfterAFailedConnectAuthenticatesThePlayer() throws Throwable {
        // The connect at startup fails, so start prints the unauthenticated callback and the check
        // returns false until the login screen returns OK.
        assertEquals(lines("cc.Game.onPlayerUnauthenticated();"), start());
        assertEquals(lines("= false"), run("GameApi.isPlayerAuthenticated"));
        assertEquals(lines("activity: action=com.google.android.gms.games.SIGN_IN data=null requestCode=1001",
                "cc.Game.onPlayerAuthenticated();", "= true"),
                run("GameApi.displayLoginScreen", "result OK", "GameApi.isPlayerAuthenticated"));
    }

    @Test
    public void canceledSignInStaysSignedOutAndCanBeOfferedAgainWhileSignedInIsNotOffered() throws Throwable {
        start();
        // A canceled sign-in prints no callback, and the player stays signed out.
        assertEquals(lines("activity: action=com.google.android.gms.games.SIGN_IN data=null requestCode=1001", "= false"),
                run("GameApi.displayLoginScreen", "result CANCELED", "GameApi.isPlayerAuthenticated"));
        assertEquals(lines("activity: action=com.google.android.gms.games.SIGN_IN data=null requestCode=1001",
                "cc.Game.onPlayerAuthenticated();"), run("GameApi.displayLoginScreen", "result OK"));
        // Once signed in, asking for the login screen starts nothing.
        assertEquals("", run("GameApi.displayLoginScreen"));
    }

    @Test
    public void leaderboardShowsTheBestSubmittedScore() throws Throwable {
        signIn();
        // The leaderboard intent carries the higher of the two scores, 1200, in best_score, not
        // the last one, 900; closing it answers onStatsClosed.
        assertEquals(lines("activity: action=com.google.android.gms.games.VIEW_LEADERBOARD_SCORES data=null requestCode=1002",
                "cc.Game.onStatsClosed();"),
                run("GameApi.submitScore [1200]", "GameApi.submitScore [900]", "GameApi.showLeaderboard", "result OK"));
        Intent leaderboard = shadowOf(host.controller().get()).getNextStartedActivity();
        assertEquals(1200L, leaderboard.getLongExtra("best_score", 0));
    }

    @Test
    public void signedOutScoresAndStatsScreensAreDropped() throws Throwable {
        start();
        // Signed out, the submit and both screens print nothing at all.
        assertEquals("", run("GameApi.submitScore [1200]", "GameApi.showLeaderboard", "GameApi.showAchievements"));
    }

    @Test
    public void achievementsScreenAnswersStatsClosed() throws Throwable {
        signIn();
        // Even a canceled result from the achievements screen answers onStatsClosed.
        assertEquals(lines("activity: action=com.google.android.gms.games.VIEW_ACHIEVEMENTS data=null requestCode=1003",
                "cc.Game.onStatsClosed();"), run("GameApi.showAchievements", "result CANCELED"));
    }

    @Test
    public void unlockAchievementAnswersItsCallId() throws Throwable {
        signIn();
        // The first argument is a call id echoed back in quotes, so each answer names its call; an
        // unknown achievement name answers the error callback.
        assertEquals(lines("cc.Game.onUnlockAchievementSuccess(\"c1\");", "cc.Game.onUnlockAchievementError(\"c2\");"),
                run("GameApi.unlockAchievement [\"c1\",\"useHint\"]", "GameApi.unlockAchievement [\"c2\",\"noSuchName\"]"));
    }

    @Test
    public void incrementAchievementAnswersItsCallId() throws Throwable {
        signIn();
        // The third argument is the step count, read as an int by the host.
        assertEquals(lines("cc.Game.onIncrementAchievementSuccess(\"c3\");", "cc.Game.onIncrementAchievementError(\"c4\");"),
                run("GameApi.incrementAchievement [\"c3\",\"complete25Levels\",5]", "GameApi.incrementAchievement [\"c4\",\"noSuchName\",5]"));
    }

    @Test
    public void signedOutAchievementsAnswerTheErrorCallback() throws Throwable {
        start();
        // Signed out, both achievement calls answer their error callbacks with their call ids.
        assertEquals(lines("cc.Game.onUnlockAchievementError(\"c1\");", "cc.Game.onIncrementAchievementError(\"c2\");"),
                run("GameApi.unlockAchievement [\"c1\",\"useHint\"]", "GameApi.incrementAchievement [\"c2\",\"complete25Levels\",5]"));
    }

    @Test
    public void playerInfoIsTheSignedInPlayer() throws Throwable {
        start();
        assertEquals(lines("= null"), run("GameApi.getPlayerInfo"));
        signIn();
        // Signed in, the info is JSON with a name starting "Player " and a non-empty id; signed
        // out it prints "= null".
        JSONObject player = new JSONObject(run("GameApi.getPlayerInfo").substring(2));
        assertTrue(player.getString("name").startsWith("Player "));
        assertFalse(player.getString("id").isEmpty());
    }

    @Test
    public void shareStartsAChooserAndAnswersSuccess() throws Throwable {
        start();
        assertEquals(lines("activity: action=android.intent.action.CHOOSER data=null requestCode=1004", "cc.Game.onShareSuccess();"),
                run("GameApi.share", "result OK"));
    }

    @Test
    public void openWebPageViewsTheUrlAndAnswersSuccess() throws Throwable {
        start();
        // The web page answers success even on a canceled result.
        assertEquals(lines("activity: action=android.intent.action.VIEW data=https://example.org/help requestCode=1006",
                "cc.Game.onOpenWebPageSuccess();"), run("GameApi.openWebPage [\"https://example.org/help\"]", "result CANCELED"));
    }

    @Test
    public void rateOpensTheStorePageOfTheDevicesStore() throws Throwable {
        start();
        assertEquals(lines("activity: action=android.intent.action.VIEW data=https://play.google.com/store/apps/details?id=com.obravan.laserdreams requestCode=1005",
                "cc.Game.onRateSuccess();"), run("GameApi.rate", "result OK"));
        // With the manufacturer set to Amazon the store link switches to the amzn scheme; no
        // result is fed here, so no callback prints.
        ShadowBuild.setManufacturer("Amazon");
        assertEquals(lines("activity: action=android.intent.action.VIEW data=amzn://apps/android?p=com.obravan.laserdreams requestCode=1005"),
                run("GameApi.rate"));
    }
}
