/*
 * Replacement for the publisher SDK's preference store, over the app's SharedPreferences: a value
 * saved with saveSetting or saveLong is the one getLong reads back.
 */
package com.game.sdk.comon.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String PREF_NAME = "game_sdk_pref";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveSetting(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void saveSetting(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        saveSetting(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
}
