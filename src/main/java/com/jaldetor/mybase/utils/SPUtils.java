/*
 * Wraps one private SharedPreferences file used for all reads and writes. Each getter returns the
 * given or built-in default when the key is missing, and each setter writes asynchronously with
 * apply.
 */
package com.jaldetor.mybase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，整个应用共用一个文件
 */
public class SPUtils {

    /**
     * Name of the one preferences file the whole app uses.
     */
    public static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        // The framework caches preferences per file name, so repeated calls reuse the file already
        // loaded.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is not set.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so a following read sees the
        // value, but a crash before the write can lose it.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key is not set.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Throws ClassCastException if the key holds a value that is not an int.
        return getSp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
