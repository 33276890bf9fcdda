// Stand-in for the Aliyun IoT login SDK (not served): logout outcome.
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String error);
}
