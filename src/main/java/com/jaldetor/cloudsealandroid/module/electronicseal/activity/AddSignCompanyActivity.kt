/*
 * Collects a company name, a person's name and a phone number for one of four modes, then looks
 * the person up through a presenter and returns the first match to the caller. initUI reads the
 * "operate" extra, relabels or hides the company row, and creates the presenter with this activity
 * as its callback. onClick validates the visible fields, shows a loading dialog and starts the
 * request. The presenter later calls responseData or failedData, and both close the dialog;
 * onDestroy passes the pending call to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GetPersonVerificationBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricGetPersonPresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils
import retrofit2.Call

class AddSignCompanyActivity : EnitureBaseActivity(), View.OnClickListener, BaseResponseView {
    /**
     * Set once in initUI from the "operate" extra and used only to pick labels; later validation
     * looks at the company row's visibility instead.
     */
    private lateinit var operateType: String
    /**
     * Kept so onDestroy can hand the in-flight lookup to removeCall.
     */
    private var getPersonCall: Call<*>? = null
    private var getPerson: ElectricGetPersonPresenter? = null

    override fun initUI() {
        mToolbarHelper.toolbarRightText.text = getString(R.string.submit)
        mToolbarHelper.toolbarRightText.setOnClickListener(this)
        mToolbarHelper.toolbarRightText.visibility = View.VISIBLE

        operateType = intent.getStringExtra("operate")
        // Only "signCompany", "signer", "ccCompany" and "ccer" are handled; any other value keeps
        // the layout's own labels with the company row visible.
        when (operateType) {
            "signCompany" -> {
                mToolbarHelper.toolbarTitle.text = "添加企业"
                findViewById<TextView>(R.id.et_company_nameKey).text = "公司名称"
                findViewById<EditText>(R.id.et_company_name).hint = "请输入公司名称（全称）"
                findViewById<TextView>(R.id.et_operator_nameKey).text = "经办人姓名"
                findViewById<EditText>(R.id.et_operator_name).hint = "请输入经办人姓名"
                findViewById<TextView>(R.id.et_operator_phonenumKey).text = "经办人手机号"
                findViewById<EditText>(R.id.et_operator_phonenum).hint = "请输入经办人手机号"
            }
            "signer" -> {
                mToolbarHelper.toolbarTitle.text = "添加签署人"
                // Hiding this row is what makes onClick skip the company-name check in the
                // "signer" mode.
                findViewById<LinearLayout>(R.id.llCompany).visibility = View.GONE
                findViewById<TextView>(R.id.et_operator_nameKey).text = "签署人姓名"
                findViewById<EditText>(R.id.et_operator_name).hint = "请输入签署人姓名"
                findViewById<TextView>(R.id.et_operator_phonenumKey).text = "签署人手机号"
                findViewById<EditText>(R.id.et_operator_phonenum).hint = "请输入签署人手机号码"

            }
            "ccCompany" -> {
                mToolbarHelper.toolbarTitle.text = "添加抄送企业"
                findViewById<TextView>(R.id.et_company_nameKey).text = "公司名称"
                findViewById<EditText>(R.id.et_company_name).hint = "请输入公司名称（全称）"
                findViewById<TextView>(R.id.et_operator_nameKey).text = "抄送人姓名"
                findViewById<EditText>(R.id.et_operator_name).hint = "请输入抄送人姓名"
                findViewById<TextView>(R.id.et_operator_phonenumKey).text = "抄送人手机号"
                findViewById<EditText>(R.id.et_operator_phonenum).hint = "请输入抄送人手机号"
            }
            "ccer" -> {
                mToolbarHelper.toolbarTitle.text = "添加抄送人"
                // As in "signer", the hidden row turns off the company-name check in onClick.
                findViewById<LinearLayout>(R.id.llCompany).visibility = View.GONE
                findViewById<TextView>(R.id.et_operator_nameKey).text = "抄送人姓名"
                findViewById<EditText>(R.id.et_operator_name).hint = "请输入抄送人姓名"
                findViewById<TextView>(R.id.et_operator_phonenumKey).text = "抄送人手机号"
                findViewById<EditText>(R.id.et_operator_phonenum).hint = "请输入抄送人手机号码"
            }
        }
        // The activity is passed as the BaseResponseView, so lookup results come back through
        // responseData or failedData.
        getPerson = ElectricGetPersonPresenter(this) //获取企业/个人信息
    }

    override fun onClick(v: View?) {
        val companyName = StringUtils.getString(findViewById<EditText>(R.id.et_company_name))
        // The check depends on the row's visibility, not on operateType, so any mode that hides
        // llCompany may submit without a company.
        if (findViewById<LinearLayout>(R.id.llCompany).visibility != View.GONE) {
            //检查输入
            if (TextUtils.isEmpty(companyName)) {
                ToastUtils.showInfo("请输入公司名称")
                return
            }
        }
        val operatorName = StringUtils.getString(findViewById<EditText>(R.id.et_operator_name))
        if (TextUtils.isEmpty(operatorName)) {
            ToastUtils.showInfo("请输入经办人姓名")
            return
        }
        val operatorPhonenum = StringUtils.getString(findViewById<EditText>(R.id.et_operator_phonenum))
        if (TextUtils.isEmpty(operatorPhonenum)) {
            ToastUtils.showInfo("请输入经办人手机号")
            return
        }
        // The dialog stays up until responseData or failedData closes it.
        showLoadingDialog(true)
        // companyName is sent even when its row is hidden, in which case it is whatever the hidden
        // field holds, normally empty.
        getPersonCall = getPerson?.getPersonCetificaiton(EnitureFunctionUtils.getToken(this), operatorName, operatorPhonenum, companyName)
    }

    override fun failedData(msg: String?) {
        // A failed request closes the loading dialog and shows the error message.
        showLoadingDialog(false)
        ToastUtils.showInfo(msg ?: "")
    }

    override fun responseData(response: String?) {
        showLoadingDialog(false) // 关闭loading对话框
        val personVerificationBean = GsonUtils.parseJson(response, GetPersonVerificationBean::class.java)
        // A rspcode of 0 means the lookup succeeded; any other code shows rspinfo instead.
        if (personVerificationBean.rspcode == 0) {
            // An empty autonym list means the person was found but is not verified, so the
            // activity stays open with a notice.
            if (personVerificationBean!=null&&personVerificationBean.autonym?.size == 0) {
                ToastUtils.showInfo("你所添加的经办人尚未实名认证！")
            } else {
                val intent = Intent(this, ApplyElectronicSealActivity::class.java)
                // Only the first autonym entry is returned; for a list of two entries, index 0
                // goes back as "person".
                intent.putExtra("person", personVerificationBean.autonym!![0])
                // Result code 200 is what the caller receives along with the "person" extra.
                setResult(200, intent)
                finish()
            }
        } else {
            ToastUtils.showInfo(personVerificationBean.rspinfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the pending lookup is dropped and its callbacks do not
        // reach this finished activity.
        removeCall(getPersonCall)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_sign_company
    }
}
