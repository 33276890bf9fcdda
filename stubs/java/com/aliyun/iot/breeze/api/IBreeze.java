// Stand-in for the Aliyun Breeze SDK API (not served): the Breeze entry and its scan callback.
package com.aliyun.iot.breeze.api;

import com.aliyun.iot.breeze.BreezeDeviceDescriptor;

public interface IBreeze {
    boolean configure(Config config);

    interface LeScanCallBack {
        void onLeScan(BreezeDeviceDescriptor descriptor, int rssi, byte[] scanRecord);
    }
}
