// Stand-in for MobSDK (not served): plain stand-in; init only keeps the application context that getContext returns (null before init).
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
