// Stand-in for Aliyun OpenAccount (not served): global OpenAccount settings.
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private String secGuardImagePostfix;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setSecGuardImagePostfix(String postfix) {
        secGuardImagePostfix = postfix;
    }
}
