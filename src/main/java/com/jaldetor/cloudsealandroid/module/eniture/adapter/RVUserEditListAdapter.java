/*
 * Turns UserinfoBean records into an editable address-book list with two kinds of row, picked by
 * the type each item reports to BaseMultiItemQuickAdapter: type 0 is a user row and type 2 is a
 * department header. The group top and bottom flags on each item decide which decorations and
 * separators show, so consecutive rows read as grouped blocks. Taps on the user info, edit and
 * department views are registered as child clicks for the hosting screen to handle.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVUserEditListAdapter extends BaseMultiItemQuickAdapter<UserinfoBean, BaseViewHolder> {


    public RVUserEditListAdapter(String key) {
        // Passes no initial data; the list is filled later through the library's data methods.
        super(null);
        // Type 0 maps to the user row layout and type 2 to the editable department header layout.
        addItemType(0, R.layout.item_user_list);
        addItemType(2, R.layout.header_edit_address_book);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserinfoBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // In this library setGone shows a view when its flag is true, so the letter header
                // appears only on a group's first item, the bottom decoration only on its last,
                // and the thin divider on every other item. A job of "Manager" is shown as
                // "Manager-", and a missing job shows blank text.
                helper.setText(R.id.tv_top_decoration, item.getSuspensionTag())
                        .setGone(R.id.tv_top_decoration, item.isGroupTop)
                        .setGone(R.id.view_bottom_decoration, item.isGroupBottom)
                        .setGone(R.id.view_view_bottom_line, !item.isGroupBottom)
                        .setText(R.id.tv_user_name, item.strName)
                        .setText(R.id.tv_user_department, item.strDepartmentname)
                        .setText(R.id.tv_user_duty, TextUtils.isEmpty(item.strJob) ? "" : item.strJob + "-")
                        .addOnClickListener(R.id.ll_user_info)
                        .addOnClickListener(R.id.tv_user_edit)
                        .setGone(R.id.ll_user_edit,true);
                break;
            case 2:
                // The top spacer and top separator exclude each other, as do the bottom spacer and
                // bottom separator, chosen by the group flags; a type "0" department named A with
                // count 5 reads A（5）.
                helper
                        .setGone(R.id.view_top,item.isGroupTop)
                        .setGone(R.id.view_splite_top,!item.isGroupTop)
                        .setGone(R.id.view_splite_bottom,!item.isGroupBottom)
                        .setGone(R.id.view_bottom,item.isGroupBottom)
                        // the member count is shown only for department type "0"
                        .setText(R.id.tv_user_depart_name, "0".equals(item.strUserDeptType)?item.strUserDeptName+ "（" + item.strUserDeptcount+ "）":item.strUserDeptName)
                        .addOnClickListener(R.id.tv_user_depart_name) .addOnClickListener(R.id.tv_depart_edit);
                break;
            case 1:
            default:
                break;
        }
    }
}
