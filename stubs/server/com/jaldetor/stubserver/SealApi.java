// Stand-in backend, seal devices: list, bind, detail, settings, commands (they change the seal's state), unbind,
// lock state and records, locations, hash check (the monitor list and a seal's applications: StampApi).
package com.jaldetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SealApi {

    /** Settings a /sealinfo/ update may change. */
    private static final String[] EDITABLE = {"strSealname", "nUsagetype", "strNoNetingWorking", "nSealwarn",
            "strApplyReview", "strAppendapprove", "strOverrun"};
    /** Newest firmware and module the stand-in offers. */
    static final String NEW_FIRMWARE = "V2.2.0";
    static final String NEW_FIRMWARE_VERSION = "220";
    static final String NEW_MODULE = "M1.1";

    static void register(StubServer s) {
        Store st = s.store();
        SealData d = s.area(SealData.class);
        d.seed(st);
        // the company's seals: the device list, the pick for an application (selseallist_new) and for a search (device_synthesize)
        for (String name : new String[] {"seallist", "selseallist_new", "device_synthesize"}) {
            s.route(name, r -> {
                Store.User u = st.userByToken(r.get("token"));
                if (u == null) {
                    return StubServer.expired();
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (SealData.Seal seal : d.sealsOf(u.strCompanyid)) {
                    list.add(listed(st, seal));
                }
                Map<String, Object> m = StubServer.ok("查询成功");
                m.put("sealinfo", list);
                return m;
            });
        }
        s.route("adddevice", r -> addDevice(st, d, r));
        s.route("sealdetail", r -> detail(st, d, r, "sealinfo"));
        s.route("lock_status", r -> detail(st, d, r, "sealinfo"));
        s.route("sealinfo", r -> update(st, d, r));
        s.route("sealmode", r -> {
            Store.User u = st.userByToken(r.get("token"));
            SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
            if (seal == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
            }
            seal.strNoNetingWorking = r.get("strNoNetingWorking");
            seal.nUsagetype = r.get("nUsagetype");
            return StubServer.ok("修改成功");
        });
        s.route("sendorder", r -> sendOrder(st, d, r));
        s.route("unbinddevice", r -> {
            Store.User u = st.userByToken(r.get("token"));
            SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
            if (seal == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
            }
            if (!st.takeSmsCode(u.strPhone, r.get("strCheckcode"))) {
                return StubServer.fail(1, "验证码错误");
            }
            d.seals.remove(seal);
            d.stock.put(seal.strSealid, seal.strIccid);
            // the seal's applications go with it: they are read through its record
            s.area(StampData.class).applications.values().removeIf(a -> a.strSealid.equals(seal.strSealid));
            return StubServer.ok("解绑成功");
        });
        s.route("countlocal", r -> {
            Store.User u = st.userByToken(r.get("token"));
            SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
            if (seal == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
            }
            long last = num(r.get("strLasttime"), Long.MAX_VALUE);
            long size = num(r.get("strPagesize"), 20);
            List<SealData.LockRecord> all = d.recordsOf(seal.strSealid);
            all.sort(Comparator.comparingInt((SealData.LockRecord x) -> x.strOrdertime).reversed());
            List<SealData.LockRecord> page = new ArrayList<>();
            for (SealData.LockRecord x : all) {
                if (x.strOrdertime < last && page.size() < size) {
                    page.add(x);
                }
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("Localist", page);
            return m;
        });
        s.route("locations", r -> {
            Store.User u = st.userByToken(r.get("token"));
            SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
            if (seal == null) {
                return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
            }
            long last = num(r.get("strLocationid"), -1);
            List<SealData.Location> page = new ArrayList<>();
            for (int i = d.locations.size() - 1; i >= 0 && page.size() < 20; i--) {
                SealData.Location l = d.locations.get(i);
                if (l.strSealid.equals(seal.strSealid) && (last < 0 || l.strLocationid < last)) {
                    page.add(l);
                }
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("result", page);
            return m;
        });
        s.route("get_hash_info", r -> {
            if (st.userByToken(r.get("token")) == null) {
                return StubServer.expired();
            }
            SealData.Hash h = d.hashes.get(r.get("hashvalue"));
            if (h == null) {
                return StubServer.fail(1, "未查询到该哈希值的存证");
            }
            Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("ValidationResult", "VALID");
            data.put("hashvalue", h.hashvalue);
            data.put("BlockNumber", h.BlockNumber);
            data.put("createTime", h.createTime);
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("data", data);
            return m;
        });
    }

    static long num(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The fields a seal list row carries, with the admins and approvers an application takes; the rest comes with /sealdetail/. */
    static Map<String, Object> listed(Store st, SealData.Seal seal) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("strSealid", seal.strSealid);
        row.put("strSealname", seal.strSealname);
        row.put("nState", seal.nState);
        row.put("nRunningstate", seal.nRunningstate);
        row.put("nUsagetype", seal.nUsagetype);
        row.put("strNoNetingWorking", seal.strNoNetingWorking);
        row.put("strDeadline", seal.strDeadline);
        row.put("strFirmwareVer", seal.strFirmwareVer);
        row.put("upgrade", seal.upgrade);
        row.put("StrQuantumFlag", seal.StrQuantumFlag);
        row.put("strOverrun", seal.strOverrun);
        row.put("strJoinapprove", seal.strJoinapprove);
        row.put("arrUserinfo", admins(st, seal));
        List<Map<String, Object>> approvers = new ArrayList<>();
        for (String id : seal.approvers) {
            approvers.add(OrgApi.managerRow(st.users.get(id), "0"));
        }
        row.put("arrApprover", approvers);
        return row;
    }

    /** The user records of the seal's admins (ManagerInfoBean, UserinfoBean). */
    static List<Map<String, Object>> admins(Store st, SealData.Seal seal) {
        List<Map<String, Object>> admins = new ArrayList<>();
        for (SealData.Admin a : seal.admins) {
            admins.add(OrgApi.managerRow(st.users.get(a.strUserid), a.strMainflag));
        }
        return admins;
    }

    /** The seal when it is bound to the user's company, else null. */
    static SealData.Seal own(SealData d, Store.User u, String strSealid) {
        SealData.Seal seal = d.seal(strSealid);
        return seal != null && seal.strCompanyid.equals(u.strCompanyid) ? seal : null;
    }

    /** StampListBean: a device in stock is bound to the user's company when its ICCID matches. */
    private static Object addDevice(Store st, SealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        String sealid = r.get("strSealid");
        if (d.seal(sealid) != null) {
            return StubServer.fail(1, "该设备已被绑定");
        }
        String iccid = d.stock.get(sealid);
        if (iccid == null) {
            return StubServer.fail(1, "设备不存在，请核对产品ID");
        }
        if (!iccid.equals(r.get("strIccid"))) {
            return StubServer.fail(1, "物联网卡号与产品ID不匹配");
        }
        List<SealData.Seal> devices = new ArrayList<>();
        devices.add(d.bind(sealid, iccid, u));
        Map<String, Object> m = StubServer.ok("绑定成功");
        m.put("devices", devices);
        return m;
    }

    /** StampSingleBean / SealLockStateBean: the seal as it is now. */
    private static Object detail(Store st, SealData d, Req r, String key) {
        Store.User u = st.userByToken(r.get("token"));
        SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
        if (seal == null) {
            return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put(key, seal);
        return m;
    }

    private static Object update(Store st, SealData d, Req r) throws Exception {
        Store.User u = st.userByToken(r.get("token"));
        SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
        if (seal == null) {
            return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
        }
        if (!"update".equals(r.get("strOperation"))) {
            return StubServer.fail(1, "不支持的操作");
        }
        JsonElement e;
        try {
            e = JsonParser.parseString(r.get("sealinfo"));
        } catch (RuntimeException ex) {
            e = null;
        }
        if (e == null || !e.isJsonObject()) {
            return StubServer.fail(1, "印章信息格式错误");
        }
        JsonObject in = e.getAsJsonObject();
        JsonElement name = in.get("strSealname");
        if (name == null || !name.isJsonPrimitive() || name.getAsString().trim().isEmpty()) {
            return StubServer.fail(1, "印章名称不能为空");
        }
        for (String field : EDITABLE) {
            JsonElement v = in.get(field);
            if (v != null && v.isJsonPrimitive()) {
                SealData.Seal.class.getField(field).set(seal, v.getAsString());
            }
        }
        for (String field : new String[]{"bPowerwarn", "bOnlinewarn"}) {
            JsonElement v = in.get(field);
            if (v != null && v.isJsonPrimitive()) {
                SealData.Seal.class.getField(field).setBoolean(seal, v.getAsBoolean());
            }
        }
        return StubServer.ok("修改成功");
    }

    /**
     * Carries out a command on the stand-in device: 1 disable, 2 enable, 4 lock, 5 open, 7 power off, 9 open USB,
     * 11 reset, 12 firmware update, 13 module update, 14 net mode. A powered-off seal takes none.
     */
    private static Object sendOrder(Store st, SealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        SealData.Seal seal = u == null ? null : own(d, u, r.get("strSealid"));
        if (seal == null) {
            return u == null ? StubServer.expired() : StubServer.fail(1, "印章不存在");
        }
        if ("4".equals(seal.nRunningstate)) {
            return StubServer.fail(1, "设备已断电，指令无法送达");
        }
        String type = r.get("nType");
        switch (type) {
            case "1":
                seal.nState = "3";
                break;
            case "2":
                seal.nState = "1";
                break;
            case "4":
            case "5":
                if (num(seal.nPower, 0) < 15) {
                    return StubServer.fail(1, "设备电量过低");
                }
                seal.nLockState = "5".equals(type) ? "0" : "1";
                d.addLockRecord(seal, "5".equals(type) ? "4" : "5", u.strName, Store.now());
                break;
            case "7":
                seal.nRunningstate = "4";
                break;
            case "12":
                seal.strFirmwareVer = NEW_FIRMWARE;
                seal.strVersion = NEW_FIRMWARE_VERSION;
                seal.upgrade = "0";
                break;
            case "13":
                seal.strModuleVer = NEW_MODULE;
                seal.strModuleupdate = "0";
                break;
            case "9":
            case "11":
            case "14":
                break;
            default:
                return StubServer.fail(1, "不支持的指令");
        }
        SealData.Command c = new SealData.Command();
        c.strSealid = seal.strSealid;
        c.nType = type;
        c.strUserid = u.strUserid;
        c.time = Store.now();
        d.commands.add(c);
        Map<String, String> deviceinfo = new java.util.LinkedHashMap<>();
        deviceinfo.put("strVersion", seal.strVersion);
        Map<String, Object> m = StubServer.ok("指令发送成功");
        m.put("deviceinfo", deviceinfo);
        return m;
    }
}
