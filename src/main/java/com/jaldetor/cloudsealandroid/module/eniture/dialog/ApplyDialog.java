/*
 * Builds a confirm dialog with a message line above a text field that carries an approval-remark
 * hint, and returns the typed text through the confirm listener. EnsureDialog calls initBody to
 * bind the views in the inflated body layout. It then calls applyBody, which puts the message
 * text, spacing and style on this custom message view rather than on the stock one.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.mybase.utils.StringUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.toolkit.Utils;

public class ApplyDialog extends EnsureDialog {

    private TextView mMsgView;
    private EditText mEtInputCode;

    @Override
    protected void initBody(AppCompatDialog dialog, FrameLayout parent) {

        mMsgView = mBodyViewWrapper.findViewById(R.id.tv_input_code_message);
        mEtInputCode = mBodyViewWrapper.findViewById(R.id.et_input_code);
        // The hint is always the fixed string resource; no setter overrides it.
        mEtInputCode.setHint(R.string.input_remark_inapprove_notice);
    }

    @Override
    protected int provideBodyLayout() {
        return R.layout.dialog_input_verification_code;
    }

    @Override
    protected void applyBody(AppCompatDialog dialog) {
        applyMsg(dialog);
        applyMsgStyle(dialog);
    }

    @Override
    protected void applyMsg(AppCompatDialog dialog) {
        if (null == dialog) {
            return;
        }
        mMsgView.setText(mMessage);

        // Adds a 7dp top margin only when no title is set; with a title the margin is 0.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMsgView.getLayoutParams();
        lp.topMargin = Utils.isEmpty(mTitle) ? Utils.dpToPx(7) : 0;
        mMsgView.setLayoutParams(lp);
    }

    @Override
    protected void applyMsgStyle(AppCompatDialog dialog) {
        if (null == dialog) {
            return;
        }
        // A color of 0 and a non-positive size both mean not configured, so the view keeps its
        // layout defaults in those cases. Bold is applied either way.
        if (0 != mMessageColor) {
            mMsgView.setTextColor(mMessageColor);
        }
        if (0f < mMessageTextSizeSp) {
            mMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMessageTextSizeSp);
        }
        mMsgView.getPaint().setFakeBoldText(mMessageBold);
    }

    @Override
    protected void onConfirmBtnClick() {
        // The listener receives this dialog, index 1 for the confirm button, and the field's
        // current text.
        mOnConfirmClickListener.onBtnClick(ApplyDialog.this, 1, StringUtils.getString(mEtInputCode));
    }
}
