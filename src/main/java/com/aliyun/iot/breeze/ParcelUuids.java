/*
 * Expands a Bluetooth UUID given as 2, 4 or 16 little-endian bytes into a full ParcelUuid, placing
 * short forms into the Bluetooth base UUID.
 */
package com.aliyun.iot.breeze;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

final class ParcelUuids {
    static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    // 低字节序的byte数组
    static ParcelUuid fromShortBytes(byte[] uuidBytes) {
        // A null array, or any length other than 2, 4 or 16, is rejected with
        // IllegalArgumentException.
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        int length = uuidBytes.length;
        if (!(length == 2 || length == 4 || length == 16)) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }


        if (length == 16) {
            // 此处得到的already也是little-endian序,需要转为big-endian序
            // java中一般是big-endian序
            ByteBuffer already = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            // Reading the little-endian buffer as two longs reverses all 16 bytes: bytes 8 to 15
            // form the high half and bytes 0 to 7 the low half.
            long mostSig = already.getLong(8);
            long leastSig = already.getLong(0);
            return new ParcelUuid(new UUID(mostSig, leastSig));
        } else {
            // Construct the 128 bit UUID.
            long unsignedInt;
            if (length == 2) {
                unsignedInt = (uuidBytes[0] & 0xFF) + ((uuidBytes[1] & 0xFF) << 8);
            } else {
                unsignedInt = (uuidBytes[0] & 0xFF) + ((uuidBytes[1] & 0xFF) << 8) +
                        ((uuidBytes[2] & 0xFF) << 16) + ((uuidBytes[3] & 0xFF) << 24);
            }
            long baseLower = BASE_UUID.getUuid().getMostSignificantBits();
            // The short value goes into bits 32 to 63 of the high half, above the base's 0x1000.
            // For example, bytes D5 FE give 0xFED5 and the UUID
            // 0000fed5-0000-1000-8000-00805f9b34fb.
            long shortUpper = unsignedInt << 32;
            long longUpper = baseLower + shortUpper;
            long longLower = BASE_UUID.getUuid().getLeastSignificantBits();
            return new ParcelUuid(new UUID(longUpper, longLower));
        }
    }
}
