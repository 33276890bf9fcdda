// Stand-in backend, seal Wi-Fi provisioning: the firmware list the fixed firmware host gives a company's seals.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WifiApi {

    static void register(StubServer s) {
        Store st = s.store();
        WifiData d = s.area(WifiData.class);
        s.route("firmware_update", r -> {
            if (!st.companies.containsKey(r.get("companyid"))) {
                return StubServer.fail(1, "公司不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (WifiData.Firmware f : d.firmwares) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("version", f.version);
                row.put("firmwarename", f.firmwarename);
                row.put("url", f.url);
                list.add(row);
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("data", list);
            return m;
        });
    }
}
