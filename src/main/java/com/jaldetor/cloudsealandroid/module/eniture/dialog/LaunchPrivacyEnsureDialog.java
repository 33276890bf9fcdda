/*
 * A follow-up privacy dialog that offers to review the terms again or to exit. Both buttons
 * forward to an OnButtonClickListener that receives this dialog. Neither handler dismisses the
 * dialog or acts on its own, so with no listener set the taps are ignored.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldetor.cloudsealandroid.R;
import com.coder.zzq.smartshow.dialog.NormalDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;

public class LaunchPrivacyEnsureDialog extends NormalDialog<LaunchPrivacyEnsureDialog> {

    @Override
    protected void initView(final AppCompatDialog dialog, View v) {
        v.findViewById(R.id.privacy_review).setOnClickListener(v1 -> {
            if (null != mItemClickListener) {
                mItemClickListener.review(LaunchPrivacyEnsureDialog.this);
            }
        });
        v.findViewById(R.id.privacy_exit).setOnClickListener(v1 -> {
            if (null != mItemClickListener) {
                mItemClickListener.exit(LaunchPrivacyEnsureDialog.this);
            }
        });
    }

    @Override
    protected int provideContentLayout() {
        return R.layout.dialog_privacy_ensure;
    }

    /**
     * Read at tap time, so setting it after show still takes effect; the setter returns this for
     * chaining.
     */
    private OnButtonClickListener mItemClickListener;

    public LaunchPrivacyEnsureDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mItemClickListener = onButtonClickListener;
        return this;
    }

    /**
     * review and exit are passed the dialog so the caller decides whether to dismiss it.
     */
    public interface OnButtonClickListener {
        void review(SmartDialog dialog);

        void exit(SmartDialog dialog);
    }
}
