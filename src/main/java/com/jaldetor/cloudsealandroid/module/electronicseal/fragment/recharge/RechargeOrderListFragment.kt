/*
 * Shows the recharge flow as a paged, pull-to-refresh list of orders and opens the order detail
 * screen when a row is tapped. Refresh, load-more and most returns to the screen lead to loadData,
 * which asks ElectronicRechargePresenter for the page in strPage, 20 rows at a time. The presenter
 * answers through responseData or failedData, which stop the refresh indicators and then merge the
 * rows into rechargeOrderListBean. That kept bean is both the adapter's data and the lookup for
 * item clicks, so its payinfo order must match the list positions.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.fragment.recharge

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge.ElectronicRechargeOrderDetailActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectronicRechargeOrderListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RechargeOrderListBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectronicRechargePresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call

/*
 *  充值界面 -- 充值流水
 */
class RechargeOrderListFragment : EnitureBaseFragment(), BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener,
    BaseResponseView {

    /**
     * True until the first onResume, which then starts an animated auto refresh instead of calling
     * loadData directly.
     */
    private var isFirst = true
    /**
     * Result kept across pages: page 1 replaces it, and later pages append their payinfo rows to
     * it.
     */
    private var rechargeOrderListBean: RechargeOrderListBean? = null
    private var isEnterDetail: Boolean = false
    /**
     * Latest request from loadData, handed to removeCall in onDestroyView.
     */
    private var orderListCall: Call<*>? = null
    private lateinit var rvElectronicRechargeOrderListAdapter: RVElectronicRechargeOrderListAdapter

    private lateinit var electronicRechargePresenter: ElectronicRechargePresenter

    /**
     * Page to request next. It starts at 0, but every refresh path sets it to 1 before loading,
     * and responseData advances it after a full page.
     */
    private var strPage: Int = 0


    override fun inflaterRootView(): Int {
        return R.layout.recyclerview_with_refresh
    }

    override fun initUI() {

        electronicRechargePresenter = ElectronicRechargePresenter(this)

        initRV()
    }

    override fun onResume() {
        super.onResume()

        // When the flag is set, this resume skips the reload once and clears the flag, leaving the
        // list as it is.
        if (isEnterDetail) {
            isEnterDetail = false
        } else {
            if (isFirst) {
                isFirst = false
                // autoRefresh shows the header animation and calls onRefresh, which sets strPage
                // to 1 and loads.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).autoRefresh()
            } else {
                // Later resumes reload page 1 without the animation. Load-more is turned back on
                // because an earlier short page may have turned it off.
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
                strPage = 1
                loadData()
            }
        }
    }
    private fun initRV() {
        view!!.findViewById<RecyclerView>(R.id.rv_recyclerview).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv_recyclerview).adapter = RVElectronicRechargeOrderListAdapter().also {
            rvElectronicRechargeOrderListAdapter = it
        }
        rvElectronicRechargeOrderListAdapter.onItemClickListener = this

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadMoreListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {

        val intent = Intent(context, ElectronicRechargeOrderDetailActivity::class.java)

        // Position indexes payinfo of the kept bean, the same list given to the adapter. An empty
        // order number is sent when the row or field is missing.
        val strOrdernum = rechargeOrderListBean?.payinfo?.get(position)?.strOrdernum ?: ""
        intent.putExtra("strOrdernum", strOrdernum)

        startActivity(intent)
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
        strPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses the strPage left by the last successful response, so it fetches the page after the
        // rows already shown.
        loadData()
    }

    fun loadData() {
        // Page size 20 is sent as a string and must match the 20 that responseData uses to decide
        // whether more pages exist.
        orderListCall = electronicRechargePresenter.getJgOrderlist(EnitureFunctionUtils.getToken(context), strPage.toString(), "20")
    }

    override fun responseData(response: String?) {

        // Stops when the view is gone, since the answer can arrive after the view has been
        // destroyed.
        view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh) ?: return

        // Both indicators are finished because this callback serves refresh and load-more alike.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
        // Unparsable text ends handling here, after the indicators have already been stopped.
        val rechargeOrderListBean = GsonUtils.parseJson(response, RechargeOrderListBean::class.java) ?: return

        if (0 == rechargeOrderListBean.rspcode) {

            if (1 == strPage) {
                this.rechargeOrderListBean = rechargeOrderListBean
            } else {
                rechargeOrderListBean.payinfo?.let {
                    this@RechargeOrderListFragment.rechargeOrderListBean?.payinfo?.addAll(it)
                }
            }

            // A full page advances strPage, and a shorter one ends paging. Example: page 1 returns
            // 20 rows, so strPage becomes 2; page 2 returns 7, so load-more is turned off and
            // strPage stays 2.
            if ((rechargeOrderListBean.payinfo?.size ?: 0) >= "20".toInt()) {
                strPage++
            } else {
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(false)
            }

            // The adapter gets the whole kept list, not just this page. An empty kept list shows
            // the empty view instead.
            this@RechargeOrderListFragment.rechargeOrderListBean?.let {
                if ((it.payinfo?.size ?: 0) != 0) {
                    rvElectronicRechargeOrderListAdapter.setNewData(it.payinfo)
                } else {
                    rvElectronicRechargeOrderListAdapter.setEmptyView(UiUtils.getEmptyView(context))
                }
            }

        } else {
            // A non-zero rspcode shows the server message and leaves the list unchanged.
            ToastUtils.showInfo(rechargeOrderListBean.rspinfo)
        }
    }

    override fun failedData(msg: String?) {

        view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh) ?: return

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()
        ToastUtils.showInfo(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        removeCall(orderListCall)
    }

}
