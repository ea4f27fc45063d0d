/*
 * Turns SDK lifecycle, login, payment and dashboard moments into analytics events and forwards
 * each one to AppsFlyer and Firebase Analytics through the AppsFyer and Firebase helpers. One
 * shared instance keeps two timestamps in memory: the launch time and the time the dashboard
 * opened. Longer-lived marks go to PrefManager: one method writes a mark, such as the login-screen
 * open time, the start of an API call or the pre-verify payment time, and a later method reads it
 * back to compute elapsed milliseconds. init must run before any track method, because it supplies
 * the context and both senders that every event goes through. Most methods build a map with
 * timestamp and delta values and hand it to trackEvent. Purchase verification instead sends
 * separate AppsFlyer and Firebase payloads, and some milestones also call AdsPlayFun.showAds.
 */
package com.game.sdk.comon.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.game.ads.AdsPlayFun;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.utils.DeviceUtils;
import com.game.sdk.comon.utils.LogUtils;
import com.game.sdk.comon.utils.ToastUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Lazily created singleton whose shared fields make beginTime and timeOpenDashBoard, set by one
 * caller, visible to every later caller through getInstance.
 */
public class TrackingUtil {
    /**
     * Log tag for every LogUtils call here; the same tag with "_send" appended marks the AppsFlyer
     * delivery callbacks.
     */
    public static String TAG = "com.game.sdk.comon.tracking.TrackingUtil";

    /**
     * Holds the single instance and stays null until the first getInstance call.
     */
    private static TrackingUtil trackingUtil;
    /**
     * Set only by init; every PrefManager access that passes context, and the Firebase Analytics
     * lookup in sendInstallToFirebase, depend on it.
     */
    private Context context;
    /**
     * beginTime is the epoch-millisecond reference for every "delta" parameter. trackAppLaunch and
     * trackFirstLaunch set it, and trackLastSession may move it back to a stored session start.
     * timeOpenDashBoard is set only by trackDashboardScreenOpened and is the reference for
     * delta_dashboard. Both start at 0, so a delta computed before they are set equals the raw
     * current epoch time.
     */
    private long beginTime, timeOpenDashBoard;
    /**
     * Both senders are created in init. Every trackEvent call dereferences them, so a track method
     * called before init fails on a null sender.
     */
    private AppsFyer appsFyer;
    private Firebase firebase;
    /**
     * Fetched in sendInstallToFirebase each time it runs, not in init.
     */
    FirebaseAnalytics mfirebaseAnalytics;

    /**
     * Handed to AppsFyer.newInstance in init and returned as is by getAppsflyerDevkey.
     */
    private String appsflyerDevkey = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Receives AppsFlyer attribution callbacks once init passes it to AppsFyer.newInstance. On
     * conversion data for a first launch it records ft_first_launched and sends a Firebase install
     * event; the other three callbacks only log.
     */
    AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            // Scans every key, but only is_first_launch triggers work. Its value is cast to
            // Boolean, so this branch expects that attribute as a Boolean object rather than a
            // string.
            for (String attrName : conversionData.keySet()) {
                if (attrName.equals("is_first_launch") && (Boolean) conversionData.get(attrName)) {
                    LogUtils.d(TAG, "Start track event first laucher");
                    // trackFirstLaunch also resets beginTime to the callback time, so deltas sent
                    // afterwards measure from here rather than from trackAppLaunch.
                    trackFirstLaunch();
                }
            }
            // Keep only the string attributes for the Firebase install event
            Map<String, String> installData = new HashMap<>();
            // Values that are not strings, such as booleans or numbers, are dropped, so
            // sendInstallToFirebase never sees them; is_first_launch itself is skipped when it
            // arrives as a Boolean.
            for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
                if (entry.getValue() instanceof String) {
                    installData.put(entry.getKey(), (String) entry.getValue());
                }
            }
            // This second first-launch test uses the value's string form, so both Boolean true and
            // the string "true" (spaces trimmed) pass. Objects.requireNonNull throws
            // NullPointerException when the key is absent, which ends the callback before any
            // install event is sent.
            if (Objects.requireNonNull(conversionData.get("is_first_launch")).toString().trim().equals("true")) {
                LogUtils.d(TAG, "Start Firebase Analytics Tracking");
                sendInstallToFirebase(installData);
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
            LogUtils.d(TAG, "error getting conversion data: " + errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            for (String attrName : attributionData.keySet()) {
                LogUtils.d(TAG, "attribute: " + attrName + " = " + attributionData.get(attrName));
            }
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            LogUtils.d(TAG, "error onAttributionFailure : " + errorMessage);
        }
    };

    /**
     * Not synchronized: the first caller creates the instance and every later call returns that
     * same object.
     */
    public static TrackingUtil getInstance() {
        if (trackingUtil == null) {
            trackingUtil = new TrackingUtil();
        }
        return trackingUtil;
    }

    /**
     * Zeroes the three stored session values. trackLastSession treats a zero start or end as "no
     * previous session" and returns early, so clearing keeps one stored session from being
     * reported twice.
     */
    public void clearSession(Context context) {
        PrefManager.saveSetting(context, "LAST_SESSION_START", 0);
        PrefManager.saveSetting(context, "LAST_SESSION_END", 0);
        PrefManager.saveSetting(context, "LAST_SESSION_DETAl", 0);
    }

    /**
     * Returns the key given to AppsFlyer in init, unchanged.
     */
    public String getAppsflyerDevkey() {
        return appsflyerDevkey;
    }

    /**
     * Must be called with the Application before any track method, since it sets context and
     * creates both senders. Calling it again replaces the senders but leaves beginTime and
     * timeOpenDashBoard as they were.
     */
    public void init(Application context) {
        this.context = context;
        appsFyer = AppsFyer.newInstance(context, appsflyerDevkey, conversionListener);
        firebase = Firebase.newInstance(context);
    }

    /**
     * Persists the in-memory session so trackLastSession on a later run can report or resume it.
     * Example: beginTime 1,000,000 and now 1,900,000 store start 1,000,000, end 1,900,000 and
     * detail 900,000 ms.
     */
    public void saveSession(Context context) {
        // If neither launch method has run, beginTime is 0 and the stored detail equals the
        // current epoch time.
        long endTime = System.currentTimeMillis();
        long detail = endTime - beginTime;
        PrefManager.saveSetting(context, "LAST_SESSION_START", beginTime);
        PrefManager.saveSetting(context, "LAST_SESSION_END", endTime);
        PrefManager.saveSetting(context, "LAST_SESSION_DETAl", detail);
    }

    /**
     * Builds the Firebase "install" event from the string attributes kept by the conversion
     * listener and fills defaults where AppsFlyer supplied none. It depends on init having set
     * context.
     */
    public void sendInstallToFirebase(Map<String, String> installData) {
        mfirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // A missing install_time falls back to the current epoch milliseconds as a string.
        bundle.putString("install_time", installData.get("install_time") == null ? String.valueOf(new Date().getTime()) : installData.get("install_time"));
        // click_time is copied as given and is null in the bundle when AppsFlyer omitted it.
        bundle.putString("click_time", installData.get("click_time"));
        // media_source and campaign both fall back to "organic" when absent, so those two bundle
        // values are never null.
        bundle.putString("media_source", installData.get("media_source") == null ? "organic" : installData.get("media_source"));
        bundle.putString("campaign", installData.get("campaign") != null ? installData.get("campaign") : "organic");
        // install_type is filled from the af_status attribute, not from a key of the same name,
        // and may be null.
        bundle.putString("install_type", installData.get("af_status"));
        // Event name "install" is sent with these five string parameters only; other conversion
        // attributes are not forwarded.
        mfirebaseAnalytics.logEvent("install", bundle);
    }

    /**
     * Track event & send AF
     *
     * @param eventName
     * @param objectMap
     */
    private void trackEventAF(String eventName, HashMap<String, Object> objectMap) {
        // Sends to AppsFlyer only. trackPaymentVerifySuccess uses it so that its af_purchase map
        // does not also reach Firebase under that name.
        LogUtils.d(TAG, eventName);
        // The listener only logs success or failure; a failed send is not retried and nothing is
        // reported back to the caller.
        appsFyer.trackEventWithCountFailed(eventName, objectMap, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG + "_send", eventName + " sended");
            }

            @Override
            public void onError(int i, @NonNull String s) {
                LogUtils.e(TAG + "_send", eventName + " send failed");
            }
        });
    }

    /**
     * Track Event & send firebase
     *
     * @param eventName
     * @param objectMap
     */
    private void trackEventFireBase(String eventName, HashMap<String, Object> objectMap) {
        // Sends to Firebase only, through the Firebase helper, with the map passed unchanged.
        LogUtils.d(TAG, eventName);
        firebase.firebaseEventTrack(eventName, objectMap);
    }

    /**
     * Track Event
     *
     * @param eventName
     * @param objectMap
     */
    public void trackEvent(String eventName, HashMap<String, Object> objectMap) {
        // Main fan-out used by every public track method except purchase success: the same name
        // and map go to AppsFlyer and then to Firebase.
        LogUtils.d(TAG, eventName);
        appsFyer.trackEventWithCountFailed(eventName, objectMap, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG + "_send", eventName + " sended");
            }

            @Override
            public void onError(int i, @NonNull String s) {
                LogUtils.e(TAG + "_send", eventName + " send failed");
            }
        });
        // Runs right after the AppsFlyer call returns and does not wait for that call's listener
        // result.
        firebase.firebaseEventTrack(eventName, objectMap);
    }

    //region Track Events
