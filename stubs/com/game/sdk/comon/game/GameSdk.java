/*
 * Stand-in for the publisher's game SDK (sign-in, billing and dashboard are not rebuilt). It keeps
 * the Application, starts the SDK's tracking, signs in a guest account, stores the created
 * character, opens no real dashboard and answers every payment as unpaid.
 */
package com.game.sdk.comon.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.object.AccountObj;
import com.game.sdk.comon.object.UserObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.game.sdk.comon.utils.LogUtils;

import java.util.Random;
import java.util.UUID;

public class GameSdk {
    private static final String TAG = "GameSdk";
    private static GameSdk gameSdk;

    private Application application;

    public static GameSdk getInstance() {
        if (gameSdk == null) {
            gameSdk = new GameSdk();
        }
        return gameSdk;
    }

    public void initSdk(Activity activity, String adsKey) {
        LogUtils.d(TAG, "initSdk adsKey " + adsKey);
        application = activity.getApplication();
        // Order from TrackingUtil: senders first, then the launch mark, then the stored session.
        TrackingUtil.getInstance().init(application);
        TrackingUtil.getInstance().trackAppLaunch();
        TrackingUtil.getInstance().trackLastSession(application);
    }

    public Application getApplication() {
        return application;
    }

    public void loginNative(Activity activity, ILoginListener listener) {
        int userId = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        GameConfigs.getInstance().setUser(new UserObj(userId, new AccountObj(userId)));
        AuthenConfigs.getInstance().setAccessToken(UUID.randomUUID().toString());
        LogUtils.d(TAG, "guest login " + userId);
        listener.onLoginSuccess();
    }

    public void logOut(Activity activity) {
        GameConfigs.getInstance().setUser(null);
        AuthenConfigs.getInstance().setAccessToken(null);
        LogUtils.d(TAG, "logOut");
    }

    public void payment(Activity activity, String productId, IPaymentListener listener) {
        // No billing service here: the purchase never completes, so the listener is not called.
        LogUtils.d(TAG, "payment " + productId + ": unpaid");
    }

    public void saveCharactor(Activity activity, String roleId, String areaId, ISaveCharactorListener listener) {
        PrefManager.saveSetting(activity, "MOB_ROLE_ID", roleId);
        PrefManager.saveSetting(activity, "MOB_AREA_ID", areaId);
        listener.onSuccess();
    }

    public void dashboardNew() {
        LogUtils.d(TAG, "dashboardNew");
        TrackingUtil.getInstance().trackDashboardScreenOpened();
    }

    public void onDestroy() {
        TrackingUtil.getInstance().saveSession(application);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
