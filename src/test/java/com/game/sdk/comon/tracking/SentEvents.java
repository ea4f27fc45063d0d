package com.game.sdk.comon.tracking;

import android.os.Bundle;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helper: what reached the two senders. The AppsFlyer side is read where AppsFyer hands an
 * event on; the Firebase side where FirebaseAnalytics gets it, after the Firebase helper (or
 * sendInstallToFirebase) built its Bundle.
 */
public class SentEvents {
    public static final List<String> appsFlyerNames = new ArrayList<>();
    public static final List<Map<String, Object>> appsFlyerValues = new ArrayList<>();
    public static final List<String> firebaseNames = new ArrayList<>();
    public static final List<Bundle> firebaseParams = new ArrayList<>();

    public static void clear() {
        appsFlyerNames.clear();
        appsFlyerValues.clear();
        firebaseNames.clear();
        firebaseParams.clear();
    }

    /** The values of the last AppsFlyer event of that name, or null when none was sent. */
    public static Map<String, Object> appsFlyer(String eventName) {
        int i = appsFlyerNames.lastIndexOf(eventName);
        return i < 0 ? null : appsFlyerValues.get(i);
    }

    /** The parameters of the last Firebase event of that name, or null when none was sent. */
    public static Bundle firebase(String eventName) {
        int i = firebaseNames.lastIndexOf(eventName);
        return i < 0 ? null : firebaseParams.get(i);
    }

    @Implements(AppsFyer.class)
    public static class ShadowAppsFyer {
        @Implementation
        protected void trackEventWithCountFailed(String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
            appsFlyerNames.add(eventName);
            appsFlyerValues.add(eventValues);
        }
    }

    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            firebaseNames.add(name);
            firebaseParams.add(params);
        }
    }
}