//############################################### FT_APP_LAUNCHED ##################################################//
    public void trackAppLaunch() {
        // Sets the reference for every later delta. trackLastSession's resume check compares this
        // value with the stored session end, so the launch should be recorded before that check
        // runs.
        beginTime = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        // Stored as a string, whereas trackFirstLaunch puts the raw long.
        map.put("time_app_launcher", String.valueOf(beginTime));
        trackEvent("ft_app_launched", map);
    }
//############################################### FT_APP_CLOSE ##################################################//

    public void trackAppClose() {
        HashMap<String, Object> map = new HashMap<>();
        trackEvent("ft_app_close", map);
    }
//############################################### FT_LS_GET_AUTHEN_API_CALL_SUCCESS ##################################################//

    public void trackCallAuthenConfigSuccess() {
        // Only a timestamp is recorded for the auth config call; there is no delta and no
        // call-start mark.
        long timeCall = System.currentTimeMillis();
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(timeCall));

        trackEvent("ft_ls_get_authen_api_call_success", parameters);
    }
//############################################### FT_LS_GET_AUTHEN_API_CALL_FAIL ##################################################//

    public void trackCallAuthenConfigFailed() {
        long timeCall = System.currentTimeMillis();
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(timeCall));

        trackEvent("ft_ls_get_authen_api_call_fail", parameters);
    }
//############################################### FT_LS_LOGIN_BTN_CLICKED ##################################################//

    public void trackClickLoginButton(String type) {
        // Login-screen pattern shared by the methods below: delta is milliseconds since beginTime,
        // and delta_login is milliseconds since trackLoginScreenOpen saved
        // BEGIN_ACTION_LOGIN_TIME. Example: beginTime 10,000, screen opened at 25,000, click at
        // 31,000 gives delta 21,000 and delta_login 6,000.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        // The default is currentTime, so delta_login is 0 when the login-screen open was never
        // recorded.
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        // type is passed through unchanged as the button title and may be null.
        parameters.put("ft_button_title", type);
        trackEvent("ft_ls_login_btn_clicked", parameters);
    }
//############################################### FT_LS_REGISTER_BTN_CLICKED ##################################################//

    public void trackClickBtnRegister() {
        long currentTime = System.currentTimeMillis();
        // Saves the call-start mark before computing deltas. The key is shared with every other
        // START_TIME_CALL_API writer, so later delta_call values measure from whichever wrote it
        // last.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTime);
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_register_btn_clicked", parameters);
    }
//############################################### FT_LS_LOGIN_FACEBOOK_BTN_CLICKED ##################################################//

    public void trackClickLoginFacebookButton() {
        // Click event only; it does not write START_TIME_CALL_API, which is left to
        // trackLoginFacebookCallApi.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_facebook_btn_clicked", parameters);
    }
