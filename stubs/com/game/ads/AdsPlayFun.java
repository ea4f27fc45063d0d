/*
 * Stand-in for the publisher's ads SDK (ad services are not rebuilt): showAds logs the request
 * and shows no ad.
 */
package com.game.ads;

import android.app.Activity;
import android.util.Log;

public class AdsPlayFun {
    private static AdsPlayFun instance;

    public static AdsPlayFun getInstance() {
        if (instance == null) {
            instance = new AdsPlayFun();
        }
        return instance;
    }

    public void showAds(Activity activity, String action, String level, String advertisingId,
                        String extra, String areaId, String roleId, String accessToken) {
        Log.d("AdsPlayFun", "showAds " + action + " level=" + level + " adId=" + advertisingId
                + " area=" + areaId + " role=" + roleId + " token=" + accessToken);
    }
}
