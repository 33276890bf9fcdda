// Stand-in for the Aliyun BLE SDK log (not served): writes to logcat when enabled and at or above the set level.
package com.aliyun.iot.ble.util;

public class Log {

    private static boolean enabled = true;
    private static int level = android.util.Log.VERBOSE;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** android.util.Log priority (VERBOSE=2 .. ERROR=6). */
    public static void setLevel(int priority) {
        level = priority;
    }

    public static void v(String tag, String msg) {
        print(android.util.Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(android.util.Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        if (enabled && priority >= level) {
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
