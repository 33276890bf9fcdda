// Stand-in for BeiZi fusion ad SDK (not served): plain stand-in; init does nothing (there is no ad service).
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {

    public static void init(Context context, String appId) {
        // No ad service to set up; every SplashAd reports "no ad".
    }
}
