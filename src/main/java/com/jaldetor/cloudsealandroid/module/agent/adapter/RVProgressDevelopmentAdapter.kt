/*
 * Binds progress log entries as a vertical timeline in which each row shows its action and a
 * formatted time.
 */
package com.jaldetor.cloudsealandroid.module.agent.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryBean
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVProgressDevelopmentAdapter : BaseQuickAdapter<ProgressQueryBean.DataBean.LogBean, BaseViewHolder>(R.layout.agent_item_progress_development) {

    override fun convert(helper: BaseViewHolder?, item: ProgressQueryBean.DataBean.LogBean?) {
        if (item == null || helper == null) return

        // Appending three zeros scales createtime by 1000, so 12 becomes "12000" and a null value
        // gives "0000", which parses to 0.
        val time = "${item.createtime ?: 0}000"

        // The divider shows on every row but the first, and ivNext is visible only when another
        // row follows; on the last row it is made invisible.
        helper.setGone(R.id.viewSplit, helper.layoutPosition != 0)
                .setVisible(R.id.ivNext, helper.layoutPosition + 1 < mData.size)
                .setText(R.id.tvProgressDevelopment, item.action)
                .setText(R.id.tv_approver_time, MeUtils.getDate(time.toLong()))
    }

}
