// Stand-in backend, e-seal area: the signing service (JSON, res_code 200) and the fee centre, person lookup and
// real-name certification (token, rspcode 0). Payments are never confirmed here: orders stay unpaid.
package com.jaldetor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class EsealApi {

    /** Key CertificationActivity passes to aes256ECB for the strCode of an SMS request of type 4. */
    static final String CERT_CODE_KEY = "YOUR_AES_KEY_HERE";
    /** Page size of the signing service (points); stamps are placed on it. */
    static final float PAGE_W = 594, PAGE_H = 842;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer s) {
        Store st = s.store();
        EsealData d = s.area(EsealData.class);
        s.route("user_signet", r -> signets(st, d, r));
        s.route("user_signet_pic", r -> uploadSignet(st, d, r));
        s.route("user_signet_save", r -> saveSignet(st, d, r));
        s.route("user_signet_default", r -> defaultSignet(st, d, r));
        s.route("user_signet_del", r -> deleteSignet(st, d, r));
        s.route("launch_signaffix_file", r -> uploadFile(st, d, r));
        s.route("launch_signaffix", r -> launch(st, d, r));
        s.route("signaffix_info", r -> records(st, d, r));
        s.route("finish_signaffix_history", r -> history(st, d, r));
        s.route("refuse_signaffix", r -> refuse(st, d, r));
        s.route("signaffix_recall", r -> recall(st, d, r));
        s.route("get_file_pic", r -> filePics(st, d, r));
        s.route("phonecode", r -> phoneCode(st, r));
        s.route("execute_signaffix", r -> sign(st, d, r));
        s.route("get_person", r -> person(st, r));
        s.route("autonym_person", r -> certify(st, d, r));
        s.route("jg_company_banance", r -> balance(st, d, r));
        s.route("jg_use_detail", r -> uses(st, d, r));
        s.route("querysetmeal", r -> packages(st, d, r));
        s.route("jg_go_pay", r -> pay(st, d, r, EsealData.ALIPAY));
        s.route("jg_advance_order", r -> pay(st, d, r, EsealData.WECHAT));
        s.route("jg_orderlist", r -> orders(st, d, r));
        s.route("jg_orderlist_detail", r -> orderDetail(st, d, r));
        s.route("jg_cancel_order", r -> cancelOrder(st, d, r));
        s.route("jg_query_wxorder", r -> orderStatus(st, d, r));
    }

    /** AES/ECB/PKCS5 of text under key (UTF-8, zero-padded to 16/24/32 bytes), Base64: what aes256ECB sends. */
    static boolean aesMatches(String key, String encrypted, String text) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            k = Arrays.copyOf(k, k.length <= 16 ? 16 : k.length <= 24 ? 24 : 32);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
            return text.equals(new String(c.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    // ---- replies and identities

    static Map<String, Object> jg(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("res_code", code);
        m.put("res_msg", msg);
        return m;
    }

    static Map<String, Object> jgOk(String msg, Object data) {
        Map<String, Object> m = jg(200, msg);
        if (data != null) {
            m.put("res_data", data);
        }
        return m;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(Req r, String key) {
        JsonElement e = r.json == null ? null : r.json.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The user a signing-service request is made for (userid = strJingeuserid), or null. */
    static Store.User jgUser(Store st, Req r) {
        for (Store.User u : st.users.values()) {
            if (!u.strJingeuserid.isEmpty() && u.strJingeuserid.equals(r.get("userid"))) {
                return u;
            }
        }
        return null;
    }

    /** Null when the userid/flag pair may act, else the refusal: flag 1 is the company admin, 2 the person. */
    static Map<String, Object> refuseIdentity(Store.User u, int flag) {
        if (u == null) {
            return jg(401, "用户不存在");
        }
        if (flag != 1 && flag != 2) {
            return jg(400, "身份标识错误");
        }
        if (flag == 1 && u.nUsertype != 1) {
            return jg(403, "您不是企业管理员");
        }
        return null;
    }

    static boolean isMe(EsealData.Party p, Store.User u, int flag) {
        return p.flag == flag && (flag == 1 ? u.strJingecompanyuserid.equals(p.companyid) : u.strJingeuserid.equals(p.id));
    }

    static boolean launchedBy(EsealData.Record rec, Store.User u, int flag) {
        return rec.launcherFlag == flag
                && (flag == 1 ? u.strJingecompanyuserid.equals(rec.launcherCompanyId) : u.strJingeuserid.equals(rec.launcherId));
    }

    static boolean involves(EsealData.Record rec, Store.User u, int flag) {
        if (launchedBy(rec, u, flag)) {
            return true;
        }
        List<EsealData.Party> all = new ArrayList<>(rec.responsibles);
        all.addAll(rec.signers);
        all.addAll(rec.copiers);
        for (EsealData.Party p : all) {
            if (isMe(p, u, flag)) {
                return true;
            }
        }
        return false;
    }

    /** The signer entry of u whose turn it is (in list order when signing is ordered), or null. */
    static EsealData.Party pendingSigner(EsealData.Record rec, Store.User u, int flag) {
        if (rec.status != EsealData.SIGNING) {
            return null;
        }
        for (EsealData.Party p : rec.signers) {
            if (p.signed) {
                continue;
            }
            if (isMe(p, u, flag)) {
                return p;
            }
            if (rec.signStyle == 1) {
                return null;
            }
        }
        return null;
    }

    /** A record still signing past its deadline expires. */
    static void refresh(EsealData.Record rec) {
        if (rec.status == EsealData.SIGNING && LocalDate.parse(rec.expiration).isBefore(LocalDate.now())) {
            rec.status = EsealData.EXPIRED;
            flow(rec, "expire", "系统", "已过期");
        }
    }

    static void flow(EsealData.Record rec, String activity, String user, String title) {
        EsealData.Flow f = new EsealData.Flow();
        f.handle_activity = activity;
        f.handle_user = user;
        f.handle_time = now();
        f.handle_title = title;
        rec.flowpath.add(f);
    }

    static boolean ownsSignet(EsealData.Signet sig, Store.User u, int flag) {
        return sig.saved && sig.flag == flag
                && (flag == 1 ? u.strJingecompanyuserid.equals(sig.companyId) : u.strJingeuserid.equals(sig.ownerId));
    }

    // ---- seals and signatures

    private static Object signets(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (EsealData.Signet sig : d.signets.values()) {
            if (ownsSignet(sig, u, flag)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("signet_id", sig.id);
                row.put("signet_name", sig.name);
                row.put("signet_default", sig.isDefault ? "1" : "0");
                row.put("signet_width", sig.width);
                row.put("signet_height", sig.height);
                row.put("not_cm_width", sig.width);
                row.put("not_cm_height", sig.height);
                row.put("signet_url", sig.url);
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", u.strName);
        data.put("companyname", st.companies.get(u.strCompanyid).strCompanyname);
        data.put("signet_info", list);
        return jgOk("查询成功", data);
    }

    private static Object uploadSignet(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        Req.Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return jg(400, "未收到图片");
        }
        EsealData.Signet sig = d.addSignet(st, u, flag, URLDecoder.decode(file.filename, StandardCharsets.UTF_8), file.bytes);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("signet_id", sig.id);
        data.put("signet_name", sig.name);
        data.put("signet_width", sig.width);
        data.put("signet_height", sig.height);
        return jgOk("上传成功", data);
    }

    private static Object saveSignet(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        EsealData.Signet sig = d.signets.get(r.get("signet_id"));
        if (sig == null || !u.strJingeuserid.equals(sig.ownerId) || sig.flag != flag) {
            return jg(404, "印章不存在");
        }
        if (r.get("signet_name").trim().isEmpty()) {
            return jg(400, "请输入印章名称");
        }
        try {
            if (Double.parseDouble(r.get("signet_width")) <= 0 || Double.parseDouble(r.get("signet_height")) <= 0) {
                return jg(400, "印章尺寸不正确");
            }
        } catch (NumberFormatException e) {
            return jg(400, "印章尺寸不正确");
        }
        if (!"1".equals(r.get("identity")) && !"2".equals(r.get("identity"))) {
            return jg(400, "印章类型不正确");
        }
        if ("1".equals(r.get("identity")) && flag != 1) {
            return jg(403, "个人只能上传手签名");
        }
        boolean hasDefault = false;
        for (EsealData.Signet other : d.signets.values()) {
            hasDefault |= other != sig && other.isDefault && ownsSignet(other, u, flag);
        }
        sig.name = r.get("signet_name").trim();
        sig.width = r.get("signet_width");
        sig.height = r.get("signet_height");
        sig.identity = r.get("identity");
        sig.saved = true;
        sig.isDefault = !hasDefault;
        return jg(200, "保存成功");
    }

    private static Object defaultSignet(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        EsealData.Signet sig = d.signets.get(r.get("signet_id"));
        if (sig == null || !ownsSignet(sig, u, flag)) {
            return jg(404, "印章不存在");
        }
        for (EsealData.Signet other : d.signets.values()) {
            if (ownsSignet(other, u, flag)) {
                other.isDefault = other == sig;
            }
        }
        return jg(200, "设置成功");
    }

    private static Object deleteSignet(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        EsealData.Signet sig = d.signets.get(r.get("signet_id"));
        if (sig == null || !ownsSignet(sig, u, flag)) {
            return jg(404, "印章不存在");
        }
        d.signets.remove(sig.id);
        if (sig.isDefault) {
            for (EsealData.Signet other : d.signets.values()) {
                if (ownsSignet(other, u, flag)) {
                    other.isDefault = true;
                    break;
                }
            }
        }
        return jg(200, "删除成功");
    }

    // ---- signing records

    private static Object uploadFile(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        Req.Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return jg(400, "未收到文件");
        }
        EsealData.SignFile f = d.addFile(st, u.strJingeuserid, URLDecoder.decode(file.filename, StandardCharsets.UTF_8),
                file.contentType, file.bytes);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("signfile_id", f.id);
        return jgOk("上传成功", data);
    }

    private static EsealData.Party party(JsonObject o, String prefix) {
        EsealData.Party p = new EsealData.Party();
        p.name = str(o, prefix + "_name");
        p.phone = str(o, prefix + "_phone");
        p.id = str(o, prefix + "_id");
        p.companyname = str(o, prefix + "_companyname");
        p.companyid = str(o, prefix + "_companyid");
        p.flag = num(str(o, prefix + "_flag"), 0);
        return p;
    }

    private static Object launch(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        if (r.get("sign_title").trim().isEmpty()) {
            return jg(400, "请输入标题");
        }
        LocalDate deadline;
        try {
            deadline = LocalDate.parse(r.get("expiration_time"));
        } catch (RuntimeException e) {
            return jg(400, "截止日期格式不正确");
        }
        if (deadline.isBefore(LocalDate.now())) {
            return jg(400, "截止日期不能早于今天");
        }
        JsonArray fileIds = array(r, "file_ids");
        if (fileIds.size() == 0) {
            return jg(400, "请上传签署文件");
        }
        for (JsonElement e : fileIds) {
            EsealData.SignFile f = e.isJsonNull() ? null : d.files.get(e.getAsString());
            if (f == null || !u.strJingeuserid.equals(f.ownerId)) {
                return jg(400, "签署文件不存在");
            }
        }
        JsonArray signers = array(r, "sign_peoples");
        if (signers.size() == 0 || num(r.get("signers_num"), -1) != signers.size()) {
            return jg(400, "签署人数量不正确");
        }
        boolean draft = num(r.get("submit_style"), 0) != 0;
        EsealData.Balance balance = d.balance(u.strCompanyid);
        if (!draft && balance.residue < 1) {
            return jg(402, "签署份数不足，请先购买套餐");
        }
        EsealData.Record rec = new EsealData.Record();
        rec.serialNum = "SN" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + st.newId();
        rec.title = r.get("sign_title").trim();
        rec.remarks = r.get("remarks");
        rec.launcherId = u.strJingeuserid;
        rec.launcherName = u.strName;
        rec.launcherCompanyId = r.get("sign_people_companyid");
        rec.launcherFlag = flag;
        rec.signStyle = num(r.get("sign_style"), 0);
        rec.expiration = deadline.toString();
        rec.createTime = now();
        rec.status = draft ? EsealData.DRAFT : EsealData.SIGNING;
        for (JsonElement e : fileIds) {
            rec.fileIds.add(e.getAsString());
        }
        for (JsonElement e : array(r, "responsible_peoples")) {
            rec.responsibles.add(party(e.getAsJsonObject(), "responsible_people"));
        }
        for (JsonElement e : signers) {
            rec.signers.add(party(e.getAsJsonObject(), "sign_people"));
        }
        for (JsonElement e : array(r, "copy_peoples")) {
            rec.copiers.add(party(e.getAsJsonObject(), "copy_people"));
        }
        flow(rec, "launch", u.strName, draft ? "保存草稿" : "发起签署");
        d.records.put(rec.serialNum, rec);
        if (!draft) {
            balance.residue--;
            balance.used++;
            EsealData.Use use = new EsealData.Use();
            use.companyId = u.strCompanyid;
            use.strUserName = u.strName;
            use.strTitle = rec.title;
            use.strResidue = String.valueOf(balance.residue);
            use.strCreatetime = rec.createTime;
            d.uses.add(use);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("serial_num", rec.serialNum);
        return jgOk("发起成功", data);
    }

    private static List<String> names(List<EsealData.Party> parties) {
        List<String> list = new ArrayList<>();
        for (EsealData.Party p : parties) {
            list.add(p.flag == 1 && !p.companyname.isEmpty() ? p.companyname : p.name);
        }
        return list;
    }

    /** search_sign_status: 0 all, 1 launched by me, 2 by others, 3 finished, 4 refused, 5 drafts, 6 expired, 7 recalled. */
    private static boolean matches(EsealData.Record rec, int search, Store.User u, int flag) {
        switch (search) {
            case 0: return rec.status != EsealData.DRAFT;
            case 1: return rec.status != EsealData.DRAFT && launchedBy(rec, u, flag);
            case 2: return !launchedBy(rec, u, flag);
            case 3: return rec.status == EsealData.FINISHED;
            case 4: return rec.status == EsealData.REFUSED;
            case 5: return rec.status == EsealData.DRAFT && launchedBy(rec, u, flag);
            case 6: return rec.status == EsealData.EXPIRED;
            case 7: return rec.status == EsealData.RECALLED;
            default: return false;
        }
    }

    private static Object records(Store st, EsealData d, Req r) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        Map<String, Object> refused = refuseIdentity(u, flag);
        if (refused != null) {
            return refused;
        }
        int search = num(r.get("search_sign_status"), -1);
        int size = Math.max(num(r.get("one_page_num"), 20), 1);
        int page = Math.max(num(r.get("jump_page"), 1), 1);
        List<EsealData.Record> all = new ArrayList<>();
        for (EsealData.Record rec : d.records.values()) {
            refresh(rec);
            if (involves(rec, u, flag) && matches(rec, search, u, flag)) {
                all.add(0, rec);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            EsealData.Record rec = all.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("signfile_title", rec.title);
            row.put("handle_time", rec.flowpath.get(rec.flowpath.size() - 1).handle_time);
            row.put("serial_num", rec.serialNum);
            row.put("responsible_user", names(rec.responsibles));
            row.put("sign_user", names(rec.signers));
            row.put("copy_user", names(rec.copiers));
            row.put("sign_status", rec.status);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("contract_nums", all.size());
        data.put("contract_info", rows);
        return jgOk("查询成功", data);
    }

    /** The record named by key if u may see it in this identity; refusal in out[0] otherwise. */
    private static EsealData.Record record(Store st, EsealData d, Req r, String key, Object[] out) {
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        out[0] = refuseIdentity(u, flag);
        if (out[0] != null) {
            return null;
        }
        EsealData.Record rec = d.records.get(r.get(key));
        if (rec == null || !involves(rec, u, flag)) {
            out[0] = jg(404, "签署记录不存在");
            return null;
        }
        refresh(rec);
        return rec;
    }

    private static Object history(Store st, EsealData d, Req r) {
        Object[] out = new Object[1];
        EsealData.Record rec = record(st, d, r, "serial_num", out);
        if (rec == null) {
            return out[0];
        }
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        List<String> files = new ArrayList<>();
        for (String id : rec.fileIds) {
            files.add(d.files.get(id).name);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign_title", rec.title);
        data.put("create_time", rec.createTime);
        data.put("create_people", rec.launcherName);
        data.put("sign_status", rec.status);
        data.put("launch_time", rec.createTime);
        data.put("expiration_time", rec.expiration);
        data.put("remarks", rec.remarks);
        data.put("ismysign", pendingSigner(rec, u, flag) != null ? "1" : "0");
        data.put("show_recall", rec.status == EsealData.SIGNING && launchedBy(rec, u, flag) ? "1" : "0");
        data.put("responsiblers", names(rec.responsibles));
        data.put("signers", names(rec.signers));
        data.put("copyers", names(rec.copiers));
        data.put("sign_flowpath", rec.flowpath);
        data.put("files", files);
        return jgOk("查询成功", data);
    }

    private static Object refuse(Store st, EsealData d, Req r) {
        Object[] out = new Object[1];
        // the serial number comes under signet_num here
        EsealData.Record rec = record(st, d, r, "signet_num", out);
        if (rec == null) {
            return out[0];
        }
        Store.User u = jgUser(st, r);
        if (pendingSigner(rec, u, num(r.get("flag"), 0)) == null) {
            return jg(403, "当前无需您签署");
        }
        if (r.get("refuse_context").trim().isEmpty()) {
            return jg(400, "请输入拒绝原因");
        }
        rec.status = EsealData.REFUSED;
        flow(rec, "refuse", u.strName, "拒绝签署：" + r.get("refuse_context").trim());
        return jg(200, "已拒绝");
    }

    private static Object recall(Store st, EsealData d, Req r) {
        Object[] out = new Object[1];
        EsealData.Record rec = record(st, d, r, "serial_num", out);
        if (rec == null) {
            return out[0];
        }
        Store.User u = jgUser(st, r);
        if (!launchedBy(rec, u, num(r.get("flag"), 0)) || rec.status != EsealData.SIGNING) {
            return jg(403, "该签署无法撤回");
        }
        rec.status = EsealData.RECALLED;
        flow(rec, "recall", u.strName, "撤回签署");
        return jg(200, "已撤回");
    }

    private static Object filePics(Store st, EsealData d, Req r) {
        Object[] out = new Object[1];
        EsealData.Record rec = record(st, d, r, "serial_num", out);
        if (rec == null) {
            return out[0];
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : rec.fileIds) {
            EsealData.SignFile f = d.files.get(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("file_id", f.id);
            row.put("file_name", f.name);
            row.put("file_url_front", f.urlFront);
            row.put("pic_num", f.pages);
            list.add(row);
        }
        Map<String, Object> m = jgOk("查询成功", list);
        m.put("ismysign", pendingSigner(rec, jgUser(st, r), num(r.get("flag"), 0)) != null ? "1" : "0");
        return m;
    }

    private static Object phoneCode(Store st, Req r) {
        Store.User u = jgUser(st, r);
        Map<String, Object> refused = refuseIdentity(u, num(r.get("flag"), 0));
        if (refused != null) {
            return refused;
        }
        if (!u.strPhone.equals(r.get("phonenum"))) {
            return jg(400, "手机号与账号不一致");
        }
        st.sendSmsCode(u.strPhone);
        return jg(200, "验证码已发送");
    }

    private static Object sign(Store st, EsealData d, Req r) {
        Object[] out = new Object[1];
        EsealData.Record rec = record(st, d, r, "serial_num", out);
        if (rec == null) {
            return out[0];
        }
        Store.User u = jgUser(st, r);
        int flag = num(r.get("flag"), 0);
        EsealData.Party me = pendingSigner(rec, u, flag);
        if (me == null) {
            return jg(403, "当前无需您签署");
        }
        List<EsealData.Stamp> placed = new ArrayList<>();
        for (JsonElement e : array(r, "signfile")) {
            JsonObject file = e.getAsJsonObject();
            EsealData.SignFile f = d.files.get(str(file, "signfile_id"));
            if (f == null || !rec.fileIds.contains(f.id)) {
                return jg(400, "签署文件不存在");
            }
            JsonElement infos = file.get("signfile_signet_info");
            for (JsonElement ie : infos != null && infos.isJsonArray() ? infos.getAsJsonArray() : new JsonArray()) {
                JsonObject info = ie.getAsJsonObject();
                EsealData.Signet sig = d.signets.get(str(info, "signet_id"));
                if (sig == null || !ownsSignet(sig, u, flag)) {
                    return jg(400, "印章不存在");
                }
                EsealData.Stamp stamp = new EsealData.Stamp();
                stamp.fileId = f.id;
                stamp.signetId = sig.id;
                stamp.type = num(str(info, "signet_type"), -1);
                stamp.page = str(info, "signfile_page_num");
                stamp.byId = me.id;
                try {
                    if (stamp.type == 0) {
                        stamp.x = Float.parseFloat(str(info, "signet_x"));
                        stamp.y = Float.parseFloat(str(info, "signet_y"));
                        int pageNum = num(stamp.page, 0);
                        if (pageNum < 1 || pageNum > f.pages || stamp.x < 0 || stamp.x > PAGE_W || stamp.y < 0 || stamp.y > PAGE_H) {
                            return jg(400, "盖章位置超出文件范围");
                        }
                    } else if (stamp.type == 1) {
                        stamp.h = Float.parseFloat(str(info, "signet_h"));
                        if (stamp.h < 0 || stamp.h > PAGE_H) {
                            return jg(400, "骑缝章位置超出文件范围");
                        }
                    } else {
                        return jg(400, "印章类型不正确");
                    }
                } catch (NumberFormatException ex) {
                    return jg(400, "盖章位置不正确");
                }
                placed.add(stamp);
            }
        }
        for (String id : rec.fileIds) {
            boolean stamped = false;
            for (EsealData.Stamp s : placed) {
                stamped |= s.fileId.equals(id);
            }
            if (!stamped) {
                return jg(400, "请在每份文件上盖章");
            }
        }
        if (num(r.get("signet_num"), -1) != placed.size()) {
            return jg(400, "印章数量不一致");
        }
        if (!st.takeSmsCode(u.strPhone, r.get("phone_code"))) {
            return jg(400, "验证码错误");
        }
        rec.stamps.addAll(placed);
        me.signed = true;
        flow(rec, "sign", me.flag == 1 && !me.companyname.isEmpty() ? me.companyname : me.name, "已签署");
        boolean all = true;
        for (EsealData.Party p : rec.signers) {
            all &= p.signed;
        }
        if (all) {
            rec.status = EsealData.FINISHED;
            flow(rec, "finish", "系统", "签署完成");
        }
        return jg(200, "签署成功");
    }

    // ---- person lookup and real-name certification (token, rspcode)

    private static Object person(Store st, Req r) {
        Store.User me = st.userByToken(r.get("token"));
        if (me == null) {
            return StubServer.expired();
        }
        String name = r.get("strName").trim();
        String phone = r.get("strPhone").trim();
        String companyName = r.get("strCompanyname").trim();
        Store.User found = null;
        Store.User admin = null;
        for (Store.User u : st.usersByPhone(phone)) {
            Store.Company c = st.companies.get(u.strCompanyid);
            if (u.strName.equals(name) && (companyName.isEmpty() || c.strCompanyname.equals(companyName))) {
                found = u;
                break;
            }
        }
        if (found == null) {
            return StubServer.fail(1, companyName.isEmpty() ? "未找到该用户" : "该企业下未找到该经办人");
        }
        for (Store.User u : st.users.values()) {
            if (u.strCompanyid.equals(found.strCompanyid) && u.nUsertype == 1 && admin == null) {
                admin = u;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("strJingecompanyid", "jgco" + found.strCompanyid);
        row.put("strAdminjingeuserid", admin == null ? "" : admin.strJingeuserid);
        row.put("strAdminname", admin == null ? "" : admin.strName);
        row.put("strAdminphone", admin == null ? "" : admin.strPhone);
        row.put("strPhone", found.strPhone);
        row.put("strJingeuserid", found.strJingeuserid);
        row.put("strJingecompanyuserid", found.strJingecompanyuserid);
        row.put("strName", found.strName);
        row.put("strCompanyname", st.companies.get(found.strCompanyid).strCompanyname);
        boolean certified = !"1".equals(found.strAutonymperson);
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("autonym", certified ? List.of(row) : List.of());
        m.put("noautonym", certified ? List.of() : List.of(row));
        return m;
    }

    /** Mainland ID number: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static Object certify(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        if (!u.strPhone.equals(r.get("strPhone"))) {
            return StubServer.fail(1, "手机号与当前账号不一致");
        }
        if (r.get("strName").trim().isEmpty()) {
            return StubServer.fail(1, "请输入真实姓名");
        }
        if (!validIdCard(r.get("strCardnum").trim())) {
            return StubServer.fail(1, "身份证号码校验未通过");
        }
        if (!st.takeSmsCode(u.strPhone, r.get("strCheckcode"))) {
            return StubServer.fail(1, "验证码错误");
        }
        for (Store.User same : st.usersByPhone(u.strPhone)) {
            same.strName = r.get("strName").trim();
            same.strAutonymperson = "0";
            d.idCards.put(same.strUserid, r.get("strCardnum").trim().toUpperCase());
        }
        return StubServer.ok("实名认证成功");
    }

    // ---- fee centre

    private static Object balance(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        EsealData.Balance b = d.balance(u.strCompanyid);
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("strCompanyname", st.companies.get(u.strCompanyid).strCompanyname);
        m.put("strResidue", String.valueOf(b.residue));
        m.put("strUsed", String.valueOf(b.used));
        return m;
    }

    /** One page of rows, newest first, with currentpage/totalpage. */
    private static <T> Map<String, Object> page(List<T> all, Req r, String key) {
        int size = Math.max(num(r.get("strPagesize"), 20), 1);
        int page = Math.max(num(r.get("strPage"), 1), 1);
        List<T> rows = new ArrayList<>();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && rows.size() < size; i--) {
            rows.add(all.get(i));
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("currentpage", page);
        m.put("totalpage", (all.size() + size - 1) / size);
        m.put(key, rows);
        return m;
    }

    private static Object uses(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        List<EsealData.Use> list = new ArrayList<>();
        for (EsealData.Use use : d.uses) {
            if (use.companyId.equals(u.strCompanyid) && use.strUserName.contains(r.get("strUserName"))) {
                list.add(use);
            }
        }
        return page(list, r, "useinfo");
    }

    private static Object packages(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (EsealData.Package p : d.packages.values()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("strPackid", p.strPackid);
            row.put("strSetmealname", p.strSetmealname);
            row.put("strSpecification", p.strSpecification);
            row.put("strPrice", p.strPrice);
            row.put("strCompanyname", st.companies.get(u.strCompanyid).strCompanyname);
            list.add(row);
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("setmealinfo", list);
        return m;
    }

    private static BigDecimal total(EsealData.Order o) {
        return new BigDecimal(o.price).multiply(new BigDecimal(o.num));
    }

    /** Creates an unpaid order (or takes an unpaid one again by strOrdernum) and gives the pay SDK's order text. */
    private static Object pay(Store st, EsealData d, Req r, String mode) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        EsealData.Order o;
        if (!r.get("strOrdernum").isEmpty()) {
            o = d.orders.get(r.get("strOrdernum"));
            if (o == null || !o.companyId.equals(u.strCompanyid)) {
                return StubServer.fail(1, "订单不存在");
            }
            if (!EsealData.UNPAID.equals(o.paystatus)) {
                return StubServer.fail(1, "订单状态已变更，无法支付");
            }
        } else {
            EsealData.Package p = d.packages.get(r.get("strPackid"));
            if (p == null) {
                return StubServer.fail(1, "套餐不存在");
            }
            int count = num(r.get("strNum"), 0);
            if (count < 1) {
                return StubServer.fail(1, "购买数量最小为1");
            }
            o = new EsealData.Order();
            o.ordernum = "JG" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + st.newId();
            o.companyId = u.strCompanyid;
            o.userid = u.strUserid;
            o.packid = p.strPackid;
            o.setmealname = p.strSetmealname;
            o.specification = p.strSpecification;
            o.price = p.strPrice;
            o.num = String.valueOf(count);
            try {
                if (total(o).compareTo(new BigDecimal(r.get("strTotal"))) != 0) {
                    return StubServer.fail(1, "订单金额不正确");
                }
            } catch (NumberFormatException e) {
                return StubServer.fail(1, "订单金额不正确");
            }
            o.createtime = now();
            d.orders.put(o.ordernum, o);
        }
        o.paymode = mode;
        String amount = total(o).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        Map<String, Object> m = StubServer.ok("下单成功");
        m.put("strOrdernum", o.ordernum);
        m.put("strPackid", o.packid);
        m.put("strNum", o.num);
        if (EsealData.WECHAT.equals(mode)) {
            Map<String, String> req = new LinkedHashMap<>();
            req.put("appid", "");
            req.put("partnerid", "stub-mch");
            req.put("prepayid", "wx" + o.ordernum);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", Store.md5(o.ordernum + System.nanoTime()).substring(0, 16));
            req.put("timestamp", String.valueOf(Store.now()));
            // The sign in this stub is Store.md5 over req.toString(), the LinkedHashMap text such
            // as "{appid=, partnerid=stub-mch, ...}", and appid is empty. WeChat Pay's app payment
            // instead signs the parameters sorted by key as "k=v&k=v" with the merchant API key
            // appended, and it expects the registered app's appid and a prepayid returned by
            // WeChat's own order call.
            req.put("sign", Store.md5(req.toString()).toUpperCase());
            m.put("order_string", req);
        } else {
            String biz = "{\"out_trade_no\":\"" + o.ordernum + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + o.setmealname + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String order = "app_id=stub&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
            // The sign here is Store.md5 over the order text. An Alipay order string that declares
            // sign_type=RSA2 carries a Base64 SHA256withRSA signature made with the merchant's
            // private key, and app_id=stub names no registered Alipay app.
            m.put("order_string", order + "&sign=" + Store.md5(order));
        }
        return m;
    }

    private static Object orders(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (EsealData.Order o : d.orders.values()) {
            if (o.companyId.equals(u.strCompanyid)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("strSetmealname", o.setmealname);
                row.put("strPaymoney", total(o).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                row.put("strCreatetime", o.createtime);
                row.put("strOrdernum", o.ordernum);
                row.put("strPaystatus", o.paystatus);
                list.add(row);
            }
        }
        return page(list, r, "payinfo");
    }

    private static EsealData.Order order(Store.User u, EsealData d, Req r) {
        EsealData.Order o = d.orders.get(r.get("strOrdernum"));
        return o != null && o.companyId.equals(u.strCompanyid) ? o : null;
    }

    private static Object orderDetail(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        EsealData.Order o = order(u, d, r);
        if (o == null) {
            return StubServer.fail(1, "订单不存在");
        }
        Map<String, String> info = new LinkedHashMap<>();
        info.put("strSetmealname", o.setmealname);
        info.put("strSpecification", o.specification);
        info.put("strCompanyname", st.companies.get(o.companyId).strCompanyname);
        info.put("strProname", "电子签章");
        info.put("strPrice", o.price);
        info.put("strNum", o.num);
        info.put("strPaymode", o.paymode);
        info.put("strCreatetime", o.createtime);
        info.put("strPaystatus", o.paystatus);
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("orderinfo", info);
        return m;
    }

    private static Object cancelOrder(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        EsealData.Order o = order(u, d, r);
        if (o == null) {
            return StubServer.fail(1, "订单不存在");
        }
        if (!EsealData.UNPAID.equals(o.paystatus)) {
            return StubServer.fail(1, "该订单无法取消");
        }
        o.paystatus = EsealData.CANCELLED;
        return StubServer.ok("订单已取消");
    }

    private static Object orderStatus(Store st, EsealData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        EsealData.Order o = order(u, d, r);
        if (o == null) {
            return StubServer.fail(1, "订单不存在");
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("strOrdernum", o.ordernum);
        m.put("strPaymode", o.paymode);
        m.put("strPaystatus", o.paystatus);
        m.put("strOrderstatus", EsealData.PAID.equals(o.paystatus) ? "1" : EsealData.UNPAID.equals(o.paystatus) ? "0" : "2");
        return m;
    }
}
