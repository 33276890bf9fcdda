// Stand-in for the Aliyun IoT credential SDK (not served): an IoT token.
package com.aliyun.iot.aep.sdk.credential.data;

public class IoTCredentialData {
    public String iotToken;
}
