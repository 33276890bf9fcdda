/*
 * Binds message entries into item_message rows through BaseQuickAdapter, which calls convert for
 * each item as it is shown.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RVMessageListAdapter extends BaseQuickAdapter<MessageListBean.ResultBean, BaseViewHolder> {
    private final String type;

    public RVMessageListAdapter(String type) {
        super(R.layout.item_message);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.ResultBean item) {
        // A null createtime shows an empty time; otherwise the seconds value gets "000" appended
        // to make milliseconds. Type "0" picks the notify icon, "1" picks battery, and any other
        // value, including null, picks the illegality icon. The flag passed to setGone for
        // more_detail is true only when both token and strUserid are non-empty.
        helper.setText(R.id.tv_message_title, item.title)
                .setText(R.id.tv_message_time, item.createtime == null ? "" : MeUtils.getDate(Long.valueOf(item.createtime + "000")))
                .setText(R.id.tv_message_content, item.content)
                .setImageResource(R.id.cir_message, "0".equals(item.type) ? R.drawable.message_notify : "1".equals(item.type) ? R.drawable.message_battery : R.drawable.message_illegality)
                .setGone(R.id.more_detail, !TextUtils.isEmpty(item.token) && !TextUtils.isEmpty(item.strUserid));
    }
}
