/*
 * Stand-in for Fabric's kit loader (crash reporting is not served by any registry): with() only
 * logs which kits were asked to start.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "start kit " + kit.getClass().getSimpleName());
        }
    }
}
