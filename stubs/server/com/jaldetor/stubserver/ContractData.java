// Stand-in backend, e-contract area records: contract types, parties, templates, uploaded contracts with their review.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractData {

    /** A contract type; parent is the id of its first-level type ("" for first level). */
    public static class Type {
        public String id;
        public String name;
        public String parent;
        public String description;
        public String typeid;
    }

    /** A contract party; parent is the id of the second-level type it belongs to. */
    public static class Party {
        public String id;
        public String name;
        public String parent;
        public String description;
        public String typeid;
    }

    /** A template file for a second-level type (typeid) and party (typeid). */
    public static class Template {
        public String typeid;
        public String party;
        public String filename;
        public String fileUrl;
    }

    /** An uploaded contract with its review counts. */
    public static class Contract {
        public String id;
        public String companyid;
        public String userid;
        public String title;
        public String firsttypeid;
        public String firsttypename;
        public String secondtypeid;
        public String secondtypename;
        public String partyid;
        public String partyname;
        public String originalurl;
        public String commentfileurl;
        public int itemnumber;
        public int seriousnumber;
        public int mediumnumber;
        public int generalnumber;
        public long createtime;
    }

    /** Clauses a contract is reviewed for; a missing word counts as a risk of the given level. */
    public static final String[][] CLAUSES = {
            {"违约", "serious"}, {"争议", "medium"}, {"保密", "medium"}, {"签字", "general"}, {"期限", "general"}};

    public final List<Type> types = new ArrayList<>();
    public final List<Party> parties = new ArrayList<>();
    public final List<Template> templates = new ArrayList<>();
    public final List<Contract> contracts = new ArrayList<>();
    /** Reviews left per company id. */
    public final Map<String, Integer> accounts = new HashMap<>();
    public static final int SEED_ACCOUNT = 5;

    public ContractData() {
        Type buy = type("1", "", "买卖合同", "MM");
        type("11", buy.id, "货物买卖", "MM01");
        type("12", buy.id, "设备采购", "MM02");
        Type lease = type("2", "", "租赁合同", "ZL");
        type("21", lease.id, "房屋租赁", "ZL01");
        for (Type t : types) {
            if (!t.parent.isEmpty()) {
                party(t, "甲方", "A");
                party(t, "乙方", "B");
            }
        }
    }

    private Type type(String id, String parent, String name, String typeid) {
        Type t = new Type();
        t.id = id;
        t.parent = parent;
        t.name = name;
        t.typeid = typeid;
        t.description = name;
        types.add(t);
        return t;
    }

    private void party(Type t, String name, String code) {
        Party p = new Party();
        p.id = String.valueOf(parties.size() + 1);
        p.parent = t.id;
        p.name = name;
        p.typeid = t.typeid + code;
        p.description = name;
        parties.add(p);
    }

    public Type type(String typeid) {
        for (Type t : types) {
            if (t.typeid.equals(typeid)) {
                return t;
            }
        }
        return null;
    }

    public Contract contract(String id) {
        for (Contract c : contracts) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }
}
