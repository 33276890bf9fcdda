/*
 * Holds one order's details in orderinfo, whose deviceinfo reuses SealInfoBean for each listed
 * device.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public OrderinfoBean orderinfo;

    public static class OrderinfoBean {
        public String strOrderstatus;
        public String strPaystatus;
        public String strPaymode;
        public String strTotal;
        /**
         * strCreatetime is an int here despite its prefix, while OrderListBean keeps its
         * strCreatetime as a String.
         */
        public int strCreatetime;
        public String strNum;
        public String strPaytime;
        public String strPeriod;
        public List<SealInfoBean> deviceinfo;
    }
}
