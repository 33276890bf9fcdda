/*
 * Runs the electronic-contract screen, where the user picks a two-level contract type and a party,
 * attaches a file and submits it, and can also download a template, see the remaining contract
 * count and browse earlier uploads. Each request goes out through ContractElectronicPresenter, and
 * the replies come back through the ContractElectronicView callbacks, which parse JSON and update
 * fields or views. The type list must arrive before the type popup can open. A type must be chosen
 * before the party list is fetched, and the party list must arrive before a party can be picked.
 * Every returned Call is kept in a field so onDestroy can pass it to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.action.ClickAction
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.econtract.adapter.RVContractHistoryAdapter
import com.jaldetor.cloudsealandroid.module.econtract.model.ContractHistoryBean
import com.jaldetor.cloudsealandroid.module.econtract.model.ContractModelBean
import com.jaldetor.cloudsealandroid.module.econtract.model.EContractParty
import com.jaldetor.cloudsealandroid.module.econtract.model.EContractType
import com.jaldetor.cloudsealandroid.module.econtract.presenter.ContractElectronicPresenter
import com.jaldetor.cloudsealandroid.module.econtract.view.ContractElectronicView
import com.jaldetor.cloudsealandroid.module.econtract.view.define.ContractTypePopup
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseSingleFileActivity
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.utils.DownloadUtil
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.utils.RxUtils
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.FileUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.ui.BaseActivity
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.ValidatorUtils
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import retrofit2.Call
import java.io.File

/**
 * Acts as the presenter's view and as the click handler for every tappable view; the selection
 * fields below carry state between clicks and server replies.
 */
class ContractElectronicActivity:EnitureBaseActivity(),ContractElectronicView ,ClickAction{

    /**
     * Created in initRV, which initUI runs before any request is sent, so the history callback
     * always finds it set.
     */
    private lateinit var rvContractHistoryAdapter: RVContractHistoryAdapter
    private lateinit var presenter: ContractElectronicPresenter

    /**
     * Order matters: the adapter must exist and the presenter must be assigned before
     * getContractType and refreshData send their requests.
     */
    override fun initUI() {

        /**透明状态栏，内容延伸到状态栏下方*/
        val decorView= window.decorView
        // These flags let the layout draw under the transparent status bar, so the padding on
        // llContact below, equal to the status bar height, keeps its content from sitting beneath
        // it.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        findViewById<LinearLayout>(R.id.llContact).setPadding(0,UiUtils.getStatusBarHeight(),0,0)

        // Registers this activity as the listener for all nine views; onClick tells them apart by
        // comparing the clicked view with each looked-up view.
        setOnClickListener(findViewById<ImageView>(R.id.ivBack)
            ,findViewById<RelativeLayout>(R.id.rlContractType)
            ,findViewById<RelativeLayout>(R.id.rlContractParty)
            ,findViewById<RelativeLayout>(R.id.rlContract)
            ,findViewById<TextView>(R.id.tvApprove)
            ,findViewById<LinearLayout>(R.id.llDownloadModel)
            ,findViewById<LinearLayout>(R.id.llPrivacy)
            ,findViewById<ImageView>(R.id.ivDeleteContractFile)
            ,findViewById<TextView>(R.id.tvContractTemplates))

        initRV()

        presenter = ContractElectronicPresenter(this)

        /**先获取签署类型*/
        contractTypeCall = presenter.getContractType(null)

        refreshData()
    }

    /**
     * Each field keeps only the latest request of its kind, and a new request replaces the
     * reference; onDestroy hands all six to removeCall.
     */
    private var contractAccountCall:Call<*>? = null
    private var contractTypeCall:Call<*>? = null
    private var contractUploadedCall:Call<*>? = null
    private var partyCall: Call<*>? =null
    private var templateCall: Call<*>? =null
    private var uploadCall: Call<*>? =null

