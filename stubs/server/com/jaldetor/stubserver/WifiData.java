// Stand-in backend, seal Wi-Fi provisioning records: the firmware files a seal's Wi-Fi module can be given.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.List;

public class WifiData {

    /** One firmware file (FirmwareUpdateBean.DataBean). */
    public static class Firmware {
        public String version;
        public String firmwarename;
        public String url;

        Firmware(String version, String firmwarename, String url) {
            this.version = version;
            this.firmwarename = firmwarename;
            this.url = url;
        }
    }

    public final List<Firmware> firmwares = new ArrayList<>();

    public WifiData() {
        firmwares.add(new Firmware("210", "V2.1.0", "https://firmware.example/files/seal_V2.1.0.bin"));
        firmwares.add(new Firmware("220", "V2.2.0", "https://firmware.example/files/seal_V2.2.0.bin"));
    }
}
