// Stand-in for the Aliyun IoT credential SDK (not served): told when the platform rejects the IoT token.
package com.aliyun.iot.aep.sdk.credential.listener;

public interface IoTTokenInvalidListener {
    void onIoTTokenInvalid();
}
