/*
 * Presents an approval dialog with a message, a remark field and a signature area. That area
 * switches between an add-signature button and an image preview with a delete icon. The dialog
 * does not capture signatures itself: add and delete taps go to an OnAddsignClickListener, and the
 * resulting image file is handed back through setIvSignFile, which loads it and swaps the visible
 * area. MessageDialog calls initBody to bind the views and applyBody to render the message;
 * confirm returns the remark text with index 1.
 */
package com.jaldetor.cloudsealandroid.module.eniture.dialog;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.UiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.coder.zzq.smartshow.dialog.MessageDialog;
import com.coder.zzq.toolkit.Utils;

import java.io.File;

public class ApproveDialog extends MessageDialog<ApproveDialog> {

    private TextView mMsgView;
    private EditText mEtInput;

    /**
     * The add button and the preview container are switched as a pair, by setIvSignFile and by the
     * delete tap.
     */
    private LinearLayout llAddSign;
    private ImageView ivSign;
    private ImageView ivDeleteSign;
    private RelativeLayout rlSignDisplay;
    private OnAddsignClickListener mItemClickListener;

    /**
     * Glide skips both the memory cache and the disk cache, so a new file at a reused path is read
     * again rather than served from cache. The views used here are bound in initBody, so this must
     * run after the body has been built.
     */
    public void setIvSignFile(File signFile) {
        Glide.with(UiUtils.getContext()).load(signFile).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(ivSign);
        llAddSign.setVisibility(View.GONE);
        rlSignDisplay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initBody(AppCompatDialog dialog, FrameLayout parent) {

        // The message view and the signature views are looked up through parent, while the remark
        // field is looked up through mBodyViewWrapper.
        mMsgView = parent.findViewById(R.id.tv_title);
        mEtInput = mBodyViewWrapper.findViewById(R.id.et_input_code);

        llAddSign = parent.findViewById(R.id.ll_add_sign);
        ivSign = parent.findViewById(R.id.iv_sign);
        ivDeleteSign = parent.findViewById(R.id.iv_delete_sign);
        rlSignDisplay = parent.findViewById(R.id.rl_sign_display);

        llAddSign.setOnClickListener(v -> {
            if (null != mItemClickListener) {
                mItemClickListener.addSign();
            }
        });

        // The listener is notified first, and then the add button is restored locally whether or
        // not a listener is set.
        ivDeleteSign.setOnClickListener(v -> {
            if (null != mItemClickListener) {
                mItemClickListener.deleteSign();
            }
            rlSignDisplay.setVisibility(View.GONE);
            llAddSign.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected int provideBodyLayout() {
        return R.layout.dialog_approve;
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

        // Same spacing rule as the other message dialogs: 7dp of top margin without a title, 0
        // with one.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mMsgView.getLayoutParams();
        lp.topMargin = Utils.isEmpty(mTitle) ? Utils.dpToPx(7) : 0;
        mMsgView.setLayoutParams(lp);
    }

    @Override
    protected void applyMsgStyle(AppCompatDialog dialog) {
        if (null == dialog) {
            return;
        }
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
        mOnConfirmClickListener.onBtnClick(ApproveDialog.this, 1, StringUtils.getString(mEtInput));
    }

    @Override
    protected int provideContentLayout() {
        // Overrides the outer content frame, not only the body, with the library's no-padding
        // variant.
        return R.layout.smart_show_branch_dialog_no_padding;
    }

    /**
     * The dialog only forwards these taps. A file produced after addSign reaches the preview only
     * through setIvSignFile.
     */
    public interface OnAddsignClickListener {
        void addSign();
        void deleteSign();
    }

    /**
     * The field is read at tap time, so the listener can be set before or after the dialog is
     * shown. Returns this for chaining.
     */
    public ApproveDialog setOnAddsignClickListener(OnAddsignClickListener onAddsignClickListener) {
        this.mItemClickListener = onAddsignClickListener;
        return this;
    }
}
