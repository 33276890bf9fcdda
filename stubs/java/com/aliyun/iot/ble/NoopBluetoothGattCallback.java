// Stand-in for the Aliyun BLE SDK (not served): a GATT callback that ignores everything; subclasses override what they need.
package com.aliyun.iot.ble;

import android.bluetooth.BluetoothGattCallback;

public class NoopBluetoothGattCallback extends BluetoothGattCallback {
}
