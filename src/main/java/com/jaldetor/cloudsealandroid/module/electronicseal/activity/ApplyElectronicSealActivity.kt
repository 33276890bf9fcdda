/*
 * Collects the inputs for an electronic-seal signing request: a title, a deadline date, remarks,
 * uploaded contract files, signers with their companies, and copy recipients. It then posts them
 * as one JSON body through ElectricRecordManagerPresenter. Contract files are uploaded one at a
 * time as soon as they are picked, and each server-issued signfile_id is kept for the final
 * request. Signers and copy recipients come back from AddSignCompanyActivity through
 * onActivityResult. responserList is kept index-aligned with signerList so that one delete
 * position removes matching entries from both. responseData and failedData receive the presenter's
 * result, and onDestroy cancels any upload still running.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseSelectMediaActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectricApplyAccessoryListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectricApplySignerListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ApplyElectric
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GetPersonVerificationBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.UploadSignaffixFileBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricRecordManagerPresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ApplyElectricView
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseFileActivity
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui.TbsReaderActivity
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.http.retrofiturlmanager.RetrofitUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.impl.AttachListPopupView
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File
import java.io.Serializable
import java.net.URLEncoder
import java.text.SimpleDateFormat

import okhttp3.Call
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves as the click listener for the form rows, both RecyclerView adapters and the presenter's
 * view callbacks, so every outcome funnels back into this one activity.
 */
