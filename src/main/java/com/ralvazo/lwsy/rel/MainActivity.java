/*
 * Unity player activity that acts as the Java bridge for the game's C# side: it exposes public
 * methods for device info, notches, battery, screen brightness, OBB reads, splash views, payment
 * and login. Those methods call VietnamSDK, and results go back to Unity through sendCallback.
 * onCreate sets the shared fields (myContext, maininst, m_rcvr) before the splash, battery
 * receiver and SDKs use them. Lifecycle, permission, new-intent and activity-result events are
 * passed on to VietnamSDK. A missing OBB file triggers a storage-permission flow that can send the
 * user to the app settings screen.
 */
package com.ralvazo.lwsy.rel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.LWService.cm.LWService;
import com.game.sdk.comon.utils.DeviceUtils;
import com.mobgame.MobGameSDK;
import com.q1.sdk.Q1PlatformSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

@SuppressLint("InlinedApi")
public class MainActivity extends UnityPlayerActivity {
    /**
     * The storage code is matched in onRequestPermissionsResult. The settings code goes to
     * startActivityForResult, and its result is handled only by VietnamSDK in onActivityResult.
     */
    private static final int REQUEST_READ_STORAGE_CODE_PERMISSIONS  = 0xFF;
    private static final int REQUEST_APP_SETTINGS                   = 0x80;
    /**
     * Both permissions are always requested together as one array, even when only one is missing.
     */
    private static final String[] STORAGE_PERMISSION    = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String LWTag = "LWTag";

    // Q1回调类型
    public static final String OnSdkLoginSuccess = "OnSdkLoginSuccess";
    public static final String OnSdkLoginFail = "OnSdkLoginFail";
    public static final String OnSdkPaySuccess = "OnSdkPaySuccess";
    public static final String OnSdkPayFail = "OnSdkPayFail";
    public static final String OnSdkExitSuccess = "OnSdkExitSuccess";
    public static final String OnSdkExitFail = "OnSdkExitFail";
    public static final String OnSdkLogout = "OnSdkLogout";
    public static final String OnSdkPayUnknown = "OnSdkPayUnknown";
    public static final String OnSdkPayCancel = "OnSdkPayCancel";

    /**
     * Name of the Unity GameObject that gets every sendCallback message; the method names are
     * strings such as OnSdkLoginSuccess above.
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "MainObject";

    /**
     * Set only in onCreate, so tip and onShowSplash need onCreate to have run first.
     */
    private Context myContext = null;
    /**
     * Created in onCreate before the first registBatter. batterIsReg records whether it is
     * registered, so it is never unregistered twice.
     */
    private BatteryChangedReceiver m_rcvr;
    private boolean batterIsReg = false;

    /**
     * A non-null bgView also marks the splash as showing; onShowSplash and onHideSplash both test
     * it.
     */
    private ImageView bgView = null;
    private ImageView logoView = null;

    /**
     * Last order built by vietnamPay; it is replaced on each pay call.
     */
    private PurchaseOrder cacheOrder;

    /**
     * Static handle to the running activity. onCreate and Restart overwrite it, and the service
     * connection finishes whatever it holds.
     */
    public static Activity maininst = null;

    private static final String TAG = "MainActivity";

    /**
     * Purchase record passed to onPurchase; vietnamPay fills every field.
     */
    public class PurchaseOrder {
        // 内容的类型
        public String ContentType;
        // 具体内容名字
        public String ContentName;
        // 具体内容id
        public String ContentId;
        // 具体内容的数量
        public int ContentNum;
        // 支付渠道（微信，支付宝，现金）
        public String PaymentChannel;
        // 货币类型（美元， 人民币）
        public String Currency;
        // 支付是否成功
        public boolean Successfully;
        // 货币支出
        public int CurrencyAmount;

    }

