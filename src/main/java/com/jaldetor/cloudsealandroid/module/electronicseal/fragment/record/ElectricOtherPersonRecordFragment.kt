/*
 * Shows a pull-to-refresh, paged list of contract records that the server returns for sign status
 * 2, and opens a detail screen when a row is tapped. onResume and the refresh layout's callbacks
 * call loadData, which posts a request through the presenter. The presenter answers through
 * responseData or failedData, which end the refresh animation and update the adapter. jump_page,
 * allData and electricRecordList carry paging state between these calls: a page-1 response
 * replaces the list, later pages append to it, and a short page stops further loading.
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

/**
 * Implements the refresh, load-more and item-click listeners itself and is also the presenter's
 * response view, so every callback lands in this one object.
 */
class ElectricOtherPersonRecordFragment : EnitureBaseFragment(), OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseResponseView {
    //是否已经获取所有数据
    private var allData: Boolean = false
    /**
     * Created in initDynamicUI with this fragment as its view; results come back through
     * responseData and failedData.
     */
    private lateinit var mRecordManagerPresenter: ElectricRecordManagerPresenter

    //页码
    private var jump_page = 1
    private lateinit var mRvRecordAdapter: RVElectricRecordListAdapter
    /**
     * Null until the first successful response; holds every row loaded so far, and row positions
     * are looked up in it.
     */
    private var electricRecordList: ArrayList<ElectricRecordBean.ResDataBean.ContractInfoBean>? = null
    private var isEnterDetail = false
    /**
     * Makes the first visible resume go through the layout's own refresh, while later resumes
     * reload page 1 directly.
     */
    private var isFirst = true

    override fun initUI() {
        initDynamicUI()
        initRV()

    }

    override fun initDynamicUI() {
        super.initDynamicUI()
        mRecordManagerPresenter = ElectricRecordManagerPresenter(this)
    }

    private fun initRV() {
        rv_recyclerview.layoutManager = LinearLayoutManager(context)
        mRvRecordAdapter = RVElectricRecordListAdapter()
        rv_recyclerview.adapter = mRvRecordAdapter
        mRvRecordAdapter.setOnItemClickListener(this)
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener(this)
    }

    /**
     * Re-creates the presenter each time the fragment is shown again; no data is reloaded here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            initDynamicUI()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            isEnterDetail = false
            // autoRefresh starts the refresh animation, which calls onRefresh and so loadData.
            if (isFirst) {
                isFirst = false
                srl_refresh.autoRefresh()
            } else {
                // A later resume resets paging to a full reload from page 1 and re-enables
                // load-more in case a short page had switched it off.
                srl_refresh.setEnableLoadMore(true)
                jump_page = 1
                allData = false
                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(context, ElectronicSealRecordDetailActivity::class.java)
        // Before any data has loaded the list is null, so a null serial_num goes into the intent.
        val serial_num = electricRecordList?.get(position)?.serial_num
        intent.putExtra("serial_num", serial_num)
        startActivity(intent)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        srl_refresh.setEnableLoadMore(true)
        jump_page = 1
        loadData()
    }

    /**
     * Once a short page has been seen, the load-more gesture is closed at once without a request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (allData) {
            refreshLayout.finishLoadMore()
            return
        }
        loadData()
    }

    fun loadData() {

        val userInfo = EnitureSPUtils.getLocalUserInfo(context)
        val reqParams = JSONObject()
        // Page size is fixed at 20, the same threshold responseData uses to detect the last page.
        reqParams.put("one_page_num", "20")
        reqParams.put("jump_page", jump_page.toString())
        //查询类型(0待意见反馈的合同列表（查询需要中层的意见反馈）1待签署的合同列表（查询需要项目经理签署）2已经签署的合同列表 3签订中心合同列表（所有的合同）4已拒绝)
        reqParams.put("search_sign_status", 2)
        reqParams.put("userid", EnitureFunctionUtils.getJGUserid(context))
        reqParams.put("flag", EnitureFunctionUtils.getCurElectricType(context))
        reqParams.put("company_id", userInfo.strJingecompanyuserid)
        val requestBody = RetrofitUtils.getRequestBody(reqParams)
        // The answer arrives later in responseData or failedData, which reads jump_page to choose
        // between replacing and appending.
        mRecordManagerPresenter.getSignaffixInfo(requestBody)
    }

    override fun failedData(msg: String?) {
        // The synthetic view is null once the fragment's view is gone, so a late callback returns
        // without touching the UI.
        if (srl_refresh == null) {
            return
        }
        srl_refresh.finishRefresh(false)
        srl_refresh.finishLoadMore(false)
        mRvRecordAdapter.setEmptyView(UiUtils.getErrorView(context))

    }

    override fun responseData(response: String?) {
        if (srl_refresh == null) {
            return
        }
        srl_refresh.finishRefresh()
        srl_refresh.finishLoadMore()
        val resObj = GsonUtils.parseJson<ElectricRecordBean>(response, ElectricRecordBean::class.java)
        if (200 == resObj.res_code) {
            // jump_page still holds the page that was requested, because it is only advanced after
            // a full page arrives.
            if (jump_page == 1) {
                electricRecordList = resObj.res_data?.contract_info
            } else {
                resObj.res_data?.contract_info?.let { electricRecordList?.addAll(it) }
            }
            //不足20条时视为已加载全部数据
            if ((resObj.res_data?.contract_info?.size ?: 0) < 20) {
                // Example: a page with 7 rows is below 20, so paging stops here; a page with 20
                // rows moves jump_page from 1 to 2 for the next request.
                allData = true
                srl_refresh.setEnableLoadMore(false)
            } else {
                allData = false
                jump_page++
                mRvRecordAdapter.removeAllFooterView()
            }

            // A null list skips this check, so the empty view is only set for an empty list.
            if (electricRecordList?.size == 0) {
                mRvRecordAdapter.setEmptyView(UiUtils.getEmptyView(context, false))
            }

            // The adapter receives the whole accumulated list each time, not only the new page.
            mRvRecordAdapter.setNewData(electricRecordList)
        } else {
            // On any code other than 200, the list and paging state stay as they were, and only
            // the server message is shown.
            ToastUtils.showInfo(resObj.res_msg)
        }
    }

    override fun inflaterRootView(): Int {
        return R.layout.recyclerview_with_refresh
    }
}
