/*
 * Binds organization-structure entries into rows. Departments (item type "0") show the name with
 * the user count in full-width parentheses, e.g. "Sales（12）"; other entries show the company name.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartManagerBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVOrganizeStructureAdapter extends BaseQuickAdapter<DepartManagerBean.UsersinfoBean.OrganizeStructureBean, BaseViewHolder> {
    public RVOrganizeStructureAdapter() {
        super(R.layout.item_organize_structure);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartManagerBean.UsersinfoBean.OrganizeStructureBean item) {
        // setGone's flag means visible, so the edit area is always hidden, the next arrow is
        // always shown, and the splitter shows only on the first row.
        helper.setGone(R.id.ll_user_edit, false)
                .setText(R.id.tv_user_depart_name,
                        "0".equals(item.mItemType) ?
                                item.strDepartmentname + "（" + item.strUsercount + "）"
                                : item.strCompanyname)
                .setGone(R.id.view_splite, (helper.getLayoutPosition() == 0))
                .setGone(R.id.iv_next, true);
    }
}
