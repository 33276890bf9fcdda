/*
 * Shows a paged, pull-to-refresh list of service progress records and lets the user open a
 * record's detail, add supplementary material or cancel an order. Refresh, load-more and a
 * successful cancel each call the presenter's getServiceList with a fresh timestamp, its
 * signature, the token, the source platform, a page number and a page size of 20. Results come
 * back through responseData or failedData. Page "1" replaces the stored list bean, while later
 * pages are appended to it, and the adapter is then given the stored list. The latest Call is kept
 * in call and passed to removeCall in onDestroy.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVProgressQueryAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryListBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProgressQueryPresenter
import com.jaldetor.cloudsealandroid.module.agent.view.ProgressQueryListView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.recyclerview_with_refresh_margin_ten.*

import retrofit2.Call

/**
 * 进度查询列表
 */
class ProgressQueryListActivity: EnitureBaseActivity(), OnLoadMoreListener,
        OnRefreshListener, ProgressQueryListView {

    companion object {

        /**
         * A null context starts nothing, because the safe call skips startActivity.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ProgressQueryListActivity::class.java))
        }
    }

    /**
     * 接口联网
     */
    private var call: Call<*>? = null

    /**
     * Presenter
     */
    private lateinit var presenter: ProgressQueryPresenter

    /**
     * 进度查询列表数据
     */
    private var progressQueryList: ProgressQueryListBean? = null

    /**
     * Adapter
     */
    private lateinit var rvListAdapter: RVProgressQueryAdapter

    override fun initUI() {

        // The presenter must exist before autoRefresh below, since the refresh callback uses it
        // straight away.
        presenter = ProgressQueryPresenter(this)
        mToolbarHelper.toolbarTitle.text = this.getString(R.string.query_progress)
        this.initRV()
        // Fires onRefresh through the listener registered in initRV, so page 1 loads when the
        // screen opens.
        srl_refresh.autoRefresh()
    }

    private fun initRV() {

        rv_recyclerview.layoutManager = LinearLayoutManager(this)
        rv_recyclerview.adapter = RVProgressQueryAdapter().apply {

            // Kept so responseData can later set the rows and the empty view.
            rvListAdapter = this
            setOnItemClickListener { _, _, position ->

                this@ProgressQueryListActivity.progressQueryList?.data.apply outside@ {
                    // A null stored list counts as size 0, so taps on rows with no backing item do
                    // nothing; with 20 items, position 20 fails this check.
                    if (this@outside?.size ?: 0 > position) run {

                        // A missing bean, service number or type ends the click without opening
                        // the detail screen.
                        val bean: ProgressQueryListBean.ProgressQueryBean = this@outside?.get(position) ?: return@setOnItemClickListener
                        val serviceNum: String = bean.servicenum ?: return@setOnItemClickListener
                        val queryType: String = bean.type ?: return@setOnItemClickListener

                        ProgressQueryDetailActivity.start(this@ProgressQueryListActivity, queryType, serviceNum) // 进度详情
                    }
                }
            }
            setOnItemChildClickListener { _, view, position ->

                this@ProgressQueryListActivity.progressQueryList?.data.apply outside@ {
                    // Child clicks need only the service number; type is checked just for the
                    // supplement button.
                    if (this@outside?.size ?: 0 > position) run<Unit> {

                        val bean: ProgressQueryListBean.ProgressQueryBean = this@outside?.get(position) ?: return@setOnItemChildClickListener
                        val serviceNum: String = bean.servicenum ?: return@setOnItemChildClickListener
                        // Cancel asks for confirmation first, supplement is skipped when type is
                        // null, and other child views do nothing.
                        when(view.id) {

                            // 取消订单
                            R.id.tvProgressCancel -> this@ProgressQueryListActivity.showCancelDialog(serviceNum)
                            // 补充材料
                            R.id.tvProgressSupplement -> bean.type?.apply {

                                ProgressQuerySupplementActivity.start(this@ProgressQueryListActivity, this@apply, serviceNum)
                            }
                        }
                    }
                }
            }
        }
        srl_refresh.setOnRefreshListener(this) // 下拉刷新
        srl_refresh.setOnLoadMoreListener(this) // 上拉加载
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        val dateStr: String = MeUtils.getDateLong()
        // The same timestamp string goes into getAgentSign and into the request, so the signature
        // matches the sent time; a refresh always asks for page "1".
        call = presenter.getServiceList(MeUtils.getAgentSign(this, dateStr), dateStr, EnitureFunctionUtils.getToken(this), EnitureFunctionUtils.getSourcePlat(this), null, "1", "20")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        // The next page is one past the page stored from the last response, e.g. stored "2"
        // requests "3"; with no stored list or page, the spinner is just stopped.
        this.progressQueryList?.page?.apply {

            val dateStr: String = MeUtils.getDateLong()
            val page: Int = this.toInt() + 1
            call = presenter.getServiceList(MeUtils.getAgentSign(this@ProgressQueryListActivity, dateStr), dateStr, EnitureFunctionUtils.getToken(this@ProgressQueryListActivity), EnitureFunctionUtils.getSourcePlat(this@ProgressQueryListActivity), null, page.toString(), "20")
        } ?: refreshLayout.finishLoadMore()
    }

    override fun responseData(response: String?) {

        // Both spinners are stopped first, so neither keeps running whatever the response holds.
        srl_refresh.finishRefresh()
        srl_refresh.finishLoadMore()
        val bean: ProgressQueryListBean = GsonUtils.parseJson(response, ProgressQueryListBean::class.java)
        // A non-zero code shows the server's message instead of changing the list.
        if (bean.code == 0) run {

            // A null data list returns without touching the adapter.
            val dataList: ArrayList<ProgressQueryListBean.ProgressQueryBean> = bean.data ?: return
            // True only for page "1", which replaces the stored bean and re-enables load-more; any
            // other page, or a null page, takes the append branch.
            if (bean.page?.run {

                when(this) {

                    "1" -> {

                        this@ProgressQueryListActivity.progressQueryList = bean
                        srl_refresh.setEnableLoadMore(true)
                        true
                    }
                    else -> false
                }
            } != true) run {

                // Appends the new rows onto the list stored from page 1 and records the new page,
                // so the next load-more moves on from it.
                this@ProgressQueryListActivity.progressQueryList!!.data!!.addAll(dataList) // 加载数据
                bean.page?.apply { // 保存页码
                    this@ProgressQueryListActivity.progressQueryList!!.page = this@apply
                }
            }
            // The adapter always gets the stored list, so it shows every page loaded so far rather
            // than only the newest one.
            this.progressQueryList!!.data!!.apply outside@ {

                if (this@outside.isNullOrEmpty()) run { // 列表结果为空

                    rvListAdapter.emptyView = UiUtils.getEmptyView(this@ProgressQueryListActivity) // 空列表显示
                    rvListAdapter.setNewData(this@outside)
                }
                else run {

                    rvListAdapter.setNewData(this@outside)
                    // Turns load-more off once the loaded rows equal the server count, e.g. count
                    // 45 after pages of 20, 20 and 5.
                    if (this@outside.size == bean.count) srl_refresh.setEnableLoadMore(false) // 全部加载完毕
                }
            }
        }
        else ToastUtils.showInfo(bean.msg)
    }

    override fun failedData(msg: String?) {

        // Hides the loading dialog that a cancel request may have shown.
        this.showLoadingDialog(false)
        srl_refresh.finishRefresh()
        srl_refresh.finishLoadMore()
        ToastUtils.showInfo(msg)
    }

    /**
     * 显示取消订单选项框
     * @param serviceNum {String} 订单号
     */
    private fun showCancelDialog(serviceNum: String) {

        // cancelable(false) keeps the dialog open until one of its buttons is pressed.
        EnsureDialog().cancelable(false).message(this.getString(R.string.agent_cancel_order_notice))
                .messageStyle(UiUtils.getColor(R.color.default_show_dialog_text_color), 17f, true)
                .confirmBtn(this.getString(R.string.ensure), object: DialogBtnClickListener<SmartDialog<*>> {

                    override fun onBtnClick(dialog: SmartDialog<*>, which: Int, data: Any?) {

                        dialog.dismiss()
                        // The loading dialog stays up until postCancelOrderSuccess or failedData
                        // hides it.
                        this@ProgressQueryListActivity.showLoadingDialog(true) // 取消订单
                        val dateStr: String = MeUtils.getDateLong()
                        this@ProgressQueryListActivity.call = presenter.postServiceCancel(MeUtils.getAgentSign(this@ProgressQueryListActivity, dateStr), EnitureFunctionUtils.getToken(this@ProgressQueryListActivity), EnitureFunctionUtils.getSourcePlat(this@ProgressQueryListActivity), serviceNum, dateStr)
                    }
                }).showInActivity(this)
    }

    override fun postCancelOrderSuccess(data: Any?) {

        this.showLoadingDialog(false)
        val dateStr: String = MeUtils.getDateLong() // 刷新数据
        // After a cancel, page 1 is reloaded, so responseData replaces the stored list with the
        // changed orders.
        call = presenter.getServiceList(MeUtils.getAgentSign(this, dateStr), dateStr, EnitureFunctionUtils.getToken(this), EnitureFunctionUtils.getSourcePlat(this), null, "1", "20")
    }

    override fun onDestroy() {

        // Only the most recent call is kept, so just that one is passed to removeCall.
        this.removeCall(call)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {

        // This layout supplies srl_refresh and rv_recyclerview, used through the synthetic import.
        return R.layout.recyclerview_with_refresh_margin_ten
    }
}
