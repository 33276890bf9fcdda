// Stand-in for the Aliyun IoT device center (not served): no device network here, so discovery finds nothing and token fetches fail.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;

import java.util.EnumSet;
import java.util.Map;

public class LocalDeviceMgr {

    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void startDiscovery(Context context, EnumSet<DiscoveryType> types, Map<String, Object> params,
                               IDeviceDiscoveryListener listener) {
    }

    public void getDeviceToken(Context context, String productKey, String deviceName, int timeoutMs, int intervalMs,
                               IOnDeviceTokenGetListener listener) {
        if (listener != null) {
            listener.onFail("device center is not available here");
        }
    }
}
