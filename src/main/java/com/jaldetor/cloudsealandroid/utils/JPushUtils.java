package com.jaldetor.cloudsealandroid.utils;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.orhanobut.logger.Logger;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名：登录后以登录名为别名，注销时删除
 */
public class JPushUtils {

    /** Each alias operation carries its own sequence number, as JPush requires. */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public static void setAlias(String alias) {
        Logger.e("JPush setAlias---" + alias);
        JPushInterface.setAlias(MyApplication.getContext(), SEQUENCE.incrementAndGet(), alias);
    }

    /**
     * Removes this device's alias; JPush keeps one alias per device, so the name is only logged.
     */
    public static void deleteAlias(String alias) {
        Logger.e("JPush deleteAlias---" + alias);
        JPushInterface.deleteAlias(MyApplication.getContext(), SEQUENCE.incrementAndGet());
    }
}
