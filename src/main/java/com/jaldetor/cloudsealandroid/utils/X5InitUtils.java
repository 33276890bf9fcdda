package com.jaldetor.cloudsealandroid.utils;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 腾讯 X5 内核初始化
 */
public class X5InitUtils {

    public static void initFirst() {
        QbSdk.initX5Environment(MyApplication.getContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.e("X5内核初始化完成");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // false means the X5 core could not be loaded and the system WebView is used.
                Logger.e("X5内核加载" + (isX5 ? "成功" : "失败，使用系统内核"));
            }
        });
    }
}
