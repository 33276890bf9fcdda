package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Contract files of a signing request as square grid tiles, with the "add" tile (name
 * "img_add_image") last. The row root is ll_accessory, which the activity checks on item click.
 */
class RVElectricApplyAccessoryListAdapter(var layoutManager: GridLayoutManager) :
    BaseQuickAdapter<AddFileInfo, BaseViewHolder>(R.layout.item_electric_apply_accessory) {

    override fun convert(helper: BaseViewHolder, item: AddFileInfo) {
        // Grid width minus 20dp, split by span count, as in RVApplyAccessoryListAdapter. Before the
        // grid has a width the layout's own size is kept.
        val tileWidth = (layoutManager.width - UiUtils.dip2px(20)) / layoutManager.spanCount
        if (tileWidth > 0) {
            val params = helper.getView<ImageView>(R.id.iv_accessory).layoutParams
            params.width = tileWidth
            params.height = tileWidth - 1
            helper.getView<ImageView>(R.id.iv_accessory).layoutParams = params
        }

        if ("img_add_image" == item.strAccessoryname) {
            helper.setText(R.id.tv_accessory, "")
                .setImageResource(R.id.iv_accessory, R.drawable.add_image)
        } else {
            // Icon from the lower-cased type suffix: doc/docx, ppt/pptx, pdf, else generic.
            val type = (item.strAccessorytype ?: "").lowercase()
            val icon = if (type.endsWith("doc") || type.endsWith("docx")) R.drawable.word
            else if (type.endsWith("ppt") || type.endsWith("pptx")) R.drawable.ppt
            else if (type.endsWith("pdf")) R.drawable.pdf
            else R.drawable.accessory
            helper.setText(R.id.tv_accessory, if (TextUtils.isEmpty(item.strAccessoryname)) "" else item.strAccessoryname)
                .setImageResource(R.id.iv_accessory, icon)
        }
    }
}
