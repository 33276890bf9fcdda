/*
 * Binds application records into progress rows and turns the code strings for operation type,
 * device type and status into localized labels and colors. Only pending rows show the supplement
 * and cancel actions, and their clicks are registered as child clicks for the adapter's listener.
 */
package com.jaldetor.cloudsealandroid.module.agent.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryListBean
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVProgressQueryAdapter : BaseQuickAdapter<ProgressQueryListBean.ProgressQueryBean, BaseViewHolder>(R.layout.item_agent_progress_query) {

    override fun convert(helper: BaseViewHolder?, item: ProgressQueryListBean.ProgressQueryBean?) {
        if (item == null || helper == null) return

        // Codes "0" to "3" each pick their own label, and any other value, null included, falls
        // through to the exchange label.
        val type = when (item.type) {
            "0" -> UiUtils.getString(R.string.activate_production)
            "1" -> UiUtils.getString(R.string.apply_repair)
            "2" -> UiUtils.getString(R.string.renew_service)
            "3" -> UiUtils.getString(R.string.apply_return)
            else -> UiUtils.getString(R.string.apply_exchange)
        }
        // Only "0" selects the first device label, and every other value, null included, shows the
        // second.
        val devicetype = when (item.devicetype) {
            "0" -> UiUtils.getString(R.string.third_eniture)
            else -> UiUtils.getString(R.string.eniture_forth)
        }

        // The apply date appends three zeros to createtime before parsing, so 5 becomes 5000 and
        // null becomes 0.
        helper.setText(R.id.tvProductType, devicetype)//设备类型
                .setText(R.id.tvOperateType, type)//操作类型
                .setText(R.id.tvTime, MeUtils.getDate("${item.createtime ?: 0}000".toLong()))//申请日期

        // Every branch sets the state text, its color and the visibility of both action views, so
        // a recycled row never keeps buttons or colors from a previous record.
        when (item.status) {
            "0" -> {//待审核(可以补充说明和取消申请)
                // Passing true to setGone makes both actions visible, and their click registration
                // happens only in this branch.
                helper.setText(R.id.tvProgressState, UiUtils.getString(R.string.agent_approving))//当前进度
                        .setTextColor(R.id.tvProgressState, UiUtils.getColor(R.color.textWait))//待审核
                        .addOnClickListener(R.id.tvProgressSupplement)//补充说明
                        .addOnClickListener(R.id.tvProgressCancel)//取消申请
                        .setGone(R.id.tvProgressSupplement, true)//显示补充说明
                        .setGone(R.id.tvProgressCancel, true)//显示取消申请
            }
            "1" -> {//审核通过(隐藏补充说明和取消申请)
                helper.setText(R.id.tvProgressState, UiUtils.getString(R.string.state_agreed))//当前进度
                        .setTextColor(R.id.tvProgressState, UiUtils.getColor(R.color.textGreen))//审核通过
                        .setGone(R.id.tvProgressSupplement, false)//隐藏补充说明
                        .setGone(R.id.tvProgressCancel, false)//隐藏取消申请
            }
            "2" -> {//审核失败
                helper.setText(R.id.tvProgressState, UiUtils.getString(R.string.agent_refused))//当前进度
                        .setTextColor(R.id.tvProgressState, UiUtils.getColor(R.color.red))//审核未通过
                        .setGone(R.id.tvProgressSupplement, false)//隐藏补充说明
                        .setGone(R.id.tvProgressCancel, false)//隐藏取消申请
            }
            else -> {//已取消
                // Any status other than "0", "1" or "2", null included, is shown as canceled.
                helper.setText(R.id.tvProgressState, UiUtils.getString(R.string.state_canceled))//当前进度
                        .setTextColor(R.id.tvProgressState, UiUtils.getColor(R.color.red))//已取消
                        .setGone(R.id.tvProgressSupplement, false)//隐藏补充说明
                        .setGone(R.id.tvProgressCancel, false)//隐藏取消申请
            }
        }

    }

}
