/*
 * Shows a one-time system notice whose title and body come from the bean given to the constructor.
 * The NormalDialog base inflates the layout named by provideContentLayout and then calls initView
 * with it. Tapping the confirm text closes the dialog and writes the notice id under the
 * "notify_id" key through EnitureSPUtils.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UpdateAndNotifyBean;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.coder.zzq.smartshow.dialog.NormalDialog;

public class AppNoticationDialog extends NormalDialog<AppNoticationDialog> {
    private TextView mTvNotificationTitle;
    private TextView mTvNotificationTitleDescription;
    private TextView mTvEnsure;
    /**
     * Notice data fixed at construction. When it is null, both text views stay empty and the
     * confirm text gets no click listener, so that button does not close the dialog.
     */
    private UpdateAndNotifyBean.ResultBean.SysInfoBean sys_info;

    public AppNoticationDialog(UpdateAndNotifyBean.ResultBean.SysInfoBean sys_info) {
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
            // The id is stored only when the user confirms, not when the dialog is shown, and it
            // is stored after dismiss is requested.
            mTvEnsure.setOnClickListener(v1 -> {
                dismiss();
                EnitureSPUtils.setString(UiUtils.getContext(), "notify_id", sys_info.id);
            });
        }
    }

    @Override
    protected int provideContentLayout() {
        return R.layout.dialog_app_notification;
    }
}
