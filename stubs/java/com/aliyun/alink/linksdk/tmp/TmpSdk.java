// Stand-in for the Aliyun IoT TMP (thing model) SDK (not served): holds its config and one device manager.
package com.aliyun.alink.linksdk.tmp;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.api.DeviceManager;
import com.aliyun.alink.linksdk.tmp.api.TmpInitConfig;

public class TmpSdk {

    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static TmpInitConfig config;

    public static void init(Context context, TmpInitConfig initConfig) {
        config = initConfig;
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }
}
