/*
 * Lists the selectable languages, showing each LanguageBean's name beside a checkbox that mirrors
 * its checked flag.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.LanguageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 切换语言
 *
 */
public class RVChangeLanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {


    public RVChangeLanguageAdapter() {
        super(R.layout.item_change_language);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean item) {
        // The checkbox is reset from isChecked on every bind, so a new selection has to be written
        // into the beans and the adapter refreshed.
        helper.setText(R.id.tv_language_name, item.getLanguageName())
                .setChecked(R.id.cb_check, item.isChecked());
    }
}
