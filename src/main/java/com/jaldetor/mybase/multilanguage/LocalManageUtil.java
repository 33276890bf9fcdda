package com.jaldetor.mybase.multilanguage;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.jaldetor.mybase.utils.SPUtils;

import java.util.Locale;

/**
 * 保存用户选择的语言：0 跟随系统，1 简体中文，2 English
 */
public class LocalManageUtil {

    public static final int LANGUAGE_SYSTEM = 0;
    public static final int LANGUAGE_CHINESE = 1;
    public static final int LANGUAGE_ENGLISH = 2;

    private static final String KEY_SELECT_LANGUAGE = "language_select";
    private static final String KEY_SYSTEM_LANGUAGE = "language_system";

    /**
     * The Locale the app should show: the chosen language, or the system's when following it.
     */
    public static Locale getSetLanguageLocale(Context context) {
        switch (getSelectLanguage(context)) {
            case LANGUAGE_CHINESE:
                return Locale.CHINA;
            case LANGUAGE_ENGLISH:
                return Locale.ENGLISH;
            default:
                return getSystemLocale(context);
        }
    }

    public static int getSelectLanguage(Context context) {
        return SPUtils.getInt(context, KEY_SELECT_LANGUAGE, LANGUAGE_SYSTEM);
    }

    /**
     * Stores the choice and applies it to the application's resources; Activities already open
     * keep their language until recreated.
     */
    public static void saveSelectLanguage(Context context, int select) {
        SPUtils.setInt(context, KEY_SELECT_LANGUAGE, select);
        MultiLanguage.setApplicationLanguage(context);
    }

    /**
     * Records the system language from a Context whose configuration is still the system's (the
     * unwrapped base Context in Application.attachBaseContext).
     */
    public static void saveSystemCurrentLanguage(Context context) {
        saveSystemCurrentLanguage(context, context.getResources().getConfiguration());
    }

    /**
     * Records the system language from a new system Configuration.
     */
    public static void saveSystemCurrentLanguage(Context context, Configuration configuration) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        if (locale != null) {
            SPUtils.setString(context, KEY_SYSTEM_LANGUAGE, locale.toLanguageTag());
        }
    }

    /**
     * The recorded system Locale, or the JVM default when none was recorded yet.
     */
    public static Locale getSystemLocale(Context context) {
        String tag = SPUtils.getString(context, KEY_SYSTEM_LANGUAGE);
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }
}
