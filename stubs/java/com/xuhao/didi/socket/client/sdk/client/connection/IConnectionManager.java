// Stand-in for OkSocket 4.x (not served): one TCP connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

public interface IConnectionManager {
    OkSocketOptions getOption();

    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(ISocketActionListener listener);

    IConnectionManager unRegisterReceiver(ISocketActionListener listener);

    /** Starts connecting unless already connecting or connected. */
    void connect();

    void disconnect();

    /** Writes sendable.parse() as it is; dropped when not connected. */
    IConnectionManager send(ISendable sendable);

    boolean isConnect();
}
