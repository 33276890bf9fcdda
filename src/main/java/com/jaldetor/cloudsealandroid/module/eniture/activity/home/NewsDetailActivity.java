/*
 * Shows one article as a web page opened from NewsActivity: the base class loads the address
 * returned by getUrl from the "url" extra. initChildTopView reads the "newsinfo" bean, adds a
 * header with title, date and type name, and shows the share icon only when the stored
 * share_switch value is "1". Tapping share opens a NewsSharePopup whose choice calls enterShare,
 * which fills a OnekeyShare from the bean for the chosen platform, shows it and dismisses the
 * popup. If the bean is missing, no header is added, no share listener is set, and enterShare
 * returns at once.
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

public class NewsDetailActivity extends BaseWebActivity implements NewsSharePopup.OnItemClickListener {

    /**
     * Null when the "newsinfo" extra is absent; the header, the share click and enterShare all
     * depend on it.
     */
    private NewsBean.DataBean mNewsinfo;
    private NewsSharePopup mNewsSharePopup;
    /**
     * Set on each share click and dismissed by enterShare after the share is launched.
     */
    private BasePopupView mBasePopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar();
    }

    @Override
    public boolean isOpenHardware() {
        return false;
    }

    @Override
    public String getUrl() {
        // The address NewsActivity took from the item's strDetailURL.
        return getIntent().getStringExtra("url");
    }

    @Override
    public void initChildTopView(LinearLayout topViewLayout) {
        // Any exception while building the header is only printed, so the page still loads,
        // possibly without the header.
        try {
            mNewsinfo = (NewsBean.DataBean) getIntent().getSerializableExtra("newsinfo");
            if (mNewsinfo != null) {
                //加载顶部view
                View topView = View.inflate(this, R.layout.item_news_detail_top, null);
                TextView tv_news_title = topView.findViewById(R.id.tv_news_title);
                tv_news_title.setText(mNewsinfo.strTitle);
                TextView tv_news_time = topView.findViewById(R.id.tv_news_time);
                // createTime is appended with "000" before parsing, turning seconds into
                // milliseconds; for example "123" becomes 123000.
                tv_news_time.setText(MeUtils.getDateNoHour(Long.valueOf(mNewsinfo.createTime + "000")));
                TextView tv_news_type = topView.findViewById(R.id.tv_news_type);
                tv_news_type.setText(mNewsinfo.strTypeName);
                topViewLayout.addView(topView);
                //根据开关显示或隐藏分享
                ivShare.setVisibility("1".equals(EnitureSPUtils.getString(this, "share_switch"))
                                      ? View.VISIBLE : View.GONE);
                // Builds a fresh popup on each click and registers this activity so the popup's
                // choice reaches enterShare.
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
     * Runs from onCreate after super, so the base class's title and back views exist; the title
     * comes from the "title" extra.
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
            // Only a failure gives feedback; completion and cancel do nothing.
            ToastUtils.showFail("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    public void enterShare(String platform) {
        // Stops on an empty code or missing bean, so the popup stays open in that case.
        if (TextUtils.isEmpty(platform) || mNewsinfo == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //设置分享回调
        oks.setCallback(callback);

        //0: 微信好友, 1: 微信朋友圈, 2: QQ
        switch (platform) {
            // Codes "0", "1", "2" map to WeChat friends, WeChat Moments and QQ; any other code
            // sets no platform but still fills and shows the share.
            case "0":
                oks.setPlatform(Wechat.NAME);
                break;
            case "1":
                oks.setPlatform(WechatMoments.NAME);
                break;
            case "2":
                // Only QQ also gets a title link, set to the article address.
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
