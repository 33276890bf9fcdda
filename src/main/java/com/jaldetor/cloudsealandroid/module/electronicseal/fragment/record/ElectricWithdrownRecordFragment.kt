/*
 * Shows a pull-to-refresh, pageable list of signing records filtered by sign status 7, and opens a
 * detail screen when a row is tapped. Refresh, load-more and resume all call loadData, which posts
 * a JSON body to the presenter. The presenter replies through responseData or failedData, and both
 * close the refresh indicators. jump_page, allData and electricRecordList hold the paging state
 * these methods share. The presenter must exist before any load runs.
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

class ElectricWithdrownRecordFragment: EnitureBaseFragment(),OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseResponseView {

    // 是否是第一次加载
    private var isFirst = true
    /**
     * Page number sent to the server, starting at 1. Refresh and resume reset it, and responseData
     * advances it only after a full page of 20.
     */
    private var jump_page = 1
    /**
     * Set once a page returns fewer than 20 rows. While it is true, onLoadMore ends at once
     * without a request.
     */
    private var allData = false
    // 列表适配器
    private lateinit var mRvRecordAdapter: RVElectricRecordListAdapter
    private lateinit var mRecordManagerPresenter: ElectricRecordManagerPresenter
    /**
     * Rows shown so far, replaced on page 1 and appended on later pages. onItemClick reads it by
     * adapter position, so it must stay the list given to setNewData.
     */
    private var electricRecordList: ArrayList<ElectricRecordBean.ResDataBean.ContractInfoBean>?=null
    // 进入详情页
    private var isEnterDetail = false
    override fun inflaterRootView(): Int = R.layout.recyclerview_with_refresh

    override fun initUI() {
        initDynamicUI()
        initRV()
    }

    override fun initDynamicUI() {
        super.initDynamicUI()
        // 初始化 presenter
        mRecordManagerPresenter = ElectricRecordManagerPresenter(this)
    }

    private fun initRV(){
        rv_recyclerview.layoutManager = LinearLayoutManager(context)
        mRvRecordAdapter = RVElectricRecordListAdapter()
        rv_recyclerview.adapter = mRvRecordAdapter
        mRvRecordAdapter.onItemClickListener = this
        // 下拉刷新监听
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener(this)
    }

    /**
     * Becoming visible again only rebuilds the presenter and does not reload the list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            initDynamicUI()
        }
    }


    override fun onResume() {
        super.onResume()
        // 当前页面可见时
        if (!isHidden) {
            isEnterDetail = false
            // The first visible resume calls autoRefresh, which shows the header and triggers
            // onRefresh. Later resumes reset paging and reload page 1 without the animation.
            if (isFirst) {
                isFirst = false
                srl_refresh.autoRefresh()
            } else {
                jump_page = 1
                allData = false
                srl_refresh.setEnableLoadMore(true)

                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 进入详情页
        val intent = Intent(context, ElectronicSealRecordDetailActivity::class.java)
        // A null list or null row gives a null serial_num extra instead of an exception.
        val serialNum = electricRecordList?.get(position)?.serial_num
        intent.putExtra("serial_num", serialNum)
        startActivity(intent)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        srl_refresh.setEnableLoadMore(true)

        jump_page = 1
        // 重新请求
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (allData) {
            refreshLayout.finishLoadMore()
            return
        }
        // 重新请求
        loadData()
    }

    fun loadData(){
        val userInfo = EnitureSPUtils.getLocalUserInfo(context)
        val jsonObject = JSONObject()
        // 每页请求的条数
        jsonObject.put("one_page_num", "20")
        jsonObject.put("jump_page", "$jump_page")
        jsonObject.put("search_sign_status", 7)
        jsonObject.put("userid", EnitureFunctionUtils.getJGUserid(context))
        jsonObject.put("flag", EnitureFunctionUtils.getCurElectricType(context))
        jsonObject.put("company_id", userInfo.strJingecompanyuserid)

        val requestBody = RetrofitUtils.getRequestBody(jsonObject)
        mRecordManagerPresenter.getSignaffixInfo(requestBody)
    }

    override fun failedData(msg: String?) {
        // A reply can arrive after the view is gone, when the synthetic reference is null, so the
        // method returns early.
        if (srl_refresh==null) {
            return
        }
        srl_refresh.finishRefresh(false)
        srl_refresh.finishLoadMore(false)
        mRvRecordAdapter.setEmptyView(UiUtils.getErrorView(context))
    }

    override fun responseData(response: String?) {
        if (srl_refresh==null) {
            return
        }
        srl_refresh.finishRefresh()
        srl_refresh.finishLoadMore()
        val electricRecordResponse = GsonUtils.parseJson(response, ElectricRecordBean::class.java)
        if (200==electricRecordResponse.res_code) {
            // Page 1 replaces the list, so a refresh drops old rows. Later pages append, and
            // nothing is added while the list is null.
            if (jump_page == 1) {
                electricRecordList = electricRecordResponse.res_data?.contract_info
            } else {
                electricRecordResponse.res_data?.contract_info?.let {
                    electricRecordList?.addAll(it)
                }
            }

            val curPageDataSize = electricRecordResponse.res_data?.contract_info?.size ?: 0
            // Example: 20 rows on page 1 moves jump_page to 2 and keeps load-more on, while 7 rows
            // sets allData and disables load-more. A last page of exactly 20 costs one more
            // request that returns 0 rows.
            if (curPageDataSize < 20) {
                allData = true
                srl_refresh.setEnableLoadMore(false)
            } else {
                allData = false
                jump_page += 1
                mRvRecordAdapter.removeAllFooterView()
            }
            // Only an existing but empty list gets the empty view, and a null list goes to
            // setNewData as it is.
            if (electricRecordList?.size==0) {
                mRvRecordAdapter.setEmptyView(UiUtils.getEmptyView(context, false))
            }
            mRvRecordAdapter.setNewData(electricRecordList)
        } else {
            // On a non-200 code the list and paging state stay unchanged.
            ToastUtils.showInfo(electricRecordResponse.res_msg)
        }
    }
}
