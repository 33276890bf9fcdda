/*
 * Shows a contract's files as swipeable pages where the user places seals, then submits the
 * signing with an SMS verification code. initUI reads serial_num from the intent, and loadData
 * starts two requests. responseData and responseContactData each set a completion flag, and
 * whichever finds both flags set builds one ElectricSignDetailFragment page per file. The
 * toolbar's sign action checks that every page has a seal and then requests a code. After a
 * successful responsePhoneCodeData, a dialog collects the code, and signContact turns the seal
 * positions into page coordinates and posts them.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.SignContactViewPagerAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.fragment.sign.ElectricSignDetailFragment
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ContactContentBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectronicSealListBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GeneralJGReturnBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.RequestSignFile
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricSealManagerPresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.SignContactView
import com.jaldetor.cloudsealandroid.module.eniture.dialog.InputVerificationCodeDialog
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.http.retrofiturlmanager.RetrofitUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.SPUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call

/**
 * Acts as the SignContactView of its own presenter, which initUI creates before loadData, so every
 * request below depends on initUI having run.
 */
class SignDetailActivity: EnitureBaseActivity(), SignContactView {


    /**
     * Identifies the contract in both the file request and the sign request. If the extra is
     * missing it is null, and JSONObject.put then leaves the serial_num key out.
     */
    var serialNum: String? = null

    var sealListBean: ElectronicSealListBean? = null

    /**
     * Each flag is set only by a 200 reply in its callback. Pages are built only once both are
     * true, so a failed load leaves the pager empty.
     */
    private var isFinishContact = false
    private var isFinishSign = false

    private lateinit var signListManager: ElectricSealManagerPresenter

    /**
     * Assigned only in initFragment, yet the sign click and signContact iterate it. Reading it
     * before both loads finish throws UninitializedPropertyAccessException.
     */
    private lateinit var fragments: ArrayList<Fragment>

    private var contactContent: ContactContentBean? = null

    /**
     * Built on the first successful code request and then reused, so later requests reshow the
     * same dialog.
     */
    private var mInputVericodeDialog: EnsureDialog? = null

    private var signInfoMap = HashMap<String, RequestSignFile>()

