/*
 * Shows the user's electronic seals, each with its image, a default checkbox and two child-click
 * targets, one for setting the default and one for deleting.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import android.widget.ImageView
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectronicSealListBean
import com.jaldetor.mybase.http.glide.GlideImgManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/*
* 电子印章列表
* */
class RVElectricSealListAdapter : BaseQuickAdapter<ElectronicSealListBean.ResDataBean.SignetInfoBean, BaseViewHolder>(R.layout.item_electronic_seal) {
    override fun convert(helper: BaseViewHolder, resultBean: ElectronicSealListBean.ResDataBean.SignetInfoBean) {
        GlideImgManager.loadNormal(mContext, resultBean.signet_url, helper.getView<ImageView>(R.id.ivSign))
        // The checkbox is checked only when signet_default is the string "1". Comparing from the
        // literal side keeps a null value unchecked instead of failing.
        helper.setChecked(R.id.cbDefault, "1" == resultBean.signet_default)
                .addOnClickListener(R.id.llSetDefault)
                .addOnClickListener(R.id.ivDeleteSign)
    }
}
