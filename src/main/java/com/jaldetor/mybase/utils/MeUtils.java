/*
 * Formats the current time as text in the device's default locale and time zone.
 */
package com.jaldetor.mybase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MeUtils {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
