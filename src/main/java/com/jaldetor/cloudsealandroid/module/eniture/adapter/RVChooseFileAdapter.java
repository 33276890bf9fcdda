/*
 * A file-choice list for attaching documents, where each AddFileInfo row shows a name, a formatted
 * size, a time without seconds, a checkbox and a type icon. The checkbox mirrors isCheck, and the
 * whole row is enabled or disabled from isEnable on every bind.
 */
package com.jaldetor.cloudsealandroid.module.eniture.adapter;

import android.text.TextUtils;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.DataCleanManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 申请用印 说明添加文件选择
 */
public class RVChooseFileAdapter extends BaseQuickAdapter<AddFileInfo, BaseViewHolder> {

    public RVChooseFileAdapter() {
        super(R.layout.item_choose_file);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFileInfo item) {
        // Missing values show as blank: an empty name, a null size or an empty time each produce
        // "". strAccessorytype is lower-cased unconditionally, so it must be non-null. The icon
        // suffix rules match the attachment grids: doc or docx, ppt or pptx, and pdf, with
        // everything else generic.
        helper.setText(R.id.tv_file_name, TextUtils.isEmpty(item.strAccessoryname) ? "" : item.strAccessoryname)
                .setText(R.id.tv_file_size, item.size == null ? "" : DataCleanManager.getFormatSize(item.size))
                .setText(R.id.tv_file_time, TextUtils.isEmpty(item.time) ? "" : MeUtils.getDateNoSecond(item.time))
                .setChecked(R.id.cb_check, item.isCheck)
                .setImageResource(R.id.iv_accessory, item.strAccessorytype.toLowerCase().endsWith("doc") || item.strAccessorytype.toLowerCase().endsWith("docx") ?
                        R.drawable.word : item.strAccessorytype.toLowerCase().endsWith("ppt") || item.strAccessorytype.toLowerCase().endsWith("pptx") ?
                        R.drawable.ppt : item.strAccessorytype.toLowerCase().endsWith("pdf") ?
                        R.drawable.pdf :
                        R.drawable.accessory);
        // Enabled state is written on every bind, so a recycled row never keeps the previous
        // file's enabled or disabled state.
        helper.itemView.setEnabled(item.isEnable);


    }
}
