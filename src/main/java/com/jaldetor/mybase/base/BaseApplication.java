package com.jaldetor.mybase.base;

import android.app.Application;
import android.content.Context;

/**
 * Application基类，保存全局Context
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Subclasses may run code in attachBaseContext before onCreate; from here on the
        // application itself is a usable Context.
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * The application Context, null until the application has been attached.
     */
    public static Context getContext() {
        return sContext;
    }
}
