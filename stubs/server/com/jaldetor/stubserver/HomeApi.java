// Stand-in backend, home area: update/notice, home head, news, message centre, approval states, feedback (/upload/ is StampApi's).
package com.jaldetor.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class HomeApi {

    static void register(StubServer s) {
        Store st = s.store();
        s.route("notification_push", r -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("update", st.update);
            if (st.sysInfo != null) {
                result.put("sys_info", st.sysInfo);
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("result", result);
            return m;
        });
        s.route("system_push", r -> systemPush(st, r));
        s.route("query_Appfile", r -> {
            Map<String, Object> fileinfo = new LinkedHashMap<>();
            fileinfo.put("helpdoc", st.helpdoc);
            fileinfo.put("advertise", st.advertise);
            fileinfo.put("banner", st.banner);
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("fileinfo", fileinfo);
            return m;
        });
        s.route("articles", r -> articles(st, r));
        s.route("inquire_msg_list", r -> messageSummary(st, r));
        s.route("inquire_msg", r -> messagePage(st, r));
        s.route("apply_approve_sealadmin", r -> sealAdmins(s, st, r));
        s.route("query_status", r -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : st.approvalStates.entrySet()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Statusid", e.getKey());
                row.put("content", e.getValue());
                list.add(row);
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("statusinfo", list);
            return m;
        });
        s.route("feedback", r -> {
            Store.User u = st.userByToken(r.get("token"));
            if (u == null) {
                return StubServer.expired();
            }
            if (r.get("strMessage").trim().isEmpty()) {
                return StubServer.fail(1, "反馈内容不能为空");
            }
            Store.Feedback f = new Store.Feedback();
            f.strUserid = u.strUserid;
            f.strMessage = r.get("strMessage");
            f.strContact = r.get("strContact");
            f.createtime = String.valueOf(Store.now());
            st.feedback.add(f);
            return StubServer.ok("提交成功");
        });
    }

    /** PushResultBean: the current notice, given once to each user. */
    private static Object systemPush(Store st, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        if (st.pushNotice != null && st.pushNoticeSeenBy.add(u.strUserid)) {
            m.put("result", st.pushNotice);
        }
        return m;
    }

    private static long num(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** NewsBean: newest first, after lastId ("-1" = from the top), optional nType, pageSize (10). */
    private static Object articles(Store st, Req r) {
        String type = r.get("nType");
        long last = num(r.get("lastId"), -1);
        long size = num(r.get("pageSize"), 10);
        List<Store.Article> all = new ArrayList<>();
        for (Store.Article a : st.articles) {
            if (type.isEmpty() || type.equals(a.nType)) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparingLong((Store.Article a) -> num(a.dataId, 0)).reversed());
        List<Store.Article> page = new ArrayList<>();
        for (Store.Article a : all) {
            if ((last < 0 || num(a.dataId, 0) < last) && page.size() < size) {
                page.add(a);
            }
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("record_count", all.size());
        m.put("data", page);
        return m;
    }

    private static List<Store.Message> messagesOf(Store st, Store.User u) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message msg : st.messages) {
            if (u.strUserid.equals(msg.strUserid)) {
                list.add(msg);
            }
        }
        list.sort(Comparator.comparingLong((Store.Message msg) -> num(msg.strMsgid, 0)).reversed());
        return list;
    }

    /** MessageListBean: the newest message of each type, by type. */
    private static Object messageSummary(Store st, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        Map<String, Store.Message> newest = new TreeMap<>();
        for (Store.Message msg : messagesOf(st, u)) {
            newest.putIfAbsent(msg.type, msg);
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("result", new ArrayList<>(newest.values()));
        return m;
    }

    /** MessageListBean: one type, newest first, 20 after strLastid ("-1" = from the top). */
    private static Object messagePage(Store st, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        long last = num(r.get("strLastid"), -1);
        List<Store.Message> page = new ArrayList<>();
        for (Store.Message msg : messagesOf(st, u)) {
            if (msg.type.equals(r.get("type")) && (last < 0 || num(msg.strMsgid, 0) < last) && page.size() < 20) {
                page.add(msg);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Message msg : page) {
            // An application notice opens the approval records of the account it was sent to.
            JsonObject row = StubServer.GSON.toJsonTree(msg).getAsJsonObject();
            if ("0".equals(msg.type) && msg.token == null) {
                row.addProperty("token", r.get("token"));
            }
            rows.add(row);
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("result", rows);
        return m;
    }

    /** UserListBean.admininfo: the administrators of the seal an application uses. */
    private static Object sealAdmins(StubServer s, Store st, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        StampData.Application a = s.area(StampData.class).applications.get(r.get("strSealapplyid"));
        SealData.Seal seal = a == null ? null : SealApi.own(s.area(SealData.class), u, a.strSealid);
        if (seal == null) {
            return StubServer.fail(1, "用印申请不存在");
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("admininfo", SealApi.admins(st, seal));
        return m;
    }
}
