// Stand-in backend, account area: login, SMS codes, register/join, password reset, profile, company switch, entrances.
package com.jaldetor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {

    /** Profile fields a user may change through userinfo update. */
    private static final String[] EDITABLE = {"strName", "nSex", "strEmail", "strJob", "strDepartmentname",
            "strDepartmentkey", "strLocation", "strAddress"};

    static void register(StubServer s) {
        Store st = s.store();
        s.route("login", r -> login(st, r));
        s.route("messages", r -> sendCode(st, r));
        s.route("register", r -> registerCompany(st, r));
        s.route("join", r -> join(st, r));
        s.route("setpasswd", r -> setPassword(st, r));
        s.route("userinfo", r -> userinfo(st, r));
        s.route("company_user_list", r -> companyUserList(st, r));
        s.route("switch_login", r -> switchLogin(st, r));
        s.route("query_urladress", r -> {
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("addressinfo", st.entrances);
            return m;
        });
        s.route("android_jpush", r -> {
            if (r.get("registration_id").isEmpty()) {
                return StubServer.fail(1, "设备标识不能为空");
            }
            st.pushDevices.put(r.get("registration_id"), r.get("strPhone"));
            return StubServer.ok("设置成功");
        });
    }

    /** RegisterBean: rspcode, rspinfo, token, userinfo. */
    static Map<String, Object> session(Store st, Store.User u, String info) {
        Map<String, Object> m = StubServer.ok(info);
        m.put("token", st.newToken(u));
        m.put("userinfo", userinfo(st, u));
        return m;
    }

    static JsonObject userinfo(Store st, Store.User u) {
        JsonObject o = StubServer.GSON.toJsonTree(u).getAsJsonObject();
        Store.Company c = st.companies.get(u.strCompanyid);
        o.addProperty("strCompanycode", c.strCompanycode);
        o.addProperty("strCompanyname", c.strCompanyname);
        return o;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static Object login(Store st, Req r) {
        String phone = r.get("strName");
        List<Store.User> members = st.usersByPhone(phone);
        if (members.isEmpty()) {
            return StubServer.fail(1, "该手机号未注册");
        }
        if (!r.get("strPasswd").equalsIgnoreCase(st.passwords.get(phone))) {
            return StubServer.fail(1, "密码错误");
        }
        Store.User user = members.get(0);
        for (Store.User u : members) {
            if (st.companies.get(u.strCompanyid).strCompanycode.equals(r.get("strCompanycode"))) {
                user = u;
            }
        }
        return session(st, user, "登录成功");
    }

    private static Object sendCode(Store st, Req r) {
        String phone = r.get("strPhone");
        if (!isPhone(phone)) {
            return StubServer.fail(1, "手机号格式不正确");
        }
        if ("1".equals(r.get("strType")) && st.usersByPhone(phone).isEmpty()) {
            return StubServer.fail(1, "该手机号未注册");
        }
        if ("4".equals(r.get("strType")) && !EsealApi.aesMatches(EsealApi.CERT_CODE_KEY, r.get("strCode"), phone)) {
            return StubServer.fail(1, "请求校验失败");
        }
        st.sendSmsCode(phone);
        return StubServer.ok("验证码已发送");
    }

    private static Object checkSignup(Store st, Req r) {
        if (!isPhone(r.get("strPhone"))) {
            return StubServer.fail(1, "手机号格式不正确");
        }
        if (r.get("strPasswd").isEmpty()) {
            return StubServer.fail(1, "密码不能为空");
        }
        if (!st.takeSmsCode(r.get("strPhone"), r.get("strCheckcode"))) {
            return StubServer.fail(1, "验证码错误");
        }
        return null;
    }

    private static Object registerCompany(Store st, Req r) {
        String phone = r.get("strPhone");
        if (!st.usersByPhone(phone).isEmpty()) {
            return StubServer.fail(1, "该手机号已注册，请直接登录");
        }
        Object error = checkSignup(st, r);
        if (error != null) {
            return error;
        }
        Store.Company company = st.addCompany(st.newCompanyCode(), "");
        Store.User user = st.addUser(phone, company, 1);
        st.passwords.put(phone, r.get("strPasswd").toLowerCase());
        return session(st, user, "注册成功");
    }

    private static Object join(Store st, Req r) {
        String phone = r.get("strPhone");
        Store.Company company = st.companyByCode(r.get("strCompanyCode"));
        if (company == null) {
            return StubServer.fail(1, "企业编码不存在");
        }
        if (!company.strCompanyname.equals(r.get("strCompanyName"))) {
            return StubServer.fail(1, "企业名称与企业编码不匹配");
        }
        String hash = st.passwords.get(phone);
        if (hash != null && !hash.equalsIgnoreCase(r.get("strPasswd"))) {
            return StubServer.fail(1, "密码错误");
        }
        for (Store.User u : st.usersByPhone(phone)) {
            if (u.strCompanyid.equals(company.strCompanyid)) {
                return StubServer.fail(1, "您已加入该企业");
            }
        }
        Object error = checkSignup(st, r);
        if (error != null) {
            return error;
        }
        Store.User user = st.addUser(phone, company, 2);
        st.passwords.put(phone, r.get("strPasswd").toLowerCase());
        return session(st, user, "加入成功");
    }

    private static Object setPassword(Store st, Req r) {
        String phone = r.get("strPhone");
        if (st.usersByPhone(phone).isEmpty()) {
            return StubServer.fail(1, "该手机号未注册");
        }
        if (r.get("strPasswd").isEmpty()) {
            return StubServer.fail(1, "密码不能为空");
        }
        if (!st.takeSmsCode(phone, r.get("strCheckcode"))) {
            return StubServer.fail(1, "验证码错误");
        }
        st.passwords.put(phone, r.get("strPasswd").toLowerCase());
        return StubServer.ok("密码修改成功");
    }

    private static Object userinfo(Store st, Req r) throws Exception {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        if ("update".equals(r.get("strOperation"))) {
            JsonElement e;
            try {
                e = JsonParser.parseString(r.get("userinfo"));
            } catch (RuntimeException ex) {
                e = null;
            }
            if (e == null || !e.isJsonObject()) {
                return StubServer.fail(1, "用户信息格式错误");
            }
            JsonObject in = e.getAsJsonObject();
            for (String field : EDITABLE) {
                JsonElement v = in.get(field);
                if (v != null && v.isJsonPrimitive()) {
                    Store.User.class.getField(field).set(u, v.getAsString());
                }
            }
            JsonElement name = in.get("strCompanyname");
            if (u.nUsertype == 1 && name != null && name.isJsonPrimitive() && !name.getAsString().isEmpty()) {
                st.companies.get(u.strCompanyid).strCompanyname = name.getAsString();
            }
            return StubServer.ok("修改成功");
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("token", r.get("token"));
        m.put("userinfo", userinfo(st, u));
        return m;
    }

    private static Object companyUserList(Store st, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Store.User u : st.usersByPhone(me.strPhone)) {
            if (!u.strUserid.equals(me.strUserid)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("strCompanyid", u.strCompanyid);
                row.put("strUserid", u.strUserid);
                row.put("strCompanyname", st.companies.get(u.strCompanyid).strCompanyname);
                list.add(row);
            }
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("companylist", list);
        return m;
    }

    private static Object switchLogin(Store st, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        Store.User target = st.users.get(r.get("strUserid"));
        if (target == null || !target.strPhone.equals(me.strPhone)) {
            return StubServer.fail(1, "无法切换到该企业");
        }
        return session(st, target, "切换成功");
    }
}
