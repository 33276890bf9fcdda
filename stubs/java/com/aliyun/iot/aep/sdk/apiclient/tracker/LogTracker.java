// Stand-in for the Aliyun IoT API client (not served): a tracker that writes each request and outcome to logcat.
package com.aliyun.iot.aep.sdk.apiclient.tracker;

import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class LogTracker implements Tracker {
    private static final String TAG = "IoTAPIClient";

    @Override
    public void onSend(IoTRequest request) {
        Log.d(TAG, "send " + (request == null ? null : request.getPath()));
    }

    @Override
    public void onFailure(IoTRequest request, Exception e) {
        Log.w(TAG, "failure " + (request == null ? null : request.getPath()) + ": " + e);
    }

    @Override
    public void onResponse(IoTRequest request, IoTResponse response) {
        Log.d(TAG, "response " + (request == null ? null : request.getPath()) + ": "
                + (response == null ? null : response.getCode()));
    }
}
