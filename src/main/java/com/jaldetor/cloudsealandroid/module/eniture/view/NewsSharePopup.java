/*
 * Bottom popup whose three share buttons each pass a fixed platform code to the registered
 * listener. The popup dismisses itself only through its cancel button, so closing it after a share
 * is left to the host. With no listener set, the share buttons do nothing.
 */
package com.jaldetor.cloudsealandroid.module.eniture.view;

import android.content.Context;

import com.jaldetor.cloudsealandroid.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 新闻分享弹窗：微信好友 / 朋友圈 / QQ。点击后把平台代码交给 OnItemClickListener.enterShare
 * （"0" 微信好友, "1" 微信朋友圈, "2" QQ），由宿主发起分享并关闭弹窗。
 */
public class NewsSharePopup extends BottomPopupView {

    public static final String PLATFORM_WECHAT = "0";
    public static final String PLATFORM_WECHAT_MOMENTS = "1";
    public static final String PLATFORM_QQ = "2";

    private OnItemClickListener mOnItemClickListener;

    public NewsSharePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_news_share;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The buttons are found here because the layout from getImplLayoutId has been inflated by
        // the time onCreate runs.
        findViewById(R.id.popup_share_wechat).setOnClickListener(v -> enterShare(PLATFORM_WECHAT));
        findViewById(R.id.popup_share_moments).setOnClickListener(v -> enterShare(PLATFORM_WECHAT_MOMENTS));
        findViewById(R.id.popup_share_qq).setOnClickListener(v -> enterShare(PLATFORM_QQ));
        findViewById(R.id.popup_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void enterShare(String platform) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.enterShare(platform);
        }
    }

    /**
     * The setter is named differently from the interface. Passing null turns the share buttons off
     * again.
     */
    public void setOnChildClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void enterShare(String platform);
    }
}
