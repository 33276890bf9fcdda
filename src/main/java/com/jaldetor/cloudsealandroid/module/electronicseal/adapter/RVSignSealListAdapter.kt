/*
 * Shows seal images only, each row loaded from signet_url through GlideImgManager. Unlike the seal
 * management list that uses the same bean, it has no click targets or checked state.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import android.widget.ImageView
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectronicSealListBean
import com.jaldetor.mybase.http.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVSignSealListAdapter
    : BaseQuickAdapter<ElectronicSealListBean.ResDataBean.SignetInfoBean, BaseViewHolder>(R.layout.item_sign_seal) {
    override fun convert(helper: BaseViewHolder, resultBean: ElectronicSealListBean.ResDataBean.SignetInfoBean) {
        GlideImgManager.loadNormal(mContext, resultBean.signet_url, helper.getView<ImageView>(R.id.ivSign))
    }
}
