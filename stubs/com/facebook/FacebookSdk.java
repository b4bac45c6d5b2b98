// Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here: it keeps
// the application's context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
