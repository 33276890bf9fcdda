/*
 * Renders the approvers of a seal application as a grid of square tiles, one per UserinfoBean, and
 * uses marker names in strName. "img_add_approver" is the add tile with a blank label, and
 * "img_admin" is the administrator tile labelled with the manager string. The constructor key only
 * decides whether the add tile shows the next arrow. Clicks on the delete button reach the host
 * through the adapter's child-click callback.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请用印---选择“审批人”---审阅人
 * img_add_approver:添加
 * img_admin:管理员
 */
public class RVApplyApproverListAdapter extends BaseQuickAdapter<UserinfoBean, BaseViewHolder> {

    private final GridLayoutManager layoutManager;
    private final String key;

    public RVApplyApproverListAdapter(GridLayoutManager layoutManager, String key) {
        super(R.layout.item_image_approver_with_delete);
        this.layoutManager = layoutManager;
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserinfoBean item) {

        ViewGroup.LayoutParams mTVParams = helper.getView(R.id.ll_approver_container).getLayoutParams();
        // Tiles divide the grid width exactly, with no margin subtracted; a 1080px grid with 4
        // spans gives 270px by 270px tiles.
        mTVParams.width = layoutManager.getWidth() / layoutManager.getSpanCount();
        mTVParams.height = mTVParams.width;
        helper.getView(R.id.ll_approver_container).setLayoutParams(mTVParams);

        // The delete button shows only on real approvers whose strJoinApprove is "0", and never on
        // marker tiles. The next arrow needs more than one item and never shows on the admin tile.
        // It always shows on ordinary approvers, and on the add tile only when key is "apply". For
        // example, [approver, add] with key "apply" shows the arrow on both tiles.
        helper.addOnClickListener(R.id.iv_delete_approver)
                .setGone(R.id.iv_delete_approver, !("img_add_approver".equals(item.strName)) && !("img_admin".equals(item.strName)) && "0".equals(item.strJoinApprove))
                .setGone(R.id.iv_next, mData.size() > 1 && !("img_admin".equals(item.strName)) && (!("img_add_approver".equals(item.strName)) || ("img_add_approver".equals(item.strName) && "apply".equals(key))))
                .setText(R.id.tv_approver_name, "img_add_approver".equals(item.strName) ? "" : "img_admin".equals(item.strName) ? mContext.getResources().getString(R.string.manager) : item.strName);

        // Only the add tile uses add_image; the admin tile and ordinary approvers both load
        // admin_apply.
        if ("img_add_approver".equals(item.strName)) {
            Glide.with(mContext).load(R.drawable.add_image).into((ImageView) helper.getView(R.id.iv_display));
        } else if ("img_admin".equals(item.strName)) {
            Glide.with(mContext).load(R.drawable.admin_apply).into((ImageView) helper.getView(R.id.iv_display));
        } else {
            Glide.with(mContext).load(R.drawable.admin_apply).into((ImageView) helper.getView(R.id.iv_display));
        }
    }
}
