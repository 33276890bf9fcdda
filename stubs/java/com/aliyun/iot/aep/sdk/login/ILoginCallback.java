// Stand-in for the Aliyun IoT login SDK (not served): login outcome.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String error);
}
