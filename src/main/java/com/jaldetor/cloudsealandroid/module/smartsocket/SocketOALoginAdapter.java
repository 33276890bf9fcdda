/*
 * Logs in to the IoT account with an auth code read through SPUtils under the "token" key. A
 * non-empty value goes to the OpenAccount service's authCodeLogin, with the caller's callback
 * wrapped in OALoginCallback. With no value and a null callback, login returns silently.
 */
package com.jaldetor.cloudsealandroid.module.smartsocket;

import android.content.Context;
import android.text.TextUtils;

import com.jaldetor.mybase.utils.SPUtils;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;
import com.orhanobut.logger.Logger;

public class SocketOALoginAdapter extends OALoginAdapter {
    private final Context context;

    public SocketOALoginAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void login(ILoginCallback callback) {
        // 获取授权码
        String token = SPUtils.getString(context, "token");
        Logger.e("插座登录---" + !TextUtils.isEmpty(token));
        // When no token is stored the callback is told that login failed.
        if (!TextUtils.isEmpty(token)) {
            OpenAccountService accountService = OpenAccountSDK.getService(OpenAccountService.class);
            accountService.authCodeLogin(context, token, new OALoginCallback(callback));
        } else if (callback != null) {
            callback.onLoginFailed(-1, "token is empty");
        }
    }
}
