// Stand-in backend, seal-use applications: apply (with OSS urls or uploaded files), lists, detail and
// progress, approve / refuse / cancel / start and end use, reminders, appended approvers, photos, the
// operation record and the record searches.
package com.jaldetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class StampApi {

    /** Records made before this time (2020-06-01) are "history" (strAct 1 or 2). */
    static final long QUERY_LINE = 1590940800L;
    static final int PAGE = 20;

    static void register(StubServer s) {
        Store st = s.store();
        StampData d = s.area(StampData.class);
        d.seals = s.area(SealData.class);
        s.route("sealapply_accessory", r -> apply(st, d, r, true));
        s.route("sealapply_new_time", r -> apply(st, d, r, false));
        s.route("upload_accessory", r -> uploadAccessory(st, d, r));
        s.route("delete_accessory", r -> {
            Store.User u = st.userByToken(r.get("token"));
            if (u == null) {
                return StubServer.expired();
            }
            StampData.Accessory acc = d.accessories.get(r.get("strAccessoryid"));
            if (acc == null || !u.strUserid.equals(acc.owner)) {
                return StubServer.fail(1, "附件不存在");
            }
            d.accessories.remove(acc.strAccessoryid);
            return StubServer.ok("删除成功");
        });
        s.route("upload", r -> upload(st, d, r));
        s.route("applyupload", r -> {
            Store.User u = st.userByToken(r.get("token"));
            StampData.Application a = d.applications.get(r.get("strSealapplyid"));
            if (u == null) {
                return StubServer.expired();
            }
            if (a == null || !canView(d, a, u)) {
                return StubServer.fail(1, "申请不存在");
            }
            List<String> urls = strings(r.get("urls"));
            if (urls.isEmpty()) {
                return StubServer.fail(1, "未收到图片");
            }
            a.reshoot.addAll(urls);
            return StubServer.ok("上传成功");
        });
        s.route("sealapplylist_new", r -> list(st, d, r, "strOrderid",
                (u, a) -> a.applicant.equals(u.strUserid)));
        s.route("sort_sel_time", r -> {
            String type = r.get("strType");
            return list(st, d, r, "strOrderid", (u, a) -> isApprover(d, a, u) && (type.isEmpty()
                    || StampData.state(a) == ("0".equals(type) ? StampData.APPROVING
                    : "1".equals(type) ? StampData.APPROVED : StampData.IN_USE)));
        });
        s.route("searchrecord_new", r -> search(st, d, r));
        s.route("searchrecord_history", r -> search(st, d, r));
        s.route("monitoringlist_new", r -> monitoring(st, d, s.area(SealData.class), r));
        s.route("application_info_apply", r -> info(st, d, r, true));
        s.route("application_info_approve", r -> info(st, d, r, false));
        s.route("apply_process", r -> process(st, d, r, true));
        s.route("approve_process", r -> process(st, d, r, false));
        s.route("reviewsealapply_new_time", r -> review(st, d, r, false));
        s.route("append_reviewsealapply", r -> review(st, d, r, true));
        s.route("append_approve", r -> appendApprove(st, d, r));
        s.route("sendmsg_approve", r -> remind(st, d, r, false));
        s.route("sendmsg_adminapprove", r -> remind(st, d, r, true));
        s.route("operate_record", r -> {
            Store.User u = st.userByToken(r.get("token"));
            StampData.Application a = d.applications.get(r.get("strSealapplyid"));
            if (u == null) {
                return StubServer.expired();
            }
            if (a == null || !canView(d, a, u)) {
                return StubServer.fail(1, "申请不存在");
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (StampData.Operation op : a.operations) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("strUserid", op.strUserid);
                row.put("strName", nameOf(st, op.strUserid));
                row.put("strAdminflag", op.strAdminflag);
                row.put("nTime", op.nTime);
                row.put("nState", op.nState);
                content.add(row);
            }
            Map<String, Object> m = StubServer.ok("查询成功");
            m.put("content", content);
            return m;
        });
    }

    private static String nameOf(Store st, String userid) {
        Store.User u = st.users.get(userid);
        return u == null ? "" : u.strName;
    }

    private static List<String> strings(String json) {
        List<String> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement e = JsonParser.parseString(json);
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    private static long num(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean isAdmin(StampData d, StampData.Application a, Store.User u) {
        SealData.Seal seal = d.seals.seal(a.strSealid);
        return seal != null && seal.isAdmin(u.strUserid);
    }

    static boolean isApprover(StampData d, StampData.Application a, Store.User u) {
        for (StampData.Step step : a.steps) {
            if (u.strUserid.equals(step.strUserid) || ("1".equals(step.strAdminflag) && isAdmin(d, a, u))) {
                return true;
            }
        }
        return false;
    }

    static boolean canView(StampData d, StampData.Application a, Store.User u) {
        return a.applicant.equals(u.strUserid) || isApprover(d, a, u);
    }

    /** E10 / E13: a new application; arrApprover holds the chosen approvers, then the seal's admins. */
    private static Object apply(Store st, StampData d, Req r, boolean oss) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        SealData.Seal seal = SealApi.own(d.seals, u, r.get("strSealid"));
        if (seal == null) {
            return StubServer.fail(1, "印章不存在");
        }
        if (r.get("strPurpose").trim().isEmpty()) {
            return StubServer.fail(1, "用印事由不能为空");
        }
        long start = num(r.get("nStarttime"), -1);
        long end = num(r.get("nEndtime"), -1);
        int count = (int) num(r.get("nCount"), 0);
        if (start < 0 || end <= start) {
            return StubServer.fail(1, "用印时间不正确");
        }
        if (count <= 0) {
            return StubServer.fail(1, "用印次数不正确");
        }
        StampData.Application a = new StampData.Application();
        a.strSealapplyid = st.newId();
        a.strSealid = seal.strSealid;
        a.applicant = u.strUserid;
        a.strPurpose = r.get("strPurpose");
        a.strRemark = r.get("strRemark");
        a.nCount = count;
        a.nStarttime = start;
        a.nEndtime = end;
        a.strHastime = r.get("strHastime").isEmpty() ? "1" : r.get("strHastime");
        a.nCreattime = Store.now();
        boolean adminStep = false;
        for (String id : strings(r.get("arrApprover"))) {
            if (seal.isAdmin(id)) {
                adminStep = true;
            } else if (st.users.containsKey(id)) {
                StampData.Step step = new StampData.Step();
                step.strUserid = id;
                a.steps.add(step);
            }
        }
        if (adminStep || a.steps.isEmpty()) {
            StampData.Step step = new StampData.Step();
            step.strAdminflag = "1";
            a.steps.add(step);
        }
        if (oss) {
            a.images.addAll(strings(r.get("imgurl")));
            JsonElement files = JsonParser.parseString(r.get("strAccessory").isEmpty() ? "[]" : r.get("strAccessory"));
            for (JsonElement f : files.getAsJsonArray()) {
                JsonObject o = f.getAsJsonObject();
                StampData.Accessory acc = new StampData.Accessory();
                acc.strAccessoryid = st.newId();
                acc.strAccessoryname = o.has("strAccessoryname") ? o.get("strAccessoryname").getAsString() : "";
                acc.strAccessorytype = o.has("strAccessorytype") ? o.get("strAccessorytype").getAsString() : "";
                acc.strAccessoryurl = o.has("url") ? o.get("url").getAsString() : "";
                acc.owner = u.strUserid;
                a.accessories.add(acc);
            }
        } else {
            for (String id : strings(r.get("strAccessoryid"))) {
                StampData.Accessory acc = d.accessories.remove(id);
                if (acc != null && u.strUserid.equals(acc.owner)) {
                    a.accessories.add(acc);
                }
            }
        }
        StampData.log(a, u.strUserid, "0", "6");
        d.applications.put(a.strSealapplyid, a);
        Map<String, Object> m = StubServer.ok("申请成功");
        m.put("strSealapplyid", a.strSealapplyid);
        return m;
    }

    /** E11: one attachment, kept until an application takes it. */
    private static Object uploadAccessory(Store st, StampData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        Req.Upload file = r.files.get("file");
        if (file == null) {
            return StubServer.fail(1, "未收到文件");
        }
        StampData.Accessory acc = new StampData.Accessory();
        acc.strAccessoryid = st.newId();
        acc.strAccessoryname = r.get("strAccessoryname");
        acc.strAccessorytype = r.get("strAccessorytype");
        String name = "accessory/" + acc.strAccessoryid + (acc.strAccessorytype.isEmpty() ? "" : "." + acc.strAccessorytype);
        st.files.put(name, new Store.StoredFile("application/octet-stream", file.bytes));
        acc.strAccessoryurl = st.root + "/files/" + name;
        acc.owner = u.strUserid;
        d.accessories.put(acc.strAccessoryid, acc);
        Map<String, Object> m = StubServer.ok("上传成功");
        m.put("strAccessoryid", acc.strAccessoryid);
        m.put("strAccessorytype", acc.strAccessorytype);
        m.put("strAccessoryurl", acc.strAccessoryurl);
        return m;
    }

    /**
     * The one /upload/ (reply: data = the first file's url; files kept in Store.files). With strSealapplyid
     * (E14 / E19 / E22): imageOrder 1 applies, 3 supplements, 6 is a signature; without one (the
     * avatar upload, strId/strType/strImgType) the files are only stored.
     */
    private static Object upload(Store st, StampData d, Req r) {
        if (r.uploads.isEmpty()) {
            return StubServer.fail(1, "未收到文件");
        }
        String order = r.get("imageOrder");
        StampData.Application a = null;
        StampData.Step signed = null;
        if (!r.get("strSealapplyid").isEmpty()) {
            Store.User u = st.userByToken(r.get("token"));
            a = d.applications.get(r.get("strSealapplyid"));
            if (u == null) {
                return StubServer.expired();
            }
            if (a == null || !canView(d, a, u)) {
                return StubServer.fail(1, "申请不存在");
            }
            if (!"1".equals(order) && !"3".equals(order) && !"6".equals(order)) {
                return StubServer.fail(1, "图片类型不正确");
            }
            String by = r.get("uploadBy").isEmpty() ? u.strUserid : r.get("uploadBy");
            for (StampData.Step step : a.steps) {
                if (!"0".equals(step.nState) && by.equals(step.strUserid)) {
                    signed = step;
                }
            }
            if ("6".equals(order) && signed == null) {
                return StubServer.fail(1, "未找到审批记录");
            }
        }
        List<String> urls = new ArrayList<>();
        for (Req.Upload file : r.uploads) {
            String name = a == null ? "upload/" + st.newId() + "-" + file.filename.replaceAll("[^\\w.\\-]", "_")
                    : "apply/" + a.strSealapplyid + "/" + st.newId() + ("6".equals(order) ? ".png" : ".jpg");
            st.files.put(name, new Store.StoredFile(a == null ? file.contentType : "6".equals(order) ? "image/png" : "image/jpeg", file.bytes));
            urls.add(st.root + "/files/" + name);
        }
        if (a != null && "6".equals(order)) {
            signed.arrPicturepath.clear();
            signed.arrPicturepath.add(urls.get(0));
        } else if (a != null) {
            ("1".equals(order) ? a.images : a.reshoot).addAll(urls);
        }
        Map<String, Object> m = StubServer.ok("上传成功");
        m.put("data", urls.get(0));
        return m;
    }

    private interface Filter {
        boolean test(Store.User u, StampData.Application a);
    }

    /** MyApproveBean row. */
    static Map<String, Object> row(Store st, StampData d, StampData.Application a) {
        SealData.Seal seal = d.seals.seal(a.strSealid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("strSealapplyid", a.strSealapplyid);
        row.put("strSealid", a.strSealid);
        row.put("strName", seal.strSealname);
        row.put("strApplicant", nameOf(st, a.applicant));
        row.put("strPurpose", a.strPurpose);
        row.put("strRemark", a.strRemark);
        row.put("nCreattime", String.valueOf(a.nCreattime));
        row.put("nState", StampData.state(a));
        row.put("nCount", a.nCount);
        row.put("nValidcount", a.nCount - a.uses.size());
        row.put("nStarttime", a.nStarttime);
        row.put("nEndtime", a.nEndtime);
        row.put("strHastime", a.strHastime);
        row.put("StrQuantumFlag", seal.StrQuantumFlag);
        row.put("strBlockchainType", seal.strBlockchainType);
        return row;
    }

    /** Newest first, PAGE rows after the cursor ("-1" or "" = from the top). */
    private static List<StampData.Application> page(StampData d, String cursor, Predicate<StampData.Application> keep) {
        long last = cursor.isEmpty() ? -1 : num(cursor, -1);
        List<StampData.Application> all = new ArrayList<>(d.applications.values());
        Collections.reverse(all);
        List<StampData.Application> page = new ArrayList<>();
        for (StampData.Application a : all) {
            if ((last < 0 || num(a.strSealapplyid, 0) < last) && keep.test(a) && page.size() < PAGE) {
                page.add(a);
            }
        }
        return page;
    }

    private static Object list(Store st, StampData d, Req r, String cursor, Filter filter) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StampData.Application a : page(d, r.get(cursor), a -> filter.test(u, a))) {
            rows.add(row(st, d, a));
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("dicSealapply", rows);
        return m;
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text != null && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Time filter of the record searches; "current" (strAct 0) keeps what is newer than QUERY_LINE. */
    private static boolean inTime(Req r, long time) {
        boolean history = !r.get("strAct").isEmpty() && !"0".equals(r.get("strAct"));
        if (history != (time < QUERY_LINE)) {
            return false;
        }
        long from = num(r.get("nStarttime"), -1);
        long to = num(r.get("nEndtime"), -1);
        return (from < 0 || time >= from) && (to < 0 || time <= to);
    }

    /** E15-E17: nUsagetype "1" applications of the user's company, "0" its seals' uses. */
    private static Object search(Store st, StampData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        String sealid = r.get("strSealid");
        String keyword = r.get("strKeyword");
        String status = r.get("Statusid");
        String flag = r.get("strApplyflag");
        Predicate<StampData.Application> keep = a -> {
            SealData.Seal seal = d.seals.seal(a.strSealid);
            return seal.strCompanyid.equals(u.strCompanyid)
                    && (sealid.isEmpty() || sealid.equals(a.strSealid))
                    && (status.isEmpty() || status.equals(String.valueOf(StampData.state(a))))
                    && (!"1".equals(flag) || a.applicant.equals(u.strUserid))
                    && (!"0".equals(flag) || isApprover(d, a, u));
        };
        Map<String, Object> m = StubServer.ok("查询成功");
        if ("0".equals(r.get("nUsagetype"))) {
            m.put("dicSealapply", uses(st, d, r.get("strLastid"), a -> keep.test(a),
                    (a, use) -> inTime(r, use.createtime) && matches(keyword, use.strLocation,
                            d.seals.seal(a.strSealid).strSealname, nameOf(st, use.strUserid))));
            return m;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StampData.Application a : page(d, r.get("strLastid"), a -> keep.test(a) && inTime(r, a.nCreattime)
                && matches(keyword, a.strPurpose, a.strRemark, nameOf(st, a.applicant), d.seals.seal(a.strSealid).strSealname))) {
            rows.add(row(st, d, a));
        }
        m.put("dicSealapply", rows);
        return m;
    }

    private interface UseFilter {
        boolean test(StampData.Application a, StampData.Use use);
    }

    /** MonitorResultListBean rows: the uses of the applications after the cursor application, newest first. */
    private static List<Map<String, Object>> uses(Store st, StampData d, String cursor, Predicate<StampData.Application> keepApp, UseFilter keepUse) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StampData.Application a : page(d, cursor, a -> keepApp.test(a) && !a.uses.isEmpty())) {
            for (StampData.Use use : a.uses) {
                if (keepUse.test(a, use)) {
                    rows.add(useRow(st, d, a, use));
                }
            }
        }
        return rows;
    }

    static Map<String, Object> useRow(Store st, StampData d, StampData.Application a, StampData.Use use) {
        SealData.Seal seal = d.seals.seal(a.strSealid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("strSealapplyid", a.strSealapplyid);
        row.put("strName", seal.strSealname);
        row.put("strSealname", seal.strSealname);
        row.put("strApplicant", nameOf(st, a.applicant));
        row.put("strReason", a.strPurpose);
        row.put("nCreattime", String.valueOf(use.createtime));
        row.put("nState", StampData.state(a));
        row.put("strLocation", use.strLocation);
        row.put("imageOrder", "2");
        row.put("StrQuantumFlag", seal.StrQuantumFlag);
        row.put("strBlockchainType", seal.strBlockchainType);
        row.put("arrOriginal", channels(use.chn0, use.chn1));
        row.put("arrPicturepath", channels(use.chn0, use.chn1));
        Map<String, String> hash = new LinkedHashMap<>();
        hash.put("hashvalue_chn0", use.hash0);
        hash.put("hashvalue_chn1", use.hash1);
        row.put("hashvalue", hash);
        return row;
    }

    private static Map<String, String> channels(String chn0, String chn1) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("chn0", chn0);
        m.put("chn1", chn1);
        return m;
    }

    /**
     * E7 / E14, and a seal's monitor list: the company's seal uses, newest first, PAGE before nCreattime ("-1" =
     * from the top), optionally of one seal: the monitor photos the seals area keeps and the uses of applications.
     */
    private static Object monitoring(Store st, StampData d, SealData seals, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        long before = num(r.get("nCreattime"), -1);
        String sealid = r.get("strSealid");
        List<Map<String, Object>> all = new ArrayList<>();
        for (SealData.Monitor mon : seals.monitors) {
            SealData.Seal seal = seals.seal(mon.strSealid);
            if (seal != null && seal.strCompanyid.equals(u.strCompanyid) && (sealid.isEmpty() || sealid.equals(mon.strSealid))
                    && (before < 0 || num(mon.nCreattime, 0) < before)) {
                all.add(monitorRow(seal, mon));
            }
        }
        for (StampData.Application a : d.applications.values()) {
            if (d.seals.seal(a.strSealid).strCompanyid.equals(u.strCompanyid) && (sealid.isEmpty() || sealid.equals(a.strSealid))) {
                for (StampData.Use use : a.uses) {
                    if (before < 0 || use.createtime < before) {
                        all.add(useRow(st, d, a, use));
                    }
                }
            }
        }
        all.sort((x, y) -> Long.compare(num((String) y.get("nCreattime"), 0), num((String) x.get("nCreattime"), 0)));
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("dicSealapply", new ArrayList<>(all.subList(0, Math.min(PAGE, all.size()))));
        return m;
    }

    /** MonitorResultListBean row of a monitor photo pair (a use without application). */
    private static Map<String, Object> monitorRow(SealData.Seal seal, SealData.Monitor mon) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("strSealapplyid", "");
        row.put("strName", seal.strSealname);
        row.put("strSealname", seal.strSealname);
        row.put("nCreattime", mon.nCreattime);
        row.put("strLocation", mon.strLocation);
        row.put("imageOrder", mon.imageOrder);
        row.put("StrQuantumFlag", seal.StrQuantumFlag);
        row.put("strBlockchainType", mon.strBlockchainType);
        row.put("arrOriginal", mon.arrOriginal);
        row.put("arrPicturepath", mon.arrPicturepath);
        row.put("hashvalue", mon.hashvalue);
        return row;
    }

    private static StampData.Application viewed(Store st, StampData d, Req r, boolean apply, Store.User u) {
        StampData.Application a = d.applications.get(r.get("strSealapplyid"));
        if (a == null || (apply ? !a.applicant.equals(u.strUserid) : !isApprover(d, a, u))) {
            return null;
        }
        return a;
    }

    /** E15: AccreditResultDetailBean.dicSealapply, as seen by the applicant or an approver. */
    private static Object info(Store st, StampData d, Req r, boolean apply) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        StampData.Application a = viewed(st, d, r, apply, u);
        if (a == null) {
            return StubServer.fail(1, "申请不存在");
        }
        SealData.Seal seal = d.seals.seal(a.strSealid);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("strSealapplyid", a.strSealapplyid);
        o.put("strSealid", a.strSealid);
        o.put("strName", seal.strSealname);
        o.put("StrQuantumFlag", seal.StrQuantumFlag);
        o.put("strBlockchainType", seal.strBlockchainType);
        o.put("nCount", String.valueOf(a.nCount));
        o.put("nValidcount", String.valueOf(a.nCount - a.uses.size()));
        o.put("strApplicant", nameOf(st, a.applicant));
        o.put("strSealApplyerId", a.applicant);
        o.put("strPurpose", a.strPurpose);
        o.put("strRemark", a.strRemark);
        o.put("nStarttime", String.valueOf(a.nStarttime));
        o.put("nEndtime", String.valueOf(a.nEndtime));
        o.put("nCreattime", String.valueOf(a.nCreattime));
        o.put("strHastime", a.strHastime);
        o.put("nState", StampData.state(a));
        o.put("strAdmin", isAdmin(d, a, u) ? "1" : "0");
        o.put("strApplyReview", seal.strApplyReview);
        o.put("strAppendapprove", seal.strAppendapprove);
        StampData.Step current = a.current();
        o.put("strApprovedflag", current != null && "1".equals(current.strApproveflag) ? "1" : "0");
        o.put("strAppflg", a.nState == StampData.IN_USE ? "0" : a.nState == StampData.FINISHED ? "1" : "");
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("dicSealapply", o);
        return m;
    }

    private static List<Map<String, List<String>>> pictures(List<String> urls) {
        List<Map<String, List<String>>> list = new ArrayList<>();
        Map<String, List<String>> originals = new LinkedHashMap<>();
        originals.put("arrOriginal", urls);
        Map<String, List<String>> thumbs = new LinkedHashMap<>();
        thumbs.put("arrThumb", urls);
        list.add(originals);
        list.add(thumbs);
        return list;
    }

    /** E16: pictures, attachments, uses and the approval steps (the applicant's own first). */
    private static Object process(Store st, StampData d, Req r, boolean apply) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        StampData.Application a = viewed(st, d, r, apply, u);
        if (a == null) {
            return StubServer.fail(1, "申请不存在");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("SealApplyimg", pictures(a.images));
        o.put("SealReshoot", pictures(a.reshoot));
        List<Map<String, String>> files = new ArrayList<>();
        for (StampData.Accessory acc : a.accessories) {
            Map<String, String> f = new LinkedHashMap<>();
            f.put("strAccessoryid", acc.strAccessoryid);
            f.put("strAccessoryname", acc.strAccessoryname);
            f.put("strAccessorytype", acc.strAccessorytype);
            f.put("strAccessoryurl", acc.strAccessoryurl);
            files.add(f);
        }
        o.put("strAccessoryinfo", files);
        List<Map<String, Object>> history = new ArrayList<>();
        for (StampData.Use use : a.uses) {
            Map<String, Object> h = useRow(st, d, a, use);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("arrOriginal", h.get("arrOriginal"));
            row.put("arrPicturepath", h.get("arrPicturepath"));
            row.put("hashvalue", h.get("hashvalue"));
            row.put("strLocation", use.strLocation);
            row.put("strUseseal", nameOf(st, use.strUserid));
            row.put("createtime", String.valueOf(use.createtime));
            history.add(row);
        }
        o.put("arrSealHistory", history);
        List<Map<String, Object>> approvers = new ArrayList<>();
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("strUserid", a.applicant);
        first.put("strName", nameOf(st, a.applicant));
        first.put("strAdminflag", "0");
        first.put("nState", "6");
        first.put("nTime", a.nCreattime);
        first.put("strApproveflag", "0");
        approvers.add(first);
        for (StampData.Step step : a.steps) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("strUserid", step.strUserid);
            row.put("strName", nameOf(st, step.strUserid));
            Store.User who = st.users.get(step.strUserid);
            row.put("strDepartmentname", who == null ? "" : who.strDepartmentname);
            row.put("strAdminflag", step.strAdminflag);
            row.put("nState", step.nState);
            row.put("nTime", step.nTime);
            row.put("strRemark", step.strRemark);
            row.put("strApproveflag", step.strApproveflag);
            row.put("arrPicturepath", step.arrPicturepath);
            approvers.add(row);
        }
        o.put("arrApprover", approvers);
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("dicSealapply", o);
        return m;
    }

    /**
     * E17 / E18: strAppflg "0"/"1" starts or ends the use; nState 1/2 agrees or refuses the
     * pending step (appended steps through append_reviewsealapply); nState 3 cancels.
     */
    private static Object review(Store st, StampData d, Req r, boolean appended) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        StampData.Application a = d.applications.get(r.get("strSealapplyid"));
        if (a == null || !canView(d, a, u)) {
            return StubServer.fail(1, "申请不存在");
        }
        SealData.Seal seal = d.seals.seal(a.strSealid);
        String flag = r.get("strAppflg");
        if (!flag.isEmpty() && !appended) {
            if (!isAdmin(d, a, u) && !(a.applicant.equals(u.strUserid) && "1".equals(seal.strApplyReview))) {
                return StubServer.fail(1, "您无权操作");
            }
            if ("0".equals(flag) && StampData.state(a) == StampData.APPROVED) {
                a.nState = StampData.IN_USE;
                StampData.log(a, u.strUserid, isAdmin(d, a, u) ? "1" : "0", "7");
                return StubServer.ok("已开始用印");
            }
            if ("1".equals(flag) && a.nState == StampData.IN_USE) {
                a.nState = StampData.FINISHED;
                StampData.log(a, u.strUserid, isAdmin(d, a, u) ? "1" : "0", "4");
                return StubServer.ok("已结束用印");
            }
            return StubServer.fail(1, "当前状态不能操作");
        }
        String state = r.get("nState");
        if ("3".equals(state) && !appended) {
            if (!a.applicant.equals(u.strUserid) || StampData.state(a) != StampData.APPROVING) {
                return StubServer.fail(1, "当前状态不能撤销");
            }
            a.nState = StampData.CANCELLED;
            StampData.log(a, u.strUserid, "0", "3");
            return StubServer.ok("已撤销");
        }
        if (!"1".equals(state) && !"2".equals(state)) {
            return StubServer.fail(1, "审批状态不正确");
        }
        StampData.Step step = a.current();
        if (StampData.state(a) != StampData.APPROVING || step == null) {
            return StubServer.fail(1, "该申请已处理");
        }
        boolean mine = "1".equals(step.strAdminflag) ? isAdmin(d, a, u) : u.strUserid.equals(step.strUserid);
        if (!mine) {
            return StubServer.fail(1, "还未轮到您审批");
        }
        if (appended != "1".equals(step.strApproveflag)) {
            return StubServer.fail(1, appended ? "该审批不是追加审批" : "追加审批请走追加审批接口");
        }
        step.strUserid = u.strUserid;
        step.nState = state;
        step.nTime = num(r.get("nTime"), Store.now());
        step.strRemark = r.get("strReason");
        StampData.log(a, u.strUserid, step.strAdminflag, state);
        if ("2".equals(state)) {
            a.nState = StampData.REFUSED;
        } else if (a.current() == null) {
            a.nState = StampData.APPROVED;
        }
        return StubServer.ok("审批成功");
    }

    /** E13 (record): an admin appends approvers to an approved application, which then waits for them. */
    private static Object appendApprove(Store st, StampData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        StampData.Application a = d.applications.get(r.get("strSealapplyid"));
        if (a == null || !isAdmin(d, a, u)) {
            return StubServer.fail(1, "申请不存在");
        }
        if (StampData.state(a) != StampData.APPROVED || !"1".equals(d.seals.seal(a.strSealid).strAppendapprove)) {
            return StubServer.fail(1, "当前状态不能追加审批人");
        }
        List<String> ids = new ArrayList<>();
        for (String id : strings(r.get("appendapprove"))) {
            if (!st.users.containsKey(id)) {
                return StubServer.fail(1, "审批人不存在");
            }
            ids.add(id);
        }
        if (ids.isEmpty()) {
            return StubServer.fail(1, "请选择审批人");
        }
        for (String id : ids) {
            StampData.Step step = new StampData.Step();
            step.strUserid = id;
            step.strApproveflag = "1";
            a.steps.add(step);
        }
        a.nState = StampData.APPROVING;
        return StubServer.ok("追加成功");
    }

    /** E20: a message to whoever must approve now (every admin for an admin step). */
    private static Object remind(Store st, StampData d, Req r, boolean allAdmins) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        StampData.Application a = d.applications.get(r.get("strSealapplyid"));
        if (a == null || !a.applicant.equals(u.strUserid)) {
            return StubServer.fail(1, "申请不存在");
        }
        StampData.Step step = a.current();
        if (StampData.state(a) != StampData.APPROVING || step == null) {
            return StubServer.fail(1, "该申请无需审批");
        }
        List<String> to = new ArrayList<>();
        if ("1".equals(step.strAdminflag)) {
            for (SealData.Admin admin : d.seals.seal(a.strSealid).admins) {
                if (allAdmins || to.isEmpty()) {
                    to.add(admin.strUserid);
                }
            }
        } else {
            to.add(step.strUserid);
        }
        for (String id : to) {
            st.addMessage(id, "0", "用印审批提醒", u.strName + "提醒您审批用印申请：" + a.strPurpose);
        }
        return StubServer.ok("提醒成功");
    }
}
