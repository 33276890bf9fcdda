// Stand-in for the Aliyun Breeze SDK (not served): the Alibaba BLE service and its FED4..FED8 characteristics.
package com.aliyun.iot.breeze;

import com.aliyun.iot.ble.util.BtUuid;
import com.aliyun.iot.ble.util.Util;

import java.util.UUID;

public class BreezeUuids {
    public static final UUID SERVICE_ALI = BtUuid.SERVICE_ALI;
    public static final UUID CHAR_FED4 = Util.toUuid("fed4");
    public static final UUID CHAR_FED5 = Util.toUuid("fed5");
    public static final UUID CHAR_FED6 = Util.toUuid("fed6");
    public static final UUID CHAR_FED7 = Util.toUuid("fed7");
    public static final UUID CHAR_FED8 = Util.toUuid("fed8");
}
