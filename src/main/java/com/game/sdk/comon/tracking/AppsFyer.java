/*
 * AppsFlyer sender for TrackingUtil: newInstance initialises and starts AppsFlyerLib with the dev
 * key and conversion listener, and each event is logged with its map as the event values.
 */
package com.game.sdk.comon.tracking;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFyer {
    private final Context context;

    private AppsFyer(Context context) {
        this.context = context;
    }

    public static AppsFyer newInstance(Context context, String devKey, AppsFlyerConversionListener conversionListener) {
        AppsFlyerLib.getInstance().init(devKey, conversionListener, context);
        AppsFlyerLib.getInstance().start(context);
        return new AppsFyer(context);
    }

    public void trackEventWithCountFailed(String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues, listener);
    }
}
