// Stand-in for the Aliyun IoT mobile channel (not served): channel state changes.
package com.aliyun.alink.linksdk.channel.mobile.api;

public interface IMobileConnectListener {
    void onConnectStateChange(MobileConnectState state);
}
