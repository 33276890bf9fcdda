// Stand-in backend, organisation records: departments, child companies, the address-book card of each user,
// department approvers. The users and companies themselves are the Store's, the seals' admins and approvers SealData's.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrgData {

    /** One department of one company (DepartListBean.ArrDepartmentBean). */
    public static class Department {
        public String strDeptId;
        public String strCompanyid;
        public String strDeptName;
    }

    /** A child company (a Store company) under its parent, with its manager's phone. */
    public static class ChildCompany {
        public String strCompanyid;
        public String strParentid;
        public String strPhone;
    }

    /** Address-book fields of a user that the account records do not carry. */
    public static class Card {
        public String strJobnum = "";
        public String strExtnum = "";
        public String strRemark = "";
        public String strNumhide = "0";
        public String strCommunichide = "0";
    }

    public final Map<String, Department> departments = new LinkedHashMap<>();
    /** child company id -> link to its parent. */
    public final Map<String, ChildCompany> children = new LinkedHashMap<>();
    /** user id -> card. */
    public final Map<String, Card> cards = new HashMap<>();
    /** department id -> approver user ids, in order. */
    public final Map<String, List<String>> departApprovers = new HashMap<>();

    /** Seed: two departments of the seed company with the seed user in the first, and two colleagues (the seed password). */
    void seed(Store st) {
        Store.User me = st.usersByPhone(Store.SEED_PHONE).get(0);
        Store.Company company = st.companies.get(me.strCompanyid);
        Department general = addDepartment(st, company.strCompanyid, me.strDepartmentname);
        Department finance = addDepartment(st, company.strCompanyid, "财务部");
        join(me, general);
        addColleague(st, company, StampData.SEED_APPROVER_PHONE, "李四", 0, finance, "会计");
        addColleague(st, company, "13800138002", "王五", 2, general, "顾问");
    }

    private void addColleague(Store st, Store.Company company, String phone, String name, int type, Department d, String job) {
        Store.User u = st.addUser(phone, company, type);
        u.strName = name;
        u.strJob = job;
        join(u, d);
        st.passwords.put(phone, Store.md5(Store.SEED_PASSWORD));
    }

    public Department addDepartment(Store st, String companyId, String name) {
        Department d = new Department();
        d.strDeptId = st.newId();
        d.strCompanyid = companyId;
        d.strDeptName = name;
        departments.put(d.strDeptId, d);
        return d;
    }

    /** A new company under parentId, with its manager's phone. */
    public Store.Company addChild(Store st, String parentId, String name, String phone) {
        Store.Company company = st.addCompany(st.newCompanyCode(), name);
        ChildCompany c = new ChildCompany();
        c.strCompanyid = company.strCompanyid;
        c.strParentid = parentId;
        c.strPhone = phone;
        children.put(c.strCompanyid, c);
        return company;
    }

    public static void join(Store.User u, Department d) {
        u.strDepartmentkey = d.strDeptId;
        u.strDepartmentid = d.strDeptId;
        u.strDepartmentname = d.strDeptName;
    }

    public Card card(String userId) {
        Card c = cards.get(userId);
        if (c == null) {
            c = new Card();
            cards.put(userId, c);
        }
        return c;
    }

    public List<Department> departmentsOf(String companyId) {
        List<Department> list = new ArrayList<>();
        for (Department d : departments.values()) {
            if (d.strCompanyid.equals(companyId)) {
                list.add(d);
            }
        }
        return list;
    }

    public List<ChildCompany> childrenOf(String companyId) {
        List<ChildCompany> list = new ArrayList<>();
        for (ChildCompany c : children.values()) {
            if (c.strParentid.equals(companyId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** True when companyId is rootId or lies under it. */
    public boolean isWithin(String companyId, String rootId) {
        for (String id = companyId; id != null; ) {
            if (id.equals(rootId)) {
                return true;
            }
            ChildCompany c = children.get(id);
            id = c == null ? null : c.strParentid;
        }
        return false;
    }

    public static List<Store.User> usersOf(Store st, String companyId) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u.strCompanyid.equals(companyId)) {
                list.add(u);
            }
        }
        return list;
    }

    public static int countIn(Store st, Department d) {
        int n = 0;
        for (Store.User u : usersOf(st, d.strCompanyid)) {
            if (d.strDeptId.equals(u.strDepartmentkey)) {
                n++;
            }
        }
        return n;
    }

    /** Forgets a removed user in every list that names it. */
    void forget(String userId, SealData seals) {
        cards.remove(userId);
        for (SealData.Seal seal : seals.seals) {
            seal.admins.removeIf(a -> a.strUserid.equals(userId));
            seal.approvers.remove(userId);
        }
        for (List<String> ids : departApprovers.values()) {
            ids.remove(userId);
        }
    }

    static Map<String, Object> row(String... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
