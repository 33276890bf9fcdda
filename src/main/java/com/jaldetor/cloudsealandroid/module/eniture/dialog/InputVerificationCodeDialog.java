/*
 * Prompts for a verification code in a confirm dialog that can be pre-filled and given a custom
 * hint, and hands the entered text to the confirm listener. The content and the hint are stored by
 * the constructors or chained setters, and are copied into the EditText only inside initBody.
 * After that, EnsureDialog's applyBody fills and styles the message line above the field, and
 * confirm forwards the field text with button index 1.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.text.TextUtils;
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

/**
 * 输入验证码弹窗
 */
public class InputVerificationCodeDialog extends EnsureDialog {

    private TextView mMsgView;
    private EditText mEtInputCode;
    /**
     * Initial field text. Null or empty leaves the field as the layout defines it.
     */
    private String inputContent;

    /**
     * Custom hint. Null or empty keeps the hint from the layout.
     */
    private String inputHint;

    public InputVerificationCodeDialog() {
        super();
    }

    public InputVerificationCodeDialog(String content) {
        super();
        inputContent = content;
    }

    /**
     * The value is read only in initBody, so calling this after the body is built does not change
     * the field.
     */
    public InputVerificationCodeDialog setContentString(String content) {
        inputContent = content;
        return this;
    }

    public InputVerificationCodeDialog setContentHint(String contentHint) {
        inputHint = contentHint;
        return this;
    }

    @Override
    protected void initBody(AppCompatDialog dialog, FrameLayout parent) {

        mMsgView = mBodyViewWrapper.findViewById(R.id.tv_input_code_message);
        mEtInputCode = mBodyViewWrapper.findViewById(R.id.et_input_code);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the layout default in
        // place.
        if (!TextUtils.isEmpty(inputHint)) {
            mEtInputCode.setHint(inputHint);
        }
        if (!TextUtils.isEmpty(inputContent)) {
            mEtInputCode.setText(inputContent);
        }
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

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMsgView.getLayoutParams();
        // Adds a 7dp top margin only when no title is set; with a title the margin is 0.
        lp.topMargin = Utils.isEmpty(mTitle) ? Utils.dpToPx(7) : 0;
        mMsgView.setLayoutParams(lp);
    }

    @Override
    protected void applyMsgStyle(AppCompatDialog dialog) {
        if (null == dialog) {
            return;
        }
        // A color of 0 and a non-positive size mean unset and keep the layout defaults; bold is
        // always applied.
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
        mOnConfirmClickListener.onBtnClick(InputVerificationCodeDialog.this, 1, StringUtils.getString(mEtInputCode));
    }
}
