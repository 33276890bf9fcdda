/*
 * Lists the companies the user can switch to, showing each entry's strCompanyname in an
 * item_add_company row.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ChangeCompanyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 切换企业
 */
public class RVChangeCompanyAdapter extends BaseQuickAdapter<ChangeCompanyBean.CompanylistBean, BaseViewHolder> {


    public RVChangeCompanyAdapter() {
        super(R.layout.item_add_company);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChangeCompanyBean.CompanylistBean item) {
        // Only the name is bound, and no child click is registered on the row.
        helper.setText(R.id.tv_company_name, item.strCompanyname);
    }
}
