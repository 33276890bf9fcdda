/*
 * Shows the details of one signing record, identified by the "serial_num" extra, and lets the user
 * refuse the signing, recall it or open the signing document screen. Each load goes through the
 * pull-to-refresh layout: autoRefresh fires onRefresh, which asks the presenter for the record,
 * and the presenter answers through responseData or failedData. Refuse and recall requests go
 * through the same presenter and come back through responseRefuseContactData or
 * responseRecallContactData; on success both trigger a fresh load, so the screen always redraws
 * from server data. The three pending calls are kept in fields so that onDestroy can hand each one
 * to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectronicRecordDetailBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GeneralJGReturnBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricRecordManagerPresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.RefuseContanctView
import com.jaldetor.cloudsealandroid.module.eniture.dialog.InputVerificationCodeDialog
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.http.retrofiturlmanager.RetrofitUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.AttachListPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONObject

import retrofit2.Call

/**
 * 签署详情
 */
class ElectronicSealRecordDetailActivity : EnitureBaseActivity(), OnRefreshListener, View.OnClickListener,
    RefuseContanctView {
    /**
     * Read from the intent in initUI; it stays null if the extra is missing, and the tvRight
     * branch checks it before starting SignDetailActivity.
     */
    private var serial_num: String? = null
    private var recordPresenter: ElectricRecordManagerPresenter? = null
    private var getRecordCall: Call<*>? = null
    /**
     * Holds the last parsed detail response and is replaced on every responseData; initDynamicUI
     * and showSigner render from it.
     */
    private var recordDetailBean: ElectronicRecordDetailBean? = null
    private var refuseContactCall: Call<*>? = null
    private var recallCall: Call<*>? = null

    //用户拒绝时 填写的信息
    private var mInputVericodeDialog: EnsureDialog? = null

    //右上角更多 更多的pop
    private var morePup: AttachListPopupView? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_electric_seal_detail
    }

    override fun initUI() {
        // Initialization needs the serial number and the presenter, because every later request
        // reads both.
        serial_num = intent.getStringExtra("serial_num")
        recordPresenter = ElectricRecordManagerPresenter(this)
        mToolbarHelper.getToolbarRightImage().setImageResource(R.drawable.news_share)
        mToolbarHelper.getToolbarRightImage().setOnClickListener(this)
        mToolbarHelper.getToolbarTitle().setText("签署详情")
        // Registering this activity as the refresh listener is what makes autoRefresh in initData
        // and in the response handlers reach onRefresh.
        findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).setOnRefreshListener(this)
        // Load-more is turned off because the screen shows a single record, not a paged list.
        findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).setEnableLoadMore(false)
        findViewById<View>(R.id.tvLeft).setOnClickListener(this)
        findViewById<View>(R.id.tvRight).setOnClickListener(this)
    }

    override fun initDynamicUI() {
        // Reveals the detail block on the first successful load and does nothing on later loads.
        if (findViewById<View>(R.id.llContactDetail).getVisibility() !== View.VISIBLE) findViewById<View>(R.id.llContactDetail).setVisibility(
            View.VISIBLE
        )
        if (recordDetailBean != null && recordDetailBean!!.res_data != null) {
            //刷新ui
            val data = recordDetailBean!!.res_data!!
            // The recall icon is shown only while the record is in signing (status 0) and the
            // server sets show_recall to "1"; after a recall succeeds and the data reloads, the
            // icon is hidden again.
            mToolbarHelper.getToolbarRightImage().setVisibility(if (data.sign_status === 0 && "1" == data.show_recall) View.VISIBLE else View.GONE)
            (findViewById<View>(R.id.tv_contact_name) as TextView).text = data.sign_title
            (findViewById<View>(R.id.tv_sign_creater) as TextView).text = data.create_people
            (findViewById<View>(R.id.tv_sign_remarks) as TextView).text = data.remarks
            // A status outside 0 to 6 leaves the state text as it was from the previous load.
            when (data.sign_status) {
                0 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("签署中")
                1 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("签署完成")
                2 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("草稿")
                3 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("已拒绝")
                4 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("已撤回")
                5 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("已删除")
                6 -> (findViewById<View>(R.id.tv_sign_state) as TextView).setText("已过期")
            }
            (findViewById<View>(R.id.tv_sign_deadline) as TextView).text = data.expiration_time
            var ccersStr = ""
            // Joins the copy recipients with "、". For example, ["A", "B"] first becomes "A、B、".
            for (ccer in data.copyers!!) {
                ccersStr += "$ccer、"
            }
            if (!TextUtils.isEmpty(ccersStr)) {
                // Drops the trailing separator, so "A、B、" becomes "A、B". An empty list skips this
                // step and leaves the text empty.
                ccersStr = ccersStr.substring(0, ccersStr.lastIndex)
            }
            (findViewById<View>(R.id.tv_sign_ccer) as TextView).text = ccersStr
            // The refuse button shows only when the record is in signing and ismysign is "1",
            // meaning it is this user's turn.
            findViewById<TextView>(R.id.tvLeft)
                .setVisibility(if (data.sign_status === 0 && "1" == data.ismysign) View.VISIBLE else View.GONE)
            (findViewById<View>(R.id.tvRight) as TextView).text =
                (if (data.sign_status === 0) if ("1" == data.ismysign) "查看并签署" else "浏览签署文件" else if (data.sign_status === 1) "浏览签署文件" else "浏览文件")
        }
        // Runs even when the bean or its res_data is null; in that case it just clears the signer
        // list.
        showSigner()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_bar_right -> {
                // The popup is built once, on the first tap, and then reused on later taps.
                if (morePup == null) {
                    morePup = XPopup.Builder(this)
                        .hasShadowBg(true)
                        .offsetX(UiUtils.dip2px(10))
                        .atView(v)
                        .asAttachList(arrayOf(" 撤回 "), intArrayOf(),
                            OnSelectListener { position, _ ->
                                if (position == 0) {
                                    // The loading dialog is dismissed again by
                                    // responseRecallContactData or by failedData.
                                    showLoadingDialog(true)
                                    val jsonObject = JSONObject()
                                    jsonObject.put("serial_num", serial_num)
                                    jsonObject.put("userid", EnitureFunctionUtils.getJGUserid(this))
                                    jsonObject.put("flag", EnitureFunctionUtils.getCurElectricType(this))
                                    // The recall call is stored separately from the detail fetch,
                                    // so onDestroy removes both.
                                    recallCall = recordPresenter!!.recallSignaffix(
                                        RetrofitUtils.getRequestBody(jsonObject)
                                    )
                                }
                            })
                }
                // Each tap shows the cached popup again.
                morePup?.show()
            }
            R.id.tvLeft -> showInputVericodeDialog()
            R.id.tvRight -> if (!TextUtils.isEmpty(serial_num)) {
                val signDetailIntent = Intent(this, SignDetailActivity::class.java)
                signDetailIntent.putExtra("serial_num", serial_num)
                startActivity(signDetailIntent)
            }
        }
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).autoRefresh()
    }

    private fun showSigner() {
        // Clears the views from the previous load first, so that refreshing never adds duplicate
        // rows.
        findViewById<LinearLayout>(R.id.ll_signer_container).removeAllViews()
        val signFlowpath = recordDetailBean?.res_data
            ?.sign_flowpath
        // A null flow path leaves the container empty.
        if (signFlowpath != null) for (bean in signFlowpath) {
            val view = View.inflate(this, R.layout.item_signer_progress, null)
            (view.findViewById<View>(R.id.tv_signer_progress_name) as TextView).text = bean.handle_user
            (view.findViewById<View>(R.id.tv_submit_time) as TextView).text = bean.handle_time
            (view.findViewById<View>(R.id.tv_signer_state) as TextView).text = bean.handle_title
            // Hides the connector on the last step only. With three steps, the first two show
            // their connector and the third does not.
            view.findViewById<View>(R.id.viewSignProgressLeft)
                .setVisibility(if (signFlowpath.indexOf(bean) == signFlowpath.size - 1) View.GONE else View.VISIBLE)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Rows are added in the order of sign_flowpath, so the list follows the server's step
            // order.
            findViewById<LinearLayout>(R.id.ll_signer_container).addView(view, params)
        }
    }

    /**
     * Sends the serial number, the user id and the current electronic type; the call is stored so
     * onDestroy can release it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val jsonObject = JSONObject()
        jsonObject.put("serial_num", serial_num)
        jsonObject.put("userid", EnitureFunctionUtils.getJGUserid(this))
        jsonObject.put("flag", EnitureFunctionUtils.getCurElectricType(this))
        getRecordCall = recordPresenter!!.getFinishSignaffixHistory(RetrofitUtils.getRequestBody(jsonObject))
    }

    /**
     * All three requests report failures here, so this handler both hides the loading dialog and
     * ends the refresh animation.
     */
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).finishRefresh()
        ToastUtils.showInfo(msg)
    }

    /**
     * On code 200 it reloads the details, so the status and buttons show the refusal; otherwise it
     * shows the server's message and leaves the current details on screen.
     */
    override fun responseRefuseContactData(response: String?) {
        showLoadingDialog(false)
        val bean = GsonUtils.parseJson(response, GeneralJGReturnBean::class.java)
        if (200 == bean.res_code) {
            findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).autoRefresh()
        } else ToastUtils.showInfo(bean.res_msg)
    }

    override fun responseRecallContactData(response: String?) {
        showLoadingDialog(false)
        val bean = GsonUtils.parseJson(response, GeneralJGReturnBean::class.java)
        if (200 == bean.res_code) {
            findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).autoRefresh()
        } else ToastUtils.showInfo(bean.res_msg)
    }

    /**
     * No loading dialog is hidden here, because the detail request is started by the refresh
     * layout and not by showLoadingDialog.
     */
    override fun responseData(response: String?) {
        findViewById<SmartRefreshLayout>(R.id.srl_sign_detail).finishRefresh()
        recordDetailBean = GsonUtils.parseJson(response, ElectronicRecordDetailBean::class.java)
        if (recordDetailBean != null) {
            // A code other than 200 keeps whatever was drawn before and only shows a toast. If
            // parsing returns null, nothing is shown at all.
            if (200 == recordDetailBean!!.res_code) {
                initDynamicUI()
            } else ToastUtils.showInfo(recordDetailBean!!.res_msg)
        }
    }

    private fun showInputVericodeDialog() {
        // The dialog is created once and reused, so the same instance is shown on each refuse tap.
        if (mInputVericodeDialog == null) {
            mInputVericodeDialog = InputVerificationCodeDialog().setContentHint("请输入拒绝原因").cancelable(false)
                .title("拒绝签署")
                .titleStyle(com.jaldetor.mybase.utils.UiUtils.getColor(R.color.textNormal), 17f, false)
                .message("请填写原因")
                .confirmBtn(getString(R.string.ensure),
                    DialogBtnClickListener<SmartDialog<*>> { dialog, _, o ->
                        val content = o as String?
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showInfo("请输入拒绝签署的原因")
                            return@DialogBtnClickListener
                        } else dialog.dismiss()
                        showLoadingDialog(true)
                        val jsonObject = JSONObject()
                        jsonObject.put("refuse_context", content)
                        // For refusal the record's serial number is sent under the key
                        // "signet_num", unlike the detail and recall requests, which use
                        // "serial_num".
                        jsonObject.put("signet_num", serial_num)
                        jsonObject.put("userid", EnitureFunctionUtils.getJGUserid(this))
                        jsonObject.put("flag", EnitureFunctionUtils.getCurElectricType(this))
                        refuseContactCall = recordPresenter!!.refuseSignaffix(RetrofitUtils.getRequestBody(jsonObject))
                    } as DialogBtnClickListener<SmartDialog<*>>)
        }
        mInputVericodeDialog?.showInActivity(this)
    }

    /**
     * Each of the three stored requests is passed to removeCall; a request that was never started
     * is still null at that point.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeCall(getRecordCall)
        removeCall(refuseContactCall)
        removeCall(recallCall)
    }
}
