/*
 * Read-only version of the attachment grid, used in the application detail view. Tiles are sized
 * like the editable grid, but the delete button is always removed and no click is registered for
 * it. The icon is chosen from the suffix of strAccessoryurl rather than strAccessorytype, so every
 * item needs a non-null URL.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请使用 说明添加文件
 */
public class RVApplyDetailAccessoryListAdapter extends BaseQuickAdapter<AddFileInfo, BaseViewHolder> {

    private final GridLayoutManager layoutManager;

    public RVApplyDetailAccessoryListAdapter(GridLayoutManager layoutManager) {
        super(R.layout.item_accessory_with_delete);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFileInfo item) {
        ViewGroup.LayoutParams mTVParams = helper.getView(R.id.fl_accessory_contaienr).getLayoutParams();
        // Same sizing as the editable grid: the grid width minus 20dp is divided by the span
        // count, and the height is one pixel less than the width.
        mTVParams.width = (layoutManager.getWidth() - UiUtils.dip2px(20)) / layoutManager.getSpanCount();
        mTVParams.height = mTVParams.width - 1;
        helper.getView(R.id.fl_accessory_contaienr).setLayoutParams(mTVParams);

        // Passing false to setGone removes the delete button; an empty name shows as blank text.
        helper.setGone(R.id.iv_delete_accessory, false)
                .setText(R.id.tv_accessory, TextUtils.isEmpty(item.strAccessoryname) ? "" : item.strAccessoryname);

        // The lower-cased URL ending picks the icon: doc or docx gives word, ppt or pptx gives
        // ppt, pdf gives pdf, and anything else gives accessory. For example, "report.PDF" becomes
        // "report.pdf" and gets the pdf icon. A query string after the extension makes it fall
        // through to the generic icon.
        GlideImgManager.loadNormal(mContext, item.strAccessoryurl.toLowerCase().endsWith("doc") || item.strAccessoryurl.toLowerCase().endsWith("docx") ?
                R.drawable.word : item.strAccessoryurl.toLowerCase().endsWith("ppt") || item.strAccessoryurl.toLowerCase().endsWith("pptx") ?
                R.drawable.ppt : item.strAccessoryurl.toLowerCase().endsWith("pdf") ?
                R.drawable.pdf :
                R.drawable.accessory, (ImageView) helper.getView(R.id.iv_accessory));
    }
}
