/*
 * Bridges a Unity game to a native game SDK. The host activity's lifecycle and the game call these
 * static methods, which forward to one shared GameSdk instance. onCreate must run first, because
 * it starts crash reporting through Fabric and assigns mobGameSDK, which most other methods
 * dereference. Login results travel back to Unity as a JSON string through UnitySendMessage. Game
 * events arrive as JSON in ReportGameData, which dispatches on a dataType code to tracking calls
 * on the UI thread.
 */
package com.ralvazo.lwsy.rel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.object.UserObj;
import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.unity3d.player.UnityPlayer;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

public class VietnamSDK {

    private static final int ACTION_CREATE = 0;
    private static final int ACTION_LOGIN = 1;
    private static final int ACTION_LEVEL_UP = 2;
    private static final int ACTION_DOWNLOAD_RESOURCE_START = 4;
    private static final int ACTION_DOWNLOAD_RESOURCE_FINISH = 5;
    private static final int TUTORIAL_START = 8;
    private static final int TUTORIAL_END = 6;
    private static final int VIP_LEVEL_UP = 9;
    private static final int OPEN_DASH_BOARD = 10;
    private static final int LOGIN_BTN_CLICK = 11;
    private static final int CUSTOM_EVENT = 12;
    private static final int ACTION_START_GAME_SCREEN = 7;

    /**
     * Stays null until onCreate assigns it. If Fabric.with throws first, it stays null, and later
     * forwarding calls fail with a NullPointerException.
     */
    private static GameSdk mobGameSDK;
    public static String TAG = "LWTag";

    //打印日志
    private static void DebugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    //退出SDK
    public static void Exit() {
        DebugLog(TAG, "======Exit=======");

    }

