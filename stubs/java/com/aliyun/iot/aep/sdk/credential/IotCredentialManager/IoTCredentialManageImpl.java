// Stand-in for the Aliyun IoT credential SDK (not served): holds no token (no IoT account can log in here), so refreshes fail.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.content.Context;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;

public class IoTCredentialManageImpl implements IoTCredentialManage {

    private static String appKey;
    private static IoTCredentialManageImpl instance;

    private IoTCredentialData credential;
    private IoTTokenInvalidListener tokenInvalidListener;

    public static void init(String key) {
        appKey = key;
    }

    public static synchronized IoTCredentialManageImpl getInstance(Context context) {
        if (instance == null) {
            instance = new IoTCredentialManageImpl();
        }
        return instance;
    }

    @Override
    public IoTCredentialData getIoTCredential() {
        return credential;
    }

    @Override
    public String getIoTToken() {
        return credential == null ? null : credential.iotToken;
    }

    @Override
    public void asyncRefreshIoTCredential(IoTCredentialListener listener) {
        if (listener != null) {
            listener.onRefreshIoTCredentialFailed(
                    new IoTCredentialManageError(-1, "no IoT account is logged in (IoT platform not available here)"));
        }
    }

    @Override
    public void setIotTokenInvalidListener(IoTTokenInvalidListener listener) {
        tokenInvalidListener = listener;
    }
}
