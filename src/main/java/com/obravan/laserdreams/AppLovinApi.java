/*
 * Wraps the AppLovin SDK with one interstitial slot and one rewarded video slot, reporting events
 * to the cc.AppLovin JavaScript object through AppActivity.executeJavascript. A load call asks the
 * SDK for an ad, and the matching listener stores the received ad in interstitialAd or videoAd and
 * announces it. A show call plays the stored ad and clears it, so each ad is shown at most once; a
 * show before a successful load reports an error instead. initialize must run first, since it
 * creates the SDK instance, dialogs and listeners.
 */
package com.obravan.laserdreams;

import android.os.Build;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinApi {
    private static final String TAG = "APPLOVIN";

    private static Cocos2dxActivity activity;

    /**
     * Created once in initialize and shared by every load and show, so all interstitial requests
     * report to the same handlers.
     */
    private static InterstitialDisplayListener interstitialListener;
    private static VideoDisplayListener videoListener;

    /**
     * Each holds the most recently received ad until it is shown; null means nothing is ready, and
     * the show call reports an error.
     */
    private static AppLovinAd interstitialAd = null;
    private static AppLovinAd videoAd = null;

    private static AppLovinSdk instance;
    private static AppLovinInterstitialAdDialog interstitialAdDialog;
    private static AppLovinIncentivizedInterstitial videoAdDialog;


    /**
     * Below API level 11 nothing is created, and the SDK, dialog and listener fields stay null; the
     * loads then do nothing.
     */
    public static void initialize(Cocos2dxActivity cocos2dxActivity) {
        activity = cocos2dxActivity;
        if (isSupported()) {
            AppLovinSdk.initializeSdk(activity);
            instance = AppLovinSdk.getInstance(activity);

            interstitialAdDialog = AppLovinInterstitialAd.create(instance, activity);
            interstitialListener = new InterstitialDisplayListener();
            interstitialAdDialog.setAdClickListener(interstitialListener);
            interstitialAdDialog.setAdLoadListener(interstitialListener);
            interstitialAdDialog.setAdVideoPlaybackListener(interstitialListener);
            interstitialAdDialog.setAdDisplayListener(interstitialListener);
            videoAdDialog = AppLovinIncentivizedInterstitial.create(activity);
            videoListener = new VideoDisplayListener();
        }
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static void loadVideo(String zone) {
        if (!isSupported()) return;
        // The zone argument is not used; the result arrives in videoListener through adReceived or
        // failedToReceiveAd.
        videoAdDialog.preload(videoListener);
    }

    public static void showVideo(String zone) {
        if (videoAd == null) {
            dispatchError("Video is not yet loaded");
        }
        else {
            // JavaScript is told the slot is empty before the video starts, and videoAd is
            // cleared, so a second show without a new load reports an error.
            executeJsMethod("onVideoUnloaded");
            videoAdDialog.show(activity, null, videoListener, videoListener);
            videoAd = null;
        }
    }

    public static void loadInterstitial(String zone) {
        if (!isSupported()) return;
        // The ad arrives in interstitialListener.adReceived, which stores it for showInterstitial.
        instance.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, interstitialListener);
    }

    public static void showInterstitial(String zone) {
        if (interstitialAd == null) {
            dispatchError("Interstitial is not yet loaded");
        }
        else {
            executeJsMethod("onInterstitialUnloaded");
            // Closing the rendered ad triggers adHidden, which reports onInterstitialClosed.
            interstitialAdDialog.showAndRender(interstitialAd);
            interstitialAd = null;
        }
    }

    private static void executeJsMethod(final String name) {
        AppActivity.executeJavascript(activity, "cc.AppLovin." + name + "();");
    }

    /**
     * The parameter goes inside single quotes; for example, the name onVideoLoadFailure with
     * parameter 500 gives the script cc.AppLovin.onVideoLoadFailure('500');.
     */
    private static void executeJsMethodWithString(final String name, final String parameter) {
        AppActivity.executeJavascript(activity, "cc.AppLovin." + name + "('" + parameter + "');");
    }

    private static void dispatchError(final String error) {
        AppActivity.executeJavascript(activity, "cc.AppLovin.onError('" + error + "');");
    }

    /**
     * Keeps the preloaded rewarded video, reports load failures, and reports whether playback
     * ended fully watched.
     */
    static class VideoDisplayListener implements AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {

        @Override
        public void adDisplayed(AppLovinAd ad) {
        }

        @Override
        public void adHidden(AppLovinAd ad) {
        }

        @Override
        public void adReceived(AppLovinAd ad) {
            videoAd = ad;
            executeJsMethod("onVideoLoaded");
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // 204: no ad available
            if (errorCode == 204) {
                executeJsMethod("onNoVideoAdFound");
            }
            else {
                // Any other code is passed to JavaScript as a decimal string.
                executeJsMethodWithString("onVideoLoadFailure", Integer.toString(errorCode));
            }
        }

        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            // Only full viewing counts as completion; stopping early reports onVideoDismissed
            // whatever percentViewed is.
            if (fullyWatched) {
                executeJsMethod("onVideoCompleted");
            }
            else {
                executeJsMethod("onVideoDismissed");
            }
        }
    }

    static class InterstitialDisplayListener implements AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {

        @Override
        public void adDisplayed(AppLovinAd ad) {
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            executeJsMethod("onInterstitialClosed");
        }

        @Override
        public void adReceived(AppLovinAd ad) {
            // Replaces any earlier ad that was not shown, so only the newest one is kept.
            interstitialAd = ad;
            executeJsMethod("onInterstitialLoaded");
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // 204: no ad available
            if (errorCode == 204) {
                executeJsMethod("onNoInterstitialAdFound");
            }
            else {
                executeJsMethodWithString("onInterstitialLoadFailure", Integer.toString(errorCode));
            }
        }

        @Override
        public void adClicked(AppLovinAd ad) {
            executeJsMethod("onInterstitialClicked");
        }

        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        }
    }
}
