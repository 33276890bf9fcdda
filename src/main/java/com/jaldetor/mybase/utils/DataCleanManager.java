/*
 * Measures the app's cache directories by summing file sizes recursively, and formats the byte
 * total as text with 1024-based units.
 */
package com.jaldetor.mybase.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小
 */
public class DataCleanManager {

    /**
     * Size of the app's internal cache dir plus, when storage is mounted, its external cache dir.
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getFolderSize counts a null or missing directory as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Bytes as text: "512.0 B", "1.50 KB", "2.25 MB", "1.00 GB", "1.00 TB".
     */
    public static String getFormatSize(double size) {
        if (size < 1024) {
            // Below 1 KB the raw double is shown, e.g. 512.0 B.
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides until the value is below 1024 or TB is reached: 1572864 gives 1536 KB, then 1.5
        // MB, printed as "1.50 MB". Larger sizes stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Double.toString gives BigDecimal the short decimal text rather than the exact binary
        // value, then it is rounded half-up to two places.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + " " + units[unit];
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read; such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
