/*
 * Binds one selected person per row for either the signer list or the carbon-copy list, chosen by
 * the type string given at construction. Each row shows company, name and phone. Its delete icon
 * is registered as a child click, so the hosting screen handles removal through the adapter's
 * child-click listener.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GetPersonVerificationBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVElectricApplySignerListAdapter(var type: String) : BaseQuickAdapter<GetPersonVerificationBean.AutonymBean, BaseViewHolder>(R.layout.item_electric_signer) {
    override fun convert(helper: BaseViewHolder, mUserinfo: GetPersonVerificationBean.AutonymBean) {
        // The "signer" and "ccer" branches mirror each other: each passes opposite visibility
        // flags to the two delete icons and tests its own flag field for the company line. Any
        // other type leaves the recycled row unbound.
        when (type) {
            "signer" ->
                helper.setText(R.id.tv_company_name, mUserinfo.strCompanyname)
                        .setGone(R.id.tv_company_name, mUserinfo.strSignFlag == 1)
                        .setGone(R.id.ivDeleteSign, true)
                        .setGone(R.id.ivDeleteCC, false)
                        .setText(R.id.tv_signer_name, "签署人:" + mUserinfo.strName)
                        .setText(R.id.tv_signer_phonenum, "手机号:" + mUserinfo.strPhone)
                        .addOnClickListener(R.id.ivDeleteSign)
            "ccer" ->
                helper.setText(R.id.tv_company_name, mUserinfo.strCompanyname)
                        .setGone(R.id.tv_company_name, mUserinfo.strCCFlag == 1)
                        .setGone(R.id.ivDeleteSign, false)
                        .setGone(R.id.ivDeleteCC, true)
                        .setText(R.id.tv_signer_name, "抄送人:" + mUserinfo.strName)
                        .setText(R.id.tv_signer_phonenum, "手机号:" + mUserinfo.strPhone)
                        .addOnClickListener(R.id.ivDeleteCC)
            else -> {
            }
        }
    }
}
