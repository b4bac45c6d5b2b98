/*
 * Answers device queries from the game: locale, connectivity, tablet detection, a JSON summary of
 * build properties, and a keyboard height that callers can read or overwrite. initialize stores
 * the activity that isConnectionAvailable needs and seeds the keyboard height from the display
 * size.
 */
package com.obravan.laserdreams;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceApi {
    private static Cocos2dxActivity activity = null;
    /**
     * Starts at 400 and keeps that value until initialize or setKeyboardHeight replaces it.
     */
    private static float keyboardHeight = 400;

    public static void initialize(Cocos2dxActivity currentActivity) {
        activity = currentActivity;

        final WindowManager w = activity.getWindowManager();
        final Display d = w.getDefaultDisplay();

        // Below HONEYCOMB_MR2 the older Display.getHeight is used, otherwise getSize; both paths
        // take half the display height by integer division, so a 1280-pixel display gives 640 and
        // a 1081-pixel one gives 540.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            keyboardHeight = d.getHeight() / 2;
        }
        else {
            final Point size = new Point();
            d.getSize(size);
            keyboardHeight = size.y / 2;
        }
    }

    public static String getCurrentLanguage() {
        // Locale.toString joins language and country with an underscore, such as en_US, or gives
        // only the language when no country is set.
        return Locale.getDefault().toString();
    }

    public static boolean isConnectionAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isTablet() {
        // Masks the size class out of screenLayout; LARGE and XLARGE sit at or above LARGE and
        // count as a tablet, SMALL and NORMAL as a phone. It reads the static Cocos2dx context
        // rather than the stored activity.
        int screenSize = Cocos2dxActivity.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float getKeyboardHeight() {
        return keyboardHeight;
    }

    public static void setKeyboardHeight(float value) {
        keyboardHeight = value;
    }

    public static String getInfo() {
        // Fills a fixed JSON template with String.format, each value placed between quotes;
        // deviceType is Tablet or Phone according to isTablet.
        return String.format("{\"kernel\": \"%s\",\"kernelVersion\": \"%s\",\"osVersion\": \"%s\",\"device\": \"%s\",\"model\": \"%s\",\"product\": \"%s\",\"brand\": \"%s\",\"display\": \"%s\",\"hardware\": \"%s\",\"id\": \"%s\",\"manufacturer\": \"%s\",\"serial\": \"%s\",\"deviceType\": \"%s\"}",
                System.getProperty("os.name"),
                System.getProperty("os.version"),
                android.os.Build.VERSION.RELEASE,
                android.os.Build.DEVICE,
                android.os.Build.MODEL,
                android.os.Build.PRODUCT,
                android.os.Build.BRAND,
                android.os.Build.DISPLAY,
                android.os.Build.HARDWARE,
                android.os.Build.ID,
                android.os.Build.MANUFACTURER,
                android.os.Build.SERIAL,
                isTablet() ? "Tablet" : "Phone");
    }
}