//############################################### FT_LS_LOGIN_FACEBOOK_API_CALL ##################################################//

    public void trackLoginFacebookCallApi() {
        long currentTime = System.currentTimeMillis();
        // Facebook call-start mark, subtracted by trackLoginFacebookCallApiSuccess and
        // trackLoginFacebookCallApiFail to fill delta_call.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTime);
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_facebook_api_call", parameters);
    }
//############################################### FT_LS_LOGIN_FACEBOOK_API_CALL_SUCCESS ##################################################//

    public void trackLoginFacebookCallApiSuccess() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        // Reads the mark written by the matching call-API method. With no stored mark the default
        // is now, so delta_call is 0. Example: call start 40,000 and success 42,500 give
        // delta_call 2,500.
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTime);
        long deltaCall = currentTime - startCallApi;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("delta_call", String.valueOf(deltaCall));
        trackEvent("ft_ls_login_facebook_api_call_success", parameters);
    }
//############################################### FT_LS_LOGIN_FACEBOOK_API_CALL_FAIL ##################################################//

    public void trackLoginFacebookCallApiFail(int errorCode, String errorMessage) {
        // Same fields as the success event, plus the error code as a string and the message passed
        // through, which may be null.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTime);
        long deltaCall = currentTime - startCallApi;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("delta_call", String.valueOf(deltaCall));
        parameters.put("error_code", String.valueOf(errorCode));
        parameters.put("error_message", errorMessage);
        trackEvent("ft_ls_login_facebook_api_call_fail", parameters);
    }
//############################################### FT_LS_LOGIN_GOOGLE_BTN_CLICKED ##################################################//

    public void trackClickLoginGoogleButton() {
        // Google click event with the shared launch and login deltas; no call-start mark is
        // written here.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_google_btn_clicked", parameters);
    }
//############################################### FT_LS_LOGIN_GOOGLE_API_CALL ##################################################//

    public void trackLoginGoogleCallApi() {
        long currentTime = System.currentTimeMillis();
        // Google call-start mark, read by the Google success and fail events for delta_call.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTime);

        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_google_api_call", parameters);
    }
//############################################### FT_LS_LOGIN_GOOGLE_API_CALL_SUCCESS ##################################################//

    public void trackLoginGoogleCallApiSuccess() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        // delta_call measures from the last START_TIME_CALL_API write, which is
        // trackLoginGoogleCallApi when the Google flow runs in order.
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTime);
        long deltaCall = currentTime - startCallApi;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("delta_call", String.valueOf(deltaCall));
        trackEvent("ft_ls_login_google_api_call_success", parameters);
    }
//############################################### FT_LS_LOGIN_GOOGLE_API_CALL_FAIL ##################################################//

    public void trackLoginGoogleCallApiFail(int errorCode, String errorMessage) {
        // Google failure mirrors the Facebook one: three deltas plus the stringified code and the
        // raw message.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTime);
        long deltaCall = currentTime - startCallApi;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("delta_call", String.valueOf(deltaCall));
        parameters.put("error_code", String.valueOf(errorCode));
        parameters.put("error_message", errorMessage);

        trackEvent("ft_ls_login_google_api_call_fail", parameters);
    }
//############################################### FT_LS_LOGIN_EMAIL_BTN_CLICKED ##################################################//

    public void trackClickLoginEmailButton() {
        // Email click event; the email call-start mark is written separately by
        // trackLoginEmailCallApi.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_email_btn_clicked", parameters);
    }

    //############################################### FT_LS_LOGIN_EMAIL_API_CALL ##################################################//
    public void trackLoginEmailCallApi() {
        long currentTime = System.currentTimeMillis();
        // Email call-start mark, read by trackLoginEmailCallApiSuccess and
        // trackLoginEmailCallApiFail.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTime);
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_email_api_call", parameters);
    }
//############################################### FT_LS_LOGIN_EMAIL_API_CALL_SUCCESS ##################################################//

    public void trackLoginEmailCallApiSuccess() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTime);
        long deltaCall = currentTime - startCallApi;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("delta_call", String.valueOf(deltaCall));
        trackEvent("ft_ls_login_email_api_call_success", parameters);
    }

//############################################### FT_LS_LOGIN_EMAIL_API_CALL_FAIL ##################################################//

    public void trackLoginEmailCallApiFail(int errorCode, String errorMessage) {
        // Email failure carries the same delta_call as the success path, measured from the stored
        // call-start mark, or 0 without one.
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTime);
        long deltaCall = currentTime - startCallApi;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("delta_call", String.valueOf(deltaCall));
        parameters.put("error_code", String.valueOf(errorCode));
        parameters.put("error_message", errorMessage);

        trackEvent("ft_ls_login_email_api_call_fail", parameters);
    }
//############################################### FT_LOGIN_SUCCESS ##################################################//

    public void trackLoginSuccess(int userId, String loginType, String loginOrRegisterType) {
        // Reported under the name af_login rather than an ft_ name. It carries the launch and
        // login deltas plus user id, login type and login-or-register type.
        HashMap<String, Object> parameters = new HashMap<>();
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTime);
        long deltaLoginTime = currentTime - beginActionLoginTime;


        parameters.put("timestamp", String.valueOf(currentTime));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));

        // The int user id is sent as its decimal string.
        parameters.put("ft_user_id", String.valueOf(userId));
        parameters.put("ft_type", loginType);
        parameters.put("ft_login_or_register_type", loginOrRegisterType);
        trackEvent("af_login", parameters);
    }

    /**
     * Sends ft_purchase_log with an empty map.
     */
    public void trackPurchaseLog() {
        HashMap<String, Object> parameters = new HashMap<>();
        trackEvent("ft_purchase_log", parameters);
    }

//############################################### TRACK_FIRST_LAUNCHER ##################################################//

    public void trackFirstLaunch() {
        // Overwrites beginTime just as trackAppLaunch does, so whichever of the two runs last sets
        // the reference for later deltas.
        beginTime = System.currentTimeMillis();

        HashMap<String, Object> map = new HashMap<>();
        // The time is put as a Long, not a string as in trackAppLaunch, so both senders receive a
        // numeric value.
        map.put("time_first_launcher", beginTime);
        trackEvent("ft_first_launched", map);
    }

