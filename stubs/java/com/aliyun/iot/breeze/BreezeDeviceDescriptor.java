// Stand-in for the Aliyun Breeze SDK (not served): one scan result (device, RSSI, raw advertisement).
package com.aliyun.iot.breeze;

import android.bluetooth.BluetoothDevice;

public class BreezeDeviceDescriptor {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BreezeDeviceDescriptor(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
