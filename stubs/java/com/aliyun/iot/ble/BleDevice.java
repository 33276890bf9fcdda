// Stand-in for the Aliyun BLE SDK (not served): the remote BLE device a channel talks to.
package com.aliyun.iot.ble;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }
}
