// Stand-in for OkSocket 4.x (not served): connection options (connect timeout).
package com.xuhao.didi.socket.client.sdk.client;

public class OkSocketOptions {
    private final int connectTimeoutSecond;

    private OkSocketOptions(int connectTimeoutSecond) {
        this.connectTimeoutSecond = connectTimeoutSecond;
    }

    public static OkSocketOptions getDefault() {
        return new OkSocketOptions(3);
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    /**
     * This Builder only copies the connect timeout and has no setters, unlike OkSocket's Builder,
     * which sets pulse, reconnection, reader protocol and other options.
     */
    public static class Builder {
        private int connectTimeoutSecond;

        public Builder(OkSocketOptions options) {
            this.connectTimeoutSecond = options.connectTimeoutSecond;
        }

        public OkSocketOptions build() {
            return new OkSocketOptions(connectTimeoutSecond);
        }
    }
}
