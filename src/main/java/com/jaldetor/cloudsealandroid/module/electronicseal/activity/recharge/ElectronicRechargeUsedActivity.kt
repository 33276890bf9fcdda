/*
 * Shows a paged list of usage details that the user can filter by keyword, with one
 * pull-to-refresh layout driving two lists: the unfiltered list and a search-result list, only one
 * of which is visible at a time. Typing in the search box switches which list is visible. Refresh,
 * load-more and the search button all go through loadData, which asks the presenter for one page.
 * The presenter answers through responseData or failedData. Each list keeps its own next-page
 * counter and its own accumulated bean, and a mode snapshot taken at request time decides whether
 * an answer is still wanted.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge

import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectronicRechargeUsedListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RechargeUseBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectronicRechargePresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call

class ElectronicRechargeUsedActivity : EnitureBaseActivity(), OnRefreshListener, OnLoadMoreListener, BaseResponseView, View.OnClickListener {
    private lateinit var rvOriginElectronicRechargeUsedListAdapter: RVElectronicRechargeUsedListAdapter
    private lateinit var rvSearchElectronicRechargeUsedListAdapter: RVElectronicRechargeUsedListAdapter
    private lateinit var electronicRechargePresenter: ElectronicRechargePresenter
    /**
     * Only the latest request is kept; loadData cancels it before starting another, so at most one
     * page request is pending.
     */
    private var rechargeUsedCall: Call<*>? = null
    private var originRechargeUsedBean: RechargeUseBean? = null
    private var searchRechargeUsedBean: RechargeUseBean? = null
    /**
     * Next page number to request for each list; it stays 0 until the first refresh sets it to 1,
     * and it rises by one after each successful page.
     */
    private var strOriginPage = 0
    private var strSearchPage = 0
    private var isSearched = false
    /**
     * Copy of isSearched taken when a request is sent, compared with isSearched when the answer
     * arrives.
     */
    private var isRequestSearched = false
    private var searchText = ""
    override fun getLayoutResId(): Int {
        return R.layout.recyclerview_with_refresh_search_recharge_used
    }

    /**
     * initRV runs before autoRefresh so the refresh and load-more listeners are attached before
     * the automatic refresh that triggers the first load.
     */
    override fun initUI() {
        mToolbarHelper.getToolbarTitle().setText("使用明细")
        electronicRechargePresenter= ElectronicRechargePresenter(this)
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                searchText = s.toString()
                if (TextUtils.isEmpty(searchText)) {
                    isSearched = false
                    //切换到源数据布局中
                    findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvSearchRecyclerview).visibility = View.GONE
                    findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvOriginRecyclerview).visibility = View.VISIBLE
                    // Clearing the text empties the search list and sets the blank view from
                    // UiUtils.getBlackVIew as its empty view, so old results are not shown when a
                    // new search starts.
                    rvSearchElectronicRechargeUsedListAdapter.setNewData(ArrayList<RechargeUseBean.UseinfoBean>())
                    rvSearchElectronicRechargeUsedListAdapter.notifyDataSetChanged()
                    rvSearchElectronicRechargeUsedListAdapter.setEmptyView(UiUtils.getBlackVIew(this@ElectronicRechargeUsedActivity))
                } else {
                    // Only the visible list changes here; no request is sent until the search
                    // button is tapped.
                    isSearched = true
                    //切换到搜索结果布局中
                    findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvOriginRecyclerview).visibility = View.GONE
                    findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvSearchRecyclerview).visibility = View.VISIBLE
                }
            }
        })
        findViewById<ImageView>(com.jaldetor.cloudsealandroid.R.id.ivSearch).setOnClickListener(this)
        findViewById<TextView>(com.jaldetor.cloudsealandroid.R.id.tvSearch).setOnClickListener(this)
        initRV()
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).autoRefresh()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.jaldetor.cloudsealandroid.R.id.ivSearch, com.jaldetor.cloudsealandroid.R.id.tvSearch -> {
                if (TextUtils.isEmpty(searchText)) {
                    ToastUtils.showInfo("请输入搜索内容")
                } else {
                    // Each new search restarts at page 1, so responseData replaces the earlier
                    // results instead of appending to them.
                    strSearchPage = 1
                    loadData()
                }
            }
        }
    }

    private fun initRV() {
        //原数据列表布局
        val originLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvOriginRecyclerview).layoutManager = originLayoutManager
        rvOriginElectronicRechargeUsedListAdapter = RVElectronicRechargeUsedListAdapter()
        findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvOriginRecyclerview).adapter = rvOriginElectronicRechargeUsedListAdapter
        //搜索数据列表布局
        val searchLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvSearchRecyclerview).layoutManager = searchLayoutManager
        rvSearchElectronicRechargeUsedListAdapter = RVElectronicRechargeUsedListAdapter()
        findViewById<RecyclerView>(com.jaldetor.cloudsealandroid.R.id.rvSearchRecyclerview).adapter = rvSearchElectronicRechargeUsedListAdapter
        //初始化刷新
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Re-enables load-more before reloading.
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).setEnableLoadMore(true)
        strSearchPage = 1
        // Both counters go back to 1, so a pull-to-refresh restarts the paging of the hidden list
        // as well as the visible one.
        strOriginPage = strSearchPage
        loadData()
    }

    /**
     * Asks for the page held in the current list's counter, which responseData advanced after the
     * last successful page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    fun loadData() {
        rechargeUsedCall?.cancel()
        isRequestSearched = isSearched
        // The page number and the page size "20" are sent as strings, and the keyword is sent only
        // in search mode. For example, after the first unfiltered page has loaded, strOriginPage
        // is 2, so load-more asks for page "2" with a null keyword.
        rechargeUsedCall=electronicRechargePresenter.getJgUseDetail(
            EnitureFunctionUtils.getToken(this),
                if (isSearched) strSearchPage.toString()+"" else strOriginPage.toString()+"",
                    "20",
                        if (isSearched) searchText else null)
    }

    override fun responseData(response: String?) {
        // Both indicators are stopped first, so the spinner also ends when the answer is dropped
        // or cannot be parsed.
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).finishRefresh()
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).finishLoadMore()
        // A response asked for by the list that is no longer showing is dropped.
        if (isRequestSearched != isSearched) return
        // If parsing returns null, nothing else changes.
        val bean = GsonUtils.parseJson(response, RechargeUseBean::class.java)
        if (bean != null) {
            if (isSearched) {
                // The result goes to the list that was showing when the request went out, which
                // is still the one showing now.
                if (bean.rspcode == 0) {
                    // Page 1 replaces the stored bean. Later pages append their rows to the stored
                    // bean, and if no bean is stored yet the rows are lost.
                    if (1 == strSearchPage) {
                        searchRechargeUsedBean = bean
                    } else {
                        bean.useinfo?.let { searchRechargeUsedBean?.useinfo?.addAll(it) }
                    }
                    // The counter moves only when rspcode is 0. An error answer leaves it in
                    // place, so the next load-more asks for the same page again.
                    strSearchPage++
                    if (searchRechargeUsedBean != null) {
                        // The adapter always gets the whole accumulated list, not just the new
                        // page.
                        if (searchRechargeUsedBean?.useinfo?.size?:0 == 0) {
                            rvSearchElectronicRechargeUsedListAdapter.setNewData(ArrayList<RechargeUseBean.UseinfoBean>())
                            rvSearchElectronicRechargeUsedListAdapter.notifyDataSetChanged()
                            rvSearchElectronicRechargeUsedListAdapter.setEmptyView(UiUtils.getEmptyView(this))
                        } else {
                            rvSearchElectronicRechargeUsedListAdapter.setNewData(searchRechargeUsedBean!!.useinfo)
                            findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
                        }
                    }
                } else {
                    // An error on the first page clears the results. On later pages the rows
                    // already shown are kept and only the message is shown.
                    if (1 == strSearchPage) {
                        rvSearchElectronicRechargeUsedListAdapter.setNewData(ArrayList<RechargeUseBean.UseinfoBean>())
                        rvSearchElectronicRechargeUsedListAdapter.notifyDataSetChanged()
                        rvSearchElectronicRechargeUsedListAdapter.setEmptyView(UiUtils.getEmptyView(this))
                    }
                    ToastUtils.showInfo(bean.rspinfo)
                }
            } else {
                if (bean.rspcode == 0) {
                    if (1 == strOriginPage) {
                        originRechargeUsedBean = bean
                    } else {
                        bean.useinfo?.let { originRechargeUsedBean?.useinfo?.addAll(it) }
                    }
                    strOriginPage++
                    if (originRechargeUsedBean != null) {
                        if (originRechargeUsedBean?.useinfo?.size?:0 == 0) {
                            // When the unfiltered list is empty, the empty view is shown and the
                            // ll_search layout is hidden. It is shown again once rows arrive.
                            rvOriginElectronicRechargeUsedListAdapter.setEmptyView(UiUtils.getEmptyView(this))
                            findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
                        } else {
                            rvOriginElectronicRechargeUsedListAdapter.setNewData(originRechargeUsedBean!!.useinfo)
                            findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Any error in unfiltered mode shows the empty view and hides ll_search,
                    // whatever the page number.
                    rvOriginElectronicRechargeUsedListAdapter.setEmptyView(UiUtils.getEmptyView(this))
                    findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
                    ToastUtils.showInfo(bean.rspinfo)
                }
            }
        }

    }

    /**
     * A failed request leaves the lists and both counters as they were, so the next refresh or
     * load-more retries the same page.
     */
    override fun failedData(msg: String?) {
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).finishRefresh()
        findViewById<SmartRefreshLayout>(com.jaldetor.cloudsealandroid.R.id.srl_refresh).finishLoadMore()
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The last request is passed to removeCall from the base activity when the screen is
        // destroyed.
        removeCall(rechargeUsedCall)
    }
}
