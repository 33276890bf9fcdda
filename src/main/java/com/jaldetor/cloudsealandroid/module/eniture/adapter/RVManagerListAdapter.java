/*
 * Lists people for picking a manager or an approver, using two row kinds chosen by each
 * ManagerInfoBean's item type: type 0 shows a person with name, department, job, email and admin
 * controls, type 1 a heading text. mKey selects the mode and strMainflag is compared with each
 * row's own flag to decide which admin controls appear.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ManagerInfoBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 管理员列表
 */

public class RVManagerListAdapter extends BaseMultiItemQuickAdapter<ManagerInfoBean, BaseViewHolder> {
    private String mKey;

    private final String strMainflag;

    public RVManagerListAdapter(String key, String strMainflag) {
        // Starts with no items.
        super(null);
        this.mKey = key;
        this.strMainflag = strMainflag;
        addItemType(0, R.layout.item_manager);
        addItemType(1, R.layout.item_manager_decoration);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerInfoBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The set-admin control shows only when mKey is "setAdmin", the row's isTop is
                // set, the strMainflag passed to the constructor is "1" and the row's own
                // strMainflag is not "1"; the admin icon shows in "setAdmin" mode for rows whose
                // flag is "1".
                helper.setText(R.id.tv_user_name, item.strName)
                        .setText(R.id.tv_user_department, item.strDepartname)
                        .setText(R.id.tv_user_duty,
                                TextUtils.isEmpty(item.strJob) ? mContext.getString(R.string.not_set) : item.strJob)
                        .setText(R.id.tv_user_email,
                                TextUtils.isEmpty(item.strEmail) ? mContext.getString(R.string.not_set) : item.strEmail)
                        .setVisible(R.id.rl_set_admin, "setAdmin".equals(mKey) &&
                                item.isTop && "1".equals(strMainflag) &&
                                !"1".equals(item.strMainflag))
                        .setVisible(R.id.iv_admin, "setAdmin".equals(mKey) && "1".equals(item.strMainflag))
                        .addOnClickListener(R.id.ll_user_info)
                        .addOnClickListener(R.id.rl_set_admin);
                break;

            case 1:
                // In "setAdmin" mode the heading asks to choose a manager, otherwise an approver.
                helper.setText(R.id.tv_decoration, "setAdmin".equals(mKey) ?
                        mContext.getString(R.string.choose_manager_from_all_person) :
                        mContext.getString(R.string.choose_approver_from_all_person));
                break;
            default:
                break;
        }
    }
}
