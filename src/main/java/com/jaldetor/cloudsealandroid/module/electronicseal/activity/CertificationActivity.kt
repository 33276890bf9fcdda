/*
 * Drives a real-name certification screen. A cached user flag decides whether it shows a success
 * panel or a form for name, ID card number, phone and verification code. Sending a code goes
 * through one presenter and submitting the form through another, and both answer through the view
 * callbacks below. A successful submission leads to a direct OkHttp post that refreshes the cached
 * user info, after which the activity finishes. The loading dialog opened before each request is
 * closed by whichever callback ends that chain, and onDestroy cancels any requests still running.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.text.TextUtils
import android.view.View
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.base.MyApplication
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.VerificationPresenter
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean
import com.jaldetor.cloudsealandroid.module.eniture.presenter.common.GetVerificaitonCodeThreePointPresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.common.view.GetVerificationCodeView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.SPUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.ValidatorUtils
import com.orhanobut.logger.Logger
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.activity_certification.*
import retrofit2.Call

//实名认证页面
class CertificationActivity : EnitureBaseActivity(), View.OnClickListener, GetVerificationCodeView {
    private lateinit var verificationCodePresenter: GetVerificaitonCodeThreePointPresenter
    private lateinit var verificationPresenter: VerificationPresenter
    /**
     * These are kept so onDestroy can pass them to removeCall, and each one is overwritten by the
     * latest request of its kind.
     */
    private var phoneNumCall: Call<*>? = null
    private var autonymPersonCall: Call<*>? = null

    override fun getLayoutResId() = R.layout.activity_certification

    /**
     * Both presenters are built before any click listener is attached, because onClick uses them
     * without checks.
     */
    override fun initUI() {
        verificationCodePresenter = GetVerificaitonCodeThreePointPresenter(this)
        verificationPresenter = VerificationPresenter(this)

        mToolbarHelper.toolbarTitle.text = getString(R.string.certification)

        // getLocalUserInfo is force-unwrapped here, so a missing cached user throws. The form is
        // shown and its two buttons wired only when the cached flag equals "1". Any other value,
        // including null, shows the success panel and leaves the buttons without listeners.
        if ("1" == EnitureSPUtils.getLocalUserInfo(this)!!.strAutonymperson) {
            llCetificationSuccess.visibility = View.GONE
            llCetificationContainer.visibility = View.VISIBLE
            et_certification_real_name.setText(EnitureSPUtils.getLocalUserInfo(this)?.strName)
            // The phone field is filled from the login name, and it is read back from this view
            // both when requesting a code and when submitting.
            et_certification_phone.text = EnitureFunctionUtils.getLoginname(this)

            commit_certification_info.setOnClickListener(this)
            get_certification_code.setOnClickListener(this)
        } else {
            llCetificationContainer.visibility = View.GONE
            llCetificationSuccess.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.get_certification_code -> {
                //获取验证码
                val phoneNum = StringUtils.getString(et_certification_phone)

                // A failed check returns before the loading dialog is shown, so no callback has to
                // close it.
                if (TextUtils.isEmpty(phoneNum) || !ValidatorUtils.isMobile(phoneNum)) {
                    //手机号为空，或者格式不是手机号
                    ToastUtils.showInfo(getString(R.string.login_input_valid_phonenum_notice))
                    return
                }

                // The dialog stays up until responseVerificationCodeData or failedData hides it.
                showLoadingDialog(true)
                // The phone is sent both as plain text and encrypted with aes256ECB under the
                // given key, together with the constant "4".
                phoneNumCall = verificationCodePresenter.getVerificationCode(phoneNum
                        , EnitureFunctionUtils.aes256ECB("YOUR_AES_KEY_HERE", phoneNum), "4")
            }
            //提交认证信息
            R.id.commit_certification_info -> {
                val realName = StringUtils.getString(et_certification_real_name)
                val certificationCard = StringUtils.getString(et_certification_ic_card)
                val cerrificationPhone = StringUtils.getString(et_certification_phone)
                val cerrificationCode = StringUtils.getString(et_certification_code)

                // Fields are checked in the order name, ID card, phone, code, and only the first
                // empty one is reported. Unlike the code request, this path does not check the
                // phone against the mobile format.
                if (TextUtils.isEmpty(realName)) {
                    //真实姓名为空
                    ToastUtils.showInfo(getString(R.string.input_real_name_hint))
                    return
                }

                if (TextUtils.isEmpty(certificationCard)) {
                    //身份证号为空
                    ToastUtils.showInfo(getString(R.string.input_ic_id_hint))
                    return
                }

                if (TextUtils.isEmpty(cerrificationPhone)) {
                    //手机号码为空
                    ToastUtils.showInfo(getString(R.string.ssdk_sms_input_phone_hint))
                    return
                }

                if (TextUtils.isEmpty(cerrificationCode)) {
                    //验证码为空
                    ToastUtils.showInfo(getString(R.string.ssdk_sms_input_code_hint))
                    return
                }

                // On success this dialog is not closed by responseData but by getUserInfo's
                // callbacks, so it stays up across both requests.
                showLoadingDialog(true)
                autonymPersonCall = verificationPresenter.getAutonymPerson(EnitureFunctionUtils.getToken(this)
                        , cerrificationPhone, realName, certificationCard, cerrificationCode)
            }
            else -> {
            }
        }
    }

    override fun responseVerificationCodeData(response: String?) {
        showLoadingDialog(false)

        val bean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        ToastUtils.showInfo(bean!!.rspinfo)
        // The one-minute countdown on the code button starts only for rspcode 0, and any other
        // code just shows rspinfo. If the response parses to null, the bean!! above throws.
        if (bean.rspcode == 0)
            UiUtils.countdownOneMin(get_certification_code)
    }

    //认证返回的数据处理
    override fun responseData(response: String?) {
        val bean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        // On success the message is shown and the dialog stays open while getUserInfo runs. Any
        // other rspcode closes the dialog and keeps the user on this page.
        if (bean!!.rspcode == 0) {
            ToastUtils.showSuccess(bean.rspinfo)
            getUserInfo()
        } else {
            showLoadingDialog(false)
            ToastUtils.showInfo(bean.rspinfo)
        }
    }

    //获取个人信息
    private fun getUserInfo() {
        // This token is read straight from SharedPreferences under "token", while the submission
        // used EnitureFunctionUtils.getToken.
        val token = SPUtils.getString(this, "token")
        val url = MyApplication.BASEURL + "/userinfo/"

        // The request is tagged with this activity so that cancelTag(this) in onDestroy drops it
        // if the screen closes first.
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strOperation", "select")
                .tag(this)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
                        Logger.e("onError---$e")
                        showLoadingDialog(false)
                        //请求出错时也更新本地保存的用户信息
                        val userInfo = EnitureSPUtils.getLocalUserInfo(this@CertificationActivity)
                        // When the request fails, the cached user is rewritten with
                        // strAutonymperson "0" and the activity finishes. A missing cached user
                        // throws here instead.
                        userInfo!!.strAutonymperson = "0"
                        EnitureSPUtils.setLocalUserInfo(this@CertificationActivity
                                , "user_info", GsonUtils.toJson(userInfo))

                        finish()
                    }

                    override fun onResponse(response: String, id: Int) {
                        showLoadingDialog(false)
                        val bean = GsonUtils.parseJson(response, RegisterBean::class.java)
                        // Success is decided by raw text, not by the parsed bean. For example, a
                        // body containing "rspcode": 0 with one space after the colon matches,
                        // while "rspcode":0 falls to the else branch. Matching bodies copy
                        // bean.userinfo into a UserCacheBean through a JSON round trip and store
                        // it under "user_info".
                        if (response.contains("\"rspcode\": 0")) {
                            val json = GsonUtils.toJson(bean!!.userinfo)
                            val userinfo = GsonUtils.parseJson(json, UserCacheBean::class.java)
                            EnitureSPUtils.setLocalUserInfo(this@CertificationActivity
                                    , "user_info", GsonUtils.toJson(userinfo))
                        } else {
                            val userInfo = EnitureSPUtils.getLocalUserInfo(this@CertificationActivity)
                            userInfo!!.strAutonymperson = "0"
                            EnitureSPUtils.setLocalUserInfo(this@CertificationActivity
                                    , "user_info", GsonUtils.toJson(userInfo))
                        }

                        // Both callbacks finish the activity on every path, so this screen closes
                        // whatever the user-info result.
                        finish()
                    }
                })
    }

    /**
     * This presenter failure callback only closes the dialog and shows msg, so a failed submission
     * never reaches getUserInfo.
     */
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        ToastUtils.showFail(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // removeCall receives null for a request that was never made. The OkHttp user-info request
        // is cancelled separately by its tag.
        removeCall(phoneNumCall)
        removeCall(autonymPersonCall)
        OkHttpUtils.getInstance().cancelTag(this) //取消获取当前用户个人信息的请求
    }
}
