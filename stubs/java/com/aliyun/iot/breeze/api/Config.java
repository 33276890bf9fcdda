// Stand-in for the Aliyun Breeze SDK config (not served): global debug/scan switches plus the settings Breeze.configure applies.
package com.aliyun.iot.breeze.api;

public class Config {
    public static boolean DEBUG_BREEZE_PROTOCOL = false;
    public static boolean USE_LOW_SCANN_API = false;
    public static boolean SINGLE_SCANNER = false;
    public static boolean DEBUG_SCAN = false;
    public static boolean DEBUG_SCAN_VERBOSE = false;

    public final boolean debug;
    public final boolean log;
    /** android.util.Log priority below which SDK logs are dropped. */
    public final int logLevel;

    private Config(Builder builder) {
        this.debug = builder.debug;
        this.log = builder.log;
        this.logLevel = builder.logLevel;
    }

    public static class Builder {
        private boolean debug;
        private boolean log = true;
        private int logLevel = android.util.Log.VERBOSE;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder log(boolean log) {
            this.log = log;
            return this;
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
