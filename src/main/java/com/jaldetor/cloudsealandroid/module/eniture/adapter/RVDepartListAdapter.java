/*
 * Lists departments with BaseQuickAdapter, one item_depart row per ArrDepartmentBean, showing only
 * strDeptName; the base class holds the data and calls convert for each row.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import androidx.annotation.NonNull;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVDepartListAdapter extends BaseQuickAdapter<DepartListBean.ArrDepartmentBean, BaseViewHolder> {


    public RVDepartListAdapter() {
        super(R.layout.item_depart);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DepartListBean.ArrDepartmentBean item) {

        holder.setText(R.id.tv_depart_name, item.strDeptName);
    }
}
