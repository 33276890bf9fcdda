// Stand-in for the Aliyun IoT device center (not served): kinds of local device discovery.
package com.aliyun.alink.business.devicecenter.api.discovery;

public enum DiscoveryType {
    LOCAL_ONLINE_DEVICE("local online device"),
    CLOUD_ENROLLEE_DEVICE("cloud enrollee device"),
    BLE_ENROLLEE_DEVICE("ble enrollee device"),
    SOFT_AP_DEVICE("soft ap device");

    private final String description;

    DiscoveryType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
