/*
 * Shows image paths or URLs as a grid of square thumbnails loaded through GlideImgManager. At most
 * eight cells are shown, however long the data list is.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请使用 公共适配器
 * 表格 最多显示 8 个数据
 */
public class RVApplyDetailApplyListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final GridLayoutManager layoutManager;
    private final String mKey;

    public RVApplyDetailApplyListAdapter(GridLayoutManager layoutManager, String key) {
        super(R.layout.item_image_full);
        this.layoutManager = layoutManager;
        this.mKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams mTVParams = helper.getView(R.id.iv_display).getLayoutParams();
        // This grid subtracts 40dp before splitting the width over the spans, and the cell is
        // square. For example, 1080px with 40dp at 120px and 4 spans gives 240px by 240px cells.
        mTVParams.width = (layoutManager.getWidth() - UiUtils.dip2px(40)) / layoutManager.getSpanCount();
        mTVParams.height = mTVParams.width;
        helper.getView(R.id.iv_display).setLayoutParams(mTVParams);
        GlideImgManager.loadNormal(mContext, item, (ImageView) helper.getView(R.id.iv_display));
    }

    @Override
    public int getItemCount() {
        // A list of 12 shows only its first 8 entries; a list of 8 or fewer uses the base
        // adapter's count.
        return mData.size() > 8 ? 8 : super.getItemCount();
    }
}
