// Stand-in for the Aliyun IoT API gateway adapter (not served): the app key lives in the SecurityGuard image, which is absent here, so it is empty.
package com.aliyun.iot.aep.sdk.apiclient.adapter;

import android.content.Context;

public class APIGatewayHttpAdapterImpl {

    public static String getAppKey(Context context, String authCode) {
        return "";
    }
}
