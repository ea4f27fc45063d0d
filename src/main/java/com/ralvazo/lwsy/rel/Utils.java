/*
 * Collects stateless helpers for device and app queries: the current process name, runtime
 * permission checks, device identifiers, screen density, values from the manifest's application
 * meta-data, and notch detection. The notch checks probe system classes or system features, mostly
 * by reflection. getAppID and getAppName sit on top of getMetaValue, which reads the meta-data
 * bundle by a type code. Every reflective probe returns false when the class or method it looks
 * for is absent.
 */
package com.ralvazo.lwsy.rel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class Utils {
    /**
     * VIVO_NOTCH is the feature flag passed to isFeatureSupport in hasNotchAtVivo.
     */
    public static final int VIVO_NOTCH = 0x00000020;
    public static final int VIVO_FILLET = 0x00000008;

    /**
     * Scans every running process for the one whose pid matches this process. The loop never
     * breaks, so the last match wins. Any exception, including one from a null process list, is
     * caught and yields null.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        String procName = null;
        ActivityManager mActivityManager = null;
        try {
            mActivityManager = (ActivityManager) cxt
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            ActivityManager.RunningAppProcessInfo info;
            while (iterator.hasNext()) {
                info = iterator.next();
                if (info.pid == pid) {
                    procName = info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return procName;
    }

    //是否有权限
    public static boolean isGrantPermission(Context context, String permission) {
        // Below API 23, permissions are granted at install time, so the check always passes there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
    }

    //获取IMEI码
    public static String getIMEI(Context context) {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Reading the device id requires the phone-state permission, which can be tested first
            // with isGrantPermission.
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    public static float getDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.density;
    }

    // Tracking
    public static boolean getTeaEnabled(Context context) {
        // Always returns false, whatever context is passed.
        return false;
    }

    public static int getAppID(Context context) {
        // Type code 1 reads an int and returns it as text, so a missing key gives "0" rather than
        // null. Null only comes back when there is no meta-data bundle or the package lookup
        // fails. For example, a meta-data value of 1234 becomes "1234" and then 1234.
        String appID_Str = Utils.getMetaValue(context, "Tea_AppID", 1);
        int appID = 0;
        if (appID_Str != null) {
            appID = Integer.parseInt(appID_Str);
        }

        Log.d("LWTag", "Tea_AppID = " + appID);
        return appID;
    }

    public static String getAppName(Context context) {
        // Type code 0 reads a string; a missing key is turned into the empty string so callers
        // never get null.
        String result = Utils.getMetaValue(context, "Tea_AppName", 0);
        if (result == null) {
            result = "";
        }

        Log.d("LWTag", "Tea_AppName = " + result);
        return result;
    }


    // Notch top
    private static final String SYSTEM_PROPERTY_KEY = "ro.miui.notch";
    /**
     * These name the hidden system-properties class and its getInt(key, default) method, both
     * looked up by reflection in hasNotchXiaoMi.
     */
    private static final String SYSTEM_PROPERTIES_GET_METHOD = "getInt";
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";

    /**
     * 是否存在小米刘海屏幕
     */
    public static boolean hasNotchXiaoMi(Activity activity) {
        boolean hasNotch = false;
        try {
            Class<?> SystemProperties = Class.forName(SYSTEM_PROPERTIES_CLASS);
            Method getInt = SystemProperties.getMethod(SYSTEM_PROPERTIES_GET_METHOD, String.class, int.class);
            // getInt is static, so the receiver argument is ignored. With a default of 0, an unset
            // property reads as no notch; only the value 1 counts as a notch.
            int notch = (int) getInt.invoke(SystemProperties, SYSTEM_PROPERTY_KEY, 0);
            if (notch == 1) {
                hasNotch = true;
            }
        } catch (Exception e) {
            Log.e("LWTag", "hasNotchXiaoMi", e);
        }
        return hasNotch;
    }


    /**
     * 判断是否刘海屏
     */
    public static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loaded through the activity's class loader. Where the class is missing, the
            // exception is logged and the method returns false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.e("LWTag", "hasNotchHw", e);
        }

        return ret;
    }

    /**
     * 判断是否刘海屏幕
     */

    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked statically with the notch flag.
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("LWTag", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("LWTag", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("LWTag", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally makes every path, including any caught exception, end with
            // ret, which stays false unless the invoke succeeded.
            return ret;
        }
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // Unlike the other checks, this asks the package manager for a system feature directly,
        // with no reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * objType selects how the key is read: 0 as a string, 1 as an int converted to decimal text,
     * and any other value as a boolean rendered as "true" or "false". A null context or key
     * returns null at once, and so does a missing package or meta-data bundle.
     */
    public static String getMetaValue(Context context, String metaKey, int objType) {
        if (context == null || metaKey == null) {
            return null;
        }
        String retString = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai != null ? ai.metaData : null;
            if (bundle != null) {
                if (objType == 0) {
                    retString = bundle.getString(metaKey);
                } else if (objType == 1) {
                    // Bundle.getInt yields 0 for an absent key, so this branch returns "0" rather
                    // than null.
                    retString = bundle.getInt(metaKey) + "";
                } else {
                    retString = bundle.getBoolean(metaKey) + "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return retString;
    }



}
