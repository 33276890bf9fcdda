/*
 * Lists recharge packages, each with a selection checkbox, name, document count and price.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.adapter

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.module.electronicseal.model.PackageListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RVElectronicRechargePackageListAdapter : BaseQuickAdapter<PackageListBean.SetmealinfoBean, BaseViewHolder>(R.layout.item_electronic_recharge_package) {
    override fun convert(helper: BaseViewHolder?, item: PackageListBean.SetmealinfoBean) {
        // The checkbox reads only item.isChecked, so a selection change has to be stored in the
        // bean and the row rebound before it shows. This also keeps recycled views correct.
        helper?.setChecked(R.id.cbElectronicCheck, item.isChecked)
                ?.setText(R.id.tvElectronicPackageName, item.strSetmealname)
                ?.setText(R.id.tvElectronicPackageIntrodice, "签署文件" + item.strSpecification + "份")
                ?.setText(R.id.tvElectronicPackagePrice, "¥" + item.strPrice)
    }
}
