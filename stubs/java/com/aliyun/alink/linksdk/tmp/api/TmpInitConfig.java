// Stand-in for the Aliyun IoT TMP (thing model) SDK (not served): init settings.
package com.aliyun.alink.linksdk.tmp.api;

public class TmpInitConfig {
    public final int type;

    public TmpInitConfig(int type) {
        this.type = type;
    }
}
