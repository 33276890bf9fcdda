// Stand-in for EasySocket (not served): one socket connection.
package com.easysocket.interfaces.conn;

import com.easysocket.config.EasySocketOptions;

public interface IConnectionManager {
    int CONNECTION_DISCONNECTED = 0;
    int CONNECTION_CONNECTING = 1;
    int CONNECTION_CONNECTED = 2;

    /** Starts connecting unless already connecting or connected. */
    void connect();

    /** Closes the connection; subscribers get onSocketDisconnect(address, isNeedReconnect). */
    void disconnect(boolean isNeedReconnect);

    /** Sends the bytes as they are; dropped when not connected. */
    IConnectionManager upBytes(byte[] bytes);

    IConnectionManager subscribeSocketAction(ISocketActionListener listener);

    void unSubscribeSocketAction(ISocketActionListener listener);

    /** CONNECTION_DISCONNECTED, CONNECTION_CONNECTING or CONNECTION_CONNECTED. */
    int getConnectionStatus();

    EasySocketOptions getOptions();
}
