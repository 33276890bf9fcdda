package com.jaldetor.mybase.multilanguage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 多语言：把选定语言应用到Context和应用资源
 */
public class MultiLanguage {

    private static LanguageLocalListener sLanguageLocalListener;

    /**
     * Sets where the chosen Locale comes from. Until this is called, LocalManageUtil's stored
     * choice is used.
     */
    public static void init(LanguageLocalListener listener) {
        sLanguageLocalListener = listener;
    }

    /**
     * A Context whose resources use the chosen language; use in attachBaseContext.
     */
    public static Context setLocal(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        applyLocale(configuration, getSetLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the chosen language to the application's own resources.
     */
    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Resources resources = appContext.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        applyLocale(configuration, getSetLocale(appContext));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A system configuration change resets the application's resources to the system language;
     * this applies the chosen one again.
     */
    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    private static Locale getSetLocale(Context context) {
        if (sLanguageLocalListener != null) {
            return sLanguageLocalListener.getSetLanguageLocale(context);
        }
        return LocalManageUtil.getSetLanguageLocale(context);
    }

    private static void applyLocale(Configuration configuration, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
    }
}
