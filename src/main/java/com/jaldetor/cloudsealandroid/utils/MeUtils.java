package com.jaldetor.cloudsealandroid.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与请求签名
 * <p>
 * Server times are Unix seconds; the getDate* methods take milliseconds (callers append "000").
 */
public class MeUtils {

    private static final long WEEK_SECONDS = 7L * 24 * 60 * 60;

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 当前时间（秒） */
    public static String getDateLong() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 一周前的时间（秒） */
    public static String getDateLongWeekAgo() {
        return String.valueOf(System.currentTimeMillis() / 1000 - WEEK_SECONDS);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getDate(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateNoSecond(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** yyyy-MM-dd HH:mm, from milliseconds given as text */
    public static String getDateNoSecond(String millis) {
        return getDateNoSecond(Long.parseLong(millis));
    }

    /** yyyy-MM-dd */
    public static String getDateNoHour(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** yyyy-MM */
    public static String getDateNoDay(long millis) {
        return format("yyyy-MM", millis);
    }

    /** yyyy年MM月dd日 */
    public static String getDateNohourChinese(long millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /** 今天 yyyy-MM-dd */
    public static String getToday() {
        return getDateNoHour(System.currentTimeMillis());
    }

    /**
     * The password as sent in strPasswd: lower-case hex MD5 of its UTF-8 bytes.
     */
    public static String getMePwd(String password) {
        return md5(password);
    }

    /**
     * Agent API signature: sign = lower-case hex MD5(token + ctime), where token is the stored
     * login token and ctime the request's seconds timestamp (MeUtils.getDateLong()).
     */
    public static String getAgentSign(Context context, String ctime) {
        return md5(EnitureFunctionUtils.getToken(context) + ctime);
    }

    /**
     * E-contract API signature, same formula: lower-case hex MD5(token + ctime).
     */
    public static String getContractSign(Context context, String ctime) {
        return md5(EnitureFunctionUtils.getToken(context) + ctime);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
