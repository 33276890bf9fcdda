// Stand-in for the Aliyun Breeze SDK (not served): reads the Breeze advertisement payload (manufacturer data of company 0x01A8 after the id, or the Alibaba service data).
package com.aliyun.iot.breeze;

import java.util.Locale;

/**
 * Layout read: byte 0 version/subtype, byte 1 feature mask, bytes 2-5 product id (little-endian),
 * bytes 6-11 device MAC (least significant byte first), then optional extension bytes.
 */
public class BreezeScanRecord {
    private static final int MIN_LENGTH = 12;

    private final int version;
    private final int featureMask;
    private final int productId;
    private final byte[] mac;

    private BreezeScanRecord(int version, int featureMask, int productId, byte[] mac) {
        this.version = version;
        this.featureMask = featureMask;
        this.productId = productId;
        this.mac = mac;
    }

    /** Null for null or too-short data. */
    public static BreezeScanRecord parse(byte[] data) {
        if (data == null || data.length < MIN_LENGTH) {
            return null;
        }
        int version = data[0] & 0xFF;
        int featureMask = data[1] & 0xFF;
        int productId = (data[2] & 0xFF) | ((data[3] & 0xFF) << 8) | ((data[4] & 0xFF) << 16) | ((data[5] & 0xFF) << 24);
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = data[11 - i];
        }
        return new BreezeScanRecord(version, featureMask, productId, mac);
    }

    /** True when the record names a product and carries a non-zero MAC. */
    public boolean dataValid() {
        if (productId == 0) {
            return false;
        }
        for (byte b : mac) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /** "AA:BB:CC:DD:EE:FF". */
    public String getMacAddress() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02X", mac[i] & 0xFF));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "BreezeScanRecord{version=" + version + ", featureMask=" + featureMask
                + ", productId=" + productId + ", mac=" + getMacAddress() + "}";
    }
}
