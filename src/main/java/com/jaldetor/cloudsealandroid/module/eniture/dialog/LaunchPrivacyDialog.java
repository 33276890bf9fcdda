/*
 * Shows the first-launch privacy consent text. Inside it, the names of the registration agreement
 * and of the privacy policy become colored, tappable links that open NewsDetailActivity with a
 * page URL and a title. The constructor reads both names from resources and picks fixed character
 * offsets for where they sit in the formatted text. initView formats that text, places spans at
 * those offsets and wires the agree and exit buttons to an OnButtonClickListener. The button
 * handlers here neither dismiss the dialog nor record consent; both are left to the listener.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.views.NoUnderlineSpan;
import com.coder.zzq.smartshow.dialog.NormalDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;

public class LaunchPrivacyDialog extends NormalDialog<LaunchPrivacyDialog> {
    private TextView tvContent;

    /**
     * Used for string and color resources and to start the link pages.
     */
    private AppCompatActivity mActivity;
    /**
     * Character offset of the agreement name in the formatted text. The next field is the gap
     * between the end of the agreement name and the start of the privacy name.
     */
    private int nStartContentLength;
    private int nMidContentLength;
    private String mAgreement;
    private String mPrivacy;

    public LaunchPrivacyDialog(AppCompatActivity mActivity) {
        this.mActivity = mActivity;
        mAgreement = this.mActivity.getResources().getString(R.string.register_protocol);
        mPrivacy = this.mActivity.getResources().getString(R.string.privacy_protocol);
        // 协议名称不同时，协议文字中的偏移位置也不同
        nStartContentLength = mAgreement.contains("云章") ? 69 : 136;
        // The offsets are hardcoded to match the wording of information_protection_content for
        // each name variant. If either string changes, they must be recounted, or the links land
        // on the wrong characters; setSpan throws IndexOutOfBoundsException if an end passes the
        // text length. Example: offsets 69 and 54 with a 6-character agreement name put the
        // agreement link at characters 69 to 75 and start the privacy link at 69 + 54 + 6 = 129.
        nMidContentLength = mAgreement.contains("云章") ? 54 : 5;
    }

    @Override
    protected void initView(final AppCompatDialog dialog, View v) {
        // Both buttons only call the listener. With none set, tapping does nothing, not even
        // closing the dialog.
        v.findViewById(R.id.privacy_ensure).setOnClickListener(v1 -> {
            if (null != mItemClickListener) {
                mItemClickListener.agree(LaunchPrivacyDialog.this);
            }
        });
        v.findViewById(R.id.privacy_exit).setOnClickListener(v1 -> {
            if (null != mItemClickListener) {
                mItemClickListener.disAgree(LaunchPrivacyDialog.this);
            }
        });

        tvContent = v.findViewById(R.id.tv_content);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The names are inserted by String.format, but the span positions below are not searched
        // for in the result. They are derived from the fixed offsets and the name lengths.
        ssb.append(String.format(
                mActivity.getResources().getString(R.string.information_protection_content),
                mAgreement, mPrivacy));
        //注册协议
        ClickableSpan protocalClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page, passing its address as "url" and a heading without
                // punctuation as "title". The address chosen depends on the EnitureFunctionUtils
                // check.
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("url", EnitureFunctionUtils.isLenovo()
                        ? "https://static.example/appshowfile/ThinkIoT/Agreement.html"
                        : "https://static.example/appshowfile/Agreement.html");
                intent.putExtra("title", mActivity.getResources().getString(R.string.register_protocol_without_punctuation));
                mActivity.startActivity(intent);
            }
        };
        ssb.setSpan(protocalClick, nStartContentLength, nStartContentLength + mAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私协议
        ClickableSpan privateClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("url", EnitureFunctionUtils.isLenovo()
                        ? "https://static.example/appshowfile/ThinkIoT/Privacy.html"
                        : "https://static.example/appshowfile/Privacy.html");
                intent.putExtra("title", mActivity.getResources().getString(R.string.privacy_protocol_without_punctuation));
                mActivity.startActivity(intent);
            }
        };
        // The privacy link starts at offset + gap + agreement-name length and ends after the
        // privacy name's length.
        ssb.setSpan(privateClick, nStartContentLength + nMidContentLength + mAgreement.length(), nStartContentLength + nMidContentLength + mAgreement.length() + mPrivacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A separate color span per link gives both names the primary dark color over exactly the
        // same ranges as the clickable spans.
        ForegroundColorSpan protocolForeColorSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.colorPrimaryDark));
        ssb.setSpan(protocolForeColorSpan, nStartContentLength, nStartContentLength + mAgreement.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan privacyForeColorSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.colorPrimaryDark));
        ssb.setSpan(privacyForeColorSpan, nStartContentLength + nMidContentLength + mAgreement.length(), nStartContentLength + nMidContentLength + mAgreement.length() + mPrivacy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //对协议文字去掉下换线
        ssb.setSpan(new NoUnderlineSpan(), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //完成设置
        tvContent.setText(ssb);
        // 可点击的文字生效，不然点击事件无效
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        //设置自定义控件点击后的高亮背景色
        tvContent.setHighlightColor(ContextCompat.getColor(mActivity, R.color.transparent));
    }

    @Override
    protected int provideContentLayout() {
        return R.layout.dialog_privacy;
    }

    /**
     * Read when a button is tapped, so it may be set after the dialog is shown.
     */
    private OnButtonClickListener mItemClickListener;

    public LaunchPrivacyDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mItemClickListener = onButtonClickListener;
        return this;
    }

    /**
     * Both methods receive the dialog itself, so the listener can dismiss it or keep it open.
     */
    public interface OnButtonClickListener {
        void agree(SmartDialog dialog);

        void disAgree(SmartDialog dialog);
    }
}
