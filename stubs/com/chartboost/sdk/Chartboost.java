// Stand-in for the Chartboost SDK, an ad service that is not rebuilt here: a small local ad
// network that fills each load at once, plays a cached ad on show (a rewarded video to its end)
// and closes the showing ad on back.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final int REWARD = 1;
    private static String appId;
    private static String appSignature;
    private static ChartboostDelegate delegate;
    private static Set<String> cachedInterstitials = new HashSet<>();
    private static Set<String> cachedVideos = new HashSet<>();
    private static String showingInterstitial;
    private static String showingVideo;

    /**
     * Starts a session: the ids are kept and nothing is cached yet.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
        cachedInterstitials = new HashSet<>();
        cachedVideos = new HashSet<>();
        showingInterstitial = null;
        showingVideo = null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /**
     * The stand-in has no sessions to count, so the first-session rule holds nothing back.
     */
    public static void setShouldRequestInterstitialsInFirstSession(boolean shouldRequest) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(String location) {
        if (appId == null || appSignature == null) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        } else if (delegate.shouldRequestInterstitial(location)) {
            cachedInterstitials.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static void showInterstitial(String location) {
        if (!cachedInterstitials.contains(location)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else if (delegate.shouldDisplayInterstitial(location)) {
            cachedInterstitials.remove(location);
            showingInterstitial = location;
            delegate.didDisplayInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
        if (appId == null || appSignature == null) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
        } else {
            cachedVideos.add(location);
            delegate.didCacheRewardedVideo(location);
        }
    }

    public static void showRewardedVideo(String location) {
        if (!cachedVideos.contains(location)) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else if (delegate.shouldDisplayRewardedVideo(location)) {
            cachedVideos.remove(location);
            showingVideo = location;
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, REWARD);
        }
    }

    /**
     * Closes the ad showing, if any, and tells whether back was taken for it.
     */
    public static boolean onBackPressed() {
        if (showingInterstitial != null) {
            String location = showingInterstitial;
            showingInterstitial = null;
            delegate.didDismissInterstitial(location);
            delegate.didCloseInterstitial(location);
            return true;
        }
        if (showingVideo != null) {
            String location = showingVideo;
            showingVideo = null;
            delegate.didDismissRewardedVideo(location);
            delegate.didCloseRewardedVideo(location);
            return true;
        }
        return false;
    }
}
