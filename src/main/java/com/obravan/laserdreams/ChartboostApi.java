/*
 * Bridges the Chartboost ad SDK to the game's JavaScript layer through static methods and shared
 * static state. initialize must run first: it stores the activity, reads the app ID and signature
 * from manifest meta-data, starts the SDK and installs one delegate whose callbacks turn SDK
 * events into calls on cc.Chartboost. Scripts then call loadInterstitial or loadVideo to cache an
 * ad, and the delegate's cache callbacks set the matching loaded flag. showInterstitial or
 * showVideo check that flag, tell the script the ad is no longer ready, and show it on the UI
 * thread. The lifecycle hooks forward the activity's lifecycle to the SDK using the stored
 * activity.
 */
package com.obravan.laserdreams;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChartboostApi {
    /**
     * Log tag for the delegate's event messages; the two messages in initialize log under a
     * separate literal tag instead.
     */
    private final static String TAG = "CHARTBOOST";
    /**
     * Set by initialize and read by every lifecycle forwarder, show method and script call, so all
     * of those need initialize to have run first.
     */
    private static Cocos2dxActivity activity = null;
    /**
     * Set true by didCacheInterstitial and cleared on the UI thread right after showInterstitial
     * hands the ad to the SDK; showInterstitial refuses to run while it is false.
     */
    private static boolean isInterstitialLoaded = false;
    /**
     * Same cycle as isInterstitialLoaded but for rewarded video: set by didCacheRewardedVideo and
     * cleared after showVideo displays.
     */
    private static boolean isVideoLoaded = false;
    /**
     * Holds the single delegate built in initialize and passed to Chartboost.setDelegate.
     */
    private static ChartboostDelegate delegate = null;

    public static void initialize(final Cocos2dxActivity currentActivity) {
        if (!isSupported()) return;

        Log.i("Chartboost", "Initializing ...");

        try {
            activity = currentActivity;
            // Meta-data is only filled in when GET_META_DATA is requested, and this lookup of the
            // app's own package is the only call that can throw the NameNotFoundException caught
            // below.
            final ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle bundle = ai.metaData;

            String currentAppId;
            String currentAppSignature;
            // The manufacturer is lowercased before comparing, so any casing of the checked name
            // selects the separate set of meta-data keys; every other device reads the generic
            // com.chartboost.app keys.
            if ("amazon".equals(Build.MANUFACTURER.toLowerCase())) {
                currentAppId = bundle.getString("com.chartboost.amazon.app.id");
                currentAppSignature = bundle.getString("com.chartboost.amazon.app.signature");
            }
            else {
                currentAppId = bundle.getString("com.chartboost.app.id");
                currentAppSignature = bundle.getString("com.chartboost.app.signature");
            }


            // If a key is absent from the meta-data, Bundle.getString yields null and that null is
            // passed on as the ID or signature.
            Chartboost.startWithAppId(activity, currentAppId, currentAppSignature);

            delegate = new ChartboostDelegate() {
                // Returning true from each should callback lets every rewarded video and
                // interstitial request and display go ahead without conditions.
                @Override
                public boolean shouldDisplayRewardedVideo(String location) {
                    return true;
                }

                // NO_AD_FOUND gets its own argument-free script callback; every other load error
                // sends the enum constant's name as a quoted string to onVideoLoadFailure.
                @Override
                public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                    if(error == CBError.CBImpressionError.NO_AD_FOUND) {
                        executeJsMethod("onNoVideoAdFound");
                    }
                    else {
                        executeJsMethodWithString("onVideoLoadFailure", error.name());
                    }
                }

                @Override
                public void didDismissRewardedVideo(String location) {
                    executeJsMethod("onVideoDismissed");
                }

                @Override
                public void didCloseRewardedVideo(String location) {
                    executeJsMethod("onVideoClosed");
                }

                @Override
                public void didClickRewardedVideo(String location) {
                    Log.i(TAG, String.format("DID CLICK REWARDED VIDEO '%s'", location == null ? "null" : location));
                }

                // Caching is what marks the video ready; showVideo checks this flag before
                // displaying anything.
                @Override
                public void didCacheRewardedVideo(String location) {
                    isVideoLoaded = true;
                    executeJsMethod("onVideoLoaded");
                }

                // The reward amount from the SDK is not forwarded; the script only learns that the
                // video completed.
                @Override
                public void didCompleteRewardedVideo(String location, int reward) {
                    executeJsMethod("onVideoCompleted");
                }

                @Override
                public void didDisplayRewardedVideo(String location) {
                    Log.i(TAG, String.format("DID DISPLAY REWARDED VIDEO: '%s'", location == null ? "null" : location));
                }

                @Override
                public void didCacheInterstitial(String location) {
                    isInterstitialLoaded = true;
                    executeJsMethod("onInterstitialLoaded");
                }

                @Override
                public boolean shouldRequestInterstitial(String location) {
                    return true;
                }

                @Override
                public boolean shouldDisplayInterstitial(String location) {
                    return true;
                }

                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    if(error == CBError.CBImpressionError.NO_AD_FOUND) {
                        executeJsMethod("onNoInterstitialAdFound");
                    }
                    else {
                        executeJsMethodWithString("onInterstitialLoadFailure", error.name());
                    }
                }

                @Override
                public void didDismissInterstitial(String location) {
                    executeJsMethod("onInterstitialDismissed");
                }

                @Override
                public void didCloseInterstitial(String location) {
                    executeJsMethod("onInterstitialClosed");
                }

                // Interstitial clicks are logged and also forwarded to the script, while
                // rewarded-video clicks are only logged.
                @Override
                public void didClickInterstitial(String location) {
                    Log.i(TAG, "DID CLICKED INTERSTITIAL: " + (location == null ? "null" : location));
                    executeJsMethod("onInterstitialClicked");
                }

                @Override
                public void didDisplayInterstitial(String location) {
                    Log.i(TAG, "DID DISPLAY INTERSTITIAL: " + (location == null ? "null" : location));
                }

                @Override
                public void didFailToRecordClick(String uri, CBError.CBClickError error) {
                    Log.i(TAG, "DID FAILED TO RECORD CLICK " + (uri == null ? "null" : uri) + ", error: " + error.name());
                }
            };

            Chartboost.setDelegate(delegate);
            Chartboost.onCreate(activity);
            Chartboost.setShouldRequestInterstitialsInFirstSession(false);

            Log.i("Chartboost", "initialized");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            executeJsMethodWithString("onError", e.getMessage());
        }
    }

    /**
     * Always returns true, so the early returns guarding initialize and the lifecycle forwarders
     * never fire in this code.
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Each lifecycle forwarder passes the stored activity to the SDK, so it must be called after
     * initialize has set it.
     */
    public static void onStart() {
        if (!isSupported()) return;
        Chartboost.onStart(activity);
    }

    public static void onResume() {
        if (!isSupported()) return;
        Chartboost.onResume(activity);
    }

    public static void onPause() {
        if (!isSupported()) return;
        Chartboost.onPause(activity);
    }

    public static void onStop() {
        if (!isSupported()) return;
        Chartboost.onStop(activity);
    }

    public static void onDestroy() {
        if (!isSupported()) return;
        Chartboost.onDestroy(activity);
    }

    public static boolean onBackPressed() {
        if (!isSupported()) return false;
        return Chartboost.onBackPressed();
    }

    /**
     * A null or empty location falls back to "Default", so loadInterstitial("") caches the Default
     * location; the outcome arrives later through didCacheInterstitial or
     * didFailToLoadInterstitial.
     */
    public static void loadInterstitial(final String location) {
        Chartboost.cacheInterstitial(location == null || location.isEmpty() ? "Default" : location);
    }

    /**
     * Reports cc.Chartboost.onError if nothing is cached; otherwise the script hears
     * onInterstitialUnloaded before the ad is shown, and the show and the flag reset run together
     * on the UI thread, using the same "Default" fallback as loadInterstitial.
     */
    public static void showInterstitial(final String location) {
        if (!isInterstitialLoaded) {
            dispatchError("Interstitial is not yet loaded");
            return;
        }

        executeJsMethod("onInterstitialUnloaded");

        final String loc = location == null || location.isEmpty() ? "Default" : location;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Chartboost.showInterstitial(loc);
                isInterstitialLoaded = false;
            }
        });
    }

    /**
     * Same fallback and asynchronous outcome as loadInterstitial, with results through
     * didCacheRewardedVideo or didFailToLoadRewardedVideo.
     */
    public static void loadVideo(final String location) {
        Chartboost.cacheRewardedVideo(location == null || location.isEmpty() ? "Default" : location);
    }

    /**
     * Mirrors showInterstitial for rewarded video: refuses with onError until a video is cached,
     * then sends onVideoUnloaded and shows the video and clears the flag on the UI thread.
     */
    public static void showVideo(final String location) {
        if (!isVideoLoaded) {
            dispatchError("Video is not yet loaded");
            return;
        }

        executeJsMethod("onVideoUnloaded");

        final String loc = location == null || location.isEmpty() ? "Default" : location;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Chartboost.showRewardedVideo(loc);
                isVideoLoaded = false;
            }
        });
    }

    /**
     * Builds an argument-free call on cc.Chartboost, so "onVideoLoaded" becomes
     * cc.Chartboost.onVideoLoaded();.
     */
    private static void executeJsMethod(String message) {
        AppActivity.executeJavascript(activity, "cc.Chartboost." + message + "();");
    }

    /**
     * Wraps the parameter in single quotes as one string argument, so a load failure becomes
     * cc.Chartboost.onVideoLoadFailure('NAME'); with the error's enum name.
     */
    private static void executeJsMethodWithString(String message, String parameter) {
        AppActivity.executeJavascript(activity, "cc.Chartboost." + message + "('" + parameter + "');");
    }

    /**
     * Same shape as executeJsMethodWithString but fixed to onError; the show methods use it for
     * their not-yet-loaded refusals.
     */
    private static void dispatchError(String message) {
        AppActivity.executeJavascript(activity, "cc.Chartboost.onError('" + message + "');");
    }
}
