/*
 * Stand-in for the publisher SDK's back handling, which no registry serves: the back press is
 * only logged.
 */
package com.mobgame;

import android.util.Log;

public class MobGameSDK {
    public static void onBackPressed() {
        Log.d("MobGameSDK", "onBackPressed");
    }
}
