// Stand-in for the Aliyun IoT device center (not served): outcome of a device-token fetch.
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IOnDeviceTokenGetListener {
    void onSuccess(String token);

    void onFail(String reason);
}
