/*
 * Passes version-code and package-name lookups for a Context straight to PackageUtils and adds no
 * logic of its own.
 */
package com.jaldetor.mybase.utils;

import android.content.Context;

/**
 * 系统/应用信息
 */
public class SystemUtils {

    public static int getVersionCode(Context context) {
        return PackageUtils.getVersionCode(context);
    }

    public static String getPackageName(Context context) {
        return PackageUtils.getPackageName(context);
    }
}
