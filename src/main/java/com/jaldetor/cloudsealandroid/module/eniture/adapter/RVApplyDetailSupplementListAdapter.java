/*
 * The same capped square thumbnail grid, except that an item equal to "img_add_image" shows the
 * add_image drawable as an add tile instead of loading a picture. The eight-cell cap counts the
 * add tile as well. With more than eight entries, anything past the eighth is not shown, including
 * an add tile placed at the end.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请使用 公共适配器
 * 表格 最多显示 8 个数据
 */
public class RVApplyDetailSupplementListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final GridLayoutManager layoutManager;
    private final String mKey;

    public RVApplyDetailSupplementListAdapter(GridLayoutManager layoutManager, String key) {
        super(R.layout.item_image_full);
        this.layoutManager = layoutManager;
        this.mKey = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams mTVParams = helper.getView(R.id.iv_display).getLayoutParams();
        // The grid width minus 40dp is divided by the span count, and the height equals the width,
        // so each cell is square.
        mTVParams.width = (layoutManager.getWidth() - UiUtils.dip2px(40)) / layoutManager.getSpanCount();
        mTVParams.height = mTVParams.width;
        helper.getView(R.id.iv_display).setLayoutParams(mTVParams);
        // The marker is matched by exact string equality; every other string is handed to
        // GlideImgManager as an image source.
        if ("img_add_image".equals(item)) {
            Glide.with(mContext).load(R.drawable.add_image).into((ImageView) helper.getView(R.id.iv_display));
        } else {
            GlideImgManager.loadNormal(mContext, item, (ImageView) helper.getView(R.id.iv_display));
        }
    }

    @Override
    public int getItemCount() {
        // More than 8 entries yields exactly 8 cells, taken from the front of mData.
        return mData.size() > 8 ? 8 : super.getItemCount();
    }

}
