// Stand-in for the Aliyun Breeze SDK (not served): raw frame bytes.
package com.aliyun.iot.breeze.util;

public class Packet {
    private final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