    /**
     * Kept so onDestroy can pass them to removeCall.
     */
    private var userSignedCall: Call<*>? = null
    private var getFilePicCall: Call<*>? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_sign_detail
    }

    override fun initUI() {
        signListManager = ElectricSealManagerPresenter(this)

        mToolbarHelper.toolbarTitle.text = "合同签署"
        mToolbarHelper.toolbarRightText.text = "签署"
        // One page without a placed seal aborts the whole click, because return@setOnClickListener
        // leaves the listener and not just the forEach. With no pages at all the check passes.
        mToolbarHelper.toolbarRightText.setOnClickListener {
            fragments.forEach {
                if ((it as ElectricSignDetailFragment).signedSignList.isEmpty()) {
                    ToastUtils.showInfo("您还有文档尚未盖章,请都加盖完毕后再试！")
                    return@setOnClickListener
                }
            }

            showLoadingDialog(true)

            val json = JSONObject()
            json.put("phonenum", SPUtils.getString(this@SignDetailActivity, "loginname"))
            json.put("userid", EnitureFunctionUtils.getJGUserid(this@SignDetailActivity))
            json.put("flag", EnitureFunctionUtils.getCurElectricType(this@SignDetailActivity))
            // Only asks for the code; the signing itself is sent later from the dialog's confirm
            // button.
            signListManager.getPhonecode(RetrofitUtils.getRequestBody(json))
        }

        serialNum = intent.getStringExtra("serial_num")


        loadData()
    }

    private fun showPhonecodeDialog() {
        if (mInputVericodeDialog == null) {
            // Masks the login name as its first three characters, three asterisks, then everything
            // from index 7. An 11-character name therefore keeps 3 leading and 4 trailing
            // characters.
            val phone =  SPUtils.getString(this, "loginname").substring(0,3) + "***" + SPUtils.getString(this, "loginname").substring(7)
            mInputVericodeDialog = InputVerificationCodeDialog()
                    .cancelable(false)
                    .title("签署验证码")
                    .titleStyle(UiUtils.getColor(R.color.default_show_dialog_text_color), 17f, false)
                    .message("已向${phone}发送验证码，请查收")
                    .confirmBtn(getString(R.string.ensure)) { dialog, which, data ->
                        val code = data as String?
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showInfo(getString(R.string.input_verification_code_empty_notice))
                        } else {
                            dialog?.dismiss()
                            // The code is non-empty here, so the !! cannot throw.
                            signContact(code!!)
                        }
                    } as EnsureDialog
        }
        mInputVericodeDialog?.showInActivity(this)
    }

    private fun signContact(phone_code: String) {
        // Counts every placed seal on every page; it is sent as signet_num.
        var signCount = 0

        // Convert each placed seal's on-screen position into page coordinates (594 x 842 page)
        fragments.forEach {
            val fragment = it as ElectricSignDetailFragment
            fragment.signedSignList.forEach {info ->
                signCount++
                if ("0" == info.signet_type) {
                    // For a free-placed seal (type "0"), x adds 50dp to the image's translationX
                    // and scales it by 594 over the page's on-screen width. Example: translationX
                    // 250px, 50dp = 150px and width 1000px give 400 / 1000 * 594 = 237.6.
                    info.signet_x = ((info.signImg!!.translationX + UiUtils.dip2px(50)) / fragment.singleContactWidth * 594).toString()
                    // The shifted translationY is reduced to an offset within its page by %,
                    // scaled by the width like x, and subtracted from 842 so it counts from the
                    // page bottom. Example: 2150 % 1500 = 650, then 650 / 1000 * 594 = 386.1, then
                    // 842 - 386.1 = 455.9.
                    info.signet_y = (842 - (info.signImg!!.translationY + UiUtils.dip2px(50)) % fragment.singleContactHeight / fragment.singleContactWidth * 594).toString()
                    // The page is taken from the same point as y (top edge plus 50dp). Truncating
                    // the page index plus one gives a 1-based page. Example: page height 1500px,
                    // translationY 2000 and 50dp = 150px give 1.43 + 1, so page 2.
                    info.signfile_page_num = ((info.signImg!!.translationY + UiUtils.dip2px(50)) / fragment.singleContactHeight + 1).toInt().toString()
                } else {
                    // Other seal types get only a height, which is half the page height minus half
                    // of 100dp, scaled like x, with page "0". Example: height 1500px, 100dp =
                    // 300px and width 1000px give (750 - 150) / 1000 * 594 = 356.4.
                    info.signet_h = ((fragment.singleContactHeight / 2 - UiUtils.dip2px(100) / 2) * 1.0 / fragment.singleContactWidth * 594).toString()
                    info.signfile_page_num = "0"
                }
            }
        }

        // Reads the strings the loop above just wrote, so this pass must come after it.
        val json = JSONObject()
        json.put("serial_num", serialNum)
        json.put("signet_num", signCount)
        json.put("phone_code", phone_code)
        val signFileArray = JSONArray()
        fragments.forEach {
            val fragment = it as ElectricSignDetailFragment
            val signFile = JSONObject()
            signFile.put("signfile_id", fragment.contact.file_id)
            signFile.put("signfile_name", fragment.contact.file_name)
            val signet_info = JSONArray()
            fragment.signedSignList.forEach { info ->
                val signetInfo = JSONObject()
                // The type goes out as a number and the coordinate strings are parsed back to
                // floats. A non-numeric string throws NumberFormatException.
                signetInfo.put("signet_type", info.signet_type?.toInt())
                signetInfo.put("signet_id", info.signet_id)
                if ("0" == info.signet_type) {
                    signetInfo.put("signet_x", info.signet_x?.toFloat())
                    signetInfo.put("signet_y", info.signet_y?.toFloat())
                } else {
                    signetInfo.put("signet_h", info.signet_h?.toFloat())
                }
                signetInfo.put("signfile_page_num", info.signfile_page_num)
                signet_info.put(signetInfo)
            }
            signFile.put("signfile_signet_info", signet_info)
            signFileArray.put(signFile)
        }
        json.put("signfile", signFileArray)
        json.put("userid", EnitureFunctionUtils.getJGUserid(this))
        json.put("flag", EnitureFunctionUtils.getCurElectricType(this))
        // Keep the verification code out of the log
        val logJson = JSONObject(json.toString())
        logJson.remove("phone_code")
        Logger.e(logJson.toString())
        showLoadingDialog(true)
        signListManager.executeSignaffix(RetrofitUtils.getRequestBody(json))
    }

    private fun loadData() {
        // This loader is closed by a failing callback or by the one that completes both loads.
        showLoadingDialog(true)
        val json = JSONObject()
        json.put("userid", EnitureFunctionUtils.getJGUserid(this))
        json.put("flag", EnitureFunctionUtils.getCurElectricType(this))
        // Both requests start back to back without waiting, so replies may arrive in either order;
        // the two flags handle that.
        userSignedCall = signListManager.getUserSignet(RetrofitUtils.getRequestBody(json))

        getContactContent()
    }

    private fun getContactContent() {
        val json = JSONObject()
        json.put("serial_num", serialNum)
        json.put("userid", EnitureFunctionUtils.getJGUserid(this))
        json.put("flag", EnitureFunctionUtils.getCurElectricType(this))
        getFilePicCall = signListManager.getFilePic(RetrofitUtils.getRequestBody(json))
    }

    private fun initFragment() {
        contactContent?.let {
            // The sign action is shown only when ismysign is "1"; if contactContent is null the
            // action keeps its current visibility.
            mToolbarHelper.toolbarRightText.visibility = if ("1" == it.ismysign) View.VISIBLE else View.GONE
        }
        // Pages follow res_data order, and a null file_name throws at the !! below.
        fragments = arrayListOf()
        contactContent?.let {
            it.res_data?.forEach {resData ->
                fragments.add(setTitile(ElectricSignDetailFragment(), resData.file_name!!, resData))
                signInfoMap[resData.file_name!!] = RequestSignFile().apply {
                    signfile_name = resData.file_name
                    signfile_id = resData.file_id
                    signfile_signet_info = arrayListOf()
                }
            }
        }

        // The adapter and the sign loops use the same list, so page order matches the order of the
        // signfile entries.
        findViewById<ViewPager>(R.id.vpSignDetail).adapter = SignContactViewPagerAdapter(supportFragmentManager, fragments)
        findViewById<TabLayout>(R.id.tblSignDetail).setupWithViewPager(findViewById<ViewPager>(R.id.vpSignDetail))
    }

    /**
     * Puts the title and the file's data into the fragment's arguments under "title" and
     * "contact", then returns the same instance.
     */
    private fun setTitile(fragment: Fragment, title: String, data: ContactContentBean.ResDataBean): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putSerializable("contact", data as Serializable)

        fragment.arguments = bundle

        return fragment
    }

    // 接口回调
    override fun responseContactData(response: String?) {
        // A null parse result skips the whole block and leaves contactContent null.
        contactContent = GsonUtils.parseJson(response, ContactContentBean::class.java)?.apply {
            contactContent = this // initFragment (below) reads it before this assignment ends
            // On any other code the loader closes and res_msg is shown. The flag stays false, so
            // this load never builds pages.
            if (200 == res_code) {
                isFinishContact = true

                // Only the second of the two successful replies finds both flags true, so
                // initFragment runs once per load.
                if (isFinishContact && isFinishSign) {
                    showLoadingDialog(false)

                    initFragment()
                }

            } else {
                showLoadingDialog(false)
                ToastUtils.showInfo(res_msg)
            }
        }
    }

    /**
     * Mirrors responseContactData for the seal list: it sets isFinishSign on 200 and builds the
     * pages if the file content has already arrived.
     */
    override fun responseData(response: String?) {
        sealListBean = GsonUtils.parseJson(response, ElectronicSealListBean::class.java)?.apply {
            sealListBean = this // the pages initFragment (below) adds read it at once
            if (200 == res_code) {

                isFinishSign = true

                if (isFinishContact && isFinishSign) {
                    showLoadingDialog(false)

                    initFragment()
                }

            } else {
                showLoadingDialog(false)
                ToastUtils.showInfo(res_msg)
            }
        }
    }

    override fun responsePhoneCodeData(response: String?) {
        GsonUtils.parseJson(response, GeneralJGReturnBean::class.java).let {
            // The loader closes before the code is checked, so it is hidden on both branches.
            showLoadingDialog(false)
            if (200 == it.res_code) {
                showPhonecodeDialog()
            } else {
                ToastUtils.showInfo(it.res_msg)
            }
        }
    }

    override fun responseSignData(response: String?) {
        showLoadingDialog(false)
        GsonUtils.parseJson(response, GeneralJGReturnBean::class.java).let {
            // On success every page is refreshed and the sign action is hidden.
            if (200 == it.res_code) {
                fragments.forEach {
                    mToolbarHelper.toolbarRightText.visibility = View.GONE
                    (it as ElectricSignDetailFragment).refreshView()
                }
            } else {
                showLoadingDialog(false)
                ToastUtils.showInfo(it.res_msg)
            }
        }
    }

    /**
     * Shared failure path for all requests: it closes the loader and shows msg, and leaves both
     * load flags untouched.
     */
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the two loading calls are stored in fields, so these are the only ones passed to
        // removeCall.
        removeCall(userSignedCall)
        removeCall(getFilePicCall)
    }

}