    //支付
    public static void Pay(Activity activity, final int paymentType, int productID, String productName, int price, String productDesc, String ext, String ProductDesext) {
        DebugLog(TAG, "======Pay=======");
        mobGameSDK.payment(activity, null, new IPaymentListener() {
            @Override
            public void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj) {
            }
        });
    }

    //切换账号
    public static void switchAccount() {
        DebugLog(TAG, "======Switch=======");
        // Uses the static MainActivity.maininst rather than a passed activity, so that field must
        // already be set.
        mobGameSDK.logOut(MainActivity.maininst);
    }

    //上报数据
    public static void ReportGameData(final Activity activity, final String obj) {
        Log.e(TAG, "ReportGameData: " + obj);
        // Parsing and dispatch are posted to the UI thread, so this method returns before any
        // tracking has happened.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    int uid = 0;
                    // uid stays 0 when no user is stored, and the tracking calls below still
                    // receive it.
                    UserObj userObj = GameConfigs.getInstance().getUser();
                    if (userObj != null) {
                        uid = userObj.getId();
                    }

                    JSONObject json = new JSONObject(obj);
                    // A missing or unknown dataType falls through to default and is ignored. For
                    // example, {"dataType":2,"roleID":"r1","serverID":"3","roleLevel":"10"} calls
                    // trackLevelAchieved with uid, "r1", "3" and "10".
                    int dataType = json.optInt("dataType", 0);// dataType ：1 角色创建 2 升级
                    String roleID = json.optString("roleID", "");
                    String serverID = json.optString("serverID", "");
                    String serverName = json.optString("serverName", "");
                    switch (dataType) {
                        case 1:
                            //角色创建
                            SaveCharacter(activity, roleID, serverID);
                            break;
                        case ACTION_LEVEL_UP:
                            //角色升级
                            String roleLevel = json.getString("roleLevel");
                            TrackingUtil.getInstance().trackLevelAchieved(activity, uid, roleID, serverID, roleLevel);
                            break;
                        case ACTION_DOWNLOAD_RESOURCE_START:
                            TrackingUtil.getInstance().trackDownloadResourceStarted();
                            break;
                        case ACTION_DOWNLOAD_RESOURCE_FINISH:
                            TrackingUtil.getInstance().trackDownloadResourceFinished();
                            TrackingUtil.getInstance().trackExtractCDNFinished(activity);
                            break;
                        case VIP_LEVEL_UP:
                            //角色vip等级up
                            String vipLevel = json.getString("vipLevel");
                            TrackingUtil.getInstance().trackVipAchieved(uid, roleID, serverName, vipLevel);
                            break;
                        case OPEN_DASH_BOARD:
                            mobGameSDK.dashboardNew();
                            break;
                        case CUSTOM_EVENT:
                            //自定义事件
                            String customEventName = json.optString("customEventName");
                            // optString returns an empty string for an absent key, so the isEmpty
                            // test covers a missing name.
                            if (customEventName != null && !customEventName.isEmpty()) {
                                if ("click_btn_login".equals(customEventName)) {
                                    // serverID must parse as an int here; a NumberFormatException
                                    // is caught below and the click is not tracked.
                                    int intServerID = Integer.parseInt(serverID);
                                    TrackingUtil.getInstance().trackClickBtnEnterGame(intServerID);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void resDownloadFirstByte(final Activity activity) {
    }

    public static void resDownloading(final Activity activity, final int bitsDownloaded) {
    }

    public static void SaveCharacter(final Activity activity, String roleID, String serverID) {
        // Forwards role creation to the SDK; the success callback takes no action.
        mobGameSDK.saveCharactor(activity, roleID, serverID, new ISaveCharactorListener() {
            @Override
            public void onSuccess() {
            }
        });
    }

    public static void initSDKListener(Activity activity) {
    }

    //登录接口
    public static void login(Activity activity) {
        DebugLog(TAG, "======login=======");

        // When a session already exists, the SDK login UI is skipped and Unity is notified
        // straight away.
        if (GameConfigs.getInstance().isLogin()) {
            SendLoginCallback();
            return;
        }
        mobGameSDK.loginNative(activity, new ILoginListener() {
            @Override
            public void onLoginSuccess() {
                // Only a completed login notifies Unity; onRegisterSuccess sends nothing.
                SendLoginCallback();
            }

            @Override
            public void onRegisterSuccess(String s) {
            }
        });
    }

    /**
     * Sends {"accountID": ..., "accessToken": ...} to Unity. It returns silently, without any
     * message, when no user is stored.
     */
    private static void SendLoginCallback() {
        UserObj userObj = GameConfigs.getInstance().getUser();
        if (null == userObj) {
            Log.d(TAG, "null == GameConfigs.getInstance().getUser()");
            return;
        }
        String userId = String.valueOf(userObj.getAccount().getAccountId());
        // String.valueOf turns a null token into the text "null" rather than failing.
        String Token = String.valueOf(AuthenConfigs.getInstance().getAccessToken());
        JSONObject obj = new JSONObject();
        try {
            obj.put("accountID", userId);
            obj.put("accessToken", Token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String typedata = obj.toString();
        Log.i(TAG, "SendLoginCallback" + " : " + userId);
        // Delivers the JSON to the OnSdkLoginSuccess method on the Unity object named MainObject.
        UnityPlayer.UnitySendMessage(MainActivity.CALLBACK_GAMEOBJECT_NAME, MainActivity.OnSdkLoginSuccess, typedata);
    }

    //onCreate 接口
    public static void onCreate(Activity activity) {
        DebugLog(TAG, "======onCreate=======");
        // A null activity is only logged; execution continues into the try block, where any
        // resulting exception is caught.
        if (activity == null) {
            DebugLog(TAG, "activity is null...");
        }

        try {
            // Crash reporting starts before the SDK is obtained and initialised, so failures
            // during initSdk can be reported.
            Fabric.with(activity, new Crashlytics());
            mobGameSDK = GameSdk.getInstance();
            // The ads key comes from string meta-data and is null when the key is absent.
            String adsKey = Utils.getMetaValue(activity, "MobAdsKey", 0);
            Log.d(TAG, "adskey : " + adsKey );
            mobGameSDK.initSdk(activity, adsKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出游戏
    public static void onDestroy(Activity activity) {
        DebugLog(TAG, "======onDestroy=======");

        mobGameSDK.onDestroy();

        // On API 26 and above, the process is terminated after SDK teardown; on older versions it
        // keeps running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            System.gc();
            System.exit(0);
        }
    }

    //游戏返回
    public static void onResume(Activity activity) {
        DebugLog(TAG, "======onResume=======");
    }

    public static void onPause(Activity activity) {
        DebugLog(TAG, "======onPause=======");
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // Needs onCreate to have set mobGameSDK, like the other forwarding methods.
        mobGameSDK.onWindowFocusChanged(hasFocus);
    }

    public static void onStart(Activity activity) {
        DebugLog(TAG, "======onStart=======");
    }

    public static void onRestart(Activity activity) {
        DebugLog(TAG, "======onRestart=======");
    }

    public static void onNewIntent(Intent intent) {
        setupDeepLink(intent);
    }

    private static void setupDeepLink(Intent intent) {
    }

    public static void onStop(Activity activity) {
        DebugLog(TAG, "======onStop=======");


    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog(TAG, "======onActivityResult=======");
        // Passes the activity result through to the SDK unchanged.
        mobGameSDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog(TAG, "======onRequestPermissionsResult=======");
        // Again relies on MainActivity.maininst instead of a parameter, so that field must be set
        // before permission results arrive.
        mobGameSDK.onRequestPermissionsResult(MainActivity.maininst, requestCode, permissions, grantResults);
    }

    //退出登录
    public static void logout(Activity activity) {
        DebugLog(TAG, "======logout=======");
        // Unlike switchAccount, this logs out using the activity the caller passes in.
        mobGameSDK.logOut(activity);
    }

}
