// Stand-in for the Aliyun IoT login SDK (not served): the account system LoginBusiness delegates to.
package com.aliyun.iot.aep.sdk.login;

public interface ILoginAdapter {
    void login(ILoginCallback callback);

    void logout(ILogoutCallback callback);

    boolean isLogin();
}
