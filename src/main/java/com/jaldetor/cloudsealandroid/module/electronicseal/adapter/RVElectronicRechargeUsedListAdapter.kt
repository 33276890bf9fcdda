/*
 * Binds rows of the used-quota list with user name, remaining count, time and document title. With
 * a null bean, each field is passed to its view as null.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RechargeUseBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

//已使用列表
class RVElectronicRechargeUsedListAdapter : BaseQuickAdapter<RechargeUseBean.UseinfoBean, BaseViewHolder>(R.layout.item_electronic_recharge_used) {
    override fun convert(helper: BaseViewHolder?, item: RechargeUseBean.UseinfoBean?) {
        helper?.setText(R.id.tvRechargeUsedPersonName, item?.strUserName)
                ?.setText(R.id.tvRechargeUsedRemain, "还剩${item?.strResidue}份")
                ?.setText(R.id.tvRechargeUsedTime, item?.strCreatetime)
                ?.setText(R.id.tvRechargeUsedContact, item?.strTitle)
    }
}
