/*
 * Shows the files attached to a seal application as a grid of tiles, each with a file-type icon,
 * its name and a delete button. Clicks on the delete button reach the host through the adapter's
 * child-click callback. An item whose strAccessoryname is "img_add_image" is the add tile: it
 * shows the add_image drawable, a blank name and no delete button. Tile size comes from the
 * GridLayoutManager passed in, so that manager needs a measured width by the time rows bind.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请使用 说明添加文件
 */
public class RVApplyAccessoryListAdapter extends BaseQuickAdapter<AddFileInfo, BaseViewHolder> {

    /**
     * Read only for its current width and span count when each tile is sized.
     */
    private final GridLayoutManager layoutManager;

    public RVApplyAccessoryListAdapter(GridLayoutManager layoutManager) {
        super(R.layout.item_accessory_with_delete);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFileInfo item) {
        // The name text is blank both for the add tile and for an empty name.
        helper.addOnClickListener(R.id.iv_delete_accessory)
                .setText(R.id.tv_accessory, "img_add_image".equals(item.strAccessoryname) || TextUtils.isEmpty(item.strAccessoryname) ? "" : item.strAccessoryname);

        ViewGroup.LayoutParams mTVParams = helper.getView(R.id.fl_accessory_contaienr).getLayoutParams();
        // The grid width minus 20dp is split evenly over the spans, and the height is one pixel
        // less than the width. For example, a 1080px grid, 20dp at 60px and 3 spans give tiles
        // 340px wide and 339px high.
        mTVParams.width = (layoutManager.getWidth() - UiUtils.dip2px(20)) / layoutManager.getSpanCount();
        mTVParams.height = mTVParams.width - 1;
        helper.getView(R.id.fl_accessory_contaienr).setLayoutParams(mTVParams);

        // Delete visibility is set in both branches because view holders are recycled. Without the
        // VISIBLE call, a real file bound into a former add tile would have no delete button.
        if ("img_add_image".equals(item.strAccessoryname)) {
            helper.getView(R.id.iv_delete_accessory).setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.add_image).into((ImageView) helper.getView(R.id.iv_accessory));
        } else {
            helper.getView(R.id.iv_delete_accessory).setVisibility(View.VISIBLE);
            // The icon follows the lower-cased strAccessorytype suffix: doc or docx gives word,
            // ppt or pptx gives ppt, pdf gives pdf, and anything else gives the generic accessory
            // drawable. strAccessorytype must be non-null for every non-add item.
            GlideImgManager.loadNormal(mContext, item.strAccessorytype.toLowerCase().endsWith("doc") || item.strAccessorytype.toLowerCase().endsWith("docx") ?
                    R.drawable.word : item.strAccessorytype.toLowerCase().endsWith("ppt") || item.strAccessorytype.toLowerCase().endsWith("pptx") ?
                    R.drawable.ppt : item.strAccessorytype.toLowerCase().endsWith("pdf") ?
                    R.drawable.pdf :
                    R.drawable.accessory, (ImageView) helper.getView(R.id.iv_accessory));
        }
    }
}
