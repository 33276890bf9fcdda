/*
 * Tracks the start times of the last five scans on Android N and later and logs a warning when all
 * five fall within 30 s; it never blocks or delays a scan.
 */
package com.aliyun.iot.breeze;

import android.os.Build;

import com.aliyun.iot.ble.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ScanThrottler {

    private static List<Long> scanTimestamps = new ArrayList<Long>();

    /**
     * Example: starts at 0, 5, 10, 15 and 20 s fill the window with 20 000 ms ≤ 30 000, so it
     * warns; a start at 40 s evicts the 0 s entry, leaving 35 000 ms, so no warning. Any exception
     * is swallowed.
     */
    public static void recordScan() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }
            int count = 5;
            int elapse = 30 * 1000;
            if (scanTimestamps.size() >= count) {
                scanTimestamps.remove(0);
            }
            scanTimestamps.add(System.currentTimeMillis());

            if (scanTimestamps.size() > count) {
                Log.w("ScanThrottler", "invalid scan count:" + scanTimestamps.size());
            }
            long scan_elapse = scanTimestamps.get(scanTimestamps.size() - 1) - scanTimestamps.get(0);
            if (scanTimestamps.size() == count && scan_elapse <= elapse) {
                Log.w("ScanThrottler", "scan too many frequently. scan:" + scanTimestamps.size() + " in " + scan_elapse + "ms");
            }
        }catch (Exception e){

        }
    }
}
