/*
 * Lists the signing records of the current electronic seal type, page by page with
 * pull-to-refresh, and opens a record's detail screen when it is tapped. Each load builds a JSON
 * query with the page in jump_page and hands it to ElectricRecordManagerPresenter, whose answer
 * comes back through responseData or failedData. responseData replaces or extends
 * electricRecordList and advances jump_page after a full page of 20. Once a short page arrives it
 * sets allData, so onLoadMore stops asking. The fragment reloads on resume only while it is
 * visible, and each time it is shown again the presenter is created anew.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.fragment.record

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONObject

class ElectricAllRecordFragment : EnitureBaseFragment(), OnRefreshListener,
    OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseResponseView {

    private var isEnterDetail: Boolean = false
    /**
     * Created by initDynamicUI on first setup and again whenever the fragment is shown after being
     * hidden.
     */
    private lateinit var mRecordManagerPresenter: ElectricRecordManagerPresenter
    private var jump_page = 1//遍历的页数

    //标识数据遍历完成
    private var allData = false
    /**
     * The first visible resume uses autoRefresh; later ones reload page 1 directly.
     */
    private var isFirst: Boolean = true
    /**
     * Rows shown by the adapter and read by onItemClick. Page 1 replaces the reference, and later
     * pages add to it.
     */
    private var electricRecordList: ArrayList<ElectricRecordBean.ResDataBean.ContractInfoBean>? =
        null
    private lateinit var mRvRecordAdapter: RVElectricRecordListAdapter

    override fun inflaterRootView(): Int {
        return R.layout.recyclerview_with_refresh
    }

    override fun initUI() {
        initDynamicUI()

        initRV()
    }

    override fun initDynamicUI() {
        super.initDynamicUI()
        mRecordManagerPresenter = ElectricRecordManagerPresenter(this)
    }

    private fun initRV() {
        view!!.findViewById<RecyclerView>(R.id.rv_recyclerview).layoutManager =
            LinearLayoutManager(context)
        mRvRecordAdapter = RVElectricRecordListAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv_recyclerview).adapter = mRvRecordAdapter
        mRvRecordAdapter.onItemClickListener = this

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setOnLoadMoreListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Only re-creates the presenter; no data is reloaded here.
            initDynamicUI()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips loading. Each later visible resume resets paging, clearing
        // allData and turning load-more back on, and fetches page 1 again.
        if (!isHidden) {
            isEnterDetail = false
            if (isFirst) {
                isFirst = false
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).autoRefresh()
            } else {
                jump_page = 1
                allData = false
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        val intent = Intent(context, ElectronicSealRecordDetailActivity::class.java)

        // Position indexes electricRecordList, the list last given to setNewData. A missing row
        // puts a null serial_num in the intent.
        val strSerialNum = electricRecordList?.get(position)?.serial_num
        intent.putExtra("serial_num", strSerialNum)

        startActivity(intent)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Load-more is turned back on because a short page may have turned it off earlier. allData
        // is left for responseData to set again.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(true)
        jump_page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once a short page has arrived, the gesture just ends without a request.
        if (allData) {
            refreshLayout.finishLoadMore()
            return
        }
        loadData()
    }

    fun loadData() {
        val localUserInfo = EnitureSPUtils.getLocalUserInfo(context)

        // Query fields are 20 rows per page, the current jump_page and search_sign_status 0, plus
        // the user id, the current seal type as flag and the company id from the locally stored
        // user info.
        val queryTask = JSONObject()
        queryTask.put("one_page_num", "20")//页面显示数量
        queryTask.put("jump_page", jump_page.toString())
        queryTask.put("search_sign_status", 0)//查询签署状态
        queryTask.put("userid", EnitureFunctionUtils.getJGUserid(context))
        queryTask.put("flag", EnitureFunctionUtils.getCurElectricType(context))
        queryTask.put("company_id", localUserInfo.strJingecompanyuserid)
        // RetrofitUtils turns the JSON object into the request body that the presenter sends.
        val requestBody = RetrofitUtils.getRequestBody(queryTask)

        mRecordManagerPresenter.getSignaffixInfo(requestBody)
    }

    override fun failedData(msg: String?) {

        (view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh)) ?: return

        // Passing false marks the refresh and load-more as failed. The error view becomes the view
        // shown when the list has no rows.
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore(false)
        mRvRecordAdapter.setEmptyView(UiUtils.getErrorView(context))
    }

    override fun responseData(response: String?) {

        (view?.findViewById<SmartRefreshLayout>(R.id.srl_refresh)) ?: return

        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).finishLoadMore()

        val messageSignaffixListBean = GsonUtils.parseJson(response, ElectricRecordBean::class.java)

        // Only res_code 200 counts as success; any other code shows res_msg and keeps the current
        // list.
        if (200 == messageSignaffixListBean.res_code) {
            if (jump_page == 1) {//第一次加载

                //用户签署的附件合同数据
                electricRecordList = messageSignaffixListBean.res_data?.contract_info
            } else {

                // Later pages append to the kept list; a null contract_info adds nothing.
                messageSignaffixListBean.res_data?.contract_info?.let {

                    electricRecordList?.addAll(it)
                }
            }

            //标识数据遍历完成
            if ((messageSignaffixListBean.res_data?.contract_info?.size ?: 0) < 20) {
                // A reply of fewer than 20 rows ends paging and turns load-more off.
                allData = true
                view!!.findViewById<SmartRefreshLayout>(R.id.srl_refresh).setEnableLoadMore(false)
            } else {
                // A full page of 20 keeps paging on: jump_page moves to the next page and any
                // footers are removed. Example: page 1 returns 20 rows, so jump_page becomes 2;
                // page 2 returns 5 rows, so allData turns true and jump_page stays 2.
                allData = false

                //获取下一页的
                jump_page++
                mRvRecordAdapter.removeAllFooterView()
            }
            // The empty view is set before setNewData so that an empty list shows it.
            if (electricRecordList!!.size == 0) {
                mRvRecordAdapter.setEmptyView(UiUtils.getEmptyView(context, false))
            }
            // The adapter gets the whole kept list each time, not only this page.
            mRvRecordAdapter.setNewData(electricRecordList)
        } else {
            ToastUtils.showInfo(messageSignaffixListBean.res_msg)
        }
    }

}
