/*
 * Supplies a lazily created, process-wide ActivityLifecycleCallbacks in which every method is
 * empty, so registering it changes no behaviour. init creates the instance on the first call and
 * returns that same object afterwards. Its application argument is not used.
 */
package com.jaldetor.cloudsealandroid.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks MyApplication registers; nothing asks them anything, so they are empty.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until the first init call; after that it keeps the one instance for the life of the
     * process.
     */
    private static ForegroundCallbacks sInstance;

    /**
     * Returns the single instance; the caller registers it with
     * Application.registerActivityLifecycleCallbacks.
     */
    public static ForegroundCallbacks init(Application application) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
        }
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
