/*
 * Firebase messaging service that gives notifications the "app_icon" drawable of this package as
 * their small icon.
 */
package com.ralvazo.lwsy.rel;

import android.content.Context;

import com.game.sdk.ui.notification.MobFirebaseMessagingService;

public class FCMMessagingService extends MobFirebaseMessagingService {
    @Override
    public int getDrawableSmall(Context context) {
        String pkgName = getPackageName();
        return getResources().getIdentifier("app_icon", "drawable", pkgName);
    }
}
