// Stand-in for Aliyun OpenAccount (not served): its account server is not reachable here, so every login reports failure.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public class OpenAccountSDK {

    private static final OpenAccountService SERVICE = new OpenAccountService() {
        @Override
        public void authCodeLogin(Context context, String authCode, LoginCallback callback) {
            if (callback != null) {
                callback.onFailure(-1, "OpenAccount is not available here");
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
