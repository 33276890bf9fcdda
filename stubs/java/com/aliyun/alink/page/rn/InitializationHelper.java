// Stand-in for Aliyun's React-Native container (not served): remembers the bundle settings; no RN runtime here.
package com.aliyun.alink.page.rn;

import android.content.Context;

public class InitializationHelper {

    private static String env;
    private static String serverEnv;
    private static String language;

    public static void initialize(Context context, String env, String serverEnv, String language) {
        InitializationHelper.env = env;
        InitializationHelper.serverEnv = serverEnv;
        InitializationHelper.language = language;
    }
}
