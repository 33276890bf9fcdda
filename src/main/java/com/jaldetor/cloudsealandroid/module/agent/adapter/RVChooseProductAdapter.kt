/*
 * Binds each device bean into a row that shows its seal name, its seal id and a checkbox. The
 * checkbox is set from the bean's isChecked flag on every bind, so the selection state lives in
 * the data list and not in the recycled views.
 */
package com.jaldetor.cloudsealandroid.module.agent.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVChooseProductAdapter : BaseQuickAdapter<ProductListBean.DeviceinfoBean, BaseViewHolder>(R.layout.item_product) {

    override fun convert(helper: BaseViewHolder?, item: ProductListBean.DeviceinfoBean?) {
        if (helper == null) return
        if (item == null) return
        helper.setText(R.id.tvProductCategory, item.strSealname)
                .setText(R.id.tvProduct, item.strSealid)
                .setChecked(R.id.cbCheck, item.isChecked)
    }
    
}
