/*
 * Stand-in for the publisher SDK's device helpers: setLocale switches the context's configuration
 * and the default locale; there is no advertising-id service here, so getAdvertisingID is null.
 */
package com.game.sdk.comon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class DeviceUtils {
    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getAdvertisingID(Context context) {
        return null;
    }
}
