// Stand-in for the Aliyun Breeze SDK utilities (not served): hex formatting, frame dump, GATT characteristic lookup, scan-failure names.
package com.aliyun.iot.breeze.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.aliyun.iot.breeze.fragment.Pdu;

import java.util.UUID;

public class Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex, two digits per byte, no separators; "" for null. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /** Appends the frame's header fields and payload, one per line, each indented by indent spaces. */
    public static void dump(StringBuilder sb, int indent, Pdu pdu) {
        StringBuilder pad = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            pad.append(' ');
        }
        if (pdu == null) {
            sb.append(pad).append("null\n");
            return;
        }
        sb.append(pad).append("version : ").append(pdu.getVersion()).append('\n');
        sb.append(pad).append("encrypt : ").append(pdu.isEncrypted()).append('\n');
        sb.append(pad).append("msgId   : ").append(pdu.getMsgId()).append('\n');
        sb.append(pad).append("cmd     : ").append(pdu.getCmdType()).append('\n');
        sb.append(pad).append("total   : ").append(pdu.getTotalFrame()).append('\n');
        sb.append(pad).append("seq     : ").append(pdu.getFrameSeq()).append('\n');
        sb.append(pad).append("length  : ").append(pdu.getLength()).append('\n');
        sb.append(pad).append("payload : ").append(toHexString(pdu.getPayload())).append('\n');
    }

    /** The characteristic of the given service on the connection, or null. */
    public static BluetoothGattCharacteristic find(BluetoothGatt gatt, UUID service, UUID characteristic) {
        if (gatt == null || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    public static String toScanFailedReason(int errorCode) {
        String name;
        switch (errorCode) {
            case 1:
                name = "SCAN_FAILED_ALREADY_STARTED";
                break;
            case 2:
                name = "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED";
                break;
            case 3:
                name = "SCAN_FAILED_INTERNAL_ERROR";
                break;
            case 4:
                name = "SCAN_FAILED_FEATURE_UNSUPPORTED";
                break;
            case 5:
                name = "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES";
                break;
            case 6:
                name = "SCAN_FAILED_SCANNING_TOO_FREQUENTLY";
                break;
            default:
                name = "UNKNOWN";
                break;
        }
        return name + "(" + errorCode + ")";
    }
}
