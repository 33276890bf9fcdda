/*
 * Shows one article as a web page with its own layout, returned by getResourceId, while the base
 * class loads the address from the "url" extra. initChildTopView reads the "newsinfo" bean, adds a
 * header with title, date and type name, and shows the share icon only when the stored
 * share_switch value is "1". A share click opens a NewsSharePopup; its choice comes back through
 * enterShare, which fills a OnekeyShare from the bean, shows it and then dismisses the popup.
 * Without the bean, no header or share listener is set and enterShare returns immediately.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseWebActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.NewsSharePopup;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mob.MobSDK;

import java.util.HashMap;

public class NewsDetailWithDefineActivity extends BaseWebActivity implements NewsSharePopup.OnItemClickListener {

    /**
     * Null when the "newsinfo" extra is missing; header building, the share click and enterShare
     * all rely on it.
     */
    private NewsBean.DataBean mNewsinfo;
    private NewsSharePopup mNewsSharePopup;
    /**
     * Replaced on each share click; enterShare dismisses it after launching the share.
     */
    private BasePopupView mBasePopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar();
    }

    @Override
    public int getResourceId() {
        // The layout handed to the base class in place of its default one; it must still provide
        // the views the base class and initTopBar use.
        return R.layout.activity_news_detail_with_define;
    }

    @Override
    public boolean isOpenHardware() {
        return false;
    }

    @Override
    public String getUrl() {
        // The article address placed in the intent by the caller.
        return getIntent().getStringExtra("url");
    }

    @Override
    public void initChildTopView(LinearLayout topViewLayout) {
        // Exceptions while building the header are printed and swallowed, so the page still loads
        // even if the header is incomplete.
        try {
            mNewsinfo = (NewsBean.DataBean) getIntent().getSerializableExtra("newsinfo");
            if (mNewsinfo != null) {
                //加载顶部view
                View topView = View.inflate(this, R.layout.item_news_detail_top, null);
                TextView tv_news_title = topView.findViewById(R.id.tv_news_title);
                tv_news_title.setText(mNewsinfo.strTitle);
                TextView tv_news_time = topView.findViewById(R.id.tv_news_time);
                // The "000" suffix turns a seconds value into milliseconds before formatting; for
                // example "45" becomes 45000.
                tv_news_time.setText(MeUtils.getDateNoHour(Long.valueOf(mNewsinfo.createTime + "000")));
                TextView tv_news_type = topView.findViewById(R.id.tv_news_type);
                tv_news_type.setText(mNewsinfo.strTypeName);
                topViewLayout.addView(topView);
                //根据开关显示或隐藏分享
                ivShare.setVisibility("1".equals(EnitureSPUtils.getString(this, "share_switch"))
                                      ? View.VISIBLE : View.GONE);
                // Each click creates a new popup and points its callback at this activity so the
                // user's choice reaches enterShare.
                ivShare.setOnClickListener(v -> {
                    mNewsSharePopup = new NewsSharePopup(this);
                    mNewsSharePopup.setOnChildClickListener(this);
                    mBasePopupView = new XPopup.Builder(this)
                            .asCustom(mNewsSharePopup)
                            .show();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate after super, once the base class has created the title and back views;
     * the title text is the "title" extra.
     */
    @Override
    public void initTopBar() {
        //修改标题
        tvTopBarText.setText(getIntent().getStringExtra("title"));
        //顶部关闭按钮图片修改
        ivBack.setImageResource(R.drawable.news_close);
    }

    //ShareSDK分享的回调接口
    PlatformActionListener callback = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Failures show a toast; successful and cancelled shares are silent.
            ToastUtils.showFail("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    public void enterShare(String platform) {
        // Returns early on an empty code or a missing bean, leaving the popup open.
        if (TextUtils.isEmpty(platform) || mNewsinfo == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //设置分享回调
        oks.setCallback(callback);

        //0: 微信好友, 1: 微信朋友圈, 2: QQ
        switch (platform) {
            // "0" is WeChat friends, "1" WeChat Moments and "2" QQ; an unknown code sets no
            // platform, yet the share is still filled and shown.
            case "0":
                oks.setPlatform(Wechat.NAME);
                break;
            case "1":
                oks.setPlatform(WechatMoments.NAME);
                break;
            case "2":
                // QQ alone receives a title link, pointing at the article address.
                oks.setPlatform(QQ.NAME);
                //QQ分享的标题链接
                oks.setTitleUrl(mNewsinfo.strDetailURL);
                break;
        }
        //分享标题
        oks.setTitle(mNewsinfo.strTitle);
        //分享文本
        oks.setText(mNewsinfo.strDetail);
        //分享图片的网络路径
        oks.setImageUrl(mNewsinfo.strPicURL);
        //分享链接
        oks.setUrl(mNewsinfo.strDetailURL);
        // 启动分享GUI
        oks.show(MobSDK.getContext());
        //关闭分享弹窗
        mBasePopupView.dismiss();
    }
}
