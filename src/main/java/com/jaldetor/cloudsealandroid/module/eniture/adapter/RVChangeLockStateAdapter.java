/*
 * Another lock record list, using item_change_lock_state for records and adding spacer areas above
 * and below the run of records. Title rows use the shared title layout and are left unbound. The
 * position checks treat 1 as the first record and mData.size() as the last. A data row can only
 * reach position mData.size() when one header view shifts every row down by one.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.LockStateBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 开关锁记录
 */
public class RVChangeLockStateAdapter extends BaseMultiItemQuickAdapter<LockStateBean.LocalistBean, BaseViewHolder> {

    public RVChangeLockStateAdapter(String key) {
        super(null);
        // 1: 标题, 0: 数据
        addItemType(1, R.layout.item_changet_lock_title);
        addItemType(0, R.layout.item_change_lock_state);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockStateBean.LocalistBean item) {
        switch (helper.getItemViewType()) {
            case 0:

                // Time and type are decoded as in the other lock list: the time is multiplied by
                // 1000 by appending "000", and type "4" means open-lock.
                helper.setText(R.id.tv_monitor_time, MeUtils.getDate(Long.valueOf(item.strOrdertime + "000")))
                        .setText(R.id.tv_monitor_user, item.strUserName)
                        .setText(R.id.tv_monitor_location, "4".equals(item.strOrdertype) ? mContext.getString(R.string.open_lock) : mContext.getString(R.string.close_lock))
                        .setImageResource(R.id.iv_lock_record_state, "4".equals(item.strOrdertype) ? R.drawable.unlock_record : R.drawable.lock_record)
                        .setGone(R.id.tv_monitor_user, !TextUtils.isEmpty(item.strUserName))
                        .setGone(R.id.splite_area_top, helper.getLayoutPosition() == 1)
                        .setGone(R.id.splite_area_bottom, helper.getLayoutPosition() == mData.size())
                        .setGone(R.id.splite_line, !(helper.getLayoutPosition() == mData.size()))
                        .setGone(R.id.view_margin, false);
                break;

        }
    }
}
