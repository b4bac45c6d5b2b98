/*
 * Checks the device bridge's answers for language, connectivity, tablet size, keyboard height
 * before any layout, and the device info JSON, each under Robolectric configuration qualifiers.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class DeviceApiTest extends HostCase {

    @Test
    @Config(qualifiers = "fr-rFR")
    public void currentLanguageIsTheDefaultLocale() throws Throwable {
        start();
        // The locale prints as language_COUNTRY, so the fr-rFR qualifier gives fr_FR.
        assertEquals(lines("= fr_FR"), run("DeviceApi.getCurrentLanguage"));
    }

    @Test
    public void connectionIsAvailableOnlyWithAConnectedActiveNetwork() throws Throwable {
        start();
        assertEquals(lines("= true"), run("DeviceApi.isConnectionAvailable"));

        ConnectivityManager connectivity = (ConnectivityManager) host.controller().get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the answer turns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(lines("= false"), run("DeviceApi.isConnectionAvailable"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsATablet() throws Throwable {
        start();
        assertEquals(lines("= true"), run("DeviceApi.isTablet"));
    }

    @Test
    @Config(qualifiers = "h471dp")
    public void keyboardHeightIsHalfTheScreenHeightUntilTheListenerSetsIt() throws Throwable {
        start();
        // 471 divided by 2 is 235.5, yet the answer is 235.0, so the half is rounded down before
        // any layout listener has run.
        assertEquals(lines("= 235.0"), run("DeviceApi.getKeyboardHeight"));
    }

    @Test
    public void infoIsTheDeviceAsJson() throws Throwable {
        start();
        // substring(2) drops the "= " the host prints before a return value.
        JSONObject info = new JSONObject(run("DeviceApi.getInfo").substring(2));
        assertEquals("15", info.getString("osVersion"));
        assertEquals("robolectric", info.getString("manufacturer"));
        assertEquals("Phone", info.getString("deviceType"));
    }
}
