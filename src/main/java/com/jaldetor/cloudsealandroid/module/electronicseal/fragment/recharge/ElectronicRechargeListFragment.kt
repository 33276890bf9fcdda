/*
 * Lists the electronic seal packages on offer and lets the user pick one before moving on to
 * ElectronicRechargeDetailActivity. initUI wires the presenter, the next button and the
 * RecyclerView, then autoRefresh starts the first load through onRefresh and loadData. The
 * presenter answers through responseData, which parses PackageListBean and hands its setmealinfo
 * list to the adapter, or through failedData. Item clicks keep a single entry's isChecked flag set
 * on that list, and the next button reads those flags to decide what to pass on.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge.ElectronicRechargeDetailActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectronicRechargePackageListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.PackageListBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectronicRechargePresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_electronic_recharge_package.*

import retrofit2.Call

class ElectronicRechargeListFragment : EnitureBaseFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshListener, View.OnClickListener, BaseResponseView {

    /**
     * Holds the latest parsed reply. Its setmealinfo items are the ones handed to the adapter, so
     * the isChecked flags set on click are what the rows show and what the next button reads.
     */
    private var packageListBean: PackageListBean? = null

    /********************************* make api call *********************************/
    private lateinit var electronicRechargePresenter: ElectronicRechargePresenter
    /**
     * Holds the pending package query so onDestroyView can pass it to removeCall; every loadData
     * overwrites it.
     */
    private var querysetmealCall: Call<*>? = null

    // 套餐列表
    private lateinit var rvElectronicRechargePackageListAdapter: RVElectronicRechargePackageListAdapter

    override fun inflaterRootView(): Int {
        return R.layout.fragment_electronic_recharge_package
    }

    override fun initUI() {
        electronicRechargePresenter = ElectronicRechargePresenter(this)

        tvChooseElectronicNext.setOnClickListener(this)

        initRV()
        // Fires onRefresh, which calls loadData, so the list starts loading as soon as the UI is
        // set up.
        srlRefresh.autoRefresh()
    }

    override fun onClick(view: View) {
        when (view.id) {

            // 下一步
            R.id.tvChooseElectronicNext -> {

                // Becomes true if any item is checked, and the intent then carries that item under
                // the key "setmealinfo".
                var choosed = false // 是否选择了
                val intent = Intent(context, ElectronicRechargeDetailActivity::class.java)
                packageListBean?.apply {
                    setmealinfo?.forEach {
                        if (it.isChecked) {
                            choosed = true
                            intent.putExtra("setmealinfo", it)
                        }
                    }
                }
                // If the list has not loaded or nothing was tapped yet, a toast asks the user to
                // choose a package first.
                if (choosed) {
                    // 已经选择了
                    startActivity(intent)
                } else {
                    // 没有选择了，提示
                    ToastUtils.showInfo("请先选择购买套餐类型")
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        packageListBean?.apply {
            setmealinfo?.forEach {
                // 只选中被点击的一项
                it.isChecked = position == setmealinfo?.indexOf(it)
                if (it.isChecked) {
                    // The label shows the chosen package name after "已选：".
                    tvChooseElectronicPackageName.text = "已选：" + it.strSetmealname
                }
            }
        }
        // A full rebind is needed so that the previously checked row is redrawn unchecked as well.
        rvElectronicRechargePackageListAdapter.notifyDataSetChanged()
    }

    /******************************** 电子印章套餐列表 ********************************/

    /**
     * 初始化rv
     */
    private fun initRV() {

        rvRecyclerview.layoutManager = LinearLayoutManager(context)
        rvRecyclerview.adapter = RVElectronicRechargePackageListAdapter().also {
            rvElectronicRechargePackageListAdapter = it
        }
        rvElectronicRechargePackageListAdapter.onItemClickListener = this
        srlRefresh.setOnRefreshListener(this)
        // Only pull-to-refresh is used here; loading more is disabled.
        srlRefresh.setEnableLoadMore(false)
    }

    // 刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    // 加载数据
    private fun loadData() {
        querysetmealCall = electronicRechargePresenter.getQuerysetmeal(EnitureFunctionUtils.getToken(context))
    }

    override fun responseData(response: String?) {

        // A reply that arrives after the view is gone finds no refresh layout and is ignored.
        srlRefresh ?: return
        srlRefresh?.finishRefresh()
        packageListBean = GsonUtils.parseJson(response, PackageListBean::class.java)
        packageListBean?.apply {
            // On rspcode 0, a list with at least one item goes to setNewData, while a null
            // setmealinfo (size treated as 0) or an empty one shows the UiUtils empty view. Any
            // other code toasts rspinfo.
            if (rspcode == 0) {
                // 请求成功
                if ((setmealinfo?.size ?: 0) != 0)
                    rvElectronicRechargePackageListAdapter.setNewData(setmealinfo)
                else {
                    rvElectronicRechargePackageListAdapter.setEmptyView(UiUtils.getEmptyView(context))
                }
            } else {
                ToastUtils.showInfo(rspinfo)
            }
        }
    }

    override fun failedData(msg: String?) {

        // As in responseData, a failure that arrives after the view is gone is dropped before
        // finishRefresh or the toast.
        srlRefresh ?: return
        srlRefresh?.finishRefresh()
        ToastUtils.showInfo(msg)

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the pending package query through removeCall when the view goes away.
        removeCall(querysetmealCall)
    }
}
