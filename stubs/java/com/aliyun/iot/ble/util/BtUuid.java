// Stand-in for the Aliyun BLE SDK (not served): the Alibaba BLE service UUID (0xFEB3).
package com.aliyun.iot.ble.util;

import java.util.UUID;

public class BtUuid {
    public static final UUID SERVICE_ALI = Util.toUuid("feb3");
}