    /**
     * The toast is posted with runOnUiThread so this can be called from any thread; the text is
     * final so the Runnable can capture it.
     */
    private void tip(final String tip) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(myContext, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static, set to true in onCreate from manifest meta-data and never set back to false. While
     * false, readFromObb returns null.
     */
    private static boolean UnityOBBEnabled = false;


    /**
     * Static binder; onStop calls startRestart only when it is non-null.
     */
    private static LWService.MyBinder myBinder = null;

    /**
     * Static connection. On connect it casts the binder, passes maininst and this connection to
     * startRestart, and only then finishes maininst, so the service is handed the activity before
     * it closes.
     */
    private static ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(LWTag,TAG + " onServiceConnected");
            LWService.MyBinder serviceBinder = (LWService.MyBinder) binder;

            if (serviceBinder == null) {
                Log.d(LWTag,"The myBinder is null.");
                return;
            }

            serviceBinder.startRestart(maininst, this);
            Log.d(LWTag,"main instance finish");
            maininst.finish();

            Log.d(LWTag,"Service connected finished");
        }
    };


    /******************************************************************
     * 实现的接口，被C#调用
     ******************************************************************/
    // 屏幕分辨率
    public float GetScreenDPI() {
        // Density times the 160 baseline gives dots per inch, e.g. density 2.0 gives 320.
        return Utils.getDensity(this) * 160;
    }

    public String GetSerial() {
        try {
            // Any exception while reading the serial gives "" instead of failing the C# call.
            return android.os.Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    public String GetSystemParameter(String parameterName) {
        // Only "Model", "Brand" and "IMEI" are recognised and any other name gives "". A null name
        // throws NullPointerException, because a switch on a null String does.
        switch (parameterName) {
            case "Model":
                return Utils.getSystemModel();
            case "Brand":
                return Utils.getDeviceBrand();
            case "IMEI":
                return Utils.getIMEI(this);
        }
        return "";
    }

    public boolean HasNotch() {

        // Brand or manufacturer is compared without case, and the first vendor that matches
        // decides; unlisted vendors report no notch.
        String brand = android.os.Build.BRAND;
        String man = android.os.Build.MANUFACTURER;
        if (brand.equalsIgnoreCase("vivo") || man.equalsIgnoreCase("vivo")) {
            return Utils.hasNotchAtVivo(this);
        }
        else if (brand.equalsIgnoreCase("oppo") || man.equalsIgnoreCase("oppo")) {
            return Utils.hasNotchAtOPPO(this);
        }
        else if (brand.equalsIgnoreCase("huawei") || man.equalsIgnoreCase("huawei")) {
            return Utils.hasNotchHw(this);
        }
        if(brand.equalsIgnoreCase("xiaomi") || man.equalsIgnoreCase("xiaomi")){
            return Utils.hasNotchXiaoMi(this);
        }else {
            return false;
        }
    }

    // 新增接口
    public void SetLWISIntranet(boolean isIntranet) {
    }


    private void initQ1Listener() {
    }



    // q1账号登陆
    public void Q1Login() {
    }

    // Q1支付接口
    public void Q1ZF(int areaLimit, int goodsIndex, String productName,
                     int price, String param, String roleId, String roleLevel) {
    }


    // 汇报购买状态
    public void ReportPurchaseOrder(String purchaseStatus) {
    }

    // 启动重启服务并关闭当前界面
    public void Restart(Activity activity) {
        // The given activity becomes maininst. RestartGameService starts with this package name as
        // the "pkgName" extra, then the activity finishes. Exceptions are swallowed, so if
        // startService throws the activity stays open.
        maininst = activity;
        try {
            Log.d(LWTag, TAG + " Restart");
            Intent intent = new Intent(activity, RestartGameService.class);
            intent.putExtra("pkgName", getBaseContext().getPackageName());
            startService(intent);
            Log.d(LWTag, "Finish current activity.");
            activity.finish();
        } catch (Exception e) {
        }
    }


    /******************************************************************
     * API for vietnam
     ******************************************************************/

    private void initVietnamListener() {
        VietnamSDK.initSDKListener(this);
    }

    public void vietnamPay(int areaLimit, int goodsIndex, String productName, int price, String param, String roleId, String roleLevel) {
        try {
            // The SDK payment starts before the order is recorded. param is split on '*': field 0
            // is the id, field 2 the count and field 3 the name, e.g. "1001*x*5*Gem" gives id
            // "1001", count 5, name "Gem". Missing fields become "?" or 1.
            VietnamSDK.Pay(this, areaLimit, goodsIndex, productName, price, param, roleId, roleLevel);
            String[] fields = param.split("\\*");
            cacheOrder = new PurchaseOrder();
            cacheOrder.ContentType = "钻石";
            cacheOrder.ContentName = fields != null && fields.length > 3 ? fields[3] : "?";
            cacheOrder.ContentId = fields != null && fields.length > 0 ? fields[0] : "?";
            // A non-numeric count throws NumberFormatException. The catch logs it and onPurchase
            // is skipped, but the payment has already been started.
            cacheOrder.ContentNum = fields != null && fields.length > 2 ? Integer.parseInt(fields[2]) : 1;
            cacheOrder.PaymentChannel = "越南sdk";
            cacheOrder.Currency = "人民币";
            // Marked successful when the request is made, not when the SDK reports a result.
            cacheOrder.Successfully = true;
            cacheOrder.CurrencyAmount = price;
            onPurchase(cacheOrder);
        } catch (Exception e) {
            Log.d(LWTag, "VietnamPay" + e.getMessage());
        }
    }

    public void ReportGameData(String data) {
        VietnamSDK.ReportGameData(this, data);
    }

    public void resDownloadFirstByte() {
        VietnamSDK.resDownloadFirstByte(this);
    }
    public void resDownloading(int progressValue) {
        VietnamSDK.resDownloading(this, progressValue);
    }

    /**
     * Static, so C# can call it without an instance. Returns 0 when the file is missing and 1
     * after inserting a gallery row through the current Unity activity. The MIME type is always
     * recorded as PNG, whatever the file holds.
     */
    public static int addImageToGallery(final String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

        UnityPlayer.currentActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Log.d(LWTag, "Add Image:" + filePath + "To Gallery Success! ");

        return 1;
    }

    /******************************************************************
     * 内部实现函数
     ******************************************************************/
    // 回调unity
    public void sendCallback(String pMethod, String pInfo) {
        // A null pInfo is sent as "" so Unity always gets a string argument.
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, pMethod, pInfo == null ? "" : pInfo);
    }

    public void onUserUID(String uid) {
    }

    public void onRegister(boolean ret) {

    }

    public void onLogin(boolean ret) {


    }


    public void onPurchase(PurchaseOrder order) {

    }


    public void login() {

        try {
            Log.d(LWTag,TAG + " login");
            VietnamSDK.login(this);
        } catch (Exception e) {
            Log.d(LWTag,"login Fail" + e.getMessage());
        }
    }

    public void logout() {
        try {
            Log.d(LWTag,"logout");
            VietnamSDK.logout(this);
        } catch (Exception e) {
            Log.d(LWTag,"logout Fail" + e.getMessage());
        }
    }

    public void ShowWebByURL(String url) {
    }

    public String WXSharedKey() {
        return "";
    }

    public String WXSharedSecret() {
        return "";
    }


    public int getScreenBrightness() {
        // 255 is returned when the setting can't be read.
        int nScreenBrightness = 255;
        try {
            nScreenBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nScreenBrightness;
    }

    public void setScreenBrightness(int brightness) {
        try {
            // Writing system settings can throw, for example without write-settings permission;
            // the exception is printed and ignored.
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getBatteryLevel() {
        // A 0 to 1 fraction from the receiver, e.g. level 45 of scale 100 gives 0.45. It stays
        // -2.0 until the first battery broadcast.
        return m_rcvr.getBatteryLevel();
    }

    // 解压数据包
    public byte[] readFromObb(String obbPath) {

        if (!UnityOBBEnabled) {
            return null;
        }

        // 补齐assets
        obbPath = "assets/" + obbPath;
        InputStream in;
        try {
            // The file checkExternalStorage probes is main.<versionCode>.<package>.obb in the OBB
            // directory. A version code of 0 from a failed lookup names a different file.
            String patchFileName = getObbDir().getPath() + "/main." + getVersionCode(this) + "." + getPackageName() + ".obb";
            ZipResourceFile zipMainFile = new ZipResourceFile(patchFileName);

            in = zipMainFile.getInputStream(obbPath);
            // Read to the end: available() need not be the entry size and one read may be partial.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();

            return out.toByteArray();
        } catch (Exception e) {
            Log.e(LWTag, "read obb exception: " + obbPath);
            e.printStackTrace();
            return null;
        }
    }

    public int getVersionCode(Context context) {
        // 0 is the fallback when the package lookup throws.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Bit flags, so one health flag and one status flag combine into one int, e.g. good health
     * while charging gives 16 | 1 = 17.
     */
    private class BatteryState {
        public static final int StateUnknown = 0;
        public static final int StateCharging = 1;
        public static final int StateNotCharging = 2;
        public static final int StateChargingFull = 4;
        public static final int StateDischarging = 8;
        public static final int StateHealthGood = 16;
        public static final int StateHealthOverHeat = 32;
        public static final int StateOverVoltage = 64;
    }

    private class BatteryChangedReceiver extends BroadcastReceiver {
        private int m_iBatteryState = 0;
        /**
         * -2.0 marks that no battery broadcast has arrived yet.
         */
        private float m_fBatteryLevel = -2.0f;

        public int getBatteryState() {
            return m_iBatteryState;
        }

        public float getBatteryLevel() {
            return m_fBatteryLevel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only battery-change broadcasts are processed; the action is compared without case.
            if (intent.getAction().equalsIgnoreCase(
                    "android.intent.action.BATTERY_CHANGED")) {
                int state = 0;
                // Health values other than good, overheat and over voltage add no bit.
                switch (intent.getIntExtra("health", -1)) {
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        state |= BatteryState.StateHealthGood;
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        state |= BatteryState.StateHealthOverHeat;
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        state |= BatteryState.StateOverVoltage;
                        break;
                }
                switch (intent.getIntExtra("status", -1)) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        state |= BatteryState.StateCharging;
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        state |= BatteryState.StateChargingFull;
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        state |= BatteryState.StateDischarging;
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        state |= BatteryState.StateNotCharging;
                        break;
                }
                m_iBatteryState = state;
                // Level is divided by scale. The scale default of 1 stops a division by zero when
                // the extra is absent, and a missing level gives -1 divided by the scale.
                m_fBatteryLevel = (float) intent.getIntExtra("level", -1)
                        / intent.getIntExtra("scale", 1);

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Only MobGameSDK gets the back press; super is not called, so back does not close the
        // activity by default.
        MobGameSDK.onBackPressed();
    }

    public void registBatter() {
        // The flag is set so that unRegistBatter, called from onPause and onDestroy, knows a
        // registration exists.
        batterIsReg = true;


        IntentFilter intentF = new IntentFilter();
        intentF.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(m_rcvr, intentF);
    }

    public void unRegistBatter() {
        // The guard skips unregisterReceiver when nothing is registered, since that call throws
        // IllegalArgumentException.
        if (batterIsReg) {
            unregisterReceiver(m_rcvr);
            batterIsReg = false;
        }
    }

    // 查看存储权限
    private void checkExternalStorage() {
        // 读obb是否成功
        boolean obbFailed = false;

        // open obb
        try {
            // Opening a reader is only a probe of whether the OBB exists and can be read; the
            // reader is closed at once.
            String obbFileName = getObbDir().getPath() + "/main." + getVersionCode(this) + "." + getPackageName() + ".obb";
            File obbFile = new File(obbFileName);

            // 如果可以获取文本,则成功
            BufferedReader reader = new BufferedReader(new FileReader(obbFile));
            reader.close();

        } catch (IOException e) {
            Log.d("Unity sssss", "open_failed 2");

            obbFailed = true;
            e.printStackTrace();
        }

        // 如果没有成功
        if (!obbFailed) {
            return;
        }

        // 如果没有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String externalStorage = Environment.getExternalStorageState();
            // With storage unmounted a permission request can't help, so the user is sent to the
            // app settings.
            if (externalStorage.equals(Environment.MEDIA_UNMOUNTED)) {
                // 跳转到设置界面
                Log.d(LWTag, "goRequestPermissionSetting on onCheck");
                goRequestPermissionSetting();
                return;
            }

            // 检查读写权限
            for (String permission : STORAGE_PERMISSION) {
                Log.d(LWTag, "read obb fail! Request permission!");
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(STORAGE_PERMISSION, REQUEST_READ_STORAGE_CODE_PERMISSIONS);
                    return;
                }
            }
        }
    }

    // 跳转到设置界面
    private void goRequestPermissionSetting() {
        Log.d(LWTag, "goRequestPermissionSetting");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // The settings screen opens for this package only, through the "package" URI scheme.
        startActivityForResult(intent, REQUEST_APP_SETTINGS);
        Toast.makeText(getBaseContext(),
                "need permissions to run this app!",
                Toast.LENGTH_LONG).show();
    }

    //  请求权限响应
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d(LWTag, "onRequestPermissionsResult - " + requestCode + " - " + permissions);

        // Only the storage request is handled here; every request code is still passed to
        // VietnamSDK at the end.
        if (requestCode == REQUEST_READ_STORAGE_CODE_PERMISSIONS) {

            boolean needShowDetail = false;

            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // 不再提示权限说明时跳转到设置界面
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        Log.d(LWTag, "goRequestPermissionSetting on Permission result!");
                        goRequestPermissionSetting();
                        return;
                    }
                    needShowDetail = true;
                }
            }

            Log.d(LWTag, "checkExternalStorage on permission result!");
            // A denial that can still be asked again re-runs the check, which requests again if
            // the OBB still can't be read; if everything was granted nothing more happens.
            if (needShowDetail) {
                checkExternalStorage();
            }
        }

        VietnamSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The SDK sees the new intent before the Unity activity does.
        VietnamSDK.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        VietnamSDK.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    public void onShowSplash() {
        // Repeated calls do nothing while a splash is showing.
        if (bgView != null) return;

        try {
            final int bgImageId = myContext.getResources().getIdentifier("bg_splash", "drawable", myContext.getPackageName());
            // Without a "bg_splash" drawable nothing is added and bgView stays null, so
            // onHideSplash also does nothing.
            if(bgImageId == 0)
            {
                return;
            }
            bgView = new ImageView(this);
            bgView.setBackgroundResource(bgImageId);

            DisplayMetrics dpMetrics = bgView.getResources().getDisplayMetrics();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.CENTER;
            int padding = 50;
            // Adds 50 px per side around the screen, so 1080x1920 becomes 1180x2020; centred, the
            // image overflows every edge evenly.
            flp.width = dpMetrics.widthPixels + padding*2;
            flp.height = dpMetrics.heightPixels + padding*2;
            Log.d(LWTag, "ShowSplash  width:" + flp.width + " height:" + flp.height);
            this.addContentView(bgView, flp);

            logoView = new ImageView(this);
            final int logoImageId = myContext.getResources().getIdentifier("activity_splash", "drawable", myContext.getPackageName());
            // The logo is added only when an "activity_splash" drawable exists.
            if(logoImageId != 0)
            {
                logoView.setBackgroundResource(logoImageId);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills only outWidth and outHeight without allocating a
                // bitmap, so the logo is laid out at the decoded size of the drawable.
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                BitmapFactory.decodeResource(this.getResources(), logoImageId, options);
                FrameLayout.LayoutParams flp2= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flp2.gravity = Gravity.CENTER;
                flp2.width = options.outWidth;
                flp2.height = options.outHeight;
                this.addContentView(logoView, flp2);
            }
        } catch (Exception e) {
            Log.d(LWTag, "onShowSplash Error " + e );
        }
    }

    public void onHideSplash() {
        try {
            // Returns early when no splash was shown.
            if (bgView == null) return;

            // Views can only be removed on the UI thread, and this may be called from Unity's
            // thread.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) bgView.getParent()).removeView(bgView);
                    // Without an "activity_splash" drawable the logo view was never added.
                    if (logoView.getParent() != null) {
                        ((ViewGroup) logoView.getParent()).removeView(logoView);
                    }
                    // Clearing both views lets onShowSplash show the splash again later.
                    bgView = null;
                    logoView = null;
                }
            });
        }
        catch (Exception e) {
            Log.d(LWTag, "onHideSplash Error " + e );
        }

    }

    /**
     * Meta-data key read in onCreate; only the exact string "true" enables OBB reads.
     */
    private static final String CONFIG_FILE_KEY_UNITY_OBB_ENABLED = "UnityOBBEnabled";
    private static final String CONFIG_VALUE_TRUE = "true";

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        VietnamSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myContext and maininst are set first because onShowSplash and the service connection
        // read them.
        myContext = this;
        maininst = this;

        Q1PlatformSDK.setLogcat(true);
        Q1PlatformSDK.init(this);
        // Q1 is set up before the Vietnam listener and before VietnamSDK.onCreate further down.
        initQ1Listener();
        initVietnamListener();

        // The receiver must exist before registBatter, or registerReceiver gets null.
        m_rcvr = new BatteryChangedReceiver();
        // 显示SplashView logo
        onShowSplash();
        registBatter();

        // 设置分析数据
        initBugly();

        // 设置语言
        DeviceUtils.setLocale(this, "vi");

        Log.d(LWTag, "VietnamSDK onCreate");
        VietnamSDK.onCreate(this);


        Log.d(LWTag, "onCreate end.");
        try {
            // An exception, for example a null meta value, is printed and OBB reads stay disabled.
            if (Utils.getMetaValue(this, CONFIG_FILE_KEY_UNITY_OBB_ENABLED, 2).equals(CONFIG_VALUE_TRUE)) {
                UnityOBBEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查看存储权限
        checkExternalStorage();
    }

    private void initBugly() {
        try {
            // Reflection keeps the crash-report library optional: an absent class throws
            // ClassNotFoundException, which the catch prints.
            Class<?> gameAgent = Class.forName("com.tencent.bugly.agent.GameAgent");
            if(gameAgent == null)
                return;

            Method setGameType = gameAgent.getMethod("setGameType", int.class);
            if (setGameType != null)
                setGameType.invoke(null, 2);

            Method initCrashReport = gameAgent.getMethod("initCrashReport", String.class, boolean.class);
            if (initCrashReport != null)
                initCrashReport.invoke(null, "YOUR_BUGLY_APP_ID", false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onStart() {
        Log.d(LWTag, TAG + ".onStart ... ");
        // The SDK gets onStart before the Unity activity does.
        VietnamSDK.onStart(this);
        Log.d(LWTag, "VietnamSDK onStart end.");
        super.onStart();
        Log.d(LWTag, TAG + " onStart end.");
    }

    @Override
    protected void onRestart() {
        Log.d(LWTag, TAG + " onRestart");
        super.onRestart();
        VietnamSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        Log.d(LWTag, TAG + ".onResume ...");
        super.onResume();
        // Registered again on every resume and released in onPause, so the battery level does not
        // update while paused.
        registBatter();
        VietnamSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        try {
            Log.d(LWTag, TAG + " onPause");
            super.onPause();
            Log.d(LWTag,"unregist batter");
            unRegistBatter();
            Log.d(LWTag, TAG + " onPause finished.");

            VietnamSDK.onPause(this);
        }
        catch (Exception e) {
            Log.d(LWTag, "Catch exception in onPause:" + e);
        }
    }


    @Override
    protected void onStop() {
        Log.d(LWTag, TAG + " onStop finished.");
        super.onStop();
        // The restart service is started only when a binder is held.
        if (myBinder != null) {
            Log.d(LWTag,"Start Restart game");
            myBinder.startRestart(maininst, connection);
        }
        else {
            Log.d(LWTag,"The myBinder is null");
        }
        VietnamSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(LWTag, TAG + " onDestroy");
        super.onDestroy();
        // onPause normally already unregistered; the batterIsReg flag makes this call a no-op
        // then.
        unRegistBatter();
        VietnamSDK.onDestroy(this);
    }

}
