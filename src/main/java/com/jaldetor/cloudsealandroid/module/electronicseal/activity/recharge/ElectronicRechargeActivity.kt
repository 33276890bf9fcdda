/*
 * Builds the fee-center screen, which holds three tabbed pages: my package, order records and
 * buying a package. Each page fragment gets a "title" string argument and is added to a list in
 * that fixed order. The list backs a pager adapter, and the tab layout is then bound to that
 * pager.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge.ElectricMyPackageFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge.ElectronicRechargeListFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge.RechargeOrderListFragment
import com.jaldetor.cloudsealandroid.module.eniture.adapter.MyViewPagerAdapter
import kotlinx.android.synthetic.main.activity_electric_recharge.*

/**
 * @describle 电子印章购买界面：我的套餐、订单记录、购买套餐
 */
class ElectronicRechargeActivity : EnitureBaseActivity() {

    //// //////////////////////////////////////////////////////////////////////////////////////////////// 参数
    private lateinit var fragments: ArrayList<Fragment>

    //// //////////////////////////////////////////////////////////////////////////////////////////////// 初始化布局
    override fun getLayoutResId(): Int {
        return R.layout.activity_electric_recharge
    }

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = "费用中心"

        // The fragments are built only after the toolbar title is set, and only once for each call
        // of initUI.
        initFragments()
    }

    private fun initFragments() {
        // The order of the adds fixes the tab order: index 0 is my package, 1 is order records and
        // 2 is buy package.
        fragments = ArrayList<Fragment>()
        fragments.add(setTitile(ElectricMyPackageFragment(),"我的套餐"))
        fragments.add(setTitile(RechargeOrderListFragment(),"订单记录"))
        fragments.add(setTitile(ElectronicRechargeListFragment(),"购买套餐"))

        vpElectronicRecharge.adapter= MyViewPagerAdapter(supportFragmentManager,fragments)

        // The tab layout builds its tabs from the pager's adapter, so the adapter has to be
        // assigned before this binding.
        tblElectronicRecharge.setupWithViewPager(vpElectronicRecharge)
    }

    // Replaces any earlier arguments with a new bundle that holds only the "title" key. It returns
    // the same fragment so the call can sit inside add.
    private fun setTitile(fragment:Fragment, title: String): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }
}
