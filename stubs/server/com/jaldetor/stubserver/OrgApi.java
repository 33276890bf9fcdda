// Stand-in backend, organisation area: address book, org structure, users, departments, child companies,
// seal admins and approvers, department approvers.
package com.jaldetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrgApi {

    static void register(StubServer s) {
        Store st = s.store();
        OrgData org = s.area(OrgData.class);
        SealData seals = s.area(SealData.class);
        org.seed(st);
        s.route("userlist_new", r -> userList(st, org, r));
        s.route("userlist_depart", r -> structure(st, org, r));
        s.route("departmentlist_new", r -> departments(st, org, r));
        s.route("childcompanyset", r -> childCompany(st, org, r));
        s.route("addcommonuser", r -> addUser(st, org, seals, r));
        s.route("edit_userinfo", r -> editUser(st, org, r));
        s.route("delcommonuser", r -> deleteUser(st, org, seals, r));
        s.route("sealadminlist", r -> pinned(st, org, seals, r, "strAdminlist"));
        s.route("readdeviceapp", r -> pinned(st, org, seals, r, "strDevicelist"));
        s.route("readdepartapp", r -> pinned(st, org, seals, r, "strDepartapprove"));
        s.route("setdeviceadmin", r -> setSealAdmins(st, seals, r));
        s.route("setdeviceapprove", r -> setSealApprovers(st, seals, r));
        s.route("setdepartapprove", r -> setDepartApprovers(st, org, r));
    }

    private static boolean isManager(Store.User u) {
        return u.nUsertype == 1;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static Object notManager() {
        return StubServer.fail(1, "仅管理员可以操作");
    }

    /** The reply to a caller who is not a signed-in manager, or null for a manager. */
    private static Object refuseNonManager(Store.User me) {
        return me == null ? StubServer.expired() : isManager(me) ? null : notManager();
    }

    /** UserinfoBean of one user as a viewer sees it. */
    private static JsonObject userRow(Store st, OrgData org, Store.User u, Store.User viewer) {
        JsonObject o = AccountApi.userinfo(st, u);
        OrgData.Card card = org.card(u.strUserid);
        o.addProperty("strJobnum", card.strJobnum);
        o.addProperty("strExtnum", card.strExtnum);
        o.addProperty("strRemark", card.strRemark);
        o.addProperty("strNumhide", card.strNumhide);
        o.addProperty("strCommunichide", card.strCommunichide);
        if ("1".equals(card.strNumhide) && !isManager(viewer) && u != viewer) {
            o.addProperty("strPhone", "");
        }
        return o;
    }

    /** The company a request names (strCompanyid) when it is the user's own or lies under it, else null. */
    private static Store.Company companyOf(Store st, OrgData org, Store.User me, Req r) {
        String id = r.get("strCompanyid").isEmpty() ? me.strCompanyid : r.get("strCompanyid");
        return org.isWithin(id, me.strCompanyid) ? st.companies.get(id) : null;
    }

    /** UserListBean: the company's users, of one department when strDepartmentid is given. */
    private static Object userList(Store st, OrgData org, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        Store.Company company = companyOf(st, org, me, r);
        if (company == null) {
            return StubServer.fail(1, "企业不存在");
        }
        String depart = r.get("strDepartmentid");
        JsonArray list = new JsonArray();
        for (Store.User u : OrgData.usersOf(st, company.strCompanyid)) {
            boolean hidden = "1".equals(org.card(u.strUserid).strCommunichide) && !isManager(me) && u != me;
            if (!hidden && (depart.isEmpty() || depart.equals(u.strDepartmentkey))) {
                list.add(userRow(st, org, u, me));
            }
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("usersinfo", list);
        return m;
    }

    /** DepartManagerBean: the departments and child companies of a company, with their head counts. */
    private static Object structure(Store st, OrgData org, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        Store.Company company = companyOf(st, org, me, r);
        if (company == null) {
            return StubServer.fail(1, "企业不存在");
        }
        List<Object> departs = new ArrayList<>();
        for (OrgData.Department d : org.departmentsOf(company.strCompanyid)) {
            departs.add(OrgData.row("strDepartmentid", d.strDeptId, "strDepartmentname", d.strDeptName,
                    "strUsercount", String.valueOf(OrgData.countIn(st, d))));
        }
        List<Object> companies = new ArrayList<>();
        for (OrgData.ChildCompany c : org.childrenOf(company.strCompanyid)) {
            Store.Company child = st.companies.get(c.strCompanyid);
            companies.add(OrgData.row("strCompanyid", child.strCompanyid, "strCompanyname", child.strCompanyname,
                    "strCompanycode", child.strCompanycode, "strPhone", c.strPhone,
                    "strUsercount", String.valueOf(OrgData.usersOf(st, child.strCompanyid).size())));
        }
        Map<String, Object> info = OrgData.row("strCompanyname", company.strCompanyname,
                "strCompanyid", company.strCompanyid, "strCompanycode", company.strCompanycode);
        info.put("strarrdepart", departs);
        info.put("arrcompany", companies);
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("usersinfo", info);
        return m;
    }

    /** DepartListBean: strType sel lists; add / set / del a department; addchildcompany. */
    private static Object departments(Store st, OrgData org, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        String type = r.get("strType");
        if ("sel".equals(type)) {
            List<Object> departs = new ArrayList<>();
            for (OrgData.Department d : org.departmentsOf(me.strCompanyid)) {
                departs.add(OrgData.row("strCompanyid", d.strCompanyid, "strDeptId", d.strDeptId,
                        "strDeptName", d.strDeptName, "strDeptcount", String.valueOf(OrgData.countIn(st, d))));
            }
            List<Object> companies = new ArrayList<>();
            for (OrgData.ChildCompany c : org.childrenOf(me.strCompanyid)) {
                Store.Company child = st.companies.get(c.strCompanyid);
                companies.add(OrgData.row("strCompanyid", child.strCompanyid, "strCompanycode", child.strCompanycode,
                        "strCompanyname", child.strCompanyname, "strPhone", c.strPhone));
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("arrDepartment", departs);
            m.put("arrCompany", companies);
            return m;
        }
        if (!isManager(me)) {
            return notManager();
        }
        String name = r.get("strName").trim();
        OrgData.Department d = org.departments.get(r.get("strKey"));
        boolean own = d != null && d.strCompanyid.equals(me.strCompanyid);
        switch (type) {
            case "add":
            case "set":
                if (name.isEmpty()) {
                    return StubServer.fail(1, "部门名称不能为空");
                }
                for (OrgData.Department other : org.departmentsOf(me.strCompanyid)) {
                    if (other.strDeptName.equals(name) && other != d) {
                        return StubServer.fail(1, "部门名称已存在");
                    }
                }
                if ("add".equals(type)) {
                    org.addDepartment(st, me.strCompanyid, name);
                    return StubServer.ok("添加成功");
                }
                if (!own) {
                    return StubServer.fail(1, "部门不存在");
                }
                d.strDeptName = name;
                for (Store.User u : OrgData.usersOf(st, d.strCompanyid)) {
                    if (d.strDeptId.equals(u.strDepartmentkey)) {
                        OrgData.join(u, d);
                    }
                }
                return StubServer.ok("修改成功");
            case "del":
                if (!own) {
                    return StubServer.fail(1, "部门不存在");
                }
                if (OrgData.countIn(st, d) > 0) {
                    return StubServer.fail(1, "该部门下还有成员，不能删除");
                }
                org.departments.remove(d.strDeptId);
                org.departApprovers.remove(d.strDeptId);
                return StubServer.ok("删除成功");
            case "addchildcompany":
                String companyName = r.get("strCompanyname").trim();
                if (companyName.isEmpty()) {
                    return StubServer.fail(1, "子公司名称不能为空");
                }
                if (!isPhone(r.get("strPhone"))) {
                    return StubServer.fail(1, "负责人手机号格式不正确");
                }
                org.addChild(st, me.strCompanyid, companyName, r.get("strPhone"));
                return StubServer.ok("添加成功");
            default:
                return StubServer.fail(1, "操作类型错误");
        }
    }

    /** Renames (set) or removes (del) a child company of the manager's company. */
    private static Object childCompany(Store st, OrgData org, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        Object refused = refuseNonManager(me);
        if (refused != null) {
            return refused;
        }
        OrgData.ChildCompany c = org.children.get(r.get("strCompanyid"));
        if (c == null || !c.strParentid.equals(me.strCompanyid)) {
            return StubServer.fail(1, "子公司不存在");
        }
        Store.Company company = st.companies.get(c.strCompanyid);
        if ("set".equals(r.get("strType"))) {
            String name = r.get("strCompanyname").trim();
            if (name.isEmpty()) {
                return StubServer.fail(1, "子公司名称不能为空");
            }
            company.strCompanyname = name;
            return StubServer.ok("修改成功");
        }
        if ("del".equals(r.get("strType"))) {
            if (!OrgData.usersOf(st, c.strCompanyid).isEmpty() || !org.childrenOf(c.strCompanyid).isEmpty()) {
                return StubServer.fail(1, "该子公司下还有成员，不能删除");
            }
            for (OrgData.Department d : org.departmentsOf(c.strCompanyid)) {
                org.departments.remove(d.strDeptId);
            }
            org.children.remove(c.strCompanyid);
            st.companies.remove(c.strCompanyid);
            return StubServer.ok("删除成功");
        }
        return StubServer.fail(1, "操作类型错误");
    }

    /** Fields the user editor sends on add and edit; the department must be one of the company's. */
    private static Object applyFields(Store st, OrgData org, Store.User u, Req r) {
        OrgData.Department d = org.departments.get(r.get("strDepartmentkey"));
        if (d == null || !d.strCompanyid.equals(u.strCompanyid)) {
            return StubServer.fail(1, "部门不存在");
        }
        int type;
        try {
            type = Integer.parseInt(r.get("nUsertype"));
        } catch (NumberFormatException e) {
            type = -1;
        }
        if (type < 0 || type > 3) {
            return StubServer.fail(1, "用户类型错误");
        }
        u.strName = r.get("strName").trim();
        u.nSex = r.get("nSex");
        u.nUsertype = type;
        u.strAdminflag = type == 1 ? "1" : "0";
        OrgData.join(u, d);
        u.strJob = r.get("strJob");
        u.strEmail = r.get("strEmail");
        OrgData.Card card = org.card(u.strUserid);
        card.strJobnum = r.get("strJobnum");
        card.strExtnum = r.get("strExtnum");
        card.strRemark = r.get("strRemark");
        card.strNumhide = "1".equals(r.get("strNumhide")) ? "1" : "0";
        card.strCommunichide = "1".equals(r.get("strCommunichide")) ? "1" : "0";
        return null;
    }

    private static Object addUser(Store st, OrgData org, SealData seals, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        Object refused = refuseNonManager(me);
        if (refused != null) {
            return refused;
        }
        String phone = r.get("strPhone");
        if (r.get("strName").trim().isEmpty()) {
            return StubServer.fail(1, "姓名不能为空");
        }
        if (!isPhone(phone)) {
            return StubServer.fail(1, "手机号格式不正确");
        }
        for (Store.User u : st.usersByPhone(phone)) {
            if (u.strCompanyid.equals(me.strCompanyid)) {
                return StubServer.fail(1, "该手机号已是本企业成员");
            }
        }
        Store.User u = st.addUser(phone, st.companies.get(me.strCompanyid), 0);
        Object error = applyFields(st, org, u, r);
        if (error != null) {
            st.users.remove(u.strUserid);
            org.forget(u.strUserid, seals);
            return error;
        }
        return StubServer.ok("添加成功");
    }

    /** The target user of an edit or delete: a user of the manager's own company. */
    private static Store.User member(Store st, Store.User me, Req r) {
        Store.User u = st.users.get(r.get("strUserid"));
        return u != null && u.strCompanyid.equals(me.strCompanyid) ? u : null;
    }

    private static Object editUser(Store st, OrgData org, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        Object refused = refuseNonManager(me);
        if (refused != null) {
            return refused;
        }
        Store.User u = member(st, me, r);
        if (u == null) {
            return StubServer.fail(1, "用户不存在");
        }
        if (r.get("strName").trim().isEmpty()) {
            return StubServer.fail(1, "姓名不能为空");
        }
        Object error = applyFields(st, org, u, r);
        if (error != null) {
            return error;
        }
        // Making another user the manager hands the role over: the editor becomes a general user.
        if (u != me && u.nUsertype == 1) {
            me.nUsertype = 0;
            me.strAdminflag = "0";
        }
        return StubServer.ok("修改成功");
    }

    private static Object deleteUser(Store st, OrgData org, SealData seals, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        Object refused = refuseNonManager(me);
        if (refused != null) {
            return refused;
        }
        Store.User u = member(st, me, r);
        if (u == null) {
            return StubServer.fail(1, "用户不存在");
        }
        if (u == me) {
            return StubServer.fail(1, "不能删除自己");
        }
        st.users.remove(u.strUserid);
        st.sessions.values().removeIf(id -> id.equals(u.strUserid));
        org.forget(u.strUserid, seals);
        return StubServer.ok("删除成功");
    }

    /** ManagerInfoBean of one user. */
    static Map<String, Object> managerRow(Store.User u, String mainFlag) {
        Map<String, Object> m = OrgData.row("strUserid", u.strUserid, "strName", u.strName,
                "strDepartkey", u.strDepartmentkey, "strDepartname", u.strDepartmentname,
                "strJob", u.strJob, "strEmail", u.strEmail, "strPhone", u.strPhone);
        m.put("strMainflag", mainFlag);
        return m;
    }

    /**
     * ManagerListBean: the pinned people of a seal (admins or approvers) or of a department (approvers)
     * under pinnedKey, and with selUserflag "1" every user of the company to pick from.
     */
    private static Object pinned(Store st, OrgData org, SealData seals, Req r, String pinnedKey) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        SealData.Seal seal = SealApi.own(seals, me, r.get("strSealid"));
        List<Object> pinned = new ArrayList<>();
        Map<String, Object> m = StubServer.ok("查询成功");
        if ("strDepartapprove".equals(pinnedKey)) {
            OrgData.Department d = org.departments.get(r.get("strDepartmentkey"));
            if (d == null || !d.strCompanyid.equals(me.strCompanyid)) {
                return StubServer.fail(1, "部门不存在");
            }
            for (String id : org.departApprovers.getOrDefault(d.strDeptId, new ArrayList<>())) {
                pinned.add(managerRow(st.users.get(id), "0"));
            }
        } else if (seal == null) {
            return StubServer.fail(1, "印章不存在");
        } else if ("strAdminlist".equals(pinnedKey)) {
            for (SealData.Admin a : seal.admins) {
                pinned.add(managerRow(st.users.get(a.strUserid), a.strMainflag));
            }
        } else {
            for (String id : seal.approvers) {
                pinned.add(managerRow(st.users.get(id), "0"));
            }
            m.put("strJoinapprove", seal.strJoinapprove);
        }
        m.put(pinnedKey, pinned);
        if ("1".equals(r.get("selUserflag"))) {
            List<Object> all = new ArrayList<>();
            for (Store.User u : OrgData.usersOf(st, me.strCompanyid)) {
                all.add(managerRow(u, "0"));
            }
            m.put("userinfo", all);
        }
        return m;
    }

    /** Ids of users of the company in a JSON array of ids (strUserarry); null when one is not a member. */
    private static List<String> memberIds(Store st, Store.User me, String json) {
        List<String> ids = new ArrayList<>();
        if (json.isEmpty()) {
            return ids;
        }
        JsonElement e = JsonParser.parseString(json);
        for (JsonElement id : e.getAsJsonArray()) {
            Store.User u = st.users.get(id.getAsString());
            if (u == null || !u.strCompanyid.equals(me.strCompanyid)) {
                return null;
            }
            if (!ids.contains(u.strUserid)) {
                ids.add(u.strUserid);
            }
        }
        return ids;
    }

    /** The reply to a caller who may not set the seal's admins and approvers (a company manager or an admin of the seal may), or null. */
    private static Object refuseSealSetting(Store.User me, SealData.Seal seal) {
        if (me == null) {
            return StubServer.expired();
        }
        if (seal == null) {
            return StubServer.fail(1, "印章不存在");
        }
        return isManager(me) || seal.isAdmin(me.strUserid) ? null : StubServer.fail(1, "无权设置该印章");
    }

    private static Object setSealAdmins(Store st, SealData seals, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        SealData.Seal seal = me == null ? null : SealApi.own(seals, me, r.get("strSealid"));
        Object refused = refuseSealSetting(me, seal);
        if (refused != null) {
            return refused;
        }
        List<SealData.Admin> admins = new ArrayList<>();
        Store.User main = null;
        for (JsonElement e : JsonParser.parseString(r.get("strUserinfo").isEmpty() ? "[]" : r.get("strUserinfo")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = o.has("strUserid") ? st.users.get(o.get("strUserid").getAsString()) : null;
            if (u == null || !u.strCompanyid.equals(me.strCompanyid)) {
                return StubServer.fail(1, "用户不存在");
            }
            String flag = main != null || !o.has("strMainflag") || !"1".equals(o.get("strMainflag").getAsString()) ? "0" : "1";
            if ("1".equals(flag)) {
                main = u;
            }
            admins.add(new SealData.Admin(u.strUserid, flag));
        }
        if (admins.isEmpty()) {
            return StubServer.fail(1, "请添加管理员");
        }
        // A seal always has one main admin: the first when none was marked.
        if (main == null) {
            admins.get(0).strMainflag = "1";
            main = st.users.get(admins.get(0).strUserid);
        }
        seal.admins.clear();
        seal.admins.addAll(admins);
        // the seal's owner fields (the detail's 印章管理员 row) name its main admin
        seal.strUserid = main.strUserid;
        seal.strUserName = main.strName;
        return StubServer.ok("设置成功");
    }

    private static Object setSealApprovers(Store st, SealData seals, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        SealData.Seal seal = me == null ? null : SealApi.own(seals, me, r.get("strSealid"));
        Object refused = refuseSealSetting(me, seal);
        if (refused != null) {
            return refused;
        }
        List<String> ids = memberIds(st, me, r.get("strUserarry"));
        if (ids == null) {
            return StubServer.fail(1, "用户不存在");
        }
        seal.approvers.clear();
        seal.approvers.addAll(ids);
        seal.strJoinapprove = "1".equals(r.get("strJoinapprove")) ? "1" : "0";
        return StubServer.ok("设置成功");
    }

    private static Object setDepartApprovers(Store st, OrgData org, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        Object refused = refuseNonManager(me);
        if (refused != null) {
            return refused;
        }
        OrgData.Department d = org.departments.get(r.get("strDepartmentkey"));
        if (d == null || !d.strCompanyid.equals(me.strCompanyid)) {
            return StubServer.fail(1, "部门不存在");
        }
        List<String> ids = memberIds(st, me, r.get("strUserarry"));
        if (ids == null) {
            return StubServer.fail(1, "用户不存在");
        }
        org.departApprovers.put(d.strDeptId, ids);
        return StubServer.ok("设置成功");
    }
}
