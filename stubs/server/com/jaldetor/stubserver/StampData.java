// Stand-in backend records of the seal-use applications (of the seals SealData keeps): applications through
// their life (approval steps, files, photos, uses) and each one's operation record.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StampData {

    /** Application states (nState) as the app shows them. */
    public static final int APPROVING = 0, APPROVED = 1, REFUSED = 2, CANCELLED = 3, FINISHED = 4, EXPIRED = 5, IN_USE = 8;

    /** One approval step; an admin step (strAdminflag "1") can be taken by any admin of the seal. */
    public static class Step {
        public String strUserid = "";
        public String strAdminflag = "0";
        /** "0" pending, "1" agreed, "2" refused. */
        public String nState = "0";
        public long nTime;
        public String strRemark = "";
        /** "1": appended after the approval. */
        public String strApproveflag = "0";
        /** The signature the approver added. */
        public final List<String> arrPicturepath = new ArrayList<>();
    }

    /** An attachment (uploaded on its own or with the application). */
    public static class Accessory {
        public String strAccessoryid;
        public String strAccessoryname;
        public String strAccessorytype;
        public String strAccessoryurl;
        public String owner;
    }

    /** One stamping with the seal's two camera pictures. */
    public static class Use {
        public String id;
        public long createtime;
        public String strUserid;
        public String strLocation;
        public String chn0;
        public String chn1;
        public String hash0 = "";
        public String hash1 = "";
    }

    /** A line of the operation record: who did what ("6" applied, "1"/"2" agreed/refused, "3" cancelled, "7" started, "4" ended). */
    public static class Operation {
        public String strUserid;
        public String strAdminflag;
        public long nTime;
        public String nState;
    }

    public static class Application {
        public String strSealapplyid;
        public String strSealid;
        public String applicant;
        public String strPurpose;
        public String strRemark;
        public int nCount;
        public long nStarttime;
        public long nEndtime;
        public String strHastime = "1";
        public long nCreattime;
        public int nState = APPROVING;
        public final List<String> images = new ArrayList<>();
        public final List<String> reshoot = new ArrayList<>();
        public final List<Accessory> accessories = new ArrayList<>();
        public final List<Step> steps = new ArrayList<>();
        public final List<Use> uses = new ArrayList<>();
        public final List<Operation> operations = new ArrayList<>();

        /** The first pending step, or null. */
        public Step current() {
            for (Step step : steps) {
                if ("0".equals(step.nState)) {
                    return step;
                }
            }
            return null;
        }
    }

    /** The seals applied for: the seals area's records. */
    SealData seals;
    public final Map<String, Application> applications = new LinkedHashMap<>();
    /** Attachments uploaded on their own, by id, until an application takes them. */
    public final Map<String, Accessory> accessories = new LinkedHashMap<>();

    /** The seed colleague (OrgData's) who approves the seed user's applications. */
    public static final String SEED_APPROVER_PHONE = "13800138001";

    /** The state shown now: a pending or approved application whose time is over has expired. */
    public static int state(Application a) {
        if ((a.nState == APPROVING || a.nState == APPROVED) && "1".equals(a.strHastime) && Store.now() > a.nEndtime) {
            return EXPIRED;
        }
        return a.nState;
    }

    public static void log(Application a, String userid, String adminflag, String state) {
        Operation op = new Operation();
        op.strUserid = userid;
        op.strAdminflag = adminflag;
        op.nTime = Store.now();
        op.nState = state;
        a.operations.add(op);
    }

    /**
     * The seal stamps once for the application, as the device reports it: its two pictures are
     * stored and served, and one use is counted.
     */
    public Use stamp(Store st, String strSealapplyid, String userid, String location) {
        Application a = applications.get(strSealapplyid);
        Use use = new Use();
        use.id = st.newId();
        use.createtime = Store.now();
        use.strUserid = userid;
        use.strLocation = location;
        st.files.put("seal/" + use.id + "-0.png", new Store.StoredFile("image/png", Store.png(64, 48, 0xd03030)));
        st.files.put("seal/" + use.id + "-1.png", new Store.StoredFile("image/png", Store.png(64, 48, 0x3030d0)));
        use.chn0 = st.root + "/files/seal/" + use.id + "-0.png";
        use.chn1 = st.root + "/files/seal/" + use.id + "-1.png";
        use.hash0 = Store.md5(use.chn0);
        use.hash1 = Store.md5(use.chn1);
        a.uses.add(0, use);
        return use;
    }
}
