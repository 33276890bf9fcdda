/*
 * Lists the usage-history entries of a seal application using the item_apply_detail_using layout,
 * capped at four rows.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.AccreditResultDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请使用 使用记录列表 最大显示4条
 */
public class RVApplyDetailUsingListAdapter extends BaseQuickAdapter<AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean, BaseViewHolder> {


    public RVApplyDetailUsingListAdapter() {
        super(R.layout.item_apply_detail_using);
    }


    @Override
    public int getItemCount() {
        // Five or more entries give exactly 4 rows, the first four of mData; four or fewer use the
        // base adapter's count.
        return mData.size() > 4 ? 4 : super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean item) {

    }
}
