/*
 * Connects the Vungle ad SDK to the JavaScript side of a Cocos2d-x game and reports every outcome
 * back as a call on cc.Vungle through AppActivity.executeJavascript. initialize must run first,
 * because every other path uses the stored activity or SDK instance. The first loadVideo or
 * loadInterstitial call runs start, which reads the app id from manifest meta-data, initializes
 * the SDK and registers a listener. The listener keeps the shared isVideoLoaded flag current, and
 * both show methods check that flag before playing an ad.
 */
package com.obravan.laserdreams;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VungleApi {

    /**
     * Used to read package meta-data, to post work to the UI thread and as the target for
     * JavaScript calls.
     */
    private static Cocos2dxActivity activity;
    private static VunglePub vunglePub;
    private static EventListener listener;

    /**
     * Set only as the last step of start, so if the meta-data lookup throws, the next load call
     * tries start again.
     */
    private static boolean started = false;
    /**
     * Written only by onAdPlayableChanged, so it stays false until the SDK has been started and
     * reports a playable ad.
     */
    private static boolean isVideoLoaded = false;

    /**
     * Below API level 11 vunglePub stays null, and the other SDK calls are guarded by the same
     * isSupported check.
     */
    public static void initialize(final Cocos2dxActivity activity) {
        VungleApi.activity = activity;
        if (isSupported()) {
            vunglePub = VunglePub.getInstance();
        }
    }

    private static void start() throws PackageManager.NameNotFoundException {
        ApplicationInfo ai =
                activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

        // metaData is only populated because GET_META_DATA was passed to getApplicationInfo above.
        String appId = ai.metaData.getString("com.vungle.app.id");

        vunglePub.init(activity, appId);

        listener = new EventListener() {
            @Override
            public void onAdEnd(boolean wasCallToActionClicked) {
                Log.i("[Vungle]", "wasCallToActionClicked");
            }

            @Override
            public void onAdStart() {
                Log.i("[Vungle]", "onAdStart");
            }

            @Override
            public void onAdUnavailable(String reason) {
                executeJsMethod("onNoVideoAdFound");
                executeJsMethod("onNoInterstitialAdFound");

            }

            @Override
            public void onAdPlayableChanged(final boolean isAdPlayable) {
                // The flag is stored before the script callbacks run, so show calls made after
                // them see the new value.
                isVideoLoaded = isAdPlayable;
                if (isVideoLoaded) {
                    executeJsMethod("onVideoLoaded");
                    executeJsMethod("onInterstitialLoaded");
                } else {
                    executeJsMethod("onVideoUnloaded");
                    executeJsMethod("onInterstitialUnloaded");
                }
            }

            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                // onInterstitialClosed fires after either branch because interstitials and videos
                // share one playAd path.
                if (isCompletedView) {
                    executeJsMethod("onVideoCompleted");
                } else {
                    executeJsMethod("onVideoDismissed");
                }

                executeJsMethod("onInterstitialClosed");
            }
        };

        vunglePub.addEventListeners(listener);
        started = true;
    }

    public static void onPause() {
        if (isSupported())
            vunglePub.onPause();
    }

    public static void onResume() {
        if (isSupported())
            vunglePub.onResume();
    }

    /**
     * Honeycomb is API level 11.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Interstitials share the video load state, so loading one loads both.
     */
    public static void loadInterstitial(final String location) {
        loadVideo(location);
    }

    public static void showInterstitial(final String location) {
        // Neither show method checks isSupported, but on older devices the flag never becomes
        // true, so they take this error path.
        if (!isVideoLoaded) {
            dispatchError("Interstitial is not yet loaded");
            return;
        }

        final AdConfig config = new AdConfig();
        // Unlike showVideo, this lets the back button work at once and does not mark the view as
        // incentivized.
        config.setBackButtonImmediatelyEnabled(true);
        config.setOrientation(Orientation.matchVideo);

        // A null or empty location leaves the SDK's default placement in place.
        if (location != null && !location.isEmpty())
            config.setPlacement(location);

        // playAd is posted to the UI thread rather than run on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vunglePub.playAd(config);
            }
        });
    }

    /**
     * Makes no explicit load request. The first call initializes the SDK and reports loaded only
     * if the flag is already set; availability arrives later through onAdPlayableChanged. Later
     * calls only report the current flag. Below API level 11 there is no SDK, and it does nothing.
     */
    public static void loadVideo(final String location) {
        if (!isSupported()) return;
        if (!started) {
            try {
                start();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                executeJsMethodWithString("onError", e.getMessage());
            }

            if (isVideoLoaded) {
                executeJsMethod("onVideoLoaded");
                executeJsMethod("onInterstitialLoaded");
            }
        } else {
            if (isVideoLoaded) {
                executeJsMethod("onVideoLoaded");
                executeJsMethod("onInterstitialLoaded");
            } else {
                executeJsMethod("onNoVideoAdFound");
                executeJsMethod("onNoInterstitialAdFound");
            }
        }
    }

    public static void showVideo(final String location) {
        if (!isVideoLoaded) {
            dispatchError("Video is not yet loaded");
            return;
        }

        final AdConfig config = new AdConfig();
        // A rewarded view: the back button is not enabled at once, and the view is marked
        // incentivized.
        config.setBackButtonImmediatelyEnabled(false);
        config.setOrientation(Orientation.matchVideo);
        config.setIncentivized(true);

        if (location != null && !location.isEmpty())
            config.setPlacement(location);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vunglePub.playAd(config);
            }
        });
    }

    /**
     * For example, "onVideoLoaded" becomes "cc.Vungle.onVideoLoaded();".
     */
    private static void executeJsMethod(final String message) {
        AppActivity.executeJavascript(activity, "cc.Vungle." + message + "();");
    }

    private static void executeJsMethodWithString(final String message, final String parameter) {
        // escape the argument so it stays inside the single-quoted JS string literal
        String escaped = String.valueOf(parameter).replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the added backslashes are not
        // doubled again; a null parameter arrives as 'null', and it's becomes 'it\'s'.
        AppActivity.executeJavascript(activity, "cc.Vungle." + message + "('" + escaped + "');");
    }

    private static void dispatchError(final String message) {
        // The message is inserted without escaping, and the only callers pass fixed literals.
        AppActivity.executeJavascript(activity, "cc.Vungle.onError('" + message + "');");
    }
}
