// Stand-in for the Aliyun Breeze SDK's scan-record parser (not served): splits a BLE advertisement into its AD structures and keeps manufacturer-specific data and service data.
package com.aliyun.iot.breeze;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ScanRecord {
    private static final int TYPE_SERVICE_DATA_16 = 0x16;
    private static final int TYPE_SERVICE_DATA_32 = 0x20;
    private static final int TYPE_SERVICE_DATA_128 = 0x21;
    private static final int TYPE_MANUFACTURER_DATA = 0xFF;

    private final SparseArray<byte[]> manufacturerData;
    private final Map<ParcelUuid, byte[]> serviceData;

    private ScanRecord(SparseArray<byte[]> manufacturerData, Map<ParcelUuid, byte[]> serviceData) {
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
    }

    /** Null for null input or a structure that runs past the end of the bytes; a zero length ends the record. */
    public static ScanRecord parseFromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
        int pos = 0;
        while (pos < bytes.length) {
            int length = bytes[pos++] & 0xFF;
            if (length == 0) {
                break;
            }
            if (pos + length > bytes.length) {
                return null;
            }
            int type = bytes[pos] & 0xFF;
            int start = pos + 1;
            int end = pos + length;
            if (type == TYPE_SERVICE_DATA_16 || type == TYPE_SERVICE_DATA_32 || type == TYPE_SERVICE_DATA_128) {
                int uuidLength = type == TYPE_SERVICE_DATA_16 ? 2 : (type == TYPE_SERVICE_DATA_32 ? 4 : 16);
                if (start + uuidLength > end) {
                    return null;
                }
                ParcelUuid uuid = ParcelUuids.fromShortBytes(Arrays.copyOfRange(bytes, start, start + uuidLength));
                serviceData.put(uuid, Arrays.copyOfRange(bytes, start + uuidLength, end));
            } else if (type == TYPE_MANUFACTURER_DATA) {
                if (start + 2 > end) {
                    return null;
                }
                int companyId = ((bytes[start + 1] & 0xFF) << 8) | (bytes[start] & 0xFF);
                manufacturerData.put(companyId, Arrays.copyOfRange(bytes, start + 2, end));
            }
            pos = end;
        }
        return new ScanRecord(manufacturerData, serviceData);
    }

    /** Company id to data (without the id); null when the record has none. */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerData.size() == 0 ? null : manufacturerData;
    }

    public byte[] getManufacturerSpecificData(int companyId) {
        return manufacturerData.get(companyId);
    }

    public byte[] getServiceData(ParcelUuid serviceUuid) {
        return serviceUuid == null ? null : serviceData.get(serviceUuid);
    }
}
