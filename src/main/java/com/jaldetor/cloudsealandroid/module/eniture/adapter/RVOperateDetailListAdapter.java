/*
 * Binds one approval step per UserinfoBean into an item_operate_list row, showing the approver
 * name, the time converted from seconds and a state label chosen from nState. The row's layout
 * position decides whether the splitter and the next-step arrow show.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVOperateDetailListAdapter extends BaseQuickAdapter<UserinfoBean, BaseViewHolder> {

    public RVOperateDetailListAdapter() {
        super(R.layout.item_operate_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserinfoBean item) {
        // Approvers whose strAdminflag is "1" get their name placed in the manager_with_name
        // format; everyone else shows the plain name. setGone's flag means visible, so the
        // splitter shows only on the first row. The arrow shows on every row but the last: with 3
        // steps, rows 0 and 1 show it and row 2 does not.
        helper.setText(R.id.tv_approver_name,
                "1".equals(item.strAdminflag) ?
                        String.format(mContext.getString(R.string.manager_with_name), item.strName)
                        : item.strName)
                .setGone(R.id.view_splite, (helper.getLayoutPosition() == 0))
                .setVisible(R.id.iv_approver_next, (helper.getLayoutPosition() + 1) < mData.size())
                .setText(R.id.tv_approver_time, MeUtils.getDate(Long.valueOf(item.nTime + "000")));
        // States "1" and "3" both show the agreed label. A code outside "0" to "7" sets no text,
        // so the row keeps whatever state text the recycled view held before.
        switch (item.nState) {
            case "0":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_approving));
                break;
            case "1":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_agreed));
                break;
            case "2":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_disagree));
                break;
            case "3":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_agreed));
                break;
            case "4":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_finished));
                break;
            case "5":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_expired));
                break;
            case "6":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.state_initiate_application));
                break;
            case "7":
                helper.setText(R.id.tv_approver_state, mContext.getString(R.string.click_start_use_eniture));
                break;
            default:
                break;
        }
    }
}