class ApplyElectronicSealActivity : EnitureBaseSelectMediaActivity(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
    ApplyElectricView {

    /**
     * Request codes for the contract picker (ACCESSOTY_CODE) and the document viewer
     * (ACCESSOTY_CHANGE); onActivityResult has no branch for ACCESSOTY_CHANGE, so that result is
     * ignored.
     */
    private val ACCESSOTY_CODE = 200
    private val ACCESSOTY_CHANGE = 201

    /**
     * Request codes for the four AddSignCompanyActivity launches; each pairs with an "operate"
     * extra and picks the branch in onActivityResult that files the returned person.
     */
    private val GET_SIGNER = 205
    private val GET_SIGNCOMPANY = 206
    private val GET_CCER = 207
    private val GET_CCCOMPANY = 208

    /**
     * Nothing in this activity assigns morePup. pvTime is built on first use by showPickerView and
     * reused after that.
     */
    private var morePup: AttachListPopupView? = null
    private var pvTime: TimePickerView? = null

    /**
     * The copy-recipient list reuses the signer adapter class, built with "ccer" instead of
     * "signer".
     */
    private  var mRvApplyCCerListAdapter :RVElectricApplySignerListAdapter? = null

    /**
     * Both lateinit fields are set in initUI or in methods it calls, so they must not be touched
     * before initUI runs.
     */
    private lateinit var mElectricRecordManagerPresenter: ElectricRecordManagerPresenter
    private lateinit var mRVApplyAccessoryAdapeter: RVElectricApplyAccessoryListAdapter
    private var mRvApplySignerListAdapter: RVElectricApplySignerListAdapter? = null

    /**
     * Holds only files the server accepted with res_code 200, each carrying its signfile_id.
     * mChoosedAccessoryList holds the last batch returned by ChooseFileActivity.
     */
    private var mUploadedAccessoryList: ArrayList<AddFileInfo> = arrayListOf()//已上传的合同列表
    private var mChoosedAccessoryList: ArrayList<AddFileInfo> = arrayListOf() //选择的合同列表

    /**
     * responserList runs parallel to signerList: each signer addition also appends one entry here,
     * either the company or an empty placeholder. Index i in both lists therefore refers to the
     * same row.
     */
    private var responserList = arrayListOf<GetPersonVerificationBean.AutonymBean>()
    private var signerList = arrayListOf<GetPersonVerificationBean.AutonymBean>()
    private var ccerList = arrayListOf<GetPersonVerificationBean.AutonymBean>()

    /**
     * Counts the chosen files already dealt with in the current batch, whether skipped, uploaded
     * or failed. The loading dialog closes once this reaches the batch size.
     */
    private var nUploadedAccessorySize = 0//已处理上传的合同文件数量


    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_electronic_seal
    }

    /**
     * Creates the presenter with this activity as its view, wires the clickable rows, then builds
     * the three lists. The accessory list starts with only its add placeholder.
     */
    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = getString(R.string.apply_electronic_seal)
        mElectricRecordManagerPresenter = ElectricRecordManagerPresenter(this)

        findViewById<RelativeLayout>(R.id.rl_choose_begin_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_apply_submit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_sign_type_choose).setOnClickListener(this)


        findViewById<TextView>(R.id.tv_add_signcompany).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_signer).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_ccer).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_cccompany).setOnClickListener(this)

        //初始化附件列表
        initRVAccessory()
        //初始化签署方
        initRVSigner()
        //初始化抄送方
        initRVCCer()
    }

    /**
     * Routes form clicks. The four add buttons open the same AddSignCompanyActivity and differ
     * only in the "operate" extra and request code.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The soft keyboard is hidden first so it does not cover the picker dialog.
            R.id.rl_choose_begin_time -> {
                //选择申请到期时间
                UiUtils.hideSoftKeyboard(findViewById<RelativeLayout>(R.id.rl_choose_begin_time))
                showPickerView()
            }
            R.id.tv_apply_submit -> {
                //发起签署
                launchSignaffix()
            }
            R.id.ll_sign_type_choose -> {
                //点击选择签署类型
                showChooseSignType()
            }
            R.id.tv_add_signer -> {
                //添加签署人
                val signerIntent = Intent(
                    this,
                    AddSignCompanyActivity::class.java
                )
                signerIntent.putExtra("operate", "signer")
                startActivityForResult(signerIntent, GET_SIGNER)

            }
            R.id.tv_add_signcompany -> {
                //添加签署公司
                val signcompanyIntent = Intent(
                    this,
                    AddSignCompanyActivity::class.java
                )
                signcompanyIntent.putExtra("operate", "signCompany")
                startActivityForResult(signcompanyIntent, GET_SIGNCOMPANY)
            }
            R.id.tv_add_ccer -> {
                //添加抄送人
                val ccerIntent = Intent(
                    this,
                    AddSignCompanyActivity::class.java
                )
                ccerIntent.putExtra("operate", "ccer")
                startActivityForResult(ccerIntent, GET_CCER)
            }
            R.id.tv_add_cccompany -> {
                //添加抄送公司
                val ccCompanyIntent = Intent(
                    this,
                    AddSignCompanyActivity::class.java
                )
                ccCompanyIntent.putExtra("operate", "ccCompany")
                startActivityForResult(ccCompanyIntent, GET_CCCOMPANY)
            }
        }
    }

    /**
     * Checks the fields in order: title, deadline, remarks, at least one uploaded file, then at
     * least one signer. The first empty one shows a toast and returns before the loading dialog
     * appears. Only after all pass does it build the JSON body and hand it to the presenter. Its
     * answer arrives in responseData or failedData.
     */
    private fun launchSignaffix() {

        // The file IDs are collected before validation, from the server-issued signfile_id values,
        // not from local paths.
        val fileIdsArray = JSONArray()
        for (addFileInfo: AddFileInfo in mUploadedAccessoryList) {
            fileIdsArray.put(addFileInfo.signfile_id)
        }
        val signTitle = StringUtils.getString(findViewById<EditText>(R.id.et_sign_title));
        if (TextUtils.isEmpty(signTitle)) {
            ToastUtils.showInfo("请输入标题")
            return
        }

        val expirationTime = StringUtils.getString(findViewById<TextView>(R.id.tv_sign_deadline))
        if (TextUtils.isEmpty(expirationTime)) {
            ToastUtils.showInfo("请选择有效日期")
            return
        }

        val signRemark = StringUtils.getString(findViewById<EditText>(R.id.et_apply_resaons))
        if (TextUtils.isEmpty(signRemark)) {
            ToastUtils.showInfo("请输入备注")
            return
        }
        if (mUploadedAccessoryList.size == 0) {
            ToastUtils.showInfo("请上传签署合同")
            return
        }

        if (signerList.size == 0) {
            ToastUtils.showInfo("请添加签署人")
            return
        }

        // sign_style is 0 only when the sign-type label reads exactly "自由签署". Any other text,
        // including a label never changed from its layout value, sends 1.
        showLoadingDialog(true)
        //自由签署：0 有序签署：1
        val signStyle = if ("自由签署" == StringUtils.getString(findViewById<TextView>(R.id.tv_sign_type))) 0 else 1
        val userId = EnitureFunctionUtils.getJGUserid(this)
        val flag = EnitureFunctionUtils.getCurElectricType(this)
        // signers_num counts every signer row, including admin signers added for a company.
        val signerSize = signerList.size

        val paramsJObject = JSONObject()
        paramsJObject.put("file_ids", fileIdsArray)
        paramsJObject.put("sign_title", signTitle)
        paramsJObject.put("sign_style", signStyle)
        paramsJObject.put("remarks", signRemark)
        // submit_style is always sent as 0 from this screen.
        paramsJObject.put("submit_style", 0)
        paramsJObject.put("expiration_time", expirationTime)
        paramsJObject.put("userid", userId)
        paramsJObject.put("flag", flag)
        paramsJObject.put("signers_num", signerSize)
        // sign_people_companyid is the local user's company ID; it becomes JSON null if no local
        // user info is stored.
        val currentUserInfo = EnitureSPUtils.getLocalUserInfo(this);
        paramsJObject.put("sign_people_companyid", currentUserInfo?.strJingecompanyuserid)
        //责任人
        val responserArray = JSONArray()
        // Responsible-person entries are built from responserList. Placeholders added for
        // individual signers have no name and are skipped, so only companies added through
        // GET_SIGNCOMPANY are sent here.
        for (person :GetPersonVerificationBean.AutonymBean in responserList){
            if (TextUtils.isEmpty(person.strName)){
                continue
            }
            val responserJObject = JSONObject()
            responserJObject.put("responsible_people_name",person.strName)
            responserJObject.put("responsible_people_phone",person.strPhone)
            responserJObject.put("responsible_people_id",person.strJingeuserid)
            responserJObject.put("responsible_people_companyname",person.strCompanyname)
            responserJObject.put("responsible_people_companyid",person.strJingecompanyuserid)
            responserJObject.put("responsible_people_flag",person.strFlag)
            responserJObject.put("is_sign","0")
            responserArray.put(responserJObject)
        }
        // Each responsible entry carries is_sign "0" as a fixed string.
        paramsJObject.put("responsible_peoples",responserArray)

        // 签名人列表
        val signerArray = JSONArray()
        // Each signer row becomes one JSON object. For a company, this is the admin signer built
        // in onActivityResult, with flag 1.
        for (person: GetPersonVerificationBean.AutonymBean in signerList) {
            val singerJObject = JSONObject()
            // sort_num is "0" for every signer, whatever the chosen sign style.
            singerJObject.put("sort_num", "0")
            singerJObject.put("sign_people_name", person.strName)
            singerJObject.put("sign_people_phone", person.strPhone)
            singerJObject.put("sign_people_id", person.strJingeuserid)
            singerJObject.put("sign_people_companyname", person.strCompanyname)
            singerJObject.put("sign_people_companyid", person.strJingecompanyuserid)
            singerJObject.put("sign_people_flag", person.strFlag)
            signerArray.put(singerJObject)
        }
        paramsJObject.put("sign_peoples", signerArray)
        // 抄送人列表
        val ccerArray = JSONArray()
        // Copy recipients are sent in the order they were added; a person and a company differ
        // only in strCCFlag, which is not sent here.
        for (person: GetPersonVerificationBean.AutonymBean in ccerList) {
            val ccJObject = JSONObject()
            ccJObject.put("copy_people_name", person.strName)
            ccJObject.put("copy_people_phone", person.strPhone)
            ccJObject.put("copy_people_id", person.strJingeuserid)
            ccJObject.put("copy_people_companyname", person.strCompanyname)
            ccJObject.put("copy_people_companyid", person.strJingecompanyuserid)
            ccJObject.put("copy_people_flag", person.strFlag)
            ccerArray.put(ccJObject)
        }
        paramsJObject.put("copy_peoples", ccerArray)
        // The full request body is logged at error level before sending.
        Logger.e(paramsJObject.toString())
        // Wraps the JSON as a request body; the presenter's reply is handled in responseData or
        // failedData.
        val requestBody: RequestBody = RetrofitUtils.getRequestBody(paramsJObject)
        mElectricRecordManagerPresenter.uploadLaunchSignaffixFile(requestBody)

    }


    /**
     * Handles taps on the contract grid. A position at or past the uploaded count can only be the
     * trailing add placeholder, so it opens the picker; any lower position opens that uploaded
     * file.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.ll_accessory -> {
                //合同文档
                if (position >= mUploadedAccessoryList.size) {
                    //申请权限
                    PermissionX.init(this)
                        .permissions(
                            mutableListOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) //要申请的权限
                        .onExplainRequestReason { scope, deniedList ->
                            val message = String.format(
                                getString(R.string.e_contract_permissions),
                                "\r\n\r\n",
                                "\r\n"
                            )
                            scope.showRequestReasonDialog(
                                deniedList,
                                message,
                                "确定",
                                "取消"
                            )
                        }
                        .onForwardToSettings { scope, deniedList ->
                            scope.showForwardToSettingsDialog(
                                deniedList,
                                "您需要去应用程序设置当中手动开启权限",
                                "去设置",
                                "取消"
                            )
                        }
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                // The picker starts only when all requested permissions are
                                // granted; a partial grant does nothing further.
                                val e_contract_intent =
                                    Intent(
                                        this,
                                        ChooseFileActivity::class.java
                                    )
                                // The current uploaded list is passed in so the picker can show
                                // it; the picker's result comes back under the same
                                // "accessoryList" key.
                                e_contract_intent.putExtra(
                                    "accessoryList",
                                    mUploadedAccessoryList as Serializable
                                )
                                startActivityForResult(e_contract_intent, ACCESSOTY_CODE)
                            }
                        }
                } else {
                    //合同文档
                    val addFileInfo = mUploadedAccessoryList[position]
                    //点击跳转查看资料详情

                    val TbsReaderIntent = Intent(
                        this,
                        TbsReaderActivity::class.java
                    )
                    // The viewer gets the file path, the file record and a "read" permission
                    // extra; its result code is not handled.
                    TbsReaderIntent.putExtra("office_url", addFileInfo.path)
                    TbsReaderIntent.putExtra("addFileInfo", addFileInfo as Serializable)
                    TbsReaderIntent.putExtra("permission", "read")
                    startActivityForResult(TbsReaderIntent, ACCESSOTY_CHANGE)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Handles delete icons in the signer and copy lists.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        when (view?.id) {
            R.id.ivDeleteSign -> {
                //删除签名人
                responserList.removeAt(position)
                // The same position is removed from responserList and signerList to keep them
                // aligned. Deleting a company's admin signer also drops the company from the
                // responsible list.
                signerList.removeAt(position)
                mRvApplySignerListAdapter?.notifyDataSetChanged()
            }
            R.id.ivDeleteCC -> {
                //删除抄送人
                ccerList.removeAt(position)
                mRvApplyCCerListAdapter?.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }


    // 选择时间
    @SuppressLint("SimpleDateFormat")
    private fun showPickerView() {
        // 弹出选择器-自定义时间选择器
        if (pvTime == null) {
            // Formats the picked date as four-digit year, two-digit month and two-digit day joined
            // by hyphens. That string is what launchSignaffix later sends as expiration_time.
            pvTime = TimePickerBuilder(this,
                OnTimeSelectListener { date, v ->
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    findViewById<TextView>(R.id.tv_sign_deadline).text = sdf.format(date)
                }
            )
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ensure))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText(getString(R.string.choose_time))
                .setOutSideCancelable(false) // 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true) // 是否循环滚动
                .setTitleColor(Color.WHITE)// 标题文字颜色
                .setSubmitColor(Color.WHITE)// 确定按钮文字颜色
                .setCancelColor(Color.WHITE)// 取消按钮文字颜色
                .setTitleBgColor(-0xd17423)// 标题背景颜色
                .setBgColor(Color.WHITE)// 滚轮背景颜色
                .setLabel(
                    getString(R.string.year),
                    getString(R.string.month),
                    getString(R.string.day),
                    getString(R.string.hour),
                    getString(R.string.minute),
                    getString(R.string.second)
                )
                .build()
        }

        // Reuses the one picker, so it reopens at the last selected position.
        pvTime?.show()
    }

    /**
     * Only the label text is set here; launchSignaffix later reads that label to choose
     * sign_style.
     */
    private fun showChooseSignType() {
        ActionSheetDialog(this).builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addSheetItem(
                "有序签署", 18, ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        findViewById<TextView>(R.id.tv_sign_type).text = "有序签署"
                    }
                })
            .addSheetItem(
                "自由签署", 18, ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        findViewById<TextView>(R.id.tv_sign_type).text = "自由签署"
                    }

                }).show()
    }

    private fun initRVAccessory() {
        // Contract files show four per row.
        val gridLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_apply_accessory).layoutManager = gridLayoutManager
        mRVApplyAccessoryAdapeter = RVElectricApplyAccessoryListAdapter(gridLayoutManager)
        findViewById<RecyclerView>(R.id.rv_apply_accessory).adapter = mRVApplyAccessoryAdapeter
        mRVApplyAccessoryAdapeter.setOnItemClickListener(this)
        mRVApplyAccessoryAdapeter.onItemChildClickListener = this
        showApplyAccessoryList()
    }


    /**
     * Rebuilds the grid from mUploadedAccessoryList plus one trailing add item. It runs at start
     * and after each successful upload, so the add item always stays last. For example, with two
     * uploads the grid holds three items and position 2 opens the picker.
     */
    private fun showApplyAccessoryList() {
        val dataList = ArrayList<AddFileInfo>()
        dataList.addAll(mUploadedAccessoryList)
        //在列表末尾添加“添加合同”的占位项
        val addFileInfo = AddFileInfo(
            "img_add_image",
            "0".toLong(), "",
            true, "img_add_image"
        )
        dataList.add(addFileInfo)
        mRVApplyAccessoryAdapeter.setNewData(dataList)

    }

    /**
     * Signer rows only route delete clicks here; item clicks are not wired.
     */
    private fun initRVSigner() {
        findViewById<RecyclerView>(R.id.rv_apply_signer).layoutManager = LinearLayoutManager(this)
        mRvApplySignerListAdapter = RVElectricApplySignerListAdapter("signer")
        findViewById<RecyclerView>(R.id.rv_apply_signer).adapter = mRvApplySignerListAdapter
        mRvApplySignerListAdapter?.onItemChildClickListener = this
    }

    private fun initRVCCer() {
        findViewById<RecyclerView>(R.id.rv_apply_ccer).layoutManager = LinearLayoutManager(this)
        mRvApplyCCerListAdapter = RVElectricApplySignerListAdapter("ccer")
        findViewById<RecyclerView>(R.id.rv_apply_ccer).adapter = mRvApplyCCerListAdapter
        mRvApplyCCerListAdapter?.onItemChildClickListener = this
    }


    /**
     * Results without data return early, and resultCode is not checked, so any result that carries
     * data is processed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        when (requestCode) {
            // Files already in the uploaded list count as done at once. Each new file shows the
            // loading dialog and starts its own upload. For example, picking three files of which
            // one was uploaded before sets the counter to 1; the two uploads raise it to 3, and
            // the dialog closes.
            ACCESSOTY_CODE -> {//选择合同以后
                // This clears the previous batch list, and the next line then replaces the
                // reference with the returned list.
                mChoosedAccessoryList.clear()
                mChoosedAccessoryList = data.getSerializableExtra("accessoryList") as ArrayList<AddFileInfo>
                nUploadedAccessorySize = 0
                for (addFileInfo: AddFileInfo in mChoosedAccessoryList) {
                    // The match relies on AddFileInfo equality, so a file counts as already
                    // uploaded only if it equals an entry already in the list.
                    if (!mUploadedAccessoryList.contains(addFileInfo)){
                        showLoadingDialog(true, R.string.uploading_accessory)
                        uploadLaunchSignaffixFile(addFileInfo)
                    }else {
                        nUploadedAccessorySize++
                    }

                }
            }
            // A company adds two linked rows at the same index: the company itself to
            // responserList with flag 2, and a signer built from its admin fields with flag 1 and
            // sign flag 1.
            GET_SIGNCOMPANY->{//获取到了签署公司
                val sign_company = data.getSerializableExtra("person") as GetPersonVerificationBean.AutonymBean
                sign_company.strFlag = 2
                responserList.add(sign_company)
                // The admin signer keeps the company's name and ID, so the company can be matched
                // to its signer row later.
                val signer = GetPersonVerificationBean.AutonymBean()
                signer.strPhone = sign_company.strAdminphone
                signer.strJingeuserid = sign_company.strAdminjingeuserid
                signer.strName = sign_company.strAdminname
                signer.strCompanyname = sign_company.strCompanyname
                signer.strJingecompanyuserid = sign_company.strJingecompanyuserid
                signer.strFlag = 1
                signer.strSignFlag = 1
                signerList.add(signer)
                mRvApplySignerListAdapter?.setNewData(signerList)
            }
            // An individual signer gets flag 2 and sign flag 0. An empty placeholder goes to
            // responserList only to keep the two lists index-aligned.
            GET_SIGNER -> {//获取到了签署人
                val sign_people = data.getSerializableExtra("person") as GetPersonVerificationBean.AutonymBean
                sign_people.strFlag = 2
                sign_people.strSignFlag = 0
                signerList.add(sign_people)
                mRvApplySignerListAdapter?.setNewData(signerList)
                val responser = GetPersonVerificationBean.AutonymBean()
                responserList.add(responser);
            }
            // Copy recipients, person or company, share ccerList; they differ only in strCCFlag, 0
            // for a person and 1 for a company.
            GET_CCER -> {//获取到了抄送人
                val copy_people = data.getSerializableExtra("person") as GetPersonVerificationBean.AutonymBean
                copy_people.strFlag = 2
                copy_people.strCCFlag = 0
                ccerList.add(copy_people)
                mRvApplyCCerListAdapter?.setNewData(ccerList)
            }
            GET_CCCOMPANY -> {//获取到了抄送公司
                val copy_company = data.getSerializableExtra("person") as GetPersonVerificationBean.AutonymBean
                copy_company.strFlag = 2
                copy_company.strCCFlag = 1
                ccerList.add(copy_company)
                mRvApplyCCerListAdapter?.setNewData(ccerList)
            }
            else -> {
            }
        }
    }


    /**
     * Uploads one file as multipart form data along with the user ID and the current electric
     * type. It runs asynchronously, and both callbacks raise the shared batch counter. Only on
     * res_code 200 does the file get its signfile_id and join the uploaded list. The multipart
     * name is the URL-encoded display name plus a dot and the type, so a file named "a b" of type
     * "pdf" is sent as "a+b.pdf". path must not be null, or the !! throws before the request is
     * built.
     */
    fun uploadLaunchSignaffixFile(addFileInfo: AddFileInfo) {

        // The request is tagged with this activity so onDestroy can cancel it.
        OkHttpUtils
            .post()
            .url("https://electronicseal.example:8109/online_signature/yunzhang/launch_signaffix_file/")
            .addParams("userid", EnitureFunctionUtils.getJGUserid(this))
            .addParams("flag", EnitureFunctionUtils.getCurElectricType(this).toString())
            .addFile(
                "file",
                URLEncoder.encode(addFileInfo.strAccessoryname, "UTF-8")
                        + "." + addFileInfo.strAccessorytype,
                File(addFileInfo.path!!)
            )
            .tag(this)
            .build()
            .execute(object : StringCallback() {
                // A failed upload still counts toward the batch total so the dialog can close.
                // failedData then hides the dialog and shows a toast for this one file.
                override fun onError(call: Call, e: Exception, id: Int) {
                    nUploadedAccessorySize++
                    if (nUploadedAccessorySize >= mChoosedAccessoryList.size) {
                        showLoadingDialog(false)
                    }
                    e.printStackTrace()
                    failedData("请求失败")
                }

                // The counter rises before parsing, so the dialog closes even when the server
                // rejects the last file.
                override fun onResponse(response: String, id: Int) {
                    Logger.e( "合同文档上传：$response")
                    nUploadedAccessorySize++
                    if (nUploadedAccessorySize >= mChoosedAccessoryList.size) {
                        showLoadingDialog(false)
                    }
                    val uploadSignaffixBeaan: UploadSignaffixFileBean = GsonUtils.parseJson(
                        response,
                        UploadSignaffixFileBean::class.java
                    )
                    // On success the grid is rebuilt so the new file appears before the add
                    // placeholder; on any other code only the server message is shown.
                    if (uploadSignaffixBeaan.res_code == 200) {
                        addFileInfo.signfile_id = uploadSignaffixBeaan.res_data?.signfile_id
                        mUploadedAccessoryList.add(addFileInfo)
                        showApplyAccessoryList()
                    } else {
                        ToastUtils.showInfo(uploadSignaffixBeaan.res_msg)
                    }

                }

            })
    }



    /**
     * Handles the presenter's reply to the signing request: always hides the dialog and shows
     * res_msg, and closes the screen only when res_code is 200.
     */
    override fun responseData(response: String?) {
        showLoadingDialog(false)
        val applyElectric = GsonUtils.parseJson(response, ApplyElectric::class.java)
        ToastUtils.showInfo(applyElectric.res_msg)
        if (200 == applyElectric.res_code) {
            finish()
        }
    }

    /**
     * Shared failure path for the presenter and for upload errors; it hides the loading dialog
     * whatever else is still running.
     */
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    /**
     * Cancels every request tagged with this activity, so no upload callback runs after the screen
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(this)
    }
}
