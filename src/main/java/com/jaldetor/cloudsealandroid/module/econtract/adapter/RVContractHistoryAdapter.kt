/*
 * Binds each contract review history record to a list row, showing its title, counts of checked
 * items and issues, and a divider on every row except the last.
 */
package com.jaldetor.cloudsealandroid.module.econtract.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.econtract.model.ContractHistoryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVContractHistoryAdapter :
    BaseQuickAdapter<ContractHistoryBean.DataBean, BaseViewHolder>(R.layout.contract_item_history) {

    override fun convert(helper: BaseViewHolder?, item: ContractHistoryBean.DataBean?) {
        if (item == null || helper == null) return
        with(helper) {
            setText(R.id.tvContractTitle, item.title)
            setText(R.id.tvContractResult, "全部审查${item.itemnumber}项，共有漏洞${item.issuesnumber}处")
            // With this adapter library the flag means visible. With 3 items, rows 0 and 1 show
            // the divider, while row 2 gives 3 != 3, which is false, so its divider is gone.
            setGone(R.id.viewContractHistory, layoutPosition + 1 != data.size)
        }
    }

}
