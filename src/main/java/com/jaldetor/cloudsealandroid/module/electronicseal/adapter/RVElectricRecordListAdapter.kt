/*
 * Shows contract signing records: one row per contract with its title, handle time, a joined list
 * of signer names and an icon chosen from the signing status.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import android.text.TextUtils
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectricRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVElectricRecordListAdapter :
        BaseQuickAdapter<ElectricRecordBean.ResDataBean.ContractInfoBean, BaseViewHolder>(R.layout.item_electric_record_list) {
    override fun convert(helper: BaseViewHolder?, contractInfoBean: ElectricRecordBean.ResDataBean.ContractInfoBean?) {
        // Each name is followed by "、" and the trailing separator is then cut, e.g. ["A","B"]
        // gives "A、B、" then "A、B". A null or empty list stays an empty string and skips the cut.
        val str = StringBuilder()
        contractInfoBean?.sign_user?.forEach {
            str.append("${it}、")
        }
        var signer = str.toString()
        if (!TextUtils.isEmpty(signer)) {
            signer = str.substring(0, str.lastIndex)
        }
        helper?.setText(R.id.tv_item_apply_title, contractInfoBean?.signfile_title)
                ?.setText(R.id.tv_signer, signer)
                ?.setText(R.id.tv_item_apply_time, contractInfoBean?.handle_time)
        // Status 0 and 1 pick their own icons; every other value, including a null bean or null
        // status, falls to the refuse icon.
        when (contractInfoBean?.sign_status) {
            0 -> helper?.setImageResource(R.id.iv_record_state, R.drawable.record_signing)
            1 -> helper?.setImageResource(R.id.iv_record_state, R.drawable.record_finished)
            else -> helper?.setImageResource(R.id.iv_record_state, R.drawable.record_refuse)
        }
    }
}
