// Stand-in for Play services' ConnectionResult, which is not rebuilt here: a failed connect whose
// resolution is the sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
    private final GoogleApiClient client;

    public ConnectionResult(GoogleApiClient client) {
        this.client = client;
    }

    public boolean hasResolution() {
        return true;
    }

    /**
     * Starts the sign-in screen; the stand-in has no screen of its own, so the player counts as
     * signed in from then on.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent("com.google.android.gms.games.SIGN_IN"), requestCode);
        client.signIn();
    }
}