//############################################### FT_SESSION ##################################################//

    public void trackSession() {
        // Reports the in-memory session from beginTime to now. Unlike trackLastSession, it neither
        // reads nor clears the stored session. Example: beginTime 100,000 and now 700,000 give
        // 600 seconds.
        long endTime = System.currentTimeMillis();
        long startTime = beginTime;
        // Both operands come from currentTimeMillis, so the difference is divided down to seconds.
        long lengthSecond = (endTime - startTime) / 1000;

        HashMap<String, Object> map = new HashMap<>();
        map.put("ft_start_time", String.valueOf(startTime));
        map.put("ft_end_time", String.valueOf(endTime));
        map.put("ft_length_second", String.valueOf(lengthSecond));
        trackEvent("ft_session", map);
    }

    /**
     * On startup, decides what to do with the session saved by saveSession on an earlier run. It
     * does nothing if none is stored or it is too short, resumes it if the gap since it ended is
     * short, and otherwise reports it and clears it.
     */
    public void trackLastSession(Context context) {
        // Timeout in minutes; it defaults to 10 when SESSION_OUT_TIME was never saved.
        int timeout = PrefManager.getInt(context, "SESSION_OUT_TIME", 10);
        // Minutes to milliseconds, so the default 10 becomes 600,000. The product is computed in
        // int arithmetic and then widened to long.
        long delta = timeout * 60 * 1000;
        long start = PrefManager.getLong(context, "LAST_SESSION_START", 0);
        long end = PrefManager.getLong(context, "LAST_SESSION_END", 0);
        long detail = PrefManager.getLong(context, "LAST_SESSION_DETAl", 0);
        // Zero values come from clearSession or from a run where saveSession never executed, so
        // there is nothing to report.
        if (start == 0 || end == 0) {
            return;
        }

        // Sessions shorter than the timeout are neither reported nor cleared. With the default, a
        // stored session of 300,000 ms returns here and stays in preferences until saveSession
        // overwrites it.
        if (detail < delta) {
            return;
        }

        // A short gap between the stored end and this launch treats the earlier session as
        // continuing: beginTime moves back to its start and the stored values stay. Example: end
        // 1,000,000 and beginTime 1,300,000 give a gap of 300,000, under 600,000, so it resumes.
        // If beginTime is still 0, the gap is negative and this branch is always taken.
        if (beginTime - end < delta) {
            beginTime = start;
            return;
        }
        LogUtils.d(TAG, "Begin: " + start + " - End : " + end + " - Detal : " + detail);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ft_start_time", String.valueOf(start));
        hashMap.put("ft_end_time", String.valueOf(end));
        hashMap.put("ft_length_second", String.valueOf(detail / 1000));
        // Reports the stored start, end and length rather than the current time.
        trackEvent("ft_session", hashMap);
        // Cleared only after reporting, so a resumed or too-short session remains stored.
        clearSession(context);
    }
//############################################### FT_LS_CLOSE_BTN_CLICKED ##################################################//

    public void trackLoginScreenClose(View loginForm, View loginText, View loginButton) {
        long currentTimeCall = System.currentTimeMillis();
        // Also overwrites START_TIME_CALL_API, which changes the delta_call of any login success
        // or fail event sent after this.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTimeCall);
        long deltaTime = currentTimeCall - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeCall);
        long deltaLoginTime = currentTimeCall - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();

        parameters.put("timestamp", String.valueOf(currentTimeCall));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));

        // Each view is encoded as x-y-width-height. For example, a form at (40.0, 120.0) sized 600
        // by 400 gives "40.0-120.0-600-400", because getX and getY return floats and the size
        // getters return ints. All three views must be non-null.
        parameters.put("d_form", loginForm.getX() + "-" + loginForm.getY() + "-" + loginForm.getWidth() + "-" + loginForm.getHeight());

        parameters.put("d_text", loginText.getX() + "-" + loginText.getY() + "-" + loginText.getWidth() + "-" + loginText.getHeight());
        parameters.put("d_button", loginButton.getX() + "-" + loginButton.getY() + "-" + loginButton.getWidth() + "-" + loginButton.getHeight());
        trackEvent("ft_ls_close_btn_clicked", parameters);

    }

//############################################### FT_LS_FORGOT_PASSWORD_BTN_CLICKED ##################################################//

    public void trackForgotPassword() {
        long currentTimeCall = System.currentTimeMillis();
        HashMap<String, Object> parameters = new HashMap<>();

        parameters.put("timestamp", String.valueOf(currentTimeCall));
        // Only the launch delta is sent; BEGIN_ACTION_LOGIN_TIME is not read for this event.
        parameters.put("delta", String.valueOf(currentTimeCall - beginTime));
        trackEvent("ft_ls_forgot_password_btn_clicked", parameters);
    }

//##############################################FT_LS_REGISTER_FORM_LOAD_SUCCESS##################################################//

    public void trackRegisterLoadSuccess() {
        long currentTimeCall = System.currentTimeMillis();
        // Writes START_TIME_CALL_API as well, so a following submit or login success measures
        // delta_call from the latest of these marks.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTimeCall);
        long deltaTime = currentTimeCall - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeCall);
        long deltaLoginTime = currentTimeCall - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeCall));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));

        trackEvent("ft_ls_register_form_load_success", parameters);

    }

//############################################### FT_LS_REGISTER_FORM_SUBMITED ##################################################//

    public void trackRegisterSubmitForm() {
        long currentTimeCall = System.currentTimeMillis();
        // Overwrites the call-start mark set by the form-load event, making the submit time the
        // newest reference.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTimeCall);
        long deltaTime = currentTimeCall - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeCall);
        long deltaLoginTime = currentTimeCall - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeCall));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));

        trackEvent("ft_ls_register_form_submited", parameters);

    }

//#####################################################FT_LOGOUT_SUCCESS##################################################################//

    public void trackLogoutSuccess(int userId) {
        // Only the user id, as a string, is sent; there is no timestamp or delta.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ft_user_id", String.valueOf(userId));
        trackEvent("ft_logout_success", map);
    }

