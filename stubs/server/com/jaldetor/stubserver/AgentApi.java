// Stand-in backend, agent service centre: devices, payee account (BASEURL) and the agent platform's service orders (agent_api, answers code/msg).
package com.jaldetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AgentApi {

    static void register(StubServer s) {
        Store st = s.store();
        AgentData d = s.area(AgentData.class);
        seed(st, d);
        s.route("querydevice", r -> queryDevice(st, d, r));
        s.route("payaccount", r -> {
            if (st.userByToken(r.get("token")) == null) {
                return StubServer.expired();
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("name", d.payeeName);
            account.put("alipay", d.alipay);
            account.put("wxpay", d.wxpay);
            account.put("corporatepay", d.corporatepay);
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("account", account);
            return m;
        });
        s.route("service", r -> serviceList(st, d, r));
        s.route("servicedetail", r -> serviceDetail(st, d, r));
        s.route("servicecancel", r -> {
            Store.User u = st.userByToken(r.get("token"));
            AgentData.Order o = u == null ? null : d.order(u.strCompanyid, r.get("servicenum"));
            if (o == null) {
                return u == null ? expired() : fail("工单不存在");
            }
            if (!"0".equals(o.status)) {
                return fail("该工单已处理，不能取消");
            }
            o.status = "3";
            AgentData.log(o, "取消申请", Store.now());
            return ok("取消成功");
        });
        s.route("productreplenish", r -> replenish(st, d, r));
        s.route("productactivate", r -> activate(st, d, r));
        s.route("productpay", r -> pay(st, d, r));
        s.route("productreturn", r -> productReturn(st, d, r));
    }

    private static void seed(Store st, AgentData d) {
        Store.Company c = st.companyByCode(Store.SEED_COMPANY_CODE);
        long now = Store.now();
        d.addDevice(c.strCompanyid, "JD30000001", "0", 0);
        d.addDevice(c.strCompanyid, "JD40000002", "1", 0);
        d.addDevice(c.strCompanyid, "JD40000011", "1", now - 30 * 86400L);
        d.addDevice(c.strCompanyid, "JD40000012", "1", now - 200 * 86400L);
        d.alipay = image(st, "alipay", 0x1677ff);
        d.wxpay = image(st, "wxpay", 0x07c160);
        d.corporatepay = image(st, "corporatepay", 0xe64340);
    }

    private static String image(Store st, String name, int rgb) {
        st.files.put("agent/" + name + ".png", new Store.StoredFile("image/png", Store.png(200, 200, rgb)));
        return st.root + "/files/agent/" + name + ".png";
    }

    static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> expired() {
        Map<String, Object> m = fail("登录已过期，请重新登录");
        m.put("code", 2);
        return m;
    }

    /** The strings of a JSON array text; null when it is not one. */
    private static List<String> strings(String json) {
        try {
            JsonElement e = JsonParser.parseString(json.isEmpty() ? "[]" : json);
            List<String> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** ProductListBean: type 0 lists devices not yet activated, other types the activated ones. */
    private static Object queryDevice(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        boolean activation = "0".equals(r.get("type"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (AgentData.Device dev : d.devices) {
            if (dev.companyId.equals(u.strCompanyid) && (dev.activatetime == 0) == activation) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("strSealid", dev.strSealid);
                row.put("strSealname", dev.strSealname);
                row.put("deviceid", dev.strSealid);
                row.put("activatetime", dev.activatetime);
                row.put("guarantee", dev.guarantee);
                row.put("paltflag", dev.paltflag);
                list.add(row);
            }
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("strName", u.strName);
        m.put("strPhone", u.strPhone);
        m.put("strAddress", u.strAddress);
        m.put("deviceinfo", list);
        return m;
    }

    private static Map<String, Object> baseinfo(AgentData.Order o) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", o.id);
        b.put("servicenum", o.servicenum);
        b.put("devicetype", o.devicetype);
        b.put("type", o.type);
        b.put("remark", o.remark);
        b.put("customer", o.customer);
        b.put("custphone", o.custphone);
        b.put("address", o.address);
        b.put("status", o.status);
        b.put("createtime", o.createtime);
        b.put("createuser", o.createuser);
        return b;
    }

    /** ProgressQueryListBean: the company's orders, newest first, page (from 1) of size (20). */
    private static Object serviceList(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return expired();
        }
        int page = Math.max(1, num(r.get("page"), 1));
        int size = Math.max(1, num(r.get("size"), 20));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = d.orders.size() - 1; i >= 0; i--) {
            AgentData.Order o = d.orders.get(i);
            if (o.companyId.equals(u.strCompanyid) && (r.get("type").isEmpty() || r.get("type").equals(o.type))) {
                all.add(baseinfo(o));
            }
        }
        Map<String, Object> m = ok("查询成功");
        m.put("count", all.size());
        m.put("page", String.valueOf(page));
        m.put("size", String.valueOf(size));
        m.put("data", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return m;
    }

    /** ProgressQueryBean: baseinfo, devices, images, videos and log of one order. */
    private static Object serviceDetail(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        AgentData.Order o = u == null ? null : d.order(u.strCompanyid, r.get("servicenum"));
        if (o == null) {
            return u == null ? expired() : fail("工单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseinfo", baseinfo(o));
        data.put("deviceinfo", o.devices);
        data.put("imginfo", o.images);
        data.put("videoinfo", o.videos);
        data.put("log", o.log);
        Map<String, Object> m = ok("查询成功");
        m.put("data", data);
        return m;
    }

    private static Object replenish(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        AgentData.Order o = u == null ? null : d.order(u.strCompanyid, r.get("servicenum"));
        if (o == null) {
            return u == null ? expired() : fail("工单不存在");
        }
        if (!"0".equals(o.status)) {
            return fail("该工单已处理，不能补充资料");
        }
        List<String> images = strings(r.get("imgurls"));
        List<String> videos = strings(r.get("videourls"));
        if (images == null || videos == null) {
            return fail("文件地址格式错误");
        }
        if (o.images.size() + images.size() > 9 || o.videos.size() + videos.size() > 3) {
            return fail("图片最多9张，视频最多3个");
        }
        for (String url : images) {
            AgentData.addFile(o, o.images, "0", url);
        }
        for (String url : videos) {
            AgentData.addFile(o, o.videos, "1", url);
        }
        if (!r.get("remark").isEmpty()) {
            o.remark = r.get("remark");
        }
        AgentData.log(o, "补充资料", Store.now());
        return ok("提交成功");
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A new pending order of u for devs, with the customer fields and remark of the request. */
    private static AgentData.Order newOrder(Store.User u, AgentData d, Req r, String type, List<AgentData.Device> devs,
                                   List<String> images, List<String> videos) {
        AgentData.Order o = d.addOrder(u, type, Store.now());
        o.devicetype = devs.get(0).devicetype;
        o.customer = r.get("customer");
        o.custphone = r.get("custphone");
        o.address = r.get("address");
        o.remark = r.get("remark");
        for (String url : images) {
            AgentData.addFile(o, o.images, "0", url);
        }
        for (String url : videos) {
            AgentData.addFile(o, o.videos, "1", url);
        }
        return o;
    }

    private static Map<String, Object> submitted(AgentData.Order o) {
        Map<String, Object> m = ok("提交成功");
        m.put("servicenum", o.servicenum);
        return m;
    }

    /** The company's devices named by ids, each activated or not as wanted; null if one is not. */
    private static List<AgentData.Device> devices(AgentData d, Store.User u, List<String> ids, boolean activated) {
        List<AgentData.Device> list = new ArrayList<>();
        for (String id : ids) {
            AgentData.Device dev = d.device(u.strCompanyid, id);
            if (dev == null || (dev.activatetime != 0) != activated) {
                return null;
            }
            list.add(dev);
        }
        return list.isEmpty() ? null : list;
    }

    private static Object activate(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return expired();
        }
        List<String> ids = strings(r.get("devices"));
        List<String> urls = strings(r.get("urls"));
        List<AgentData.Device> devs = ids == null ? null : devices(d, u, ids, false);
        if (devs == null) {
            return fail("设备不存在或已激活");
        }
        if (urls == null || urls.isEmpty()) {
            return fail("请上传缴费凭证");
        }
        AgentData.Order o = newOrder(u, d, r, "0", devs, urls, new ArrayList<>());
        for (AgentData.Device dev : devs) {
            AgentData.OrderDevice line = new AgentData.OrderDevice();
            line.deviceid = dev.strSealid;
            o.devices.add(line);
        }
        return submitted(o);
    }

    /** devices is the JSON array of DeviceinfoBean; num is the months paid (12, 6 or 3). */
    private static Object pay(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return expired();
        }
        List<String> urls = strings(r.get("urls"));
        List<String> ids = new ArrayList<>();
        List<String> months = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(r.get("devices")).getAsJsonArray();
            for (JsonElement e : array) {
                ids.add(e.getAsJsonObject().get("strSealid").getAsString());
                JsonElement num = e.getAsJsonObject().get("num");
                months.add(num == null || num.isJsonNull() ? "" : num.getAsString());
            }
        } catch (RuntimeException e) {
            return fail("设备信息格式错误");
        }
        List<AgentData.Device> devs = devices(d, u, ids, true);
        if (devs == null) {
            return fail("设备不存在或未激活");
        }
        for (String m : months) {
            if (!Arrays.asList("12", "6", "3").contains(m)) {
                return fail("请选择续费时长");
            }
        }
        if (urls == null || urls.isEmpty()) {
            return fail("请上传缴费凭证");
        }
        AgentData.Order o = newOrder(u, d, r, "2", devs, urls, new ArrayList<>());
        for (int i = 0; i < devs.size(); i++) {
            AgentData.OrderDevice line = new AgentData.OrderDevice();
            line.deviceid = devs.get(i).strSealid;
            line.num = months.get(i);
            o.devices.add(line);
        }
        return submitted(o);
    }

    /** One activated device, type 1 repair / 3 return / 4 exchange, remark, images and videos. */
    private static Object productReturn(Store st, AgentData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return expired();
        }
        if (!Arrays.asList("1", "3", "4").contains(r.get("type"))) {
            return fail("请选择售后类型");
        }
        List<AgentData.Device> devs = devices(d, u, Arrays.asList(r.get("deviceid")), true);
        if (devs == null) {
            return fail("设备不存在或未激活");
        }
        List<String> images = strings(r.get("imgurls"));
        List<String> videos = strings(r.get("videourls"));
        if (images == null || videos == null || images.isEmpty() || videos.isEmpty()) {
            return fail("请上传产品图片和视频");
        }
        if (r.get("remark").trim().isEmpty()) {
            return fail("请输入问题描述");
        }
        AgentData.Order o = newOrder(u, d, r, r.get("type"), devs, images, videos);
        AgentData.OrderDevice line = new AgentData.OrderDevice();
        line.deviceid = devs.get(0).strSealid;
        o.devices.add(line);
        return submitted(o);
    }
}
