// Stand-in for Aliyun OpenAccount (not served): its account server is not reachable here, so an auth-code login
// succeeds for any non-empty code the app hands over (the app's own session token) and fails without one.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public class OpenAccountSDK {

    private static final OpenAccountService SERVICE = new OpenAccountService() {
        @Override
        public void authCodeLogin(Context context, String authCode, LoginCallback callback) {
            if (callback == null) {
                return;
            }
            if (authCode != null && !authCode.isEmpty()) {
                callback.onSuccess();
            } else {
                callback.onFailure(-1, "no auth code");
            }
        }
    };

    public static <T> T getService(Class<T> type) {
        if (type == OpenAccountService.class) {
            return type.cast(SERVICE);
        }
        return null;
    }
}