//#####################################################FT_EXTRACT_STARTED##################################################################//

    public void trackStartExtractData(Activity mActivity) {
        // showAds runs only when ToastUtils.isShowHello returns false. The tracking event below is
        // sent in either case.
        if (!ToastUtils.isShowHello(mActivity)) {
            String token = AuthenConfigs.getInstance().getAccessToken();
            // Without an access token, the area, role and token arguments go as empty strings.
            // With one, area and role come from the stored MOB_AREA_ID and MOB_ROLE_ID.
            if (token == null) {
                // getAdvertisingID is called twice, once to test and once to pass; a null result
                // is replaced by an empty string.
                AdsPlayFun.getInstance().showAds(mActivity, "extract_data", "", (DeviceUtils.getAdvertisingID(mActivity) != null ? DeviceUtils.getAdvertisingID(mActivity) : ""), "", "", "", "");//token
            } else {
                String area_id = PrefManager.getString(mActivity, "MOB_AREA_ID", "");//area_id
                String role_id = PrefManager.getString(mActivity, "MOB_ROLE_ID", "");//role_id
                AdsPlayFun.getInstance().showAds(mActivity, "extract_data", "", (DeviceUtils.getAdvertisingID(mActivity) != null ? DeviceUtils.getAdvertisingID(mActivity) : ""), "", area_id, role_id, token);//token adID
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        long endTime = System.currentTimeMillis();
        map.put("delta", String.valueOf(endTime - beginTime));
        map.put("timestamp", String.valueOf(endTime));
        // Saves the extract start under BEGIN_ACTION_TIME, which trackFinishExtractData reads and
        // then resets. trackDownloadResourceStarted writes the same key.
        PrefManager.saveLong(context, "BEGIN_ACTION_TIME", endTime);
        trackEvent("ft_extract_started", map);
    }

//#####################################################FT_EXTRACT_FINISHED##################################################################//

    public void trackFinishExtractData() {
        HashMap<String, Object> map = new HashMap<>();
        long endTime = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(endTime));
        map.put("delta", String.valueOf(endTime - beginTime));
        // delta_extract is the time since the stored BEGIN_ACTION_TIME, or 0 when nothing is
        // stored.
        map.put("delta_extract", String.valueOf(endTime - PrefManager.getLong(context, "BEGIN_ACTION_TIME", endTime)));
        // Reset to 0 after reading. Because a stored 0 is returned instead of the default, a
        // second finish without a new start measures from 0.
        PrefManager.saveLong(context, "BEGIN_ACTION_TIME", 0);
        trackEvent("ft_extract_finished", map);
    }

//#####################################################FT_VIP_ACHIEVED####################################################################//

    public void trackVipAchieved(int userId, String roleId, String areaId, String vip) {
        // VIP event built from the caller's values only; the string arguments are passed through
        // unchanged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ft_user_id", String.valueOf(userId));
        map.put("ft_role_id", roleId);
        map.put("ft_area_id", areaId);
        map.put("ft_vip", vip);
        trackEvent("ft_vip_achieved", map);
    }

//#####################################################FT_LEVEL_ACHIEVED##################################################################//

    public void trackLevelAchieved(Activity activity, int userId, String roleId, String areaId, String level) {
        // Same showAds gate as trackStartExtractData. Here every argument that could be null
        // becomes an empty string, and the level is passed to showAds.
        if (!ToastUtils.isShowHello(activity)) {
            String token = AuthenConfigs.getInstance().getAccessToken();//token
            String area_id = PrefManager.getString(activity, "MOB_AREA_ID", "");//area_id
            String role_id = PrefManager.getString(activity, "MOB_ROLE_ID", "");//role_id
            AdsPlayFun.getInstance().showAds(activity, "level_up", level, (DeviceUtils.getAdvertisingID(activity) != null ? DeviceUtils.getAdvertisingID(activity) : ""), "", (area_id != null ? area_id : ""), (role_id != null ? role_id : ""), (token != null ? token : ""));//token adID
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ft_user_id", String.valueOf(userId));
        map.put("ft_role_id", roleId);
        map.put("ft_area_id", areaId);
        map.put("af_level", level);
        trackEvent("af_level_achieved", map);
        // Without SDK config the tutorial check is skipped, but af_level_achieved has already been
        // sent by then.
        if (GameConfigs.getInstance().getSdkConfig() == null) {
            return;
        }
        // Compares strings, so a tutorial level of 5 matches level "5" but not "05". Each matching
        // call fires a completion, so reporting that level twice sends the event twice.
        if (level.equals(String.valueOf(GameConfigs.getInstance().getSdkConfig().getTutorialLevel()))) {
            // Takes the user id from GameConfigs' current user, not from the userId argument.
            TrackingUtil.getInstance().trackTutorialCompletion(GameConfigs.getInstance().getUser().getId(), roleId, areaId);
        }
    }

//#####################################################AF_TUT_COMPLETION##################################################################//

    public void trackTutorialCompletion(int userId, String roleId, String areaId) {
        // Completion event with user, role and area only; it is reached from trackLevelAchieved or
        // called directly.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ft_user_id", String.valueOf(userId));
        map.put("ft_role_id", roleId);
        map.put("ft_area_id", areaId);
        trackEvent("af_tutorial_completion", map);
    }

//#############################################FT_MAINTAIN_SCREEN_OPENED##################################################################//

    public void trackMaintainScreenOpened() {
        // Timestamp only; no delta against beginTime.
        long endTime = System.currentTimeMillis();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("timestamp", String.valueOf(endTime));
        trackEvent("ft_maintain_screen_opened", hashMap);
    }

    //#############################################FT_DOWNLOAD_RESOURCE_STARTED##################################################################//
    public void trackDownloadResourceStarted() {
        HashMap<String, Object> map = new HashMap<>();
        long endTime = System.currentTimeMillis();
        map.put("delta", String.valueOf(endTime - beginTime));
        map.put("timestamp", String.valueOf(endTime));
        // Same BEGIN_ACTION_TIME key as the extract start, so the two flows overwrite each other's
        // start mark.
        PrefManager.saveLong(context, "BEGIN_ACTION_TIME", endTime);
        trackEvent("ft_resource_started", map);
    }

    //#############################################FT_START_PERMISISON##################################################################//
    public void trackStartPermisison() {
        // Passes null instead of a map, so all three permission events go to both senders without
        // parameters.
        trackEvent("ft_start_permisison", null);
    }

    //#############################################FT_END_PERMISSION##################################################################//
    public void trackEndPermisison() {
        trackEvent("ft_end_permission", null);
    }

    //#############################################FT_OVERLAY_CLICK_PERMISSION##################################################################//
    public void trackClickOverlayPermission() {
        trackEvent("ft_overlay_click_permission", null);
    }

    //#############################################FT_DOWNLOAD_RESOURCE_FINISHED##################################################################//
    public void trackDownloadResourceFinished() {
        // Records the resource finish with the shared timestamp and launch delta, and leaves a
        // mark for the CDN extract event.
        HashMap<String, Object> map = new HashMap<>();
        long endTime = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(endTime));
        map.put("delta", String.valueOf(endTime - beginTime));
        // As in the extract finish, delta_extract is the time since the stored BEGIN_ACTION_TIME,
        // or 0 when absent, and the key is not reset here.
        map.put("delta_extract", String.valueOf(endTime - PrefManager.getLong(context, "BEGIN_ACTION_TIME", endTime)));
        // Saves the finish time in the Application's preferences under the event name.
        // trackExtractCDNFinished reads it back to compute delta_resource.
        PrefManager.saveSetting(GameSdk.getInstance().getApplication(), "ft_resource_finished", endTime);
        trackEvent("ft_resource_finished", map);
    }

    //#############################################FT_EXTRACT_CDN_FINISHED##################################################################//
    public void trackExtractCDNFinished(Activity mActivity) {
        HashMap<String, Object> map = new HashMap<>();
        long endTime = System.currentTimeMillis();
        long delta = endTime - beginTime;
        // The default is endTime, so delta_resource is 0 if the resource finish was never
        // recorded. Example: finished at 50,000 and CDN extract done at 58,000 give 8,000.
        long extractTimeFw = PrefManager.getLong(GameSdk.getInstance().getApplication(), "ft_resource_finished", endTime);
        long extractTime = endTime - extractTimeFw;
        map.put("timestamp", String.valueOf(endTime));
        map.put("delta", String.valueOf(delta));
        map.put("delta_resource", String.valueOf(extractTime));
        trackEvent("ft_extract_cdn_finished", map);
    }

    /**
     * Reports a verified purchase as two separate events: af_purchase to AppsFlyer only and
     * purchase to Firebase only, both with the same identity, order and timing fields.
     */
    public void trackPaymentVerifySuccess(VerifyPurchaseObj verifyPurchaseObj) {
        // Any exception in the body is caught and printed. Depending on where it occurs, neither
        // event or only the AppsFlyer one is sent, and no error reaches the caller.
        try {
            String userId = "";
            HashMap<String, Object> map = new HashMap<>();
            String role_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_ROLE_ID", "");
            String area_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_AREA_ID", "");
            long endTime = System.currentTimeMillis();
            // Reads the mark saved by trackPaymentBeforVerify; with no mark the default is now,
            // giving delta_call 0.
            long beforVerifyTime = PrefManager.getLong(GameSdk.getInstance().getApplication(), "ft_payment_before_verify", endTime);
            long delta = endTime - beforVerifyTime;
            // A missing user or a failed lookup leaves userId as an empty string instead of
            // aborting the event.
            try {
                userId = GameConfigs.getInstance().getUser().getId() + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("ft_user_id", userId);
            map.put("ft_role_id", role_id);
            map.put("ft_area_id", area_id);
            map.put("order_no", verifyPurchaseObj.getOrder_no());
            map.put("timestamp", String.valueOf(endTime));
            map.put("delta_call", String.valueOf(delta));

            // platform_price is multiplied by 0.01, so 499 becomes 4.99. That value goes to
            // AppsFlyer as af_revenue and to Firebase as value.
            double price = verifyPurchaseObj.getPlatform_price() * 0.01;
            // Revenue is put as a Double, while most other fields are strings.
            map.put("af_revenue", price);
            map.put("af_content_type", "category_rev");
            map.put("af_content_id", "123456");
            map.put("af_currency", "USD");
            map.put("af_order_id", verifyPurchaseObj.getOrder_no());

            trackEventAF("af_purchase", map);
            LogUtils.e(TAG, "Verify Success AF- " + verifyPurchaseObj.getOrder_no());

            // Separate map for Firebase with the same shared fields, under Firebase purchase
            // parameter names: the price under value and the order number under transaction_id.
            HashMap<String, Object> mapFire = new HashMap<>();
            mapFire.put("ft_user_id", userId);
            mapFire.put("ft_role_id", role_id);
            mapFire.put("ft_area_id", area_id);
            mapFire.put("order_no", verifyPurchaseObj.getOrder_no());
            mapFire.put("timestamp", String.valueOf(endTime));
            mapFire.put("delta_call", String.valueOf(delta));
            mapFire.put("coupon", "SummerPromo");
            mapFire.put("currency", "USD");
            mapFire.put("value",price);//giá tiền
            mapFire.put("transaction_id", verifyPurchaseObj.getOrder_no());
            trackEventFireBase("purchase", mapFire);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //#############################################FT_PAYMENT_VERIFY_FAIL####################################################################//
    public void trackPaymentVerifyFail(String order_no, String type, String error_code, String error_message) {
        // This method has no outer try, so only the user lookup is guarded; other failures
        // propagate to the caller.
        String userId = "";
        HashMap<String, Object> map = new HashMap<>();
        String role_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_ROLE_ID", "");
        String area_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_AREA_ID", "");
        long endTime = System.currentTimeMillis();
        // Uses the same ft_payment_before_verify mark as the success path, so both report
        // delta_call from the same start.
        long beforVerifyTime = PrefManager.getLong(GameSdk.getInstance().getApplication(), "ft_payment_before_verify", endTime);
        long delta = endTime - beforVerifyTime;
        try {
            userId = GameConfigs.getInstance().getUser().getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ft_user_id", userId);
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        map.put("order_no", order_no);
        map.put("type_error", type);
        map.put("timestamp", String.valueOf(endTime));
        map.put("delta_call", String.valueOf(delta));
        map.put("error_code", error_code);
        map.put("error_message", error_message);
        trackEvent("ft_payment_verify_fail", map);
    }

    //#############################################FT_PAYMENT_LOAD_SCREEN_FAIL####################################################################//
    public void trackPaymentLoadScreenFail(String error_code, String error_message) {
        // Screen-load failure carries identity and error fields but no timestamp or delta.
        String userId = "";
        HashMap<String, Object> map = new HashMap<>();
        String role_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_ROLE_ID", "");
        String area_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_AREA_ID", "");
        try {
            userId = GameConfigs.getInstance().getUser().getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ft_user_id", userId);
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        map.put("error_code", error_code);
        map.put("error_message", error_message);
        trackEvent("ft_payment_screen_load_fail", map);
    }

    //#############################################FT_PAYMENT_RETRY_PURCHASE_FAIL####################################################################//
    public void trackRetryPurchaseFail(String error_code, String error_message) {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(currentTimeMillis));
        // String.valueOf on a null String yields the text "null", so a missing code or message is
        // sent as "null" instead of being omitted.
        map.put("err_code", String.valueOf(error_code));
        map.put("message", String.valueOf(error_message));
        trackEvent("ft_payment_retry_purchase_fail", map);
    }

    //#############################################FT_PAYMENT_BEFORE_VERIFY############################################
    public void trackPaymentBeforVerify(String order_no) {
        String userId = "";
        HashMap<String, Object> map = new HashMap<>();
        String role_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_ROLE_ID", "");
        String area_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_AREA_ID", "");
        long endTime = System.currentTimeMillis();
        try {
            userId = GameConfigs.getInstance().getUser().getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ft_user_id", userId);
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        map.put("order_no", order_no);
        map.put("timestamp", String.valueOf(endTime));
        // Saves the pre-verify time that trackPaymentVerifySuccess and trackPaymentVerifyFail
        // subtract for delta_call; it must run before them for that delta to be non-zero.
        PrefManager.saveLong(GameSdk.getInstance().getApplication(), "ft_payment_before_verify", endTime);
        trackEvent("ft_payment_before_verify", map);
    }

    //#############################################FT_PAYMENT_LOAD_SCREEN_SUCCESS####################################################################//
    public void trackPaymentLoadScreenSuccess() {
        // Identity fields only: user id (empty on lookup failure), role and area from preferences.
        String userId = "";
        HashMap<String, Object> map = new HashMap<>();
        String role_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_ROLE_ID", "");
        String area_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_AREA_ID", "");
        try {
            userId = GameConfigs.getInstance().getUser().getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ft_user_id", userId);
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        trackEvent("ft_payment_screen_load_success", map);
    }

    //#############################################FT_PAYMENT_SCREEN_OPENED####################################################################//
    public void trackPaymentScreenOpened() {
        // Same identity fields as the screen-load events, with no timing.
        String userId = "";
        HashMap<String, Object> map = new HashMap<>();
        String role_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_ROLE_ID", "");
        String area_id = PrefManager.getString(GameSdk.getInstance().getApplication(), "MOB_AREA_ID", "");
        try {
            userId = GameConfigs.getInstance().getUser().getId() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("ft_user_id", userId);
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        trackEvent("ft_payment_screen_opened", map);
    }

    //#############################################FT_GAME_CONFIG_CALL_API_SUCCESS####################################################################//
    public void trackGetSdkConfigSuccess() {
        long endTime = System.currentTimeMillis();
        // Reads a key named after this event. No method in this class writes it; when it is absent
        // the default is now and delta_call is 0.
        long startCallApi = PrefManager.getLong(GameSdk.getInstance().getApplication(), "ft_ls_game_config_call_api_success", System.currentTimeMillis());
        long delta = endTime - startCallApi;
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(endTime));
        map.put("delta_call", String.valueOf(delta));
        trackEvent("ft_ls_game_config_call_api_success", map);
    }

    //############################################### FT_GAME_CONFIG_CALL_API_FAIL ##################################################//
    public void trackGetSdkConfigFailed(int delta) {
        long endTime = System.currentTimeMillis();
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(endTime));
        // delta_call here is the caller's int argument as given, not a difference computed from
        // stored marks.
        parameters.put("delta_call", String.valueOf(delta));

        trackEvent("ft_ls_game_config_call_api_fail", parameters);
    }
    //############################################### FT_CHARACTER_CREATED ##################################################//

    public void trackCharactorCreated(Activity mActivity, int user_id, String role_id, String area_id) {
        long currentTimeMillis = System.currentTimeMillis();
        // Launch-relative delta shared by the character and enter-game events; none of them read
        // preferences.
        long delta = currentTimeMillis - beginTime;
        HashMap<String, Object> map = new HashMap<>();
        map.put("delta", String.valueOf(delta));
        map.put("timestamp", String.valueOf(currentTimeMillis));
        map.put("ft_user_id", String.valueOf(user_id));
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);

        trackEvent("ft_character_created", map);
    }
    //############################################### FT_ENTER_GAME_BTN_CLICKED ##################################################//

    public void trackClickBtnEnterGame(int serverId) {
        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - beginTime;
        HashMap<String, Object> map = new HashMap<>();
        map.put("delta", String.valueOf(delta));
        map.put("timestamp", String.valueOf(currentTimeMillis));
        // serverId is sent as its decimal string.
        map.put("ft_server_id", String.valueOf(serverId));
        trackEvent("ft_enter_game_btn_clicked", map);
    }
    //############################################### FT_CHARACTER_CREATED_CALL_API_SUCCESS ##################################################//

    public void trackCharactorCreatedSuccess(int user_id, String role_id, String area_id) {
        // Success and failure of character creation send identical fields under different event
        // names.
        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - beginTime;
        HashMap<String, Object> map = new HashMap<>();
        map.put("delta", String.valueOf(delta));
        map.put("timestamp", String.valueOf(currentTimeMillis));
        map.put("ft_user_id", String.valueOf(user_id));
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        trackEvent("ft_character_created_call_api_success", map);
    }
//############################################### FT_CHARACTER_CREATED_CALL_API_FAIL##################################################//

    public void trackCharactorCreatedFailed(int user_id, String role_id, String area_id) {
        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - beginTime;
        HashMap<String, Object> map = new HashMap<>();
        map.put("delta", String.valueOf(delta));
        map.put("timestamp", String.valueOf(currentTimeMillis));
        map.put("ft_user_id", String.valueOf(user_id));
        map.put("ft_role_id", role_id);
        map.put("ft_area_id", area_id);
        trackEvent("ft_character_created_call_api_fail", map);
    }

//################################################################FT_DASHBOARD_SCREEN_CLOSED########################################################//

    public void trackDashboardScreenClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("time_close", currentTimeMillis);
        trackEvent("ft_dashboard_screen_closed", map);
    }

//################################################################FT_DASHBOARD_SCREEN_OPENED########################################################//

    public void trackDashboardScreenOpened() {
        // Sets the reference for delta_dashboard used by the left-menu, top-menu and sub-screen
        // events. Until this runs the field is 0, and those deltas equal the raw current time.
        timeOpenDashBoard = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(timeOpenDashBoard));
        trackEvent("ft_dashboard_screen_opened", map);
    }

    public void trackDashboardScreenLeftMenuCLicked(String buttonName) {
        long currentTimeMillis = System.currentTimeMillis();
        // Milliseconds since the dashboard last opened; reopening resets the reference.
        long deltaDashboard = currentTimeMillis - timeOpenDashBoard;
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(currentTimeMillis));
        map.put("delta_dashboard", String.valueOf(deltaDashboard));
        // String.valueOf turns a null button name into the text "null".
        map.put("button_name", String.valueOf(buttonName));
        trackEvent("ft_dashboard_screen_left_menu_button_clicked", map);
    }

    public void trackDashboardScreenTopMenuCLicked(String buttonName) {
        long currentTimeMillis = System.currentTimeMillis();
        long deltaDashboard = currentTimeMillis - timeOpenDashBoard;
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(currentTimeMillis));
        map.put("delta_dashboard", String.valueOf(deltaDashboard));
        map.put("button_name", String.valueOf(buttonName));
        trackEvent("ft_dashboard_screen_top_menu_button_clicked", map);
    }

    public void trackDashboardSubScreenOpened(String subScreenName) {
        long currentTimeMillis = System.currentTimeMillis();
        long deltaDashboard = currentTimeMillis - timeOpenDashBoard;
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", String.valueOf(currentTimeMillis));
        map.put("delta_dashboard", String.valueOf(deltaDashboard));
        // As with the menu events, a null sub-screen name is sent as "null".
        map.put("sub_screen_name", String.valueOf(subScreenName));
        trackEvent("ft_dashboard_screen_sub_screen_opened", map);
    }

    public void trackCancelLoginFacebook() {
        long currentTimeMillis = System.currentTimeMillis();

        long deltaTime = currentTimeMillis - beginTime;
        // Cancel and SDK-error events follow the login pattern but do not read
        // START_TIME_CALL_API, so they carry no delta_call.
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        long deltaLoginTime = currentTimeMillis - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_facebook_user_canceled", parameters);

    }

    public void trackCancelLoginGoogle() {
        long currentTimeMillis = System.currentTimeMillis();

        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        long deltaLoginTime = currentTimeMillis - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        trackEvent("ft_ls_login_google_user_canceled", parameters);

    }

    public void trackLoginFacebookSdkErr(String errorMessage) {
        long currentTimeMillis = System.currentTimeMillis();

        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        long deltaLoginTime = currentTimeMillis - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        // Facebook SDK errors send only a message; the Google and email variants below also send a
        // stringified code.
        parameters.put("error_message", errorMessage);
        trackEvent("ft_ls_login_facebook_have_error", parameters);

    }

    public void trackLoginGoogleSdkErr(int errorCode, String errorMessage) {
        long currentTimeMillis = System.currentTimeMillis();

        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        long deltaLoginTime = currentTimeMillis - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("error_code", String.valueOf(errorCode));
        parameters.put("error_message", errorMessage);
        trackEvent("ft_ls_login_google_have_error", parameters);

    }

    public void trackLoginEmailInputError(int errorCode, String errorMessage) {
        long currentTimeMillis = System.currentTimeMillis();

        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        long deltaLoginTime = currentTimeMillis - beginActionLoginTime;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(deltaLoginTime));
        parameters.put("error_code", String.valueOf(errorCode));
        parameters.put("error_message", errorMessage);
        trackEvent("ft_ls_login_email_input_error", parameters);
    }

    public void trackLoginScreenOpen() {
        long currentTimeMillis = System.currentTimeMillis();
        long deltaTime = currentTimeMillis - beginTime;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        // Saves the login-screen open time that every delta_login subtracts; reopening the screen
        // resets that reference.
        PrefManager.saveLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        trackEvent("ft_login_screen_opened", parameters);
    }

    public void trackLoginPlayNowCallApi() {
        long currentTimeMillis = System.currentTimeMillis();
        // The play-now click also serves as the call start for the play-now success and fail
        // events.
        PrefManager.saveLong(context, "START_TIME_CALL_API", currentTimeMillis);
        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(currentTimeMillis - beginActionLoginTime));
        trackEvent("ft_ls_login_playnow_btn_clicked", parameters);
    }

    public void trackLoginPlayNowCallApiSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        // Example: click saved at 70,000 and success at 71,200 give delta_call 1,200; with no mark
        // the default makes it 0.
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTimeMillis);

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(currentTimeMillis - beginActionLoginTime));
        parameters.put("delta_call", String.valueOf(currentTimeMillis - startCallApi));
        trackEvent("ft_ls_login_playnow_api_call_success", parameters);
    }

    public void trackLoginPlayNowCallApiFail(int errorCode, String errorMessage) {
        long currentTimeMillis = System.currentTimeMillis();
        long deltaTime = currentTimeMillis - beginTime;
        long beginActionLoginTime = PrefManager.getLong(context, "BEGIN_ACTION_LOGIN_TIME", currentTimeMillis);
        // Same timing as the success event, plus the stringified code and the raw message.
        long startCallApi = PrefManager.getLong(context, "START_TIME_CALL_API", currentTimeMillis);

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(currentTimeMillis));
        parameters.put("delta", String.valueOf(deltaTime));
        parameters.put("delta_login", String.valueOf(currentTimeMillis - beginActionLoginTime));
        parameters.put("delta_call", String.valueOf(currentTimeMillis - startCallApi));
        parameters.put("error_code", String.valueOf(errorCode));
        parameters.put("error_message", errorMessage);
        trackEvent("ft_ls_login_playnow_api_call_fail", parameters);
    }

    /**
     * The event name comes from the caller unchanged, with the login type under the key
     * TYPE_LOGIN; the event goes to both senders like any other.
     */
    public void trackFromWeb(String eventName, String typeLogin) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("TYPE_LOGIN", typeLogin);
        trackEvent(eventName, map);
    }
    //endregion
}
