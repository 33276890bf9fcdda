// Stand-in for the Aliyun BLE SDK (not served): a channel over one GATT connection.
package com.aliyun.iot.ble;

public interface IChannel {
    int getState();

    void close();

    interface OperationCallback {
        void onOpSuccess();

        void onOpError(int errcode, String errmsg);
    }
}
