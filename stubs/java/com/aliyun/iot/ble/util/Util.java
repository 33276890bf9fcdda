// Stand-in for the Aliyun BLE SDK (not served): expands short Bluetooth UUIDs onto the Bluetooth base UUID.
package com.aliyun.iot.ble.util;

import java.util.UUID;

public class Util {

    /** "fed5" or "0000fed5" become 0000fed5-0000-1000-8000-00805f9b34fb; a full UUID string is parsed as is. */
    public static UUID toUuid(String uuid) {
        String s = uuid.trim();
        if (s.length() == 4) {
            s = "0000" + s;
        }
        if (s.length() == 8) {
            s = s + "-0000-1000-8000-00805f9b34fb";
        }
        return UUID.fromString(s);
    }
}
