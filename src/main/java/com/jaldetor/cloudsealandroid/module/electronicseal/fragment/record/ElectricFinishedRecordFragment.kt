/*
 * Shows a paged list of electronic seal records and lets the user open one in
 * ElectronicSealRecordDetailActivity. Pull to refresh, load more and onResume all call loadData,
 * which posts the current jump_page to the presenter. The presenter answers through responseData
 * or failedData. responseData replaces the list on page 1 and appends on later pages. jump_page,
 * allData and electricRecordList are the shared paging state: a full page of 20 rows advances the
 * page, and a short page stops load more.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.activity.ElectronicSealRecordDetailActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectricRecordListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectricRecordBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricRecordManagerPresenter
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.http.retrofiturlmanager.RetrofitUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.recyclerview_with_refresh.*

import org.json.JSONObject

/***
 * 电子印章记录管理：已操作记录
 */
class ElectricFinishedRecordFragment : EnitureBaseFragment(),
    OnRefreshListener,
    OnLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener, BaseResponseView
{
    // Decides whether onResume starts with a visible auto refresh or quietly reloads page 1.
    private var isFirst: Boolean = true // 关于首次刷新的问题

    private lateinit var mRecordManagerPresenter: ElectricRecordManagerPresenter

    private lateinit var mRvRecordAdapter: RVElectricRecordListAdapter

    // Backs the adapter, so the positions in onItemClick index into it. It stays null until a
    // successful reply, is replaced on page 1 and grows on later pages.
    private var electricRecordList: ArrayList<ElectricRecordBean.ResDataBean.ContractInfoBean>? = null

    // Page sent in the next request. It advances only after a full reply, so after three full
    // pages it is 4.
    private var jump_page = 1    // 分页
    // Set once a reply comes back short, after which onLoadMore only stops the spinner and sends
    // no request.
    private var allData = false  // 是否加载全部

    private var isEnterDetail: Boolean = false

    override fun inflaterRootView(): Int {
        return R.layout.recyclerview_with_refresh
    }

    override fun initUI() {
        initDynamicUI()
        initRV()
    }

    override fun initDynamicUI() {
        super.initDynamicUI()
        // The presenter takes this fragment as its BaseResponseView, so replies come back through
        // responseData or failedData.
        mRecordManagerPresenter = ElectricRecordManagerPresenter(this)
    }

    private fun initRV() {
        // Must run before any reply arrives, because responseData and failedData use the lateinit
        // adapter.
        rv_recyclerview.layoutManager = LinearLayoutManager(context)
        mRvRecordAdapter = RVElectricRecordListAdapter()

        rv_recyclerview.adapter = mRvRecordAdapter
        mRvRecordAdapter.onItemClickListener = this

        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener(this)
    }

    // 重新显示时重建 presenter
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) initDynamicUI()
    }
    // 当应用从进入本页面跳转到其他页面再回到本页面 || app挂起
    override fun onResume() {
        super.onResume()

        // A hidden fragment does not reload; onHiddenChanged only rebuilds the presenter.
        if (isHidden) return

        isEnterDetail = false

        if (isFirst) {
            // 第一次进入直接自动刷新
            isFirst = false
            // autoRefresh ends in onRefresh, which resets to page 1 and loads.
            srl_refresh.autoRefresh()
        } else {
            // Later resumes reset the paging state so that the reply replaces the list instead of
            // appending to it.
            jump_page = 1
            allData = false
            srl_refresh.setEnableLoadMore(true)

            loadData()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(context, ElectronicSealRecordDetailActivity::class.java)
        val serial = electricRecordList?.get(position)?.serial_num

        intent.putExtra("serial_num", serial)
        startActivity(intent)
    }

    /**
     * 下拉刷新，上拉加载
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Turns load more back on, because a previous short page turned it off.
        srl_refresh.setEnableLoadMore(true)

        jump_page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Finishing here keeps the footer from staying in its loading state when there is nothing
        // left to fetch.
        if (allData) { refreshLayout.finishLoadMore(); return }
        loadData()
    }

    /**
     * 数据加载
     */
    fun loadData() {
        val userInfo: UserCacheBean = EnitureSPUtils.getLocalUserInfo(context)// 获取用户缓存信息
        val signJsonObject = JSONObject()
        // The string "20" must match the 20-row threshold in responseData; change both together.
        signJsonObject.put("one_page_num", "20")
        signJsonObject.put("jump_page", jump_page.toString())
        // Status 3 is the only request field that differs from ElectricMeRecordFragment, which
        // sends 1.
        signJsonObject.put("search_sign_status", 3)
        signJsonObject.put("userid", EnitureFunctionUtils.getJGUserid(context))
        signJsonObject.put("flag", EnitureFunctionUtils.getCurElectricType(context))
        signJsonObject.put("company_id", userInfo.strJingecompanyuserid)

        val body = RetrofitUtils.getRequestBody(signJsonObject)

        // The reply arrives later through responseData or failedData.
        mRecordManagerPresenter.getSignaffixInfo(body)
    }

    /**
     * 网络请求回调
     */
    override fun failedData(msg: String?) {
        // The synthetic view can be null once the view is gone, so a late reply returns before
        // touching the layout.
        if (srl_refresh == null) return
        // Both calls are made because either a refresh or a load more may be pending.
        srl_refresh.finishRefresh(false)
        srl_refresh.finishLoadMore(false)

        // Only the empty view changes; rows that are already shown stay.
        mRvRecordAdapter.setEmptyView(UiUtils.getErrorView(context))
    }

    override fun responseData(response: String?) {
        if (srl_refresh == null) return
        srl_refresh.finishRefresh()
        srl_refresh.finishLoadMore()

        val electricRecordBean: ElectricRecordBean = GsonUtils.parseJson(
            response,
            ElectricRecordBean::class.java
        )
        // A non-200 reply leaves the list and paging unchanged and only shows res_msg.
        if (200 == electricRecordBean.res_code){
            if (jump_page == 1) {
                // Page 1 swaps in the reply's list object, which is null when res_data or
                // contract_info is missing.
                electricRecordList = electricRecordBean.res_data?.contract_info
            } else {
                // Later pages append; if the list is still null, nothing is added.
                electricRecordBean.res_data?.contract_info?.let {
                    electricRecordList?.addAll(it)
                }
            }
            // Counts only this reply's rows, not the accumulated list.
            val size = electricRecordBean.res_data?.contract_info?.size ?: 0

            // With 20 per page, a reply below 20 rows means nothing more to fetch. For example, 13
            // rows disables load more.
            if (size < 20) {
                // 全部加载
                allData = true
                srl_refresh.setEnableLoadMore(false)
            } else {
                // A 20-row reply to page 2 sets jump_page to 3 for the next load more.
                jump_page++
                allData = false

                mRvRecordAdapter.removeAllFooterView()
            }
            // Only an empty non-null list installs the empty view.
            if (electricRecordList?.size == 0) {
                mRvRecordAdapter.setEmptyView(UiUtils.getEmptyView(context, false))
            }
            // The same list instance goes to the adapter, which keeps the click positions aligned
            // with it.
            mRvRecordAdapter.setNewData(electricRecordList)
        } else ToastUtils.showInfo(electricRecordBean.res_msg)
    }

}
