// Stand-in for EasySocket (not served): connection events, delivered on the main thread.
package com.easysocket.interfaces.conn;

import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;

public interface ISocketActionListener {
    void onSocketConnSuccess(SocketAddress socketAddress);

    /** isNeedReconnect: true when the attempt failed by itself (worth retrying). */
    void onSocketConnFail(SocketAddress socketAddress, boolean isNeedReconnect);

    /** isNeedReconnect: false when the app disconnected on purpose, true when the link dropped. */
    void onSocketDisconnect(SocketAddress socketAddress, boolean isNeedReconnect);

    void onSocketResponse(SocketAddress socketAddress, OriginReadData originReadData);
}
