/*
 * Turns UserinfoBean records into the read-only address-book list, with user rows of type 0 and
 * header rows of type 1, through BaseMultiItemQuickAdapter. The key given to the constructor
 * changes how user rows render: in "chooseApprover" mode the call area is hidden. Taps on the row,
 * the call icon, the delete view and the header are exposed as child clicks for the host.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVUserListAdapter extends BaseMultiItemQuickAdapter<UserinfoBean, BaseViewHolder> {

    private String mKey;


    public RVUserListAdapter(String key) {
        super(null);
        // Read on every user-row bind to decide whether the call area is offered.
        mKey = key;
        addItemType(0, R.layout.item_user_list);
        addItemType(1, R.layout.header_address_book);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserinfoBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The call area shows only when the key is not "chooseApprover" and strNumhide is
                // not "1"; with key "chooseApprover" it stays hidden whatever the flag says.
                helper.setText(R.id.tv_top_decoration, item.getSuspensionTag())
                        .setGone(R.id.tv_top_decoration, item.isGroupTop)
                        .setGone(R.id.view_bottom_decoration, item.isGroupBottom)
                        .setGone(R.id.view_view_bottom_line, !item.isGroupBottom)
                        .setText(R.id.tv_user_name, item.strName)
                        .setText(R.id.tv_user_department, item.strDepartmentname)
                        .setText(R.id.tv_user_duty, TextUtils.isEmpty(item.strJob) ? "" : item.strJob + "-")
                        .addOnClickListener(R.id.ll_user_info)
                        .addOnClickListener(R.id.iv_user_call)
                        .addOnClickListener(R.id.tv_delete)
                        .setGone(R.id.ll_user_call, !"chooseApprover".equals(mKey) && !"1".equals(item.strNumhide));
                break;
            case 1:
                // The header row only needs its click target; its content comes from the layout
                // itself.
                helper.addOnClickListener(R.id.ll_header_address_book);
                break;
            default:
                break;
        }
    }
}
