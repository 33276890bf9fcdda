/*
 * Shows the order for one package passed in through the intent, lets the user pick a quantity,
 * keeps the total price in step with it, and starts a WeChat or Alipay payment. Confirming sends
 * the token, package id, count and total to the presenter. Its success callback parses the created
 * order, stores the order number in strOrdernum and hands the order string to the chosen payment
 * SDK. Alipay blocks, so it runs on a worker thread and posts its result to mHandler on the main
 * thread. The payment paths that leave this screen go through enterOrderDetailActivity, which
 * needs strOrdernum set first.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity.recharge

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.jaldetor.apppaylib.view.JPay
import com.jaldetor.apppaylib.view.alibaba.PayResult
import com.jaldetor.apppaylib.view.weixin.WXOrderBean
import com.jaldetor.apppaylib.view.weixin.WeiXinPay
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher
import com.jaldetor.cloudsealandroid.module.electronicseal.model.PackageListBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectronicRechargePresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicRechargeView
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ALiOdrderBean
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.MathUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.alipay.sdk.app.PayTask
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.InputNumberDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_electronic_recharge_detail.*

/**
 * @describle 订单详情
 */
class ElectronicRechargeDetailActivity : EnitureBaseActivity(), ElectronicRechargeView,
    View.OnClickListener {

    //// //////////////////////////////////////////////////////////////////////////////////////////////// 变量
    private var mInputNumberDialog: InputNumberDialog? = null
    // Created in initUI. No request may be sent before that call.
    private lateinit var electronicRechargePresenter: ElectronicRechargePresenter
    // Read from the "setmealinfo" intent extra. It supplies the name, company, specification, unit
    // price and package id.
    private var mealinfoBean: PackageListBean.SetmealinfoBean? = null
    // Stays empty until a successful WeChat or Alipay order response stores the number returned by
    // the server.
    private var strOrdernum = ""// 订单号


    //// //////////////////////////////////////////////////////////////////////////////////////////////// 回调
    override fun getLayoutResId(): Int {
        return R.layout.activity_electronic_recharge_detail
    }

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = "订单详情"

        electronicRechargePresenter = ElectronicRechargePresenter(this)

        // The extra must be a serialized PackageListBean.SetmealinfoBean.
        mealinfoBean =
            intent.getSerializableExtra("setmealinfo") as PackageListBean.SetmealinfoBean
        if (mealinfoBean != null) {
            tvElectronicPayName.text = mealinfoBean!!.strSetmealname
            tvElectronicPayAccount.text = mealinfoBean!!.strCompanyname
            tvElectronicPayPackage.text = "签署文件${mealinfoBean!!.strSpecification}份"
            tvCount.text = "1"
            // The count is set to "1" before the text watcher is attached, so the watcher does not
            // fire for it. This explicit call fills in the first total.
            calcuElectronicRechargeMoney("1")
            // This view shows the unit price. The total for the chosen count goes to
            // tvChooseElectronicPackageMoney.
            tvElectronicPayPrice.text = "¥${mealinfoBean!!.strPrice}"
        }

        // 点击事件
        tvCountReduce.setOnClickListener(this)
        tvCountAdd.setOnClickListener(this)
        tvCount.setOnClickListener(this)
        // Every change to the count, whether from the plus and minus buttons or from the dialog,
        // recomputes the total. The amount sent on confirm therefore matches the shown count.
        tvCount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                calcuElectronicRechargeMoney(s.toString())
            }
        })
        llElectronicWXPay.setOnClickListener(this)
        llElectronicALiPay.setOnClickListener(this)
        tvChooseElectronicPay.setOnClickListener(this)
    }


    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == SDK_PAY_FLAG) {
                @Suppress("UNCHECKED_CAST")
                val map = msg.obj as Map<String?, String?>
                val payResult = PayResult(map)
                payResult.result // 同步返回的结果信息
                payResult.resultStatus // 返回码
                // The result and status are read but not branched on, so every Alipay outcome
                // moves on to the order detail page.
                enterOrderDetailActivity()
            }
        }
    }

    // Passes the stored order number and the "recharge" key. It then finishes this screen, so Back
    // does not return to a paid order form.
    private fun enterOrderDetailActivity() {
        val intent = Intent(this, ElectronicRechargeOrderDetailActivity::class.java)
        intent.putExtra("strOrdernum", strOrdernum)
        intent.putExtra("mKey", "recharge")
        startActivity(intent)
        finish()
    }

    // Tags the Alipay result message. It is read only when a message is handled, so its place
    // after mHandler does not matter.
    private val SDK_PAY_FLAG = 101

    override fun onClick(v: View?) {
        when (v?.id) {
            //数量选择增加
            R.id.tvCountAdd -> {
                // The count was at least 1, so after adding it is at least 2 and decreasing is
                // allowed again.
                tvCount.text = "${StringUtils.getString(tvCount).toInt() + 1}"
                tvCountReduce.isEnabled = true
            }

            //数量选择减少
            R.id.tvCountReduce -> {
                // The minus button turns off once the count reaches 1. For example, 2 becomes 1
                // and the button is disabled, so the count cannot fall below 1.
                tvCount.text = "${StringUtils.getString(tvCount).toInt() - 1}"
                tvCountReduce.isEnabled = StringUtils.getString(tvCount).toInt() > 1
            }

            //选择数量
            R.id.tvCount -> {
                showChooseNumDialog()
            }

            //微信支付图标
            R.id.llElectronicWXPay -> {
                // The two checkboxes are kept mutually exclusive by hand, so at most one payment
                // method is selected.
                cbElectronicALiCheck.isChecked = false
                cbElectronicWXCheck.isChecked = true
            }

            //支付宝支付图标
            R.id.llElectronicALiPay -> {
                cbElectronicWXCheck.isChecked = false
                cbElectronicALiCheck.isChecked = true
            }

            //确认支付
            R.id.tvChooseElectronicPay -> {
                // WeChat is checked first. The amount sent is the total text shown on screen,
                // together with the count.
                if (cbElectronicWXCheck.isChecked) {
                    showLoadingDialog(true)
                    electronicRechargePresenter.getWXPay(
                        EnitureFunctionUtils.getToken(this),
                        mealinfoBean?.strPackid,
                        StringUtils.getString(tvCount),
                        StringUtils.getString(tvChooseElectronicPackageMoney), null
                    )
                } else if (cbElectronicALiCheck.isChecked) {
                    showLoadingDialog(true)
                    electronicRechargePresenter.getALiPay(
                        EnitureFunctionUtils.getToken(this),
                        mealinfoBean?.strPackid,
                        StringUtils.getString(tvCount),
                        StringUtils.getString(tvChooseElectronicPackageMoney), null
                    )
                } else {
                    // Neither method is selected, so no request is sent.
                    ToastUtils.showInfo("请先选择支付方式")
                }
            }
        }
    }


    // 选择数量
    private fun showChooseNumDialog() {
        // The dialog is built once and then reused. Only its default value changes between shows.
        if (mInputNumberDialog == null) {
            mInputNumberDialog = InputNumberDialog()
                .cancelable(false)
                .clearInputPerShow(true)
                .numberType(0) // 输入类型
                .title("请输入购买该套餐的数量")
                .numberOfDefaultShow("1")
                .numUnit("个")
                .confirmBtn("确定",
                    object : DialogBtnClickListener<SmartDialog<*>> {
                        override fun onBtnClick(
                            smartDialog: SmartDialog<*>,
                            which: Int, data: Any
                        ) {
                            smartDialog.dismiss()
                            // Empty input or a count below 1 falls back to a count of 1.
                            if (TextUtils.isEmpty(data.toString()) || data.toString().toInt() < 1) {
                                tvCount.text = "1"
                                ToastUtils.showInfo("购买数量最小为1")
                            } else {
                                tvCount.text = data.toString()
                            }

                            // Keeps the minus button's state in line with whatever count the
                            // dialog produced.
                            tvCountReduce.isEnabled = StringUtils.getString(tvCount).toInt() > 1
                        }
                    }
                )
        }

        // Each show starts from the current count, not from the "1" given when the dialog was
        // built.
        mInputNumberDialog?.numberOfDefaultShow(StringUtils.getString(tvCount))?.showInActivity(this)
    }

    // 计算电子印章套餐购买金额
    private fun calcuElectronicRechargeMoney(strCount: String) {
        // The total is the count multiplied by the unit price, both as strings, through
        // MathUtils.multiply. For example, count "3" with price "10" gives their product.
        tvChooseElectronicPackageMoney.text =
            MathUtils.multiply(strCount, mealinfoBean?.strPrice)
    }

    //// //////////////////////////////////////////////////////////////////////////////////////////////// 网络回调接口
    override fun responseData(response: String?) {
    }

    // An rspcode of 0 means the order was created. The order number is stored before payment
    // starts so the detail page receives it.
    override fun successALiPayResponse(response: String?) {
        showLoadingDialog(false)
        val aLiOdrderBean = GsonUtils.parseJson(response, ALiOdrderBean::class.java)
        if (aLiOdrderBean.rspcode == 0) {
            strOrdernum = aLiOdrderBean.strOrdernum

            // payV2 blocks until the Alipay flow ends, so it runs on a separate thread. The true
            // argument asks the SDK to show its own loading view.
            val payRunnable = Runnable {
                val alipay = PayTask(this)
                val result = alipay.payV2(aLiOdrderBean.order_string, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                // Sends the result map from the worker thread to the main thread, where the UI may
                // be touched.
                mHandler.sendMessage(msg)
            }

            val payThread = Thread(payRunnable)
            payThread.start()
        } else {
            ToastUtils.showInfo(aLiOdrderBean.rspinfo)
        }
    }

    override fun successOrderStatusResponse(response: String?) {
    }

    override fun successWXPayResponse(response: String?) {
        showLoadingDialog(false)
        val wxOrderBean = GsonUtils.parseJson(response, WXOrderBean::class.java)
        // Any nonzero rspcode shows the server's rspinfo and starts no payment.
        if (wxOrderBean.rspcode == 0) {
            strOrdernum = wxOrderBean.strOrdernum
            // Starts the WeChat payment with the server's order string and the app id. The
            // listener below handles each outcome.
            WeiXinPay.getInstance(this)
                .startWXPay(
                    wxOrderBean.order_string,
                    "YOUR_WECHAT_APP_ID",
                    object : JPay.JPayListener {
                        override fun onPaySuccess() {
                            Logger.e("onPaySuccess---成功支付")
                            enterOrderDetailActivity()
                        }

                        override fun onPayError(error_code: Int, message: String) {
                            Logger.e("onPayError---$message")
                            // Error code 1 keeps the user on this screen with the message. Every
                            // other error code goes on to the order detail page.
                            if (1 == error_code) {
                                ToastUtils.showInfo(message)
                            } else {
                                enterOrderDetailActivity()
                            }
                        }

                        override fun onPayCancel() {
                            Logger.e("onPayCancel---取消支付")
                            // A cancelled payment also leads to the order detail page, carrying
                            // the order number stored earlier.
                            enterOrderDetailActivity()
                        }

                        override fun onUUPay(dataOrg: String, sign: String, mode: String) {
                            Logger.e("$dataOrg---$sign---$mode")
                            // This callback also leads to the order detail page after logging its
                            // three values.
                            enterOrderDetailActivity()
                        }
                    })
        } else {
            ToastUtils.showInfo(wxOrderBean.rspinfo)
        }
    }

    // Any request failure hides the loading dialog and shows the message, and the user stays on
    // this screen.
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

}
