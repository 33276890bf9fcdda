// Records of the stand-in agent platform: each company's devices, its service orders (with images, videos and log) and the payee account.
package com.jaldetor.stubserver;

import java.util.ArrayList;
import java.util.List;

public class AgentData {

    /** A device the agent platform knows (ProductListBean.DeviceinfoBean). activatetime 0 = not yet activated. */
    public static class Device {
        public String companyId;
        public String strSealid;
        public String strSealname;
        /** "0" third generation, "1" fourth generation. */
        public String devicetype;
        public String paltflag = "0";
        public long activatetime;
        /** Service paid up to, seconds. */
        public long guarantee;
    }

    /** A device line of an order: months for a renewal, else null. */
    public static class OrderDevice {
        public String deviceid;
        public String num;
    }

    /** An image or a video of an order. */
    public static class OrderFile {
        public int id;
        public String type;
        public String url;
        public String name;
        public int service;
    }

    public static class LogEntry {
        public String action;
        public String createtime;
        public String remark;
    }

    /** A service order (ProgressQueryBean baseinfo). type: 0 activate, 1 repair, 2 renewal, 3 return, 4 exchange. */
    public static class Order {
        public int id;
        public String companyId;
        public String servicenum;
        public String devicetype;
        public String type;
        public String remark;
        public String customer;
        public String custphone;
        public String address;
        /** 0 pending, 1 agreed, 2 refused, 3 cancelled. */
        public String status = "0";
        public String createtime;
        public String createuser;
        public final List<OrderDevice> devices = new ArrayList<>();
        public final List<OrderFile> images = new ArrayList<>();
        public final List<OrderFile> videos = new ArrayList<>();
        public final List<LogEntry> log = new ArrayList<>();
    }

    public final List<Device> devices = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    /** Payee shown by payaccount: name and the three account image URLs. */
    public String payeeName = "云章科技服务有限公司";
    public String alipay;
    public String wxpay;
    public String corporatepay;

    private int nextOrder;

    public Device addDevice(String companyId, String sealid, String devicetype, long activatetime) {
        Device d = new Device();
        d.companyId = companyId;
        d.strSealid = sealid;
        d.devicetype = devicetype;
        d.strSealname = "0".equals(devicetype) ? "三代智能印章" : "四代智能印章";
        d.activatetime = activatetime;
        d.guarantee = activatetime == 0 ? 0 : activatetime + 365L * 86400;
        devices.add(d);
        return d;
    }

    public Device device(String companyId, String sealid) {
        for (Device d : devices) {
            if (d.companyId.equals(companyId) && d.strSealid.equals(sealid)) {
                return d;
            }
        }
        return null;
    }

    /** A new pending order with its first log line. */
    public Order addOrder(Store.User u, String type, long createtime) {
        Order o = new Order();
        o.id = ++nextOrder;
        o.companyId = u.strCompanyid;
        o.createuser = u.strUserid;
        o.type = type;
        o.createtime = String.valueOf(createtime);
        o.servicenum = String.format("FW%d%04d", createtime, o.id);
        log(o, "提交申请", createtime);
        orders.add(o);
        return o;
    }

    public Order order(String companyId, String servicenum) {
        for (Order o : orders) {
            if (o.companyId.equals(companyId) && o.servicenum.equals(servicenum)) {
                return o;
            }
        }
        return null;
    }

    public static void log(Order o, String action, long time) {
        LogEntry e = new LogEntry();
        e.action = action;
        e.createtime = String.valueOf(time);
        o.log.add(e);
    }

    public static void addFile(Order o, List<OrderFile> to, String type, String url) {
        OrderFile f = new OrderFile();
        f.id = o.images.size() + o.videos.size() + 1;
        f.type = type;
        f.url = url;
        f.name = url.substring(url.lastIndexOf('/') + 1);
        f.service = o.id;
        to.add(f);
    }
}
