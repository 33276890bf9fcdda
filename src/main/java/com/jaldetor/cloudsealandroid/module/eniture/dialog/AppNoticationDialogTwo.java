/*
 * Shows a push notice in the same layout as AppNoticationDialog, but persists nothing. It reports
 * the confirm tap to a caller-supplied ClickCallBack instead. The bean comes from the constructor
 * or from setData, and initView reads whichever PushInfoBean is set at that moment to fill the
 * title and the description.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.ClickCallBack;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.PushInfoBean;
import com.coder.zzq.smartshow.dialog.NormalDialog;

public class AppNoticationDialogTwo extends NormalDialog<AppNoticationDialogTwo> {
    private TextView mTvNotificationTitle;
    private TextView mTvNotificationTitleDescription;
    private TextView mTvEnsure;
    private PushInfoBean sys_info;
    private ClickCallBack clickCallBack;

    public AppNoticationDialogTwo(PushInfoBean sys_info, ClickCallBack clickCallBack) {
        this.sys_info = sys_info;
        this.clickCallBack = clickCallBack;
    }

    /**
     * The text views are filled only inside initView. A bean set here is shown only if initView
     * runs afterwards; text already on screen is not refreshed.
     */
    public void setData(PushInfoBean sys_info) {
        this.sys_info = sys_info;
    }

    @Override
    protected void initView(final AppCompatDialog dialog, View v) {
        mTvNotificationTitle = v.findViewById(R.id.tv_notify_title);
        mTvNotificationTitleDescription = v.findViewById(R.id.tv_description);
        mTvEnsure = v.findViewById(R.id.tv_ensure);
        if (null != sys_info){
            mTvNotificationTitle.setText(sys_info.themeinfo);
            mTvNotificationTitleDescription.setText(sys_info.contentinfo);
            // The callback fires first and the dialog closes second. A null callback is skipped
            // and the dialog still closes.
            mTvEnsure.setOnClickListener(v1 -> {
                if (null != clickCallBack) {
                    clickCallBack.notice();
                }
                dismiss();
            });
        }
    }

    @Override
    protected int provideContentLayout() {
        return R.layout.dialog_app_notification;
    }
}
