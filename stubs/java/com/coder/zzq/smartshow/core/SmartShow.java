// Stand-in for SmartShow 2.x (not served): library entry point; keeps the Application for the dialog/toolkit helpers.
package com.coder.zzq.smartshow.core;

import android.app.Application;

public final class SmartShow {

    private static Application sApplication;

    private SmartShow() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** The Application given to init(), or null before init() ran. */
    public static Application getApplication() {
        return sApplication;
    }
}
