/*
 * Drives the Chartboost, Vungle and AppLovin ad bridges through bridge-call steps and the host's
 * "back" step, comparing the callbacks printed with the expected lines in order. Each test starts
 * the host first. The tests pin down three behaviours: a show before any load answers onError; a
 * load then show cycle unloads the ad, so a second show fails again; and below API level 11 Vungle
 * and AppLovin loads print nothing.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.chartboost.sdk.Chartboost;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends HostCase {

    @Test
    public void chartboostVideoLoadsShowsCompletesAndClosesOnBack() throws Throwable {
        start();
        // The first and last shows both answer onError because the middle show consumes the load.
        // Back after that show brings dismissed, then closed.
        assertEquals(lines(
                "cc.Chartboost.onError('Video is not yet loaded');",
                "cc.Chartboost.onVideoLoaded();",
                "cc.Chartboost.onVideoUnloaded();",
                "cc.Chartboost.onVideoCompleted();",
                "cc.Chartboost.onVideoDismissed();",
                "cc.Chartboost.onVideoClosed();",
                "cc.Chartboost.onError('Video is not yet loaded');"),
                run("ChartboostApi.showVideo [\"Level\"]", "ChartboostApi.loadVideo [\"Level\"]",
                        "ChartboostApi.showVideo [\"Level\"]", "back", "ChartboostApi.showVideo [\"Level\"]"));
    }

    @Test
    public void chartboostInterstitialLoadsShowsAndClosesOnBack() throws Throwable {
        start();
        // Unlike the video, the interstitial has no completed callback; the back step yields
        // dismissed before closed.
        assertEquals(lines(
                "cc.Chartboost.onError('Interstitial is not yet loaded');",
                "cc.Chartboost.onInterstitialLoaded();",
                "cc.Chartboost.onInterstitialUnloaded();",
                "cc.Chartboost.onInterstitialDismissed();",
                "cc.Chartboost.onInterstitialClosed();"),
                run("ChartboostApi.showInterstitial [\"Menu\"]", "ChartboostApi.loadInterstitial [\"Menu\"]",
                        "ChartboostApi.showInterstitial [\"Menu\"]", "back"));
    }

    @Test
    public void chartboostNoAdFoundAndOtherFailuresAnswerTheirOwnCallbacks() throws Throwable {
        start();
        // A show for another location ("Shop" after loading "Level") still prints unloaded, but
        // then the no-ad-found callback instead of completion.
        assertEquals(lines(
                "cc.Chartboost.onVideoLoaded();", "cc.Chartboost.onVideoUnloaded();", "cc.Chartboost.onNoVideoAdFound();",
                "cc.Chartboost.onInterstitialLoaded();", "cc.Chartboost.onInterstitialUnloaded();", "cc.Chartboost.onNoInterstitialAdFound();"),
                run("ChartboostApi.loadVideo [\"Level\"]", "ChartboostApi.showVideo [\"Shop\"]",
                        "ChartboostApi.loadInterstitial [\"Level\"]", "ChartboostApi.showInterstitial [\"Shop\"]"));

        // Starting the session again with null arguments turns later loads into load-failure
        // callbacks carrying SESSION_NOT_STARTED, one per ad kind.
        Chartboost.startWithAppId(host.controller().get(), null, null);
        assertEquals(lines("cc.Chartboost.onVideoLoadFailure('SESSION_NOT_STARTED');", "cc.Chartboost.onInterstitialLoadFailure('SESSION_NOT_STARTED');"),
                run("ChartboostApi.loadVideo [\"Level\"]", "ChartboostApi.loadInterstitial [\"Level\"]"));
    }

    @Test
    public void vungleVideoLoadsPlaysToItsEndAndTheNextIsReady() throws Throwable {
        start();
        // One Vungle load answers both onVideoLoaded and onInterstitialLoaded, and the empty
        // placement string is accepted.
        assertEquals(lines("cc.Vungle.onError('Video is not yet loaded');", "cc.Vungle.onVideoLoaded();", "cc.Vungle.onInterstitialLoaded();"),
                run("VungleApi.showVideo [\"\"]", "VungleApi.loadVideo [\"\"]"));
        // Playing to the end unloads both kinds and then reports both loaded again, so the next
        // show needs no new load call.
        assertEquals(lines(
                "cc.Vungle.onVideoCompleted();", "cc.Vungle.onInterstitialClosed();",
                "cc.Vungle.onVideoUnloaded();", "cc.Vungle.onInterstitialUnloaded();",
                "cc.Vungle.onVideoLoaded();", "cc.Vungle.onInterstitialLoaded();"),
                run("VungleApi.showVideo [\"\"]"));
    }

    @Test
    public void vungleInterstitialSharesTheVideosPlayableFlag() throws Throwable {
        start();
        // Loading the interstitial reports the video too, and loading the video afterwards repeats
        // both lines, as both share one playable state.
        assertEquals(lines("cc.Vungle.onError('Interstitial is not yet loaded');", "cc.Vungle.onVideoLoaded();", "cc.Vungle.onInterstitialLoaded();",
                "cc.Vungle.onVideoLoaded();", "cc.Vungle.onInterstitialLoaded();"),
                run("VungleApi.showInterstitial [\"Menu\"]", "VungleApi.loadInterstitial [\"Menu\"]", "VungleApi.loadVideo [\"\"]"));
        assertEquals(lines(
                "cc.Vungle.onVideoCompleted();", "cc.Vungle.onInterstitialClosed();",
                "cc.Vungle.onVideoUnloaded();", "cc.Vungle.onInterstitialUnloaded();",
                "cc.Vungle.onVideoLoaded();", "cc.Vungle.onInterstitialLoaded();"),
                run("VungleApi.showInterstitial [\"Menu\"]"));
    }

    @Test
    public void appLovinInterstitialShowsOncePerLoad() throws Throwable {
        start();
        // The second show answers onError because the first used up the load; the interstitial
        // reports closed but never completed.
        assertEquals(lines(
                "cc.AppLovin.onInterstitialLoaded();", "cc.AppLovin.onInterstitialUnloaded();", "cc.AppLovin.onInterstitialClosed();",
                "cc.AppLovin.onError('Interstitial is not yet loaded');"),
                run("AppLovinApi.loadInterstitial [\"z\"]", "AppLovinApi.showInterstitial [\"z\"]", "AppLovinApi.showInterstitial [\"z\"]"));
    }

    @Test
    public void appLovinVideoShowsOncePerLoadAndCompletes() throws Throwable {
        start();
        // Mirrors the interstitial case but adds completed; the show before any load and the show
        // after the first play both fail.
        assertEquals(lines(
                "cc.AppLovin.onError('Video is not yet loaded');",
                "cc.AppLovin.onVideoLoaded();", "cc.AppLovin.onVideoUnloaded();", "cc.AppLovin.onVideoCompleted();",
                "cc.AppLovin.onError('Video is not yet loaded');"),
                run("AppLovinApi.showVideo [\"z\"]", "AppLovinApi.loadVideo [\"z\"]", "AppLovinApi.showVideo [\"z\"]", "AppLovinApi.showVideo [\"z\"]"));
    }

    @Test
    public void vungleAndAppLovinLoadsDoNothingBelowApiLevel11() throws Throwable {
        // SDK_INT is lowered before start so the activity already sees level 10; all four loads
        // then print nothing, not even an error.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
        start();
        assertEquals("", run("VungleApi.loadVideo [\"\"]", "VungleApi.loadInterstitial [\"Menu\"]",
                "AppLovinApi.loadVideo [\"z\"]", "AppLovinApi.loadInterstitial [\"z\"]"));
    }
}
