/*
 * Shows the company's electronic seal package balance: company name, remaining count and used
 * count. loadData asks ElectronicRechargePresenter for the balance, and the presenter reports back
 * through responseData or failedData. A successful reply is parsed into myPackageBean and pushed
 * to the views by initDynamicUI. The first resume plays the pull-to-refresh animation, later
 * resumes reload without it, and the pending call is handed to removeCall when the view is
 * destroyed.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge

import android.content.Intent
import android.view.View

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge.ElectronicRechargeUsedActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.model.MyPackageBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectronicRechargePresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_my_package.*

import retrofit2.Call

class ElectricMyPackageFragment : EnitureBaseFragment(), BaseResponseView, OnRefreshListener, View.OnClickListener {

    /**
     * Holds the last parsed reply. It is null until the first response arrives, and until then
     * initDynamicUI only reveals the container.
     */
    private var myPackageBean: MyPackageBean? = null

    /**
     * Separates the first onResume, which runs the refresh animation, from later resumes that just
     * reload.
     */
    private var isFirst = true

    /******************************** make api call ********************************************/
    private lateinit var electronicRechargePresenter: ElectronicRechargePresenter
    /**
     * Keeps the latest request so onDestroyView can pass it to removeCall; each loadData
     * overwrites it.
     */
    private var jgCompanyBananceCall: Call<*>? = null

    override fun inflaterRootView(): Int {
        return R.layout.activity_my_package
    }

    override fun initUI() {
        // The presenter takes this fragment as its BaseResponseView, so its results come back
        // through responseData and failedData.
        electronicRechargePresenter = ElectronicRechargePresenter(this)
        srlRefresh.setOnRefreshListener(this)
        // Only pull-to-refresh is used here; there is no paging.
        srlRefresh.setEnableLoadMore(false)

        // 动态初始化ui
        initDynamicUI()

        llElectronicRechargeUsed.setOnClickListener(this)
    }


    /******************************** 动态初始化UI（从后台获取值）********************************************/
    override fun initDynamicUI() {

        if (llPackageContainer.visibility == View.GONE) {
            llPackageContainer.visibility = View.VISIBLE
        }

        // With no data yet, the text fields keep their layout defaults.
        myPackageBean ?: return
        with(myPackageBean!!) {
            tvElectronicRechargeCompanyName.text = strCompanyname
            // Counts get the unit 份 appended, e.g. a strResidue of 12 displays as "12份".
            tvElectronicRechargeRemainValue.text = "${strResidue}份"
            tvElectronicRechargeUsedValue.text = "$strUsed" + "份"
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            // autoRefresh shows the spinner and fires onRefresh, which calls loadData, so each
            // resume starts exactly one request either way.
            srlRefresh.autoRefresh()
        } else {
            loadData()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.llElectronicRechargeUsed -> {
                // 查看累计使用
                startActivity(Intent(context, ElectronicRechargeUsedActivity::class.java))
            }
        }
    }

    /******************************** 公司账号余额信息查询 ********************************************/

    // 刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    // 加载数据
    fun loadData() {
        jgCompanyBananceCall = electronicRechargePresenter.getJgCompanyBanance(EnitureFunctionUtils.getToken(context))
    }

    override fun failedData(msg: String?) {

        // A callback that arrives after the view is gone finds no refresh layout and stops here
        // instead of touching views.
        srlRefresh ?: return
        srlRefresh?.finishRefresh()
        ToastUtils.showInfo(msg)
    }

    override fun responseData(response: String?) {

        srlRefresh ?: return
        srlRefresh?.finishRefresh()
        // The bean is replaced even when rspcode is nonzero. Only rspcode 0 updates the views; any
        // other code toasts rspinfo and leaves the shown values as they were.
        myPackageBean = GsonUtils.parseJson(response, MyPackageBean::class.java)
        myPackageBean?.apply {
            if (this.rspcode == 0) {
                initDynamicUI()
            } else {
                ToastUtils.showInfo(this.rspinfo)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pending balance request once the view is destroyed.
        removeCall(jgCompanyBananceCall)
    }
}
