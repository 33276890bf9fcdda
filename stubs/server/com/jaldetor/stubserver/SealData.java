// Stand-in backend, seal devices: the bound seals with their state (a plain stand-in for the device), admins and
// approvers, devices not yet bound, lock records, locations, monitor photos with their hashes, commands sent.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SealData {

    /** One bound seal device (the app's SealInfoBean). */
    public static class Seal {
        public String strSealid;
        public String strIccid;
        public String strSealname;
        public transient String strCompanyid;
        /** Owner (seal admin) user id and name. */
        public String strUserid;
        public String strUserName;
        /** "1" usable, "3" disabled remotely. */
        public String nState = "1";
        /** "2" standby, "3" running, "4" powered off. */
        public String nRunningstate = "3";
        /** "0" open, "1" locked. */
        public String nLockState = "1";
        public String nPower = "80";
        /** "0" monitor, "1" accredit. */
        public String nUsagetype = "0";
        /** "0" online, "1" monitor without network, "2" offline mode. */
        public String strNoNetingWorking = "0";
        public String strModelRule = "0";
        public String strMainflag = "1";
        public boolean bPowerwarn = true;
        public boolean bOnlinewarn = true;
        public String nSealwarn = "1";
        public String strApplyReview = "0";
        public String strAppendapprove = "0";
        public String strOverrun = "0";
        /** "1" when the admins join the approval, else "0". */
        public String strJoinapprove = "0";
        public String strBlockchainType = "0";
        public String strCountlocal = "0";
        public String strFirmwareVer = "V2.1.0";
        public String strVersion = "210";
        /** "1" a newer firmware exists. */
        public String upgrade = "0";
        public String strFirmalert = "200";
        public String strModuleVer = "M1.0";
        public String strModuleupdate = "0";
        public String strDeadline;
        public String StrQuantumFlag = "0";
        public String strLocation = "";
        public double Latb;
        public double Lngb;
        /** The seal's admins (the last approval step of its applications), the main one marked. */
        public final transient List<Admin> admins = new ArrayList<>();
        /** User ids of the seal's preset approvers, in order. */
        public final transient List<String> approvers = new ArrayList<>();

        public boolean isAdmin(String strUserid) {
            for (Admin a : admins) {
                if (a.strUserid.equals(strUserid)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A seal admin: the user and whether it is the main admin ("1"). */
    public static class Admin {
        public String strUserid;
        public String strMainflag;

        public Admin(String strUserid, String strMainflag) {
            this.strUserid = strUserid;
            this.strMainflag = strMainflag;
        }
    }

    /** A lock record (LockStateBean.LocalistBean): strOrdertype "4" opened, "5" locked. */
    public static class LockRecord {
        public transient String strSealid;
        public int strOrdertime;
        public String strOrdertype;
        public String strUserName;
    }

    /** A reported position (HistoryPathBean.ResultBean). */
    public static class Location {
        public transient String strSealid;
        public int strLocationid;
        public double Latb;
        public double Lngb;
        public String strLocation;
        public int createtime;
    }

    /** Two photo channels of one use of a seal (MonitorResultListBean.DicSealapplyBean). */
    public static class Monitor {
        public String strSealid;
        public String nCreattime;
        /** "8" use outside an approved time. */
        public String imageOrder = "1";
        public String strLocation;
        public String strBlockchainType = "1";
        public Map<String, String> arrPicturepath = new LinkedHashMap<>();
        public Map<String, String> arrOriginal = new LinkedHashMap<>();
        public Map<String, String> hashvalue = new LinkedHashMap<>();
    }

    /** A chain record of one photo hash (HashBean). */
    public static class Hash {
        public String hashvalue;
        public String BlockNumber;
        public String createTime;
    }

    /** A command sent to a seal through /sendorder/. */
    public static class Command {
        public String strSealid;
        public String nType;
        public String strUserid;
        public long time;
    }

    public final List<Seal> seals = new ArrayList<>();
    /** Devices made but not bound: strSealid -> strIccid (bound on /adddevice/, returned on unbind). */
    public final Map<String, String> stock = new LinkedHashMap<>();
    public final List<LockRecord> lockRecords = new ArrayList<>();
    public final List<Location> locations = new ArrayList<>();
    public final List<Monitor> monitors = new ArrayList<>();
    public final Map<String, Hash> hashes = new LinkedHashMap<>();
    public final List<Command> commands = new ArrayList<>();
    private int nextLocationId = 1000;

    public Seal seal(String strSealid) {
        for (Seal s : seals) {
            if (s.strSealid.equals(strSealid)) {
                return s;
            }
        }
        return null;
    }

    /** Seals of one company, in binding order. */
    public List<Seal> sealsOf(String strCompanyid) {
        List<Seal> list = new ArrayList<>();
        for (Seal s : seals) {
            if (s.strCompanyid.equals(strCompanyid)) {
                list.add(s);
            }
        }
        return list;
    }

    public Seal bind(String strSealid, String strIccid, Store.User owner) {
        stock.remove(strSealid);
        Seal s = new Seal();
        s.strSealid = strSealid;
        s.strIccid = strIccid;
        s.strSealname = strSealid;
        s.strCompanyid = owner.strCompanyid;
        s.strUserid = owner.strUserid;
        s.strUserName = owner.strName;
        s.strDeadline = String.valueOf(Store.now() + 365 * 86400L);
        s.admins.add(new Admin(owner.strUserid, "1"));
        seals.add(s);
        return s;
    }

    public LockRecord addLockRecord(Seal s, String type, String userName, long time) {
        LockRecord r = new LockRecord();
        r.strSealid = s.strSealid;
        r.strOrdertime = (int) time;
        r.strOrdertype = type;
        r.strUserName = userName;
        lockRecords.add(r);
        s.strCountlocal = String.valueOf(recordsOf(s.strSealid).size());
        return r;
    }

    public List<LockRecord> recordsOf(String strSealid) {
        List<LockRecord> list = new ArrayList<>();
        for (LockRecord r : lockRecords) {
            if (r.strSealid.equals(strSealid)) {
                list.add(r);
            }
        }
        return list;
    }

    public Location addLocation(Seal s, double lat, double lng, String place, long time) {
        Location l = new Location();
        l.strSealid = s.strSealid;
        l.strLocationid = ++nextLocationId;
        l.Latb = lat;
        l.Lngb = lng;
        l.strLocation = place;
        l.createtime = (int) time;
        locations.add(l);
        s.Latb = lat;
        s.Lngb = lng;
        s.strLocation = place;
        return l;
    }

    /** Seeds two bound seals of the seed company with their history, and two devices in stock. */
    void seed(Store st) {
        Store.User admin = st.usersByPhone(Store.SEED_PHONE).get(0);
        long now = Store.now();
        Seal contract = bind("JD20230001", "89860412345678900001", admin);
        contract.strSealname = "合同专用章";
        contract.upgrade = "1";
        contract.strModuleupdate = "1";
        contract.strAppendapprove = "1";
        String[] places = {"北京市海淀区中关村大街1号", "北京市海淀区学院路30号", "北京市朝阳区建国路88号"};
        for (int i = 24; i >= 0; i--) {
            addLocation(contract, 39.98 + i * 0.001, 116.30 + i * 0.001, places[i % places.length], now - (i + 1) * 3600L);
            addLockRecord(contract, i % 2 == 0 ? "4" : "5", admin.strName, now - (i + 1) * 1800L);
        }
        for (int i = 11; i >= 0; i--) {
            addMonitor(st, contract, now - (i + 1) * 7200L, i == 0 ? "8" : "1", places[i % places.length]);
        }

        Seal finance = bind("JD20230002", "89860412345678900002", admin);
        finance.strSealname = "财务专用章";
        finance.nUsagetype = "1";
        finance.nPower = "12";
        addLocation(finance, 39.91, 116.40, "北京市东城区东长安街1号", now - 600);

        stock.put("JD20230003", "89860412345678900003");
        stock.put("JD20230004", "89860412345678900004");
    }

    private void addMonitor(Store st, Seal s, long time, String imageOrder, String place) {
        Monitor m = new Monitor();
        m.strSealid = s.strSealid;
        m.nCreattime = String.valueOf(time);
        m.imageOrder = imageOrder;
        m.strLocation = place;
        for (int chn = 0; chn < 2; chn++) {
            String name = "seal/" + s.strSealid + "-" + time + "-" + chn + ".png";
            st.files.put(name, new Store.StoredFile("image/png", Store.png(64, 48, chn == 0 ? 0x6b8e23 : 0x4682b4)));
            m.arrPicturepath.put("chn" + chn, st.root + "/files/" + name);
            m.arrOriginal.put("chn" + chn, st.root + "/files/" + name);
            Hash h = new Hash();
            h.hashvalue = Store.md5(name) + Store.md5(s.strSealid + chn);
            h.BlockNumber = String.valueOf(1200000 + monitors.size() * 2 + chn);
            h.createTime = String.valueOf(time + 60);
            hashes.put(h.hashvalue, h);
            m.hashvalue.put("hashvalue_chn" + chn, h.hashvalue);
        }
        monitors.add(m);
    }
}
