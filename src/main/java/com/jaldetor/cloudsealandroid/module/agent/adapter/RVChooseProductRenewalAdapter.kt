/*
 * Binds device beans into renewal rows that each show an id, a chosen period, a checkbox and a
 * duration picker. Clicks on the picker reach the adapter's child-click listener.
 */
package com.jaldetor.cloudsealandroid.module.agent.adapter

import android.text.TextUtils
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVChooseProductRenewalAdapter : BaseQuickAdapter<ProductListBean.DeviceinfoBean, BaseViewHolder>(R.layout.agent_item_product_choose_renewal) {

    override fun convert(helper: BaseViewHolder?, item: ProductListBean.DeviceinfoBean?) {
        if (item == null) return
        if (helper == null) return
        // An empty or null num shows the selection prompt, while num "3" shows "3", a space and
        // the month string. The divider stays visible on every row except the last one.
        helper.setText(R.id.tvProduct, item.strSealid)
                .setText(R.id.tvProductTime, if (TextUtils.isEmpty(item.num)) mContext.getString(R.string.agent_select_renewal_period) else "${item.num} ${mContext.getString(R.string.agent_month)}")
                .setChecked(R.id.cbChecked, item.isChecked)
                .setGone(R.id.viewSplit, helper.layoutPosition != mData.size - 1)
                .addOnClickListener(R.id.llChooseDuration)
    }

}
