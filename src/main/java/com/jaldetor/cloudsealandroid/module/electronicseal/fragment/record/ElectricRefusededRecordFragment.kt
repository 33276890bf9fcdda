/*
 * Lists the contract records the server returns for sign status 4, the refused ones in the code
 * table in loadData, as a paged pull-to-refresh list; tapping a row opens the record detail
 * screen. onResume and the refresh callbacks send requests through loadData and the presenter.
 * Results come back asynchronously to responseData, or on error to failedData. Both end the
 * refresh animation. The fields jump_page, allData and electricRecordList hold paging state: page
 * 1 replaces the list, later pages append, and any page under 20 rows ends paging.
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

// 拒绝签署
class ElectricRefusededRecordFragment : EnitureBaseFragment(), OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseResponseView {
    //是否已经获取所有数据
    private var allData: Boolean = false
    /**
     * Built in initDynamicUI with this fragment as the response view that receives its results.
     */
    private lateinit var mRecordManagerPresenter: ElectricRecordManagerPresenter

    //页码
    private var jump_page = 1
    private lateinit var mRvRecordAdapter: RVElectricRecordListAdapter
    /**
     * Stays null until a successful response arrives; it accumulates all loaded rows, and item
     * clicks index into it.
     */
    private var electricRecordList: ArrayList<ElectricRecordBean.ResDataBean.ContractInfoBean>? = null
    private var isEnterDetail = false
    /**
     * True only until the first visible resume, which uses autoRefresh; each later resume calls
     * loadData directly.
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
     * When the fragment becomes visible again only the presenter is rebuilt; reloading is left to
     * onResume and the refresh callbacks.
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
            if (isFirst) {
                isFirst = false
                // Starting the layout's refresh animation triggers onRefresh, which requests page
                // 1.
                srl_refresh.autoRefresh()
            } else {
                // Resuming again restarts from page 1 with load-more re-enabled, since a previous
                // short page may have disabled it.
                srl_refresh.setEnableLoadMore(true)
                jump_page = 1
                allData = false
                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(context, ElectronicSealRecordDetailActivity::class.java)
        // With no data loaded yet the list is null, and the intent carries a null serial_num.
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
     * After a short page, a load-more gesture is finished immediately and no request is sent.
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
        // Requests 20 rows per page; responseData compares the returned count against the same
        // number.
        reqParams.put("one_page_num", "20")
        reqParams.put("jump_page", jump_page.toString())
        //查询类型(0待意见反馈的合同列表（查询需要中层的意见反馈）1待签署的合同列表（查询需要项目经理签署）2已经签署的合同列表 3签订中心合同列表（所有的合同）4已拒绝)
        reqParams.put("search_sign_status", 4)

        reqParams.put("userid", EnitureFunctionUtils.getJGUserid(context))
        reqParams.put("flag", EnitureFunctionUtils.getCurElectricType(context))
        reqParams.put("company_id", userInfo.strJingecompanyuserid)
        val requestBody = RetrofitUtils.getRequestBody(reqParams)
        // The request is asynchronous, and responseData later reads jump_page to decide whether to
        // replace or append.
        mRecordManagerPresenter.getSignaffixInfo(requestBody)
    }

    override fun failedData(msg: String?) {
        // When the fragment's view is gone the synthetic view is null, so late results are dropped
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
            // jump_page is still the requested page here, since it only advances after a full
            // page.
            if (jump_page == 1) {
                electricRecordList = resObj.res_data?.contract_info
            } else {
                resObj.res_data?.contract_info?.let { electricRecordList?.addAll(it) }
            }

            //不足20条时视为已加载全部数据
            if ((resObj.res_data?.contract_info?.size ?: 0) < 20) {
                // Example: 12 rows on page 1 is fewer than 20, so allData becomes true and
                // load-more is turned off; 20 rows instead advance jump_page to 2.
                allData = true
                srl_refresh.setEnableLoadMore(false)
            } else {
                allData = false
                jump_page++
                mRvRecordAdapter.removeAllFooterView()
            }

            // Only an empty, non-null list shows the empty view.
            if (electricRecordList?.size == 0) {
                mRvRecordAdapter.setEmptyView(UiUtils.getEmptyView(context, false))
            }
            // The full accumulated list is handed to the adapter on every success.
            mRvRecordAdapter.setNewData(electricRecordList)
        } else {
            // A non-200 result leaves the list and paging untouched and only shows the server's
            // message.
            ToastUtils.showInfo(resObj.res_msg)
        }
    }

    override fun inflaterRootView(): Int {
        return R.layout.recyclerview_with_refresh
    }
}
