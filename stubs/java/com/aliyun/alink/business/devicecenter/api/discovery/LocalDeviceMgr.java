// Stand-in for the Aliyun IoT device center (not served): no device network here. It keeps the bind tokens that
// devices which finished network configuration reported on the local network (deviceReported, called by whoever
// plays the device); a token fetch answers from them on the main thread and fails for a device that reported none.
// Discovery finds nothing.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalDeviceMgr {

    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    /** A configured device broadcasts its bind token. */
    public void deviceReported(String productKey, String deviceName, String token) {
        tokens.put(productKey + "/" + deviceName, token);
    }

    /** The token the device reported, or null. */
    public String reportedToken(String productKey, String deviceName) {
        return tokens.get(productKey + "/" + deviceName);
    }

    public void startDiscovery(Context context, EnumSet<DiscoveryType> types, Map<String, Object> params,
                               IDeviceDiscoveryListener listener) {
    }

    public void getDeviceToken(Context context, String productKey, String deviceName, int timeoutMs, int intervalMs,
                               IOnDeviceTokenGetListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            String token = reportedToken(productKey, deviceName);
            if (token != null) {
                listener.onSuccess(token);
            } else {
                listener.onFail("no token reported by " + productKey + "/" + deviceName);
            }
        });
    }
}
