/*
 * Binds recharge order rows: status icon, package name, status text, creation time and amount, all
 * read from one PayinfoBean.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RechargeOrderListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/*
* 订单列表adapter
* */
class RVElectronicRechargeOrderListAdapter : BaseQuickAdapter<RechargeOrderListBean.PayinfoBean, BaseViewHolder>(R.layout.item_electronic_recharge_order) {
    override fun convert(helper: BaseViewHolder?, item: RechargeOrderListBean.PayinfoBean?) {
        // Icon and text are mapped from strPaystatus separately. "0" and "1" match in both
        // mappings, but "3" and "4" get their own text while sharing the fallback icon with every
        // unknown or null status.
        helper?.setImageResource(R.id.ivElectronicOrderStatus,
                when (item?.strPaystatus) {
                    "0" -> R.drawable.record_signing
                    "1" -> R.drawable.record_finished
                    else -> R.drawable.record_refuse
                })
                ?.setText(R.id.tvElectronicOrderTitle, item?.strSetmealname)
                ?.setText(R.id.tvElectronicOrderStatus,
                        when (item?.strPaystatus) {
                            "0" -> "待支付"
                            "1" -> "已支付"
                            "3" -> "已取消"
                            "4" -> "已失效"
                            else -> "支付失败"
                        })
                ?.setText(R.id.tvElectronicOrderTime, item?.strCreatetime)
                ?.setText(R.id.tvElectronicOrderMoney, "¥" + item?.strPaymoney)
    }
}
