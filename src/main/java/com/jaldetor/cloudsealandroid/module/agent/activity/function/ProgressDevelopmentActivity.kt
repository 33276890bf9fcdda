/*
 * Shows the progress log of one service order in a pull-to-refresh list. start passes the order
 * number, and initUI reads it, builds the presenter with this Activity as its response view, and
 * triggers a refresh. onRefresh sends a signed request, and its result arrives in responseData or
 * failedData, both of which end the refresh animation. The latest request is kept in call so that
 * onDestroy can pass it to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVProgressDevelopmentAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProgressQueryPresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.UiUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.recyclerview_with_refresh_margin_ten.*
import retrofit2.Call

/**
 * 订单进展
 */
class ProgressDevelopmentActivity : EnitureBaseActivity(), BaseResponseView, OnRefreshListener {

    /**
     * 服务单号
     */
    private lateinit var serviceNum: String

    private lateinit var presenter: ProgressQueryPresenter

    private lateinit var progressListAdapter: RVProgressDevelopmentAdapter

    /**
     * Replaced on each refresh, so only the latest request is held. It stays null until the first
     * refresh.
     */
    private var call: Call<*>? = null

    companion object {
        fun start(context: Context?, servicenum: String) {
            if (context != null) {
                val intent = Intent(context, ProgressDevelopmentActivity::class.java)
                intent.putExtra("servicenum", servicenum)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.recyclerview_with_refresh_margin_ten

    override fun initUI() {
        // Throws if the Activity was started without the servicenum extra.
        serviceNum = getString("servicenum")!!
        presenter = ProgressQueryPresenter(this)
        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_order_progress)

        initRV()
        // Must come after initRV, because the refresh listener is attached there. Without that
        // listener the auto refresh would not reach onRefresh, and no request would be sent.
        srl_refresh.autoRefresh()
    }

    /**
     * 初始化recycleView
     */
    private fun initRV() {
        rv_recyclerview.layoutManager = LinearLayoutManager(this@ProgressDevelopmentActivity)
        progressListAdapter = RVProgressDevelopmentAdapter()
        rv_recyclerview.adapter = progressListAdapter

        srl_refresh.setOnRefreshListener(this@ProgressDevelopmentActivity)
        // Only pull-down refresh is used, and each refresh reloads the whole log.
        srl_refresh.setEnableLoadMore(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // One timestamp is used both for the signature and in the request itself, so the two
        // values match.
        val timeStamp = MeUtils.getDateLong()
        val signature = MeUtils.getAgentSign(this@ProgressDevelopmentActivity, timeStamp)
        val token = EnitureFunctionUtils.getToken(this@ProgressDevelopmentActivity)
        call = presenter.getServiceDetail(signature, token, serviceNum, timeStamp)
    }

    override fun responseData(response: String?) {
        // Ends the refresh before anything else, so the spinner stops whatever the result code is.
        srl_refresh.finishRefresh()
        val bean = GsonUtils.parseJson(response, ProgressQueryBean::class.java)
        // Any non-zero code shows the server's message as a toast and leaves the list unchanged.
        if (bean.code == 0) {
            // An empty log shows the empty view; a null data keeps the previous rows.
            if (bean.data != null) {
                progressListAdapter.setEmptyView(UiUtils.getEmptyView(this@ProgressDevelopmentActivity))
                progressListAdapter.setNewData(bean.data!!.log)
            }
        } else {
            ToastUtils.showInfo(bean.msg)
        }
    }

    override fun failedData(msg: String?) {
        srl_refresh.finishRefresh()
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // Hands the latest request to removeCall before the base class's onDestroy runs.
        removeCall(call)
        super.onDestroy()
    }

}
