// Stand-in backend, mine area: password change and account write-off; a second company for the seed phone to switch to.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.List;

class MineApi {

    static final String SECOND_COMPANY_CODE = "880002";
    static final String SECOND_COMPANY_NAME = "示例科技上海分公司";

    static void register(StubServer s) {
        Store st = s.store();
        Store.User member = st.addUser(Store.SEED_PHONE, st.addCompany(SECOND_COMPANY_CODE, SECOND_COMPANY_NAME), 0);
        member.strName = Store.SEED_USER_NAME;
        member.strDepartmentname = "销售部";
        s.route("changepasswd", r -> changePassword(st, r));
        s.route("cancellation", r -> cancel(st, r));
    }

    /** strOldPasswd / strNewPasswd: the hashes the app sends (as at login). */
    private static Object changePassword(Store st, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        if (!r.get("strOldPasswd").equalsIgnoreCase(st.passwords.get(u.strPhone))) {
            return StubServer.fail(1, "原密码错误");
        }
        if (r.get("strNewPasswd").isEmpty()) {
            return StubServer.fail(1, "新密码不能为空");
        }
        st.passwords.put(u.strPhone, r.get("strNewPasswd").toLowerCase());
        return StubServer.ok("密码修改成功");
    }

    /** Deletes the phone's account (every company membership, its sessions and password) after the SMS code of /messages/. */
    private static Object cancel(Store st, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        if (!u.strUserid.equals(r.get("strUserid"))) {
            return StubServer.fail(1, "用户不匹配");
        }
        if (!st.takeSmsCode(u.strPhone, r.get("strCheckcode"))) {
            return StubServer.fail(1, "短信验证码不存在或已失效");
        }
        List<String> ids = new ArrayList<>();
        for (Store.User m : st.usersByPhone(u.strPhone)) {
            ids.add(m.strUserid);
            st.users.remove(m.strUserid);
        }
        st.sessions.values().removeAll(ids);
        st.passwords.remove(u.strPhone);
        return StubServer.ok("注销成功");
    }
}
