// Stand-in for the Aliyun IoT TMP (thing model) SDK (not served): no local device network here, so discovery reports failure.
package com.aliyun.alink.linksdk.tmp.api;

import com.aliyun.alink.linksdk.tmp.listener.IDevListener;

public class DeviceManager {

    public void discoverDevices(Object tag, long timeoutMs, IDevListener listener) {
        if (listener != null) {
            listener.onFail(tag, "TMP device discovery is not available here");
        }
    }
}
