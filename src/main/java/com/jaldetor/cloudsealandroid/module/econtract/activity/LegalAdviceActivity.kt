/*
 * Shows a menu of legal-service entries and blocks all of them except the electronic contract
 * entry once the user's trial or paid period has run out. On creation it asks
 * ContractElectronicPresenter for the remaining-day counts of the stored company code. The
 * presenter answers through responseData, which stores the result and writes the status text.
 * onClick then checks that stored result before opening either ContractElectronicActivity or a
 * ContractWebActivity page. Until a response has been parsed, every entry opens without a check.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.econtract.model.LegalAdviceBean
import com.jaldetor.cloudsealandroid.module.econtract.presenter.ContractElectronicPresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.NotificationDialog
import com.coder.zzq.smartshow.dialog.SmartDialog

import retrofit2.Call

class LegalAdviceActivity : EnitureBaseActivity(), BaseResponseView {

    private lateinit var presenter: ContractElectronicPresenter
    /**
     * Kept so that onDestroy can hand the pending request to removeCall.
     */
    private var validateInfoCall: Call<*>? = null
    /**
     * Stays null until responseData parses a response, and while it is null onClick does no
     * membership check.
     */
    private var legalAdviceData: LegalAdviceBean.DeadLine? = null

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, LegalAdviceActivity::class.java))
        }

    }

    override fun getLayoutResId(): Int = R.layout.contract_activity_legal_advice

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = getString(R.string.legal_advice)

        setOnClickListener(findViewById<LinearLayout>(R.id.llContract),
            findViewById<LinearLayout>(R.id.legalAdviceCompany),
            findViewById<LinearLayout>(R.id.legalAdvicePerson),
            findViewById<LinearLayout>(R.id.llContractExam),
            findViewById<LinearLayout>(R.id.llContractModel),
            findViewById<LinearLayout>(R.id.llContractQuery),
            findViewById<LinearLayout>(R.id.llContractCase))

        // 获取到期时间
        presenter = ContractElectronicPresenter(this)
        // The request is sent only when stored user info with a non-null company code exists;
        // otherwise the day counts are never loaded and entries stay ungated.
        EnitureSPUtils.getLocalUserInfo(this)?.strCompanycode?.let {
            validateInfoCall = presenter.getLvPinDeadline(it)
        }
    }

    override fun onClick(v: View?) {
        // 阻止双击
        if (UiUtils.isFastDouleClick()) return
        // 电子合同不用判断
        if (v != findViewById<LinearLayout>(R.id.llContract)) {
            // remUseDayCount decides whenever it is non-null, and remTryDayCount is used only when
            // it is null. For example, remUseDayCount 0 shows the renewal dialog. remUseDayCount
            // null with remTryDayCount 3 lets the click through. If both are null, the `?: return`
            // leaves onClick and nothing opens.
            legalAdviceData?.let {
                try {
                    // 付费会员判定
                    if (it.remUseDayCount == null) {
                        if ((it.remTryDayCount ?: return).toInt() > 0) {
                            // no op
                        } else {
                            showDialog("由于法律服务试用已到期，请与销售人员联系开通")
                            return
                        }
                    } else {
                        if ((it.remUseDayCount ?: return).toInt() > 0) {
                            // no op
                        } else {
                            showDialog("由于法律服务会员已到期，请与销售人员联系续费")
                            return
                        }
                    }
                } catch (ignore: Exception) {
                    return
                }
            }
        }

        // Each branch compares the clicked view with the view found by its id, so only the seven
        // views registered in initUI lead anywhere.
        when (v) {
            findViewById<LinearLayout>(R.id.llContract) -> {
                startActivity(Intent(this, ContractElectronicActivity::class.java))
            }
            findViewById<LinearLayout>(R.id.legalAdviceCompany) -> {
                ContractWebActivity.start(
                    this, "智能法律咨询企业版",
                    "https://legal-service.example/m/?app_type=2&hide_head=1"
                )
            }
            findViewById<LinearLayout>(R.id.legalAdvicePerson) -> {
                ContractWebActivity.start(
                    this, "智能法律咨询个人版",
                    "https://legal-service.example/m/?app_type=1&hide_head=1"
                )
            }
            findViewById<LinearLayout>(R.id.llContractExam) -> {
                ContractWebActivity.start(
                    this, "企业法治体检",
                    "https://legal-service.example/exam?hide_head=1"
                )
            }
            findViewById<LinearLayout>(R.id.llContractModel) -> {
                ContractWebActivity.start(
                    this, "合同模板",
                    "https://legal-service.example/doclist?hide_head=1"
                )
            }
            findViewById<LinearLayout>(R.id.llContractQuery) -> {
                ContractWebActivity.start(
                    this, "法律法规查询",
                    "https://legal-service.example/cus/law-h5?hide_head=1"
                )
            }
            findViewById<LinearLayout>(R.id.llContractCase) -> {
                ContractWebActivity.start(
                    this, "案例查询",
                    "https://legal-service.example/cus/case-h5?hide_head=1"
                )
            }
        }
    }

    /**
     * Follows the same rule as onClick: the paid count is shown when present, otherwise the trial
     * count. legalAdviceData is assigned before the checks. So even when both counts are null and
     * `?: return` leaves the label unchanged, later clicks are still gated by this data.
     */
    override fun responseData(response: String?) {
        GsonUtils.parseJson(response, LegalAdviceBean.DeadLine::class.java)?.let {
            legalAdviceData = it
            try {
                if (it.remUseDayCount == null) {
                    if ((it.remTryDayCount ?: return).toInt() > 0) {
                        findViewById<TextView>(R.id.tvLegalStatus).text = "试用期：${it.remTryDayCount}天"
                    } else {
                        findViewById<TextView>(R.id.tvLegalStatus).text = "试用期：已到期"
                    }
                } else {
                    if ((it.remUseDayCount ?: return).toInt() > 0) {
                        findViewById<TextView>(R.id.tvLegalStatus).text = "有效期：${it.remUseDayCount}天"
                    } else {
                        findViewById<TextView>(R.id.tvLegalStatus).text = "有效期：已到期"
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Failures are ignored, so legalAdviceData keeps its previous value, which is null if no
     * response ever arrived.
     */
    override fun failedData(msg: String?) {

    }

    /**
     * The dialog cannot be cancelled, so only its confirm button closes it.
     */
    private fun showDialog(content: String) {
        NotificationDialog()
            .cancelable(false)
            .title(getString(R.string.notify))
            .message(content)
            .confirmBtn(getString(R.string.ensure), DialogBtnClickListener<SmartDialog<*>> { dialog, _, _ ->
                dialog.dismiss()
            })
            .showInActivity(this)
    }

    override fun onDestroy() {
        // The request is released before the base class tears the activity down, so a late
        // response does not reach a destroyed activity.
        removeCall(validateInfoCall)
        super.onDestroy()
    }

}
