/*
 * Lists history path points with BaseQuickAdapter, one item_two_textview row per ResultBean
 * showing its formatted time and location.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HistoryPathBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVHistoryPathListAdapter extends BaseQuickAdapter<HistoryPathBean.ResultBean, BaseViewHolder> {

    public RVHistoryPathListAdapter() {
        super(R.layout.item_two_textview);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HistoryPathBean.ResultBean item) {
        // createtime is in seconds, so appending "000" gives milliseconds, e.g. 60 becomes 60000;
        // string concatenation turns a null strLocation into the text "null".
        holder.setText(R.id.tv_monitor_time,MeUtils.getDate(Long.parseLong(item.createtime + "000")))
        .setText(R.id.tv_monitor_location,item.strLocation+"");
    }
}
