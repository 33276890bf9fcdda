/*
 * Editable grid of image thumbnails for an application, where each string is a path or URL loaded
 * through GlideImgManager. The "img_add_image" marker instead shows the add_image drawable and
 * hides the delete button. Clicks on the delete button reach the host through the adapter's
 * child-click callback.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.View;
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
 * 申请用印 说明添加图片
 */
public class RVApplyImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final GridLayoutManager layoutManager;

    public RVApplyImageListAdapter(GridLayoutManager layoutManager) {
        super(R.layout.item_image_with_delete);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.iv_delete_image);

        ViewGroup.LayoutParams mTVParams = helper.getView(R.id.fl_image_contaienr).getLayoutParams();
        // The grid width minus 20dp is split over the spans, with the height one pixel less. For
        // example, 1080px, 60px and 3 spans give 340px by 339px cells.
        mTVParams.width = (layoutManager.getWidth() - UiUtils.dip2px(20)) / layoutManager.getSpanCount();
        mTVParams.height = mTVParams.width - 1;
        helper.getView(R.id.fl_image_contaienr).setLayoutParams(mTVParams);

        if ("img_add_image".equals(item)) {
            // Visibility is set in both branches because holders are recycled. Without the VISIBLE
            // call, an image bound into a former add tile would have no delete button.
            helper.getView(R.id.iv_delete_image).setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.add_image).into((ImageView) helper.getView(R.id.iv_display));
        } else {
            helper.getView(R.id.iv_delete_image).setVisibility(View.VISIBLE);
            GlideImgManager.loadNormal(mContext, item, (ImageView) helper.getView(R.id.iv_display));

        }
    }
}
