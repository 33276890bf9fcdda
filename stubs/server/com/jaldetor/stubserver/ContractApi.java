// Stand-in backend, e-contract and legal-service area: the agent platform's contract calls and the legal-service deadline.
package com.jaldetor.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ContractApi {

    static void register(StubServer s) {
        Store st = s.store();
        ContractData d = s.area(ContractData.class);
        for (ContractData.Type t : d.types) {
            for (ContractData.Party p : d.parties) {
                if (p.parent.equals(t.id)) {
                    ContractData.Template m = new ContractData.Template();
                    m.typeid = t.typeid;
                    m.party = p.typeid;
                    m.filename = t.name + "（" + p.name + "）.doc";
                    m.fileUrl = st.putPage("contract/template/" + p.typeid + ".doc", t.name + "合同", "第一条 标的。第二条 价款。第三条 违约责任。");
                    d.templates.add(m);
                }
            }
        }
        s.route("lvpin_deadline", r -> deadline());
        s.route("contractype", r -> agent(children(d, r.get("id"))));
        s.route("contractparty", r -> agent(parties(d, r.get("id"))));
        s.route("contracttemplate", r -> template(d, r));
        s.route("contractaccount", r -> account(st, d, r));
        s.route("contract_upload", r -> upload(st, d, r));
        s.route("contractupload", r -> history(st, d, r));
        s.route("contractdetail", r -> detail(st, d, r));
        s.route("contractcomment", r -> {
            ContractData.Contract c = d.contract(r.get("id"));
            return c == null ? agentFail("合同不存在") : agent(Map.of("commentfileurl", c.commentfileurl));
        });
    }

    /** LegalAdviceBean.DeadLine: no membership and no trial days left, always. */
    private static Object deadline() {
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("remTryDayCount", "0");
        return m;
    }

    private static List<ContractData.Type> children(ContractData d, String id) {
        List<ContractData.Type> list = new ArrayList<>();
        for (ContractData.Type t : d.types) {
            if (t.parent.equals(id)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Parties of a second-level type, asked for by its id. */
    private static List<ContractData.Party> parties(ContractData d, String id) {
        List<ContractData.Party> list = new ArrayList<>();
        for (ContractData.Party p : d.parties) {
            if (p.parent.equals(id)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Without typeid and party every template; else the one of that type and party. */
    private static Object template(ContractData d, Req r) {
        if (r.get("typeid").isEmpty() && r.get("party").isEmpty()) {
            return agent(d.templates);
        }
        for (ContractData.Template m : d.templates) {
            if (m.typeid.equals(r.get("typeid")) && m.party.equals(r.get("party"))) {
                return agent(m);
            }
        }
        return agentFail("暂无该类型的合同模板");
    }

    private static Object account(Store st, ContractData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        Map<String, Object> m = StubServer.ok("查询成功");
        m.put("account", String.valueOf(d.accounts.getOrDefault(u.strCompanyid, ContractData.SEED_ACCOUNT)));
        return m;
    }

    /** Stores the Word file and reviews it: each clause word the text lacks is a risk. */
    private static Object upload(Store st, ContractData d, Req r) {
        Store.User u = st.userByToken(r.get("token"));
        if (u == null) {
            return StubServer.expired();
        }
        Req.Upload file = r.files.get("file");
        ContractData.Type first = d.type(r.get("firsttypeid"));
        ContractData.Type second = d.type(r.get("secondtypeid"));
        if (file == null || first == null || second == null || !second.parent.equals(first.id)) {
            return StubServer.fail(1, "请选择合同类型并上传合同");
        }
        ContractData.Party party = null;
        for (ContractData.Party p : parties(d, second.id)) {
            if (p.typeid.equals(r.get("partyid"))) {
                party = p;
            }
        }
        if (party == null) {
            return StubServer.fail(1, "请选择合同当事人");
        }
        int left = d.accounts.getOrDefault(u.strCompanyid, ContractData.SEED_ACCOUNT);
        if (left <= 0) {
            return StubServer.fail(1, "合同审查次数已用完");
        }
        d.accounts.put(u.strCompanyid, left - 1);
        ContractData.Contract c = new ContractData.Contract();
        c.id = st.newId();
        c.companyid = u.strCompanyid;
        c.userid = u.strUserid;
        c.title = URLDecoder.decode(file.filename, StandardCharsets.UTF_8);
        c.firsttypeid = first.typeid;
        c.firsttypename = first.name;
        c.secondtypeid = second.typeid;
        c.secondtypename = second.name;
        c.partyid = party.typeid;
        c.partyname = party.name;
        st.files.put("contract/" + c.id + "/" + c.title, new Store.StoredFile(file.contentType, file.bytes));
        c.originalurl = st.root + "/files/contract/" + c.id + "/" + c.title;
        String text = new String(file.bytes, StandardCharsets.UTF_8);
        StringBuilder notes = new StringBuilder();
        c.itemnumber = ContractData.CLAUSES.length;
        for (String[] clause : ContractData.CLAUSES) {
            if (!text.contains(clause[0])) {
                notes.append("缺少“").append(clause[0]).append("”条款。");
                if (clause[1].equals("serious")) {
                    c.seriousnumber++;
                } else if (clause[1].equals("medium")) {
                    c.mediumnumber++;
                } else {
                    c.generalnumber++;
                }
            }
        }
        c.commentfileurl = st.putPage("contract/" + c.id + "/comment.html", c.title + " 批注", notes.toString());
        c.createtime = Store.now();
        d.contracts.add(0, c);
        Map<String, Object> m = StubServer.ok("上传成功");
        m.put("id", c.id);
        return m;
    }

    /** Whether a session of a user of strCompanyid (of strUserid when given) signed ctime: sign = md5(token + ctime). */
    private static boolean signed(Store st, Req r) {
        for (Map.Entry<String, String> e : st.sessions.entrySet()) {
            Store.User u = st.users.get(e.getValue());
            if (u != null && u.strCompanyid.equals(r.get("strCompanyid"))
                    && (r.get("strUserid").isEmpty() || u.strUserid.equals(r.get("strUserid")))
                    && Store.md5(e.getKey() + r.get("ctime")).equals(r.get("sign"))) {
                return true;
            }
        }
        return false;
    }

    /** The company's uploads, newest first, a page of size rows. */
    private static Object history(Store st, ContractData d, Req r) {
        if (!signed(st, r)) {
            return agentFail("签名错误");
        }
        int page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
        int size = Integer.parseInt(r.get("size").isEmpty() ? "20" : r.get("size"));
        List<Map<String, Object>> rows = new ArrayList<>();
        int count = 0;
        for (ContractData.Contract c : d.contracts) {
            if (c.companyid.equals(r.get("strCompanyid"))) {
                if (count >= (page - 1) * size && count < page * size) {
                    rows.add(row(c));
                }
                count++;
            }
        }
        Map<String, Object> m = agent(rows);
        m.put("page", String.valueOf(page));
        m.put("size", String.valueOf(size));
        m.put("count", count);
        return m;
    }

    private static Object detail(Store st, ContractData d, Req r) {
        ContractData.Contract c = d.contract(r.get("id"));
        if (!signed(st, r)) {
            return agentFail("签名错误");
        }
        if (c == null || !c.companyid.equals(r.get("strCompanyid"))) {
            return agentFail("合同不存在");
        }
        Map<String, Object> base = row(c);
        for (String k : new String[]{"itemnumber", "issuesnumber", "seriousnumber", "mediumnumber", "generalnumber"}) {
            base.put(k, String.valueOf(base.get(k)));
        }
        return agent(Map.of("baseinfo", base));
    }

    private static Map<String, Object> row(ContractData.Contract c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("title", c.title);
        m.put("itemnumber", c.itemnumber);
        m.put("issuesnumber", c.seriousnumber + c.mediumnumber + c.generalnumber);
        m.put("seriousnumber", c.seriousnumber);
        m.put("mediumnumber", c.mediumnumber);
        m.put("generalnumber", c.generalnumber);
        m.put("firsttypeid", c.firsttypeid);
        m.put("firsttypename", c.firsttypename);
        m.put("secondtypeid", c.secondtypeid);
        m.put("secondtypename", c.secondtypename);
        m.put("partyid", c.partyid);
        m.put("partyname", c.partyname);
        m.put("originalurl", c.originalurl);
        m.put("commentfileurl", c.commentfileurl);
        m.put("createtime", c.createtime);
        m.put("createuser", c.userid);
        return m;
    }

    /** The agent platform's reply: code 0, msg, data. */
    private static Map<String, Object> agent(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> agentFail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        return m;
    }
}
