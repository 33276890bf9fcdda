// Stand-in for the Aliyun IoT mobile channel (not served): connection settings.
package com.aliyun.alink.linksdk.channel.mobile.api;

public class MobileConnectConfig {
    public String appkey;
    public String securityGuardAuthcode;
    public boolean autoSelectChannelHost = true;
}
