// Stand-in for SmartShow 2.x dialog module (not served): message dialog with a cancel and a confirm button; the confirm button can be held back for some seconds after showing.
package com.coder.zzq.smartshow.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public abstract class EnsureAbstractDialog<D extends EnsureAbstractDialog<D>> extends MessageDialog<D> {

    protected static final int CANCEL_TEXT_COLOR = 0xFF666666;

    protected CharSequence mCancelLabel = "取消";
    protected DialogBtnClickListener mOnCancelClickListener;
    protected TextView mCancelBtn;
    protected int mSecondsDelayConfirm;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft;
    private final Runnable mCountdownTick = new Runnable() {
        @Override
        public void run() {
            if (mSecondsLeft <= 0) {
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setAlpha(1f);
                mConfirmBtn.setText(mConfirmLabel);
                return;
            }
            mConfirmBtn.setText(mConfirmLabel + "(" + mSecondsLeft + "s)");
            mSecondsLeft--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public D cancelBtn(CharSequence label) {
        mCancelLabel = label;
        if (mNestedDialog != null) {
            mCancelBtn.setText(label);
        }
        return self();
    }

    public D cancelBtn(CharSequence label, DialogBtnClickListener listener) {
        mOnCancelClickListener = listener;
        return cancelBtn(label);
    }

    /** The confirm button stays disabled, counting down, for this many seconds after each show. */
    public D secondsDelayConfirm(int seconds) {
        mSecondsDelayConfirm = seconds;
        return self();
    }

    @Override
    protected void addButtons(AppCompatDialog dialog, LinearLayout buttonBar) {
        mCancelBtn = createButton(dialog.getContext(), CANCEL_TEXT_COLOR);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelBtnClick();
            }
        });
        buttonBar.addView(mCancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        View divider = new View(dialog.getContext());
        divider.setBackgroundColor(DIVIDER_COLOR);
        buttonBar.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        super.addButtons(dialog, buttonBar);
    }

    @Override
    protected void resetDialogPerShow(AppCompatDialog dialog) {
        super.resetDialogPerShow(dialog);
        mCancelBtn.setText(mCancelLabel);
        mHandler.removeCallbacks(mCountdownTick);
        mSecondsLeft = mSecondsDelayConfirm;
        if (mSecondsLeft > 0) {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setAlpha(0.5f);
        }
        mCountdownTick.run();
    }

    /** Without a listener the cancel button just closes the dialog. */
    @SuppressWarnings("unchecked")
    protected void onCancelBtnClick() {
        if (mOnCancelClickListener != null) {
            mOnCancelClickListener.onBtnClick(this, 0, null);
        } else {
            dismiss();
        }
    }
}
