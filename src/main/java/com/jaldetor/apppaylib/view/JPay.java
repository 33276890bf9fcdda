/*
 * Holds the listener through which a payment flow reports its client-side end. WeiXinPay calls at
 * most one of success, cancel or error per stored listener, and never onUUPay.
 */
package com.jaldetor.apppaylib.view;

/**
 * 支付结果回调的定义
 */
public class JPay {

    /**
     * 支付结果监听。支付SDK的结果只表示客户端流程结束，订单是否已支付要以服务端查询为准。
     */
    public interface JPayListener {

        void onPaySuccess();

        /**
         * @param code see WeiXinPay.NO_OR_LOW_WX, ERROR_PAY_PARAM, ERROR_PAY
         */
        void onPayError(int code, String msg);

        void onPayCancel();

        /**
         * 银联支付结果（本库未接入银联，不会回调）
         */
        void onUUPay(String dataOrg, String sign, String mode);
    }
}