    override fun onClick(v: View?) {
        // When UiUtils.isFastDouleClick() reports true, the click is dropped before any branch
        // runs.
        if (UiUtils.isFastDouleClick()) {
            return
        }

        if (v == findViewById<ImageView>(R.id.ivBack)) {
            finish()
        } else if (v == findViewById<RelativeLayout>(R.id.rlContractType)) {
            /**选择合同类型弹框*/
            contractType?.let { popupContractType ->
                XPopup.Builder(this)
                    /**不随软键盘上移*/
                    .moveUpToKeyboard(false)
                    .enableDrag(true)
                    .asCustom(ContractTypePopup(this,popupContractType,object :
                        ContractTypePopup.ViewClickListener{
                        override fun selectContractType(firstContactType: EContractType.DataBean?, secondContactType: EContractType.DataBean?) {
                            // Both levels are stored together. The old party choice and party list
                            // are then cleared, so a party fetched for an earlier type cannot be
                            // sent with the new one.
                            this@ContractElectronicActivity.firstContactType = firstContactType
                            this@ContractElectronicActivity.secondContactType = secondContactType
                            // The label joins the two names with a full-width colon; a missing
                            // name becomes empty, so a null first type with a second named "B"
                            // shows "：B".
                            findViewById<TextView>(R.id.tvContractType).text =
                                (firstContactType?.name ?: "") + "：" + (secondContactType?.name ?: "")
                            /**合同当事人*/
                            this@ContractElectronicActivity.selectParty = null
                            this@ContractElectronicActivity.eContractParty = null
                            findViewById<TextView>(R.id.tvContractParty).text = ""
                            // If the second-level type has no id, no party request is made and no
                            // party list is offered.
                            secondContactType?.id?.let {
                                partyCall = presenter.getContractParty(it)
                            }
                        }
                    })).show()
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rlContractParty)) {
            // A party can only be chosen after both type levels are set.
            if (this.firstContactType == null || this.secondContactType == null) {
                ToastUtils.showInfo(getString(R.string.e_contract_type_select))
                return
            }
            // With no party list loaded yet, the tap does nothing and no message appears.
            eContractParty?.let { partyList ->

                val partyPopup = ArrayList<String>()
                // Parties whose name is null are left out of the list shown.
                partyList.forEach {
                    it.name?.let { name ->
                        partyPopup.add(name)
                    }
                }

                XPopup.Builder(this)
                    .isCenterHorizontal(true)
                    .asBottomList(
                        getString(R.string.e_contract_identity_type_select), partyPopup.toTypedArray()
                    ) { position, text ->
                        if (partyList.size > position) {
                            // The chosen party is what tvApprove and the template download later
                            // read its typeid and name from.
                            selectParty = partyList[position]
                            findViewById<TextView>(R.id.tvContractParty).text = selectParty!!.name
                        }
                    }.show()
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rlContract)) {
            // Asks for both storage permissions. The file chooser opens only when all of them are
            // granted; a denial just ends the flow.
            PermissionX.init(this)
                .permissions(
                    mutableListOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ,Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                .onExplainRequestReason(object : ExplainReasonCallback {
                    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>?) {
                        // The permission message string is formatted with two line breaks as its
                        // first argument and one line break as its second.
                        val message = String.format(getString(R.string.e_contract_permissions),"\r\n\r\n","\r\n")
                        scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
                    }
                })
                .onForwardToSettings { scope, deniedList ->
                    val message = "您需要去应用程序设置当中手动开启权限"
                    scope.showForwardToSettingsDialog(deniedList, message, "去设置", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        val intent = Intent(this, ChooseSingleFileActivity::class.java)
                        // Request code 200 is the one onActivityResult matches to read the chosen
                        // file.
                        startActivityForResult(intent, 200)
                    }
                }
        } else if (v == findViewById<ImageView>(R.id.ivDeleteContractFile)) {
            // Returns to the no-file state; clearing selectFile makes tvApprove refuse to submit
            // until another file is picked.
            findViewById<LinearLayout>(R.id.llContractFileContainer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llContractFileHint).visibility = View.VISIBLE
            selectFile = null
        } else if (v == findViewById<TextView>(R.id.tvApprove)) {
            /**上传契约并审核*/
            if (this.firstContactType == null || this.secondContactType == null) {
                ToastUtils.showInfo(getString(R.string.e_contract_type_select))
                return
            }
            if (this.selectParty == null) {
                ToastUtils.showInfo(getString(R.string.e_contract_identity_type_select))
                return
            }
            if (this.selectFile == null) {
                ToastUtils.showInfo(getString(R.string.e_contract_upload_select))
                return
            }
            /**上传：保存到服务器*/
            showLoadingDialog(true)
            // Each id or name falls back to an empty string when its field is null, and toString()
            // turns the result into the String the presenter takes.
            val firstContactId = firstContactType?.typeid ?: ""
            val firstContactName = firstContactType?.name ?: ""
            val secondContactId = secondContactType?.typeid ?: ""
            val secondContactName = secondContactType?.name ?: ""
            val selfId = selectParty?.typeid ?: ""
            val selfName = selectParty?.name ?: ""
            val token = EnitureFunctionUtils.getToken(this@ContractElectronicActivity)
            // The loading dialog shown just before stays up until a callback that hides it runs;
            // responseData and failedData both do.
            uploadCall = presenter.postContractUpload(
                firstContactId.toString(),
                firstContactName,
                secondContactId.toString(),
                secondContactName,
                selfId.toString(),
                selfName,
                selectFile!!,
                token
            )
        } else if (v == findViewById<LinearLayout>(R.id.llDownloadModel)) {
            // Same permission flow as the file picker, but here the grant leads to a template
            // request instead of the chooser.
            PermissionX.init(this)
                .permissions(
                    mutableListOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ,Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                .onExplainRequestReason(object : ExplainReasonCallback {
                    override fun onExplainReason(scope: ExplainScope, deniedList: MutableList<String>?) {
                        val message = String.format(getString(R.string.e_contract_permissions),"\r\n\r\n","\r\n")
                        scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
                    }
                })
                .onForwardToSettings { scope, deniedList ->
                    val message = "您需要去应用程序设置当中手动开启权限"
                    scope.showForwardToSettingsDialog(deniedList, message, "去设置", "取消")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // These checks run inside the grant callback, so permissions are requested
                        // even when no type or party has been chosen yet.
                        if (this.secondContactType == null) {
                            ToastUtils.showInfo(getString(R.string.e_contract_type_select))
                            return@request
                        }
                        if (this.selectParty == null) {
                            ToastUtils.showInfo(getString(R.string.e_contract_identity_type_select))
                            return@request
                        }
                        /**下载合同模板*/
                        val secondContactId = secondContactType?.typeid ?: ""
                        val selfId = selectParty?.typeid ?: ""
                        // The template is looked up by the second-level type's typeid and the
                        // party's typeid; getContractModelSuccess is the callback that checks and
                        // downloads a returned file URL.
                        templateCall = presenter.getContractTemplate(secondContactId.toString(), selfId.toString())
                    }
                }
        } else if (v == findViewById<TextView>(R.id.tvContractTemplates)) {
            /**查看模板列表*/
            val intent = Intent(this, ContractTemplatesActivity::class.java)
            // Opens the template list screen with no extras.
            startActivity(intent)
        } else if (v == findViewById<LinearLayout>(R.id.llPrivacy)) {
            // Opens the privacy page in NewsDetailActivity, passing its URL and title through the
            // "url" and "title" extras.
            val intent = Intent(this, NewsDetailActivity::class.java)
            intent.putExtra("url", "https://files.example/new_file.html")
            intent.putExtra("title", getString(R.string.privacy_disclaimer))
            startActivity(intent)
        }
    }

