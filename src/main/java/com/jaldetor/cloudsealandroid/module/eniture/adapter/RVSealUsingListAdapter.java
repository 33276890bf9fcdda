/*
 * Shows each stamping record of a seal application: a counter, the time, the user, the location,
 * two channel seal photos and up to two hash icons. All four image views are registered as
 * child-click targets of the adapter. Hash icons that have a value instead open HashResultActivity
 * directly with that hash.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.HashResultActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.AccreditResultDetailBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVSealUsingListAdapter extends BaseQuickAdapter<AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean, BaseViewHolder> {
    public RVSealUsingListAdapter() {
        super(R.layout.item_apply_detail_using);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean item) {
        // The counter counts down from the list size: with 5 records, the first row reads "5/5"
        // and the last reads "1/5". The time text is seconds with "000" appended to make
        // milliseconds.
        helper.setText(R.id.tv_using_size,
                String.format("%s%s", mData.size() - helper.getLayoutPosition(),
                        "100000000".equals(mData.size()) ?
                                "" : String.format("/%s", mData.size())))
                .setText(R.id.tv_using_time, MeUtils.getDate(Long.parseLong(item.createtime + "000")))
                .setText(R.id.tv_applyer, item.strUseseal)
                .setText(R.id.tv_location, item.strLocation)
                .addOnClickListener(R.id.iv_seal_1)
                .addOnClickListener(R.id.iv_seal_2)
                .addOnClickListener(R.id.iv_hash_1)
                .addOnClickListener(R.id.iv_hash_2);
        // The chn0 picture feeds the first seal image and chn1 the second; arrPicturepath must be
        // non-null for these calls.
        GlideImgManager.loadNormal(mContext, item.arrPicturepath.chn0, (ImageView) helper.getView(R.id.iv_seal_1));
        GlideImgManager.loadNormal(mContext, item.arrPicturepath.chn1, (ImageView) helper.getView(R.id.iv_seal_2));
        // When hashvalue is null, neither hash icon is touched, so each keeps the visibility and
        // listener its recycled row already had.
        if (null != item.hashvalue) {
            if (TextUtils.isEmpty(item.hashvalue.hashvalue_chn0)) {
                helper.getView(R.id.iv_hash_1).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_hash_1).setVisibility(View.VISIBLE);
                // This listener replaces the child-click dispatch that addOnClickListener put on
                // the same view. A tap therefore opens HashResultActivity with the channel-0 hash
                // under the extra "value".
                helper.getView(R.id.iv_hash_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, HashResultActivity.class)
                                .putExtra("value", item.hashvalue.hashvalue_chn0));
                    }
                });
            }
            // Channel 1 follows the same rule: an empty hash hides the second icon, and a present
            // hash opens HashResultActivity with the channel-1 value.
            if (TextUtils.isEmpty(item.hashvalue.hashvalue_chn1)) {
                helper.getView(R.id.iv_hash_2).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_hash_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_hash_2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, HashResultActivity.class)
                                .putExtra("value", item.hashvalue.hashvalue_chn1));
                    }
                });
            }
        }

    }
}
