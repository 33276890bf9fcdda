// Stand-in for EasySocket (not served): connection settings (address, reconnection manager, connect timeout).
package com.easysocket.config;

import com.easysocket.connection.reconnect.AbsReconnection;
import com.easysocket.entity.SocketAddress;

public class EasySocketOptions {
    private static final int DEFAULT_CONNECT_TIMEOUT_MS = 5000;

    private final SocketAddress socketAddress;
    private final AbsReconnection reconnectionManager;

    private EasySocketOptions(Builder builder) {
        this.socketAddress = builder.socketAddress;
        this.reconnectionManager = builder.reconnectionManager;
    }

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    /** May be null: then a failed or dropped connection stays down. */
    public AbsReconnection getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT_MS;
    }

    public static class Builder {
        private SocketAddress socketAddress;
        private AbsReconnection reconnectionManager;

        public Builder setSocketAddress(SocketAddress socketAddress) {
            this.socketAddress = socketAddress;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnection reconnectionManager) {
            this.reconnectionManager = reconnectionManager;
            return this;
        }

        public EasySocketOptions build() {
            return new EasySocketOptions(this);
        }
    }
}
