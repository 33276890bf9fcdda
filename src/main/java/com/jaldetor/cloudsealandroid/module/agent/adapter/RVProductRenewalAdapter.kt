/*
 * Shows a device bean's seal id and, when one is set, its renewal period in months as a read-only
 * row.
 */
package com.jaldetor.cloudsealandroid.module.agent.adapter

import android.text.TextUtils
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVProductRenewalAdapter : BaseQuickAdapter<ProductListBean.DeviceinfoBean, BaseViewHolder>(R.layout.item_agent_product_renewal) {

    override fun convert(helper: BaseViewHolder?, item: ProductListBean.DeviceinfoBean?) {
        if (helper == null) return
        if (item == null) return
        // Unlike the choosing adapter, an empty num sets an empty string here, which still
        // overwrites any text a recycled row kept from an earlier bean.
        helper.setText(R.id.tvProduct, item.strSealid)
                .setText(R.id.tvProductTime, if (TextUtils.isEmpty(item.num)) "" else "${item.num} ${mContext.getString(R.string.agent_month)}")
    }

}
