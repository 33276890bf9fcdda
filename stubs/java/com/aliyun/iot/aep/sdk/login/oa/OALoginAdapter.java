// Stand-in for the Aliyun IoT OpenAccount login adapter (not served): tracks the login state reported by OpenAccount; its own login page is not available, so the default login fails.
package com.aliyun.iot.aep.sdk.login.oa;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.aliyun.iot.aep.sdk.login.ILoginAdapter;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;

public class OALoginAdapter implements ILoginAdapter {

    protected Context context;
    private String env;
    private String authCode;
    private boolean loggedIn;

    public OALoginAdapter(Context context) {
        this.context = context;
    }

    public void init(String env, String authCode) {
        this.env = env;
        this.authCode = authCode;
    }

    @Override
    public void login(ILoginCallback callback) {
        if (callback != null) {
            callback.onLoginFailed(-1, "OpenAccount login page is not available here");
        }
    }

    @Override
    public void logout(ILogoutCallback callback) {
        loggedIn = false;
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }

    @Override
    public boolean isLogin() {
        return loggedIn;
    }

    /** Passes an OpenAccount login outcome on to the IoT login callback and records the state. */
    public class OALoginCallback implements LoginCallback {
        private final ILoginCallback callback;

        public OALoginCallback(ILoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            loggedIn = true;
            if (callback != null) {
                callback.onLoginSuccess();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            loggedIn = false;
            if (callback != null) {
                callback.onLoginFailed(code, message);
            }
        }
    }
}
