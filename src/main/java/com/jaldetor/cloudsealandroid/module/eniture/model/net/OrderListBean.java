/*
 * Holds one page of order rows in payinfo, with currentpage and totalpage giving the page
 * position; every row field is a String, amounts and times included.
 */
package com.jaldetor.cloudsealandroid.module.eniture.model.net;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    public int rspcode;
    public String rspinfo;
    public int currentpage;
    public int totalpage;
    public List<PayinfoBean> payinfo;

    public static class PayinfoBean {
        public String strOrderstatus; // 订单状态
        public String strPaystatus; // 支付状态
        public String strPaymoney; // 支付金额
        public String strCreatetime; // 创建时间
        public String strOrdernum; // 订单号
    }
}