    /**
     * Sets up the upload-history list and its item clicks.
     */
    private fun initRV() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvRecyclerview).layoutManager = linearLayoutManager
        rvContractHistoryAdapter = RVContractHistoryAdapter()
        findViewById<RecyclerView>(R.id.rvRecyclerview).adapter = rvContractHistoryAdapter
        // The click index is checked against contractList, the last history reply, not the
        // adapter. Items without an id open nothing; otherwise ContractExamResultActivity shows
        // that item.
        rvContractHistoryAdapter.setOnItemClickListener { adapter, view, i ->
            contractList?.let {
                if (it.size > i) {
                    /**界面跳转*/
                    it[i].id?.let { id ->
                        ContractExamResultActivity.start(this, id)
                    }
                }
            }
        }
    }

    /**
     * Reloads the remaining contract count and the upload history. It runs from initUI and again
     * whenever the result screen opened by responseData returns.
     */
    private fun refreshData() {
        /**获取合同余量*/
        contractAccountCall = presenter.getContractAccount(EnitureFunctionUtils.getToken(this))
        /**上传历史*/
        val nonce = MeUtils.getDateLong()
        val companyId = EnitureFunctionUtils.getCompanyId(this)
        val userid = EnitureFunctionUtils.getUserid(this)
        val sign = MeUtils.getContractSign(this,nonce)
        contractUploadedCall = presenter.getContractUpload(
            companyId.toString(),
            userid,
            sign,
            nonce,
            "1",
            "20",
            null,
            null,
            null,
            null,
            EnitureFunctionUtils.getSourcePlat(this)
        )
    }

    /**
     * Top-level contract types from the last successful type reply; the popup is built from this
     * list.
     */
    private var contractType:List<EContractType.DataBean>?=null
    /**
     * Parties for the currently chosen second-level type; it is reset to null whenever a new type
     * is picked.
     */
    private var eContractParty:List<EContractParty.DataBean>?=null

    private var firstContactType: EContractType.DataBean? = null
    private var secondContactType: EContractType.DataBean? = null
    /**
     * Set only by the party popup and cleared on type change; submit and template download require
     * it.
     */
    var selectParty: EContractParty.DataBean? = null
    /**
     * Set from the chooser result and cleared by ivDeleteContractFile.
     */
    private var selectFile: AddFileInfo?=null
    /**
     * Backs history item clicks; it is replaced on every successful history reply.
     */
    private var contractList:List<ContractHistoryBean.DataBean>?=null

    /**
     * A null parse result is ignored without a message; a code other than 0 shows the server's msg
     * through failedData.
     */
    override fun getContractTypeSuccess(response: String) {
        val contractTypeBean = GsonUtils.parseJson(response, EContractType::class.java)
        if (contractTypeBean != null) {
            if (contractTypeBean.code == 0) {
                contractType = contractTypeBean.data
            } else {
                failedData(contractTypeBean.msg)
            }
        }
    }

    override fun getContractPartySuccess(response: String) {
        val eContractPartyBean = GsonUtils.parseJson(response, EContractParty::class.java)
        if (eContractPartyBean != null) {
            if (eContractPartyBean.code == 0) {
                eContractParty = eContractPartyBean.data
            } else {
                failedData(eContractPartyBean.msg)
            }
        }
    }

    /**
     * Shows the remaining count in e_contract_release, using 0 when account is null; this reply
     * type uses rspcode and rspinfo rather than code and msg.
     */
    override fun getContractAccountSuccess(response: String) {
        val contractModelBean = GsonUtils.parseJson(response,GeneralReturnBean::class.java)
        if (contractModelBean != null) {
            if (contractModelBean.rspcode == 0) {
                /**显示合同余量*/
                findViewById<TextView>(R.id.tvContractAccount).text = String.format(getString(R.string.e_contract_release),contractModelBean.account ?:0)
            } else {
                failedData(contractModelBean.rspinfo)
            }
        }
    }

    /**
     * Rejects the reply if data is missing, or if fileUrl is blank or fails
     * ValidatorUtils.isDomain. It fills in a missing filename and sets the save directory before
     * downloading; each failure hides the dialog through failedData.
     */
    override fun getContractModelSuccess(response: String) {
        val contractModel = GsonUtils.parseJson(response, ContractModelBean::class.java)
        if (contractModel.code == 0) {
            if (contractModel.data == null) {
                failedData(getString(R.string.download_error))
                return
            }
            if (contractModel.data!!.fileUrl.isNullOrBlank() || !ValidatorUtils.isDomain(contractModel.data!!.fileUrl)) {
                failedData(getString(R.string.download_url_invalid))
                return
            }
            if (contractModel.data!!.filename == null) {
                // Uses the type label as the file name, so types "A" and "B" give a file named
                // "A：B".
                contractModel.data!!.filename = StringUtils.getString(findViewById<TextView>(R.id.tvContractType))
            }
            /**获取下载目录*/
            val downloadUrl = FileUtils.getDownloadDocumentDir(this)
            // An empty or null download directory stops the download with an error message.
            if (!downloadUrl.isNullOrEmpty()) {
                contractModel.data!!.savePath = downloadUrl
                /**下载文件*/
                showLoadingDialog(true)
                downLoadFile(contractModel.data!!)
            } else {
                failedData(getString(R.string.download_error))
            }
        } else {
            failedData(contractModel.msg)
        }
    }

    override fun getContractUploadSuccess(response: String) {
        val contractEContractHistory = GsonUtils.parseJson(response, ContractHistoryBean::class.java)
        // Both branches hand the new list to the adapter; an empty or null list also installs the
        // empty-state view first.
        if (contractEContractHistory.code == 0) {
            this.contractList = contractEContractHistory.data
            if (contractEContractHistory.data.isNullOrEmpty()) {

                /**给adapter设置空布局*/
                rvContractHistoryAdapter.setEmptyView(UiUtils.getEmptyView(this@ContractElectronicActivity))

                rvContractHistoryAdapter.setNewData(contractEContractHistory.data)
            } else {
                rvContractHistoryAdapter.setNewData(contractEContractHistory.data)
            }

        } else {
            failedData(contractEContractHistory.msg)
        }
    }

    /**
     * Adds nothing to the inherited behaviour.
     */
    override fun getContractCommentSuccess(response: String) {
        super.getContractCommentSuccess(response)
    }

    /**
     * Hides the dialog before parsing. On rspcode 0 it opens the result screen for the returned id
     * and refreshes this screen's data once that screen returns; a null id shows only the success
     * message.
     */
    override fun responseData(response: String?) {
        showLoadingDialog(false)
        val contractTemplateBean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        if (contractTemplateBean.rspcode == 0) {
            /**显示上传成功*/
            ToastUtils.showInfo(getString(R.string.upload_contract_success))
            contractTemplateBean.id?.let {
                startActivityForResult(ContractExamResultActivity.startForResult(this,it),object : BaseActivity.OnActivityCallback{
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        refreshData()
                    }
                })
            }
        } else {
            failedData(contractTemplateBean.rspinfo)
        }
    }

    /**
     * Shared error path: hides any loading dialog and shows the message as a toast.
     */
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    override fun getLayoutResId(): Int {
        return R.layout.contract_activity_electronic
    }

    override fun isLoadToolbar(): Boolean {
        return false
    }

    /**
     * Results without data are ignored; of the request codes, only 200, the file chooser, is
     * handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        when (requestCode) {
            /**文件选择*/
            200 -> {
                // The chooser returns the file under the "accessory" extra; the label joins name
                // and type, so "deal" and "pdf" show as "deal.pdf".
                val singleFile = data.getSerializableExtra("accessory") as AddFileInfo
                selectFile = singleFile
                findViewById<LinearLayout>(R.id.llContractFileHint).visibility = View.GONE
                findViewById<TextView>(R.id.tvContractName).text = singleFile.strAccessoryname + "." + singleFile.strAccessorytype
                findViewById<LinearLayout>(R.id.llContractFileContainer).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Turns the callback-based DownloadUtil into a single emission, so the outcome is handled
     * after RxUtils.schedulersTransformer() is applied.
     */
    @SuppressLint("CheckResult")
    private fun downLoadFile(contractModel: ContractModelBean.DataBean) {
        // On success the model is marked isSuccess, emitted once and completed. On failure it is
        // emitted with isSuccess false, so the subscriber below shows an error message.
        Observable.create(ObservableOnSubscribe<ContractModelBean.DataBean> { e ->
            DownloadUtil.get().download(
                contractModel.fileUrl,
                contractModel.savePath,
                contractModel.filename,
                object : DownloadUtil.OnDownloadListener {

                    override fun onDownloadSuccess(file: File) {
                        contractModel.isSuccess = true
                        e.onNext(contractModel)
                        e.onComplete()
                    }

                    // Progress values are ignored; only the loading dialog shows activity.
                    override fun onDownloading(progress: Int) {

                    }

                    override fun onDownloadFailed(exception: Exception) {
                        // A failed download hides the loading dialog through showProgress, which
                        // uses the same schedulersTransformer as the success path. The subscriber
                        // shows the error message.
                        showProgress(contractModel)
                        contractModel.isSuccess = false
                        e.onNext(contractModel)
                        e.onComplete()
                    }
                })
        }).compose(RxUtils.schedulersTransformer())
            .subscribe { contractModel ->
                showLoadingDialog(false)
                /**成功消息*/
                if ((contractModel as ContractModelBean.DataBean).isSuccess) {
                    // The success message includes both the save directory and the file name.
                    ToastUtils.showInfo(String.format(getString(R.string.download_info),contractModel.savePath,contractModel.filename))
                } else {
                    ToastUtils.showInfo(getString(R.string.download_error))
                }
            }
    }

    /**
     * Emits the model once only to run showLoadingDialog(false) after the same transformer; the
     * model itself is not read.
     */
    @SuppressLint("CheckResult")
    private fun showProgress(contractModel: ContractModelBean.DataBean) {
        Observable.just(contractModel)
            .compose(RxUtils.schedulersTransformer())
            .subscribe {
                showLoadingDialog(false)
            }
    }

    /**
     * Releases every stored request before the base class tears down the activity.
     */
    override fun onDestroy() {
        removeCall(contractAccountCall)
        removeCall(contractTypeCall)
        removeCall(contractUploadedCall)
        removeCall(partyCall)
        removeCall(templateCall)
        removeCall(uploadCall)
        super.onDestroy()
    }
}
