// Stand-in for the LittleDog library, which no registry serves: it takes the activity's onCreate,
// onResume and onPause and does nothing else.
package com.google.littleDog;

import android.app.Activity;

public class LittleDog {
    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
