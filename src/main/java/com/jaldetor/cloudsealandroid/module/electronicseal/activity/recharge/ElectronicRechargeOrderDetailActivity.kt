/*
 * Shows one recharge order, identified by an order number passed in the intent. Its details load
 * through the presenter on pull-to-refresh and are rendered by initDynamicUI. The pay button asks
 * the presenter for an Alipay or WeChat order string, chosen by the order's pay mode, and hands it
 * to that SDK; almost every payment outcome then calls loadData again, so the screen shows the
 * server's state. After a detail response, a one-shot pay-status query runs while
 * isNeedQueryPayState is set. Each presenter Call is kept in a field so onDestroy can pass it to
 * removeCall.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View
import com.jaldetor.apppaylib.view.JPay
import com.jaldetor.apppaylib.view.alibaba.PayResult
import com.jaldetor.apppaylib.view.weixin.WXOrderBean
import com.jaldetor.apppaylib.view.weixin.WeiXinPay
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.model.QueryOrderStatus
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RechargeOrderDetailBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectronicRechargePresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicOrderDetailView
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ALiOdrderBean
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.MathUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.alipay.sdk.app.PayTask
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_electronic_recharge_order_detail.*
import retrofit2.Call

/**
 * 充值订单详情ui
 */
class ElectronicRechargeOrderDetailActivity : EnitureBaseActivity(),
    OnRefreshListener,
    View.OnClickListener,
    ElectronicOrderDetailView {

    /**
     * Order number read from the intent in initUI; every presenter request sends it, so initUI
     * must run before any request is made.
     */
    private lateinit var strOrdernum: String
    //p层
    private lateinit var electronicRechargePresenter: ElectronicRechargePresenter
    //订单信息更新回调
    private var orderlistDetailCall: Call<*>? = null
    /**
     * Last parsed detail response, null until the first detail response arrives; onClick reads its
     * pay mode and successOrderStatusResponse patches its pay status.
     */
    private var orderDetailBean: RechargeOrderDetailBean? = null

    private var cancelOrderCall: Call<*>? = null //取消订单回调
    private var queryOrderCall: Call<*>? = null //查询订单回调
    /**
     * Starts true so the first detail load also triggers a status query; responseData clears it
     * after one query, and the pay-order callbacks set it again.
     */
    private var isNeedQueryPayState: Boolean = true

    private var aLiPayCall: Call<*>? = null //获取支付宝回调
    private var wxPayCall: Call<*>? = null //获取微信回调

    override fun getLayoutResId(): Int {
        return R.layout.activity_electronic_recharge_order_detail
    }

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = "订单详情"
        strOrdernum = intent.getStringExtra("strOrdernum")
        electronicRechargePresenter = ElectronicRechargePresenter(this)

        tvElectronicGoPay.setOnClickListener(this)
        tvElectronicCancel.setOnClickListener(this)
        srlRefresh.setOnRefreshListener(this)
        srlRefresh.setEnableLoadMore(false) //不使用加载更多
        // autoRefresh fires onRefresh, which makes the first loadData call, so no separate initial
        // request is needed.
        srlRefresh.autoRefresh() //开启下拉刷新
    }

    /**
     * 根据数据刷新ui
     */
    override fun initDynamicUI() {
        // The detail block stays hidden until the first time data is rendered.
        if (rlDetail.visibility == View.GONE) {
            rlDetail.visibility = View.VISIBLE
        }
        orderDetailBean?.let {
            val orderinfo = it.orderinfo
            orderinfo?.let {
                // The pay and cancel row is shown only for pay status "0" (pending); any other or
                // null status hides it.
                llPaying.visibility = if ("0" == it.strPaystatus) View.VISIBLE else View.GONE
                tvElectronicPayName.text = it.strProname
                tvElectronicPayAccount.text = it.strCompanyname
                tvElectronicPayPackage.text = it.strSetmealname
                tvElectronicPayCount.text = it.strNum
                tvElectronicPayPrice.text = "¥${it.strPrice}"
                // The total is computed from count and unit price with MathUtils.multiply rather
                // than read from the response.
                tvElectronicPayMoney.text =
                    "¥${MathUtils.multiply(it.strNum, it.strPrice)}"
                // Any mode other than "0", including null, is labelled as WeChat.
                tvElectronicPayType.text =
                    when (it.strPaymode) {
                        "0" -> "支付宝"
                        "1" -> "微信支付"
                        else -> "微信支付"
                    }
                // Status "2" and any unknown or null value fall through to the payment-failed
                // label.
                tvElectronicPayStatus.text =
                    when (it.strPaystatus) {
                        "0" -> "待支付"
                        "1" -> "已支付"
                        "3" -> "已取消"
                        "4" -> "已失效"
                        else -> "支付失败"
                    }
                tvElectronicPayTime.text = it.strCreatetime
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    /**
     * Overwrites orderlistDetailCall, so only the latest detail request is passed to removeCall in
     * onDestroy.
     */
    private fun loadData() {
        val token = EnitureFunctionUtils.getToken(this)
        orderlistDetailCall =
            electronicRechargePresenter.getJgOrderlistDetail(token, strOrdernum)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvElectronicGoPay -> { //去支付
                // Before the first successful detail response orderDetailBean or its orderinfo is
                // null, so the else branch shows the choose-payment-method toast.
                when ( orderDetailBean?.orderinfo?.strPaymode) {
                    "0" -> { //支付宝
                        showLoadingDialog(true)
                        val token = EnitureFunctionUtils.getToken(this)
                        // Only the order number identifies the existing order; the three other
                        // arguments are passed as null.
                        aLiPayCall =
                            electronicRechargePresenter.getALiPay(
                                token,
                                null,
                                null,
                                null,
                                strOrdernum
                            )
                    }
                    "1" -> { //微信
                        showLoadingDialog(true)
                        val token = EnitureFunctionUtils.getToken(this)
                        wxPayCall =
                            electronicRechargePresenter.getWXPay(
                                token,
                                null,
                                null,
                                null,
                                strOrdernum
                            )
                    }
                    else -> ToastUtils.showInfo("请先选择支付方式")
                }
            }
            R.id.tvElectronicCancel -> { //取消订单
                // The dialog stays up through the cancel request and the reload that follows;
                // responseData or failedData closes it.
                showLoadingDialog(true)
                val token = EnitureFunctionUtils.getToken(this)
                cancelOrderCall = electronicRechargePresenter.getJgCancelOrder(
                        token,
                        strOrdernum
                    )
            }
        }
    }

    /**
     * 取消订单接口回调 成功 刷新操作页面ui
     */
    override fun successCancelOrderResponse(response: String?) {
        val bean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        // On success the dialog is left open; the reload closes it when responseData or failedData
        // runs.
        if (bean.rspcode == 0) {
            loadData()
        } else {
            showLoadingDialog(false)
            ToastUtils.showInfo(bean.rspinfo)
        }
    }

    /**
     * 获取订单详情接口 回调
     */
    override fun responseData(response: String?) {
        // Refresh and dialog are ended before parsing, so both end even when rspcode is non-zero.
        srlRefresh.finishRefresh() //刷新结束
        showLoadingDialog(false) //关闭等待进度条(主动申请)
        // The bean is replaced on every response, error codes included, while the UI is redrawn
        // only for rspcode 0.
        orderDetailBean = GsonUtils.parseJson(response, RechargeOrderDetailBean::class.java)
        orderDetailBean?.let {
            if (it.rspcode == 0) {
                initDynamicUI()
            } else {
                ToastUtils.showInfo(it.rspinfo)
            }
        }
        //是否需要查询支付状态
        if (isNeedQueryPayState) {
            isNeedQueryPayState = false
            getQueryPayStatus()
        }
    }

    /**
     * 查询订单是否支付状态
     */
    private fun getQueryPayStatus() {
        val token = EnitureFunctionUtils.getToken(this)
        queryOrderCall = electronicRechargePresenter.getQueryOrder(token, strOrdernum)
    }

    /**
     * 支付宝下单回调
     */
    override fun successALiPayResponse(response: String?) {
        showLoadingDialog(false)
        val aLiOrderBean = GsonUtils.parseJson(response, ALiOdrderBean::class.java)
        // A zero rspcode means the server returned an order string to pass to Alipay.
        if (aLiOrderBean.rspcode == 0) { //成功吊起支付宝
            isNeedQueryPayState = true //设置需要查询支付状态(返回该页面之后)
            // payV2 blocks until the user leaves the Alipay flow, so it runs on a background
            // thread and the result map is posted to mHandler under SDK_PAY_FLAG.
            Thread(Runnable {
                // Inside the Runnable lambda this still refers to the activity.
                val payTask = PayTask(this as Activity)
                val result = payTask.payV2(aLiOrderBean.order_string, true) //阻塞直到返回支付结果
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }).start()
        } else {
            ToastUtils.showInfo(aLiOrderBean.rspinfo)
        }
    }

    /**
     * 微信下单回调
     */
    override fun successWXPayResponse(response: String?) {
        showLoadingDialog(false)
        val bean = GsonUtils.parseJson(response, WXOrderBean::class.java)
        // A zero rspcode means the response carries the order string for the WeChat SDK.
        if (bean.rspcode == 0) {
            isNeedQueryPayState = true //设置需要查询支付状态(返回该页面之后)
            WeiXinPay.getInstance(this as Activity)
                .startWXPay(
                    bean.order_string,
                    "YOUR_WECHAT_APP_ID",
                    object :JPay.JPayListener {
                        // Success, cancel, the onUUPay outcome and every error except code 1
                        // reload the details; for a reload the dialog is shown first and
                        // responseData closes it.
                        override fun onPaySuccess() {
                            Logger.e("onPaySuccess---成功支付")
                            showLoadingDialog(true)
                            loadData()
                        }

                        override fun onPayError(error_code: Int, message: String) {
                            Logger.e("onPayError---$message")
                            // Error code 1 only shows the message and leaves the page as it is.
                            if (1 == error_code) {
                                ToastUtils.showInfo(message)
                            } else {
                                showLoadingDialog(true)
                                loadData()
                            }
                        }

                        override fun onPayCancel() {
                            Logger.e("onPayCancel---取消支付")
                            showLoadingDialog(true)
                            loadData()
                        }

                        override fun onUUPay(dataOrg: String, sign: String, mode: String) {
                            Logger.e("$dataOrg---$sign---$mode")
                            showLoadingDialog(true)
                            loadData()
                        }

                    })
        } else {
            ToastUtils.showInfo(bean.rspinfo)
        }
    }

    /**
     * A Handler built without an explicit Looper binds to the constructing thread, which is the
     * main thread while the activity is created, so handleMessage runs where views can be touched.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {

        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            // Only the Alipay result message is handled; the synchronous result is read but the
            // page relies on reloading server state instead.
            if (msg.what == SDK_PAY_FLAG) {
                val payResult = PayResult(msg.obj as Map<String, String>)
                /**
                 *对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                val resultInfo = payResult.result //同步返回需要验证的信息
                val resultStatus = payResult.resultStatus
                //更新订单状态
                loadData()
            }
        }
    }

    /**
     * 查询支付状态回调
     */
    override fun successOrderStatusResponse(response: String?) {
        val status = GsonUtils.parseJson(response, QueryOrderStatus::class.java)
        // A non-zero rspcode is ignored without any message.
        if (status.rspcode == 0) {
           // Patches only the pay status in place and redraws only when it differs from the loaded
           // one.
           if (status.strPaystatus != orderDetailBean?.orderinfo?.strPaystatus) {
               orderDetailBean?.orderinfo?.strPaystatus = status.strPaystatus
               initDynamicUI()
           }
        }
    }

    /**
     * 接口调用失败 回调
     */
    override fun failedData(msg: String?) {
        // failedData serves every request type, so it ends refresh, load-more and the dialog
        // whichever call failed.
        srlRefresh.finishRefresh() //刷新结束
        srlRefresh.finishLoadMore() //加载更多结束
        showLoadingDialog(false) //关闭等待进度条(主动申请)
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each request field is handed to removeCall, including ones still null because that
        // request never ran.
        removeCall(orderlistDetailCall)
        removeCall(cancelOrderCall)
        removeCall(queryOrderCall)
        removeCall(aLiPayCall)
        removeCall(wxPayCall)
    }

    companion object {
        /**
         * Message code that marks the Alipay result for mHandler.
         */
        private const val SDK_PAY_FLAG = 101
    }
}
