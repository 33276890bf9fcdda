/*
 * Callback that supplies the Locale MultiLanguage applies to resources.
 */
package com.jaldetor.mybase.multilanguage;

import android.content.Context;

import java.util.Locale;

/**
 * 提供应用当前应使用的语言
 */
public interface LanguageLocalListener {
    Locale getSetLanguageLocale(Context context);
}
