/*
 * Gson target for the server's WeChat order reply. OrderStringBean maps the JSON field package to
 * packageValue, because package is a Java keyword, and WeiXinPay copies its fields into a PayReq.
 */
package com.jaldetor.apppaylib.view.weixin;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端创建微信订单的返回：rspcode为0时order_string含调起微信支付的参数
 */
public class WXOrderBean {

    public int rspcode;
    public String rspinfo;
    public String strOrdernum;
    public OrderStringBean order_string;

    /**
     * 微信支付参数（PayReq）
     */
    public static class OrderStringBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
