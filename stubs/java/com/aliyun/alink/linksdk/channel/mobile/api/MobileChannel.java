// Stand-in for the Aliyun IoT mobile (MQTT) channel (not served): never connects; a connect attempt reports CONNECTFAIL and requests fail.
package com.aliyun.alink.linksdk.channel.mobile.api;

import android.content.Context;

import com.aliyun.alink.linksdk.channel.core.base.AError;

public class MobileChannel {

    private static final MobileChannel INSTANCE = new MobileChannel();

    private MobileConnectState state = MobileConnectState.DISCONNECTED;

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public void startConnect(Context context, MobileConnectConfig config, IMobileConnectListener listener) {
        state = MobileConnectState.CONNECTFAIL;
        if (listener != null) {
            listener.onConnectStateChange(state);
        }
    }

    public void bindAccount(String iotToken, IMobileRequestListener listener) {
        if (listener != null) {
            listener.onFailure(new AError(-1, "mobile channel is not connected"));
        }
    }

    /** "deviceName&productKey" of the channel client; empty while not connected. */
    public String getClientId() {
        return "";
    }
}
