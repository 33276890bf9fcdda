/*
 * Opens a TCP connection with the OkSocket library to a fixed address and port as soon as the
 * screen is built, and sends a TestSendData message when it connects. initSocket creates the
 * connection manager, re-applies its options, registers a listener whose other callbacks only log,
 * and then connects. onDestroy unregisters that same listener and disconnects through the same
 * manager. Both are kept in fields so teardown reaches the objects that initSocket set up.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Context;
import android.content.Intent;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.wifi.TestSendData;
import com.orhanobut.logger.Logger;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

/**
 * <pre>
 *     desc   : 印章配网界面
 * </pre>
 */
public class SealWifiDistributionActivityBak extends EnitureBaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SealWifiDistributionActivityBak.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seal_wifi_distrubution;
    }

    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText("设备配网");
        // Connects at once when the screen is created; no user input is read.
        initSocket();
    }

    private IConnectionManager manager;
    private ISocketActionListener socketActionListener;

    public void initSocket() {
        final String ipAddress = "192.168.3.3";
        final int port = 8000;
        ConnectionInfo info = new ConnectionInfo(ipAddress, port);
        manager = OkSocket.open(info);
        OkSocketOptions option = manager.getOption();
        // The builder is seeded with the manager's current options and changes nothing, so the
        // options applied are the same ones.
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(option);
        manager.option(builder.build());
        socketActionListener = new ISocketActionListener() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo connectionInfo, String action) {
                Logger.e("onSocketConnectionSuccess");
                OkSocket.open(info)
                        .send(new TestSendData());
            }

            @Override
            public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
                Logger.e("onSocketDisconnection");
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
                Logger.e("onSocketConnectionFailed");
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                Logger.e("onSocketReadResponse");
            }

            @Override
            public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
                Logger.e("onSocketWriteResponse");
            }

            @Override
            public void onPulseSend(ConnectionInfo info, IPulseSendable pulseSend) {
                Logger.e("onPulseSend");
            }

            @Override
            public void onSocketIOThreadStart(String action) {
                Logger.e("onSocketIOThreadStart");
            }

            @Override
            public void onSocketIOThreadShutdown(String action, Exception e) {
                Logger.e("onSocketIOThreadShutdown");
            }
        };
        // Registered before connect so the listener is in place before any connection event
        // arrives.
        manager.registerReceiver(socketActionListener);
        manager.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // manager is null only when initSocket never ran, so there is then nothing to disconnect.
        if (manager != null) {
            manager.unRegisterReceiver(socketActionListener);
            manager.disconnect();
        }
    }

}
