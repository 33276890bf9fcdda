/*
 * Keeps one process-wide instance, bound to the application context, that sends a WeChat pay
 * request and later turns WeChat's reply code into a listener call. startWXPay stores the
 * listener, then checks the WeChat app and the order fields before sending; each early failure
 * goes through notifyError. onResp and notifyError both take and clear mListener, so each stored
 * listener hears at most one result. A second startWXPay before a reply replaces the first
 * listener.
 */
package com.jaldetor.apppaylib.view.weixin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaldetor.apppaylib.view.JPay;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：注册应用并发送PayReq。支付结果由微信回调到应用的 wxapi.WXPayEntryActivity，
 * 它需把 BaseResp.errCode 交给 {@link #onResp(int, String)}。
 */
public class WeiXinPay {

    /**
     * 未安装微信或微信版本过低
     */
    public static final int NO_OR_LOW_WX = 1;
    /**
     * 支付参数错误
     */
    public static final int ERROR_PAY_PARAM = 2;
    /**
     * 支付失败
     */
    public static final int ERROR_PAY = 3;

    private static WeiXinPay sInstance;

    private final Context mContext;
    private JPay.JPayListener mListener;

    private WeiXinPay(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the Activity
        // passed to getInstance.
        mContext = context.getApplicationContext();
    }

    public static synchronized WeiXinPay getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new WeiXinPay(activity);
        }
        return sInstance;
    }

    /**
     * 调起微信支付。未安装微信、版本过低、参数不全或发送失败时立即以onPayError回调；
     * 发送成功后等待微信返回结果。
     */
    public void startWXPay(WXOrderBean.OrderStringBean order, String appId, JPay.JPayListener listener) {
        mListener = listener;

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(appId);

        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            notifyError(NO_OR_LOW_WX, "未安装微信或微信版本过低");
            return;
        }

        // appid is not checked here, because an empty appid falls back to the caller's appId
        // below.
        if (order == null || TextUtils.isEmpty(order.partnerid) || TextUtils.isEmpty(order.prepayid)
                || TextUtils.isEmpty(order.packageValue) || TextUtils.isEmpty(order.noncestr)
                || TextUtils.isEmpty(order.timestamp) || TextUtils.isEmpty(order.sign)) {
            notifyError(ERROR_PAY_PARAM, "支付参数错误");
            return;
        }

        PayReq req = new PayReq();
        // The app id the order was created for; the caller's app id when the order has none.
        req.appId = TextUtils.isEmpty(order.appid) ? appId : order.appid;
        req.partnerId = order.partnerid;
        req.prepayId = order.prepayid;
        req.packageValue = order.packageValue;
        req.nonceStr = order.noncestr;
        req.timeStamp = order.timestamp;
        req.sign = order.sign;

        // false means the request never reached WeChat, so no onResp will follow and the error is
        // reported now; true leaves the listener waiting for onResp.
        if (!api.sendReq(req)) {
            notifyError(ERROR_PAY, "支付失败");
        }
    }

    /**
     * 微信返回的支付结果：0 成功，-2 用户取消，其它为失败。
     */
    public void onResp(int errCode, String errStr) {
        // Clears the listener before calling it, so a repeated reply is dropped. A listener that
        // starts a new payment from inside the callback is not wiped afterwards. Example: errCode
        // -1 with an empty errStr gives onPayError(ERROR_PAY, "支付失败").
        JPay.JPayListener listener = mListener;
        mListener = null;
        if (listener == null) {
            return;
        }
        if (errCode == 0) {
            listener.onPaySuccess();
        } else if (errCode == -2) {
            listener.onPayCancel();
        } else {
            listener.onPayError(ERROR_PAY, TextUtils.isEmpty(errStr) ? "支付失败" : errStr);
        }
    }

    private void notifyError(int code, String msg) {
        JPay.JPayListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onPayError(code, msg);
        }
    }
}
