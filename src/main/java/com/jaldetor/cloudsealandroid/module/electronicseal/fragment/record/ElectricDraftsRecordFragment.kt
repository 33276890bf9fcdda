/*
 * Shows a paged, pull-to-refresh list of electronic seal records requested with sign status 5, and
 * opens a detail screen when a record is tapped. initUI creates the presenter and the list, then
 * onResume starts the first load through autoRefresh or reloads page 1 on later visits. loadData
 * sends the request through the presenter, and results come back to responseData or failedData,
 * the BaseResponseView callbacks. Those callbacks share jump_page, allData and electricRecordList
 * with the refresh and load-more handlers.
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
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.recyclerview_with_refresh.*

import org.json.JSONObject

class ElectricDraftsRecordFragment : EnitureBaseFragment(), OnRefreshListener, OnLoadMoreListener, OnItemClickListener, BaseResponseView {
    /**
     * True until the first visible onResume, which uses it to choose the automatic refresh over a
     * plain reload.
     */
    private var isFirst = true
    private lateinit var mRecordManagerPresenter: ElectricRecordManagerPresenter
    /**
     * One-based page number for the next request; refresh and later resumes reset it to 1, and it
     * only goes up after a full page.
     */
    private var jump_page: Int = 1
    /**
     * Set once a reply holds fewer than 20 records, so that onLoadMore ends without sending
     * another request.
     */
    private var allData: Boolean = false
    private lateinit var mRvRecordAdapter: RVElectricRecordListAdapter
    /**
     * Records shown so far: page 1 takes the reply's own list, later pages append to it, and it
     * stays null until the first successful reply.
     */
    private var electricRecordList: ArrayList<ElectricRecordBean.ResDataBean.ContractInfoBean>? = null
    private var isEnterDetail: Boolean = false

    override fun initDynamicUI() {
        super.initDynamicUI()
        // The presenter gets this fragment as its response view, so its replies arrive in
        // responseData and failedData.
        mRecordManagerPresenter = ElectricRecordManagerPresenter(this)
    }

    override fun initUI() {
        // This must run before initRV and any loadData, because loadData uses the lateinit
        // presenter.
        initDynamicUI()
        initRV()
    }

    override fun inflaterRootView(): Int {
        return R.layout.recyclerview_with_refresh
    }

    private fun initRV() {
        rv_recyclerview.layoutManager = LinearLayoutManager(context)
        mRvRecordAdapter = RVElectricRecordListAdapter()
        rv_recyclerview.adapter = mRvRecordAdapter
        // Click positions index into electricRecordList, the same list that setNewData gives this
        // adapter.
        mRvRecordAdapter.onItemClickListener = this
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden){
            // Each time the fragment is shown again, a new presenter replaces the old one.
            initDynamicUI()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment does not load here; showing it goes through onHiddenChanged instead.
        if (isHidden) { return }
        isEnterDetail = false

        /**
         * 第一次进入时自动刷新
         */
        if (isFirst){
            isFirst = false
            // autoRefresh leads into onRefresh, which makes the first page-1 request.
            srl_refresh.autoRefresh()
        }
        /**
         * 之后每次回到页面时从第一页重新加载
         */
        else{
            jump_page = 1
            allData = false
            srl_refresh.setEnableLoadMore(true)
            loadData()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val newIntent = Intent(context, ElectronicSealRecordDetailActivity::class.java)
        // serial_num is the only extra passed to the detail screen, and it is null if
        // electricRecordList is null.
        newIntent.putExtra("serial_num", electricRecordList?.get(position)?.serial_num)
        startActivity(newIntent)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load more is switched back on because an earlier short page may have turned it off.
        srl_refresh.setEnableLoadMore(true)
        jump_page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // finishLoadMore still runs so that the footer leaves its loading state.
        if (allData) { refreshLayout.finishLoadMore(); return }
        loadData()
    }

    /**
     * 按签署状态分页请求记录，每页 20 条
     */
    fun loadData() {
        val bean = EnitureSPUtils.getLocalUserInfo(context)

        val tempJson = JSONObject()
        tempJson.put("one_page_num", "20")
        tempJson.put("jump_page", jump_page.toString())
        // The sign status value 5 is fixed for this fragment, while the user and company fields
        // come from stored user info.
        tempJson.put("search_sign_status", 5)
        tempJson.put("userid", EnitureFunctionUtils.getJGUserid(context))
        tempJson.put("flag", EnitureFunctionUtils.getCurElectricType(context))
        tempJson.put("company_id", bean.strJingecompanyuserid)

        val body = RetrofitUtils.getRequestBody(tempJson)

        mRecordManagerPresenter.getSignaffixInfo(body)
    }

    override fun failedData(msg: String?) {
        // The synthetic view lookup gives null once the fragment's view is gone, so a late reply
        // is dropped.
        if (srl_refresh == null){ return }

        // Both finish calls run because either a refresh or a load more may have started the
        // request, and false marks it as failed; the loaded items stay while the error view is set
        // as the empty view.
        srl_refresh.finishRefresh(false)
        srl_refresh.finishLoadMore(false)
        mRvRecordAdapter.setEmptyView(UiUtils.getErrorView(context))
    }

    override fun responseData(response: String?) {
        if (srl_refresh == null){ return }

        srl_refresh.finishRefresh()
        srl_refresh.finishLoadMore()

        val bean = GsonUtils.parseJson(response, ElectricRecordBean::class.java)
        // Any other res_code only shows res_msg as a toast and leaves the list and paging
        // unchanged.
        if (200 == bean.res_code){
            if (jump_page == 1){
                electricRecordList = bean.res_data?.contract_info
            }else{
                // For example, a page 1 of 20 records followed by a page 2 of 7 leaves 27 records,
                // jump_page at 2 and load more switched off.
                bean.res_data?.contract_info?.let { electricRecordList?.addAll(it) }
            }

            // If the returned page holds fewer than 20 records, paging stops. At 20 or more,
            // jump_page moves on, for example from 1 to 2.
            if ((bean.res_data?.contract_info?.size ?: 0) < 20){
                allData = true
                srl_refresh.setEnableLoadMore(false)
            }else{
                allData = false
                jump_page++
                mRvRecordAdapter.removeAllFooterView()
            }

            // Only a non-null empty list sets the empty view, so a null list skips this.
            if (electricRecordList?.size == 0){
                mRvRecordAdapter.setEmptyView(UiUtils.getEmptyView(context,false))
            }

            // The whole list is handed to the adapter again after every successful reply, appended
            // pages included.
            mRvRecordAdapter.setNewData(electricRecordList)
        }else{ ToastUtils.showInfo(bean.res_msg) }
    }
}
