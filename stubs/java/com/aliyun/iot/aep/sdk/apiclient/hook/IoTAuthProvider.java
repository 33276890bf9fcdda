// Stand-in for the Aliyun IoT API client (not served): marker type of the auth providers registered per auth type.
package com.aliyun.iot.aep.sdk.apiclient.hook;

public interface IoTAuthProvider {
}
