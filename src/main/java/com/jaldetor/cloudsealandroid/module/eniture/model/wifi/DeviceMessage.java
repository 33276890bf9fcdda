/*
 * Pairs a type string with a nested DeviceInfo that carries Wi-Fi account, password and an
 * optional url. Both classes extend AbsMessage and keep private fields that only their
 * constructors set.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.wifi;

public class DeviceMessage extends AbsMessage {
    private String type;
    private DeviceInfo data;
    public DeviceMessage(String type, DeviceInfo data) {
        this.type = type;
        this.data = data;
    }
    public static class DeviceInfo extends AbsMessage{
        private String wifiAccount;
        private String wifiPassword;
        private String url;
        /**
         * This two-argument form leaves url null, so only the three-argument form supplies it.
         */
        public DeviceInfo(String wifiAccount, String wifiPassword) {
            this.wifiAccount = wifiAccount;
            this.wifiPassword = wifiPassword;
        }

        public DeviceInfo(String url, String wifiAccount, String wifiPassword) {
            this.url = url;
            this.wifiAccount = wifiAccount;
            this.wifiPassword = wifiPassword;
        }
    }
}
