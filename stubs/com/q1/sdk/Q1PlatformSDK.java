/*
 * Stand-in for Q1's platform SDK, which no registry serves: set-up calls that only log.
 */
package com.q1.sdk;

import android.app.Activity;
import android.util.Log;

public class Q1PlatformSDK {
    private static final String TAG = "Q1PlatformSDK";
    private static boolean logcat = false;

    public static void setLogcat(boolean enabled) {
        logcat = enabled;
    }

    public static void init(Activity activity) {
        if (logcat) {
            Log.d(TAG, "init " + activity.getPackageName());
        }
    }
}
