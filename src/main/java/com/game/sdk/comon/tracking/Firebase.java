/*
 * Firebase Analytics sender for TrackingUtil: each event is logged with the map's entries in a
 * Bundle (numbers stay numbers, everything else goes as text); a null map sends no parameters.
 */
package com.game.sdk.comon.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class Firebase {
    private final FirebaseAnalytics firebaseAnalytics;

    private Firebase(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public static Firebase newInstance(Context context) {
        return new Firebase(FirebaseAnalytics.getInstance(context));
    }

    public void firebaseEventTrack(String eventName, Map<String, Object> eventValues) {
        Bundle bundle = new Bundle();
        if (eventValues != null) {
            for (Map.Entry<String, Object> entry : eventValues.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Double || value instanceof Float) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    bundle.putLong(entry.getKey(), ((Number) value).longValue());
                } else {
                    bundle.putString(entry.getKey(), value != null ? value.toString() : null);
                }
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
