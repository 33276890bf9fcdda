// Stand-in for the Aliyun IoT login SDK (not served): forwards to the adapter given to init(); with none, nobody is logged in and login fails.
package com.aliyun.iot.aep.sdk.login;

import android.content.Context;

public class LoginBusiness {

    private static ILoginAdapter adapter;

    public static void init(Context context, ILoginAdapter loginAdapter, String env) {
        adapter = loginAdapter;
    }

    public static boolean isLogin() {
        return adapter != null && adapter.isLogin();
    }

    public static void login(ILoginCallback callback) {
        if (adapter != null) {
            adapter.login(callback);
        } else if (callback != null) {
            callback.onLoginFailed(-1, "LoginBusiness is not initialised");
        }
    }

    public static void logout(ILogoutCallback callback) {
        if (adapter != null) {
            adapter.logout(callback);
        } else if (callback != null) {
            callback.onLogoutSuccess();
        }
    }
}
