// Stand-in for the Aliyun Breeze SDK API (not served): a Breeze device and the callback for request/response sends.
package com.aliyun.iot.breeze.api;

public interface IBreezeDevice {

    /** code: 1 = response received, 2 = timeout, 3 = channel closed or disconnected. */
    interface ResponseCallback {
        void onResponse(int code, byte[] payload);
    }
}
