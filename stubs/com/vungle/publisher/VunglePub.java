// Stand-in for the Vungle SDK, an ad service that is not rebuilt here: a small local ad network
// whose one ad is playable once started with an app id; a played ad is watched to its end, and
// the next one is ready right after.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final int VIDEO_DURATION_MILLIS = 15000;
    private static VunglePub instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playable = false;

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        playable = appId != null && !appId.isEmpty();
    }

    /**
     * While an ad is playable, the listeners hear so afterwards, on the main thread.
     */
    public void addEventListeners(final EventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : eventListeners) {
                    if (playable) listener.onAdPlayableChanged(true);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void playAd(AdConfig config) {
        if (!playable) {
            for (EventListener listener : listeners) {
                listener.onAdUnavailable("No ad is playable");
            }
            return;
        }
        playable = false;
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_DURATION_MILLIS, VIDEO_DURATION_MILLIS);
            listener.onAdEnd(false);
            listener.onAdPlayableChanged(false);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                playable = true;
                for (EventListener listener : listeners) {
                    listener.onAdPlayableChanged(true);
                }
            }
        });
    }
}
