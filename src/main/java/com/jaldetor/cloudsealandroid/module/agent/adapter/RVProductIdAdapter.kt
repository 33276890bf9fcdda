/*
 * Shows only each device bean's seal id in a single-text row.
 */
package com.jaldetor.cloudsealandroid.module.agent.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVProductIdAdapter : BaseQuickAdapter<ProductListBean.DeviceinfoBean, BaseViewHolder>(R.layout.agent_item_product_id) {

    override fun convert(helper: BaseViewHolder?, item: ProductListBean.DeviceinfoBean?) {
        if (helper == null) return
        // A null item passes null to setText instead of returning early, so the text is cleared
        // rather than left over from a recycled row.
        helper.setText(R.id.tvProduct, item?.strSealid)
    }

}
