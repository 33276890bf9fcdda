/*
 * Confirm dialog whose message alignment can be chosen: message(text, gravity) stores the gravity,
 * and applyMsg sets it on the message view after the base class has filled that view.
 */
package com.jaldetor.mybase.dialog;

import android.view.Gravity;

import androidx.appcompat.app.AppCompatDialog;

import com.coder.zzq.smartshow.dialog.EnsureAbstractDialog;

/**
 * 确认对话框（取消/确定），正文可设置对齐方式，例如多行说明左对齐
 */
public class EnsureWithGravityDialog extends EnsureAbstractDialog<EnsureWithGravityDialog> {

    /**
     * Centred unless message(text, gravity) was called.
     */
    private int mMessageGravity = Gravity.CENTER;

    /**
     * @param gravity a {@link Gravity} value for the message text, e.g. Gravity.LEFT
     */
    public EnsureWithGravityDialog message(CharSequence message, int gravity) {
        mMessageGravity = gravity;
        return message(message);
    }

    @Override
    protected void applyMsg(AppCompatDialog dialog) {
        super.applyMsg(dialog);
        if (dialog != null && mMsgView != null) {
            mMsgView.setGravity(mMessageGravity);
        }
    }
}
