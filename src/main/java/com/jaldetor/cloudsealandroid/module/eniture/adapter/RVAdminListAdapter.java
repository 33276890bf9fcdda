/*
 * Binds each UserinfoBean to an item_admin row that shows the name, an optional job prefix and the
 * department name.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 管理员列表
 */
public class RVAdminListAdapter extends BaseQuickAdapter<UserinfoBean, BaseViewHolder> {

    private String mKey;

    public RVAdminListAdapter() {
        super(R.layout.item_admin);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserinfoBean item) {

        // setGone shows the view when its flag is true, so the divider is shown on every row
        // except the last. For example, with 3 items, layout position 2 gives 3 == 3 and hides it.
        // A non-empty job is shown as "job - " in front of the department.
        helper.setText(R.id.tv_devices_admin, item.strName)
                .setGone(R.id.view_line, !(mData.size() == helper.getLayoutPosition() + 1))
                .setText(R.id.tv_job, TextUtils.isEmpty(item.strJob) ? "" : item.strJob + " - ")
                .setText(R.id.tv_depart, item.strDepartname);

    }
}
