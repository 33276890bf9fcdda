/*
 * Shows the user's list of electronic seals and hand signatures in a pull-to-refresh list, and
 * lets the user upload a new one, delete one, or mark one as the default. Every list fetch,
 * delete, set-default and save request goes through ElectricSealManagerPresenter, and its answers
 * come back through the ElectronicManagerView callbacks in this class. Image files are uploaded
 * directly with OkHttpUtils. A successful upload either opens SaveElectronicSignActivity (seal
 * photos) or saves the signature on the server (hand signatures). Every successful change ends in
 * getUserSign, so the list is fetched again and the loading dialog opened for the change is closed
 * in responseData.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.activity

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseSelectMediaActivity
import com.jaldetor.cloudsealandroid.module.electronicseal.adapter.RVElectricSealListAdapter
import com.jaldetor.cloudsealandroid.module.electronicseal.model.ElectronicSealListBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.GeneralJGReturnBean
import com.jaldetor.cloudsealandroid.module.electronicseal.model.UploadElectroicSealBean
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.ElectricSealManagerPresenter
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicManagerView
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.AddSignatureActivity
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.http.retrofiturlmanager.RetrofitUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.AttachListPopupView
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import java.io.File
import java.io.Serializable
import java.net.URLEncoder
import kotlinx.android.synthetic.main.recyclerview_with_refresh_margin_five.*
import org.json.JSONObject
import retrofit2.Call

class MyElectronicSealActivity : EnitureBaseSelectMediaActivity(), View.OnClickListener,
    OnRefreshListener, ElectronicManagerView, BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var rvElectricSealListAdapter: RVElectricSealListAdapter
    private lateinit var electricPresenter: ElectricSealManagerPresenter

    /**
     * Request codes for startActivityForResult: ADD_SIGN is used for the signature-drawing screen
     * and GET_SIGN for the seal-saving screen, and onActivityResult branches on them.
     */
    private val ADD_SIGN = 200
    private val GET_SIGN = 201

    /**
     * Built on the first toolbar tap and reused for every later tap.
     */
    private var morePup: AttachListPopupView? = null
    private var mEnsureDeleteDialog: EnsureDialog? = null

    override fun getLayoutResId(): Int = R.layout.recyclerview_with_refresh_margin_five

    /**
     * Sets the toolbar's right icon as the upload menu button, then builds the list.
     */
    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = getString(R.string.my_electronic_seal)
        mToolbarHelper.toolbarRightImage.visibility = View.VISIBLE
        mToolbarHelper.toolbarRightImage.setOnClickListener(this)

        initRV()

        // The presenter must exist before autoRefresh below, because the refresh callback calls
        // getUserSign, which uses it.
        electricPresenter = ElectricSealManagerPresenter(this)

        // Starts a refresh at once, so onRefresh loads the list when the screen opens.
        srl_refresh.autoRefresh()
    }

    private fun initRV() {
        rv_recyclerview.layoutManager = LinearLayoutManager(this)
        rvElectricSealListAdapter = RVElectricSealListAdapter()
        rv_recyclerview.adapter = rvElectricSealListAdapter
        rvElectricSealListAdapter.onItemChildClickListener = this

        srl_refresh.setOnRefreshListener(this)
        // The server returns the whole list in one response, so paging is turned off.
        srl_refresh.setEnableLoadMore(false)
    }

    /**
     * Opens the upload menu attached to the toolbar icon.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_bar_right -> {
                if (morePup == null) {
                    // Electric type 1 gets two menu entries, seal picture and hand signature; any
                    // other type gets only the hand-signature entry.
                    val morePopupMenu = if (1 == EnitureFunctionUtils.getCurElectricType(this)) {
                        arrayOf(
                            "上传印章",
                            "上传手签名"
                        )
                    } else {
                        arrayOf(
                            "上传手签名"
                        )
                    }
                    val morePopupMenuIcon = if (1 == EnitureFunctionUtils.getCurElectricType(this)) {
                        intArrayOf(
                            R.drawable.upload_pic,
                            R.drawable.upload_sign
                        )
                    } else {
                        intArrayOf(
                            R.drawable.upload_sign
                        )
                    }
                    morePup = XPopup.Builder(this)
                        .hasShadowBg(true)
                        .offsetX(UiUtils.dip2px(10))
                        .atView(v)
                        .asAttachList(morePopupMenu, morePopupMenuIcon) { position, _ ->
                            when (position) {
                                0 -> {
                                    if (1 == EnitureFunctionUtils.getCurElectricType(this)) {
                                        takePhoto(false)
                                    } else {
                                        initPermission()
                                    }
                                }
                                1 -> {
                                    initPermission()
                                }
                                else -> {
                                }
                            }
                        }
                }
                morePup?.show()
            }
        }
    }

    /**
     * The position indexes the signet_info list in sealListBean, which is the same list handed to
     * the adapter in responseData.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.ivDeleteSign -> {
                    // A fresh confirmation dialog is built on every delete tap; the request is
                    // sent only after confirmation.
                    mEnsureDeleteDialog = EnsureDialog()
                        .cancelable(false)
                        .message("确定删除该签名么？")
                        .messageStyle(
                            UiUtils.getColor(R.color.default_show_dialog_text_color),
                            17f,
                            false
                        )
                        .confirmBtn(getString(R.string.ensure), object : DialogBtnClickListener<SmartDialog<*>> {
                            override fun onBtnClick(dialog: SmartDialog<*>, which: Int, data: Any?) {
                                dialog.dismiss()

                                // The item is looked up when the user confirms, using the position
                                // captured at tap time.
                                val deleteSignetBean = sealListBean?.res_data?.signet_info!![position]

                                showLoadingDialog(true, R.string.wait_please)
                                val deleteData = JSONObject().also {
                                    it.put("signet_id", deleteSignetBean.signet_id)
                                    it.put("userid", EnitureFunctionUtils.getJGUserid(this@MyElectronicSealActivity))
                                    it.put("flag", EnitureFunctionUtils.getCurElectricType(this@MyElectronicSealActivity))
                                }
                                // The answer arrives in responseDeleteData.
                                deleteSignCall = electricPresenter.delUserSignet(RetrofitUtils.getRequestBody(deleteData))
                            }
                        })
                mEnsureDeleteDialog?.showInActivity(this@MyElectronicSealActivity)
            }
            R.id.llSetDefault -> {
                // A signet whose signet_default is already "1" needs no request, so the tap is
                // ignored.
                if ("1" == sealListBean?.res_data?.signet_info!![position].signet_default) {
                    return
                }
                showLoadingDialog(true, R.string.wait_please)
                val setDefaultData = JSONObject().also {
                    it.put("signet_id", sealListBean?.res_data?.signet_info!![position].signet_id)
                    it.put("userid", EnitureFunctionUtils.getJGUserid(this@MyElectronicSealActivity))
                    it.put("flag", EnitureFunctionUtils.getCurElectricType(this@MyElectronicSealActivity))
                }
                // The answer arrives in responseSetDefaultData.
                setDefaultCall = electricPresenter.setDefaultUserSignet(RetrofitUtils.getRequestBody(setDefaultData))
            }
        }
    }

    /**
     * Asks for storage read and write permissions, then opens the signature screen only if both
     * are granted; a denial leaves the screen unchanged.
     */
    private fun initPermission() {
        val permissions: MutableList<String> = mutableListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        PermissionX.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList, getString(R.string.storage_permission), "确定", "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    startActivityForResult(Intent(this, AddSignatureActivity::class.java), ADD_SIGN)
                }
            }
    }

    /**
     * Callback from the base class after an image is picked; only the first selected image is
     * used.
     */
    override fun selectImageSuccess(selectImageList: MutableList<LocalMedia>?) {
        if (!selectImageList.isNullOrEmpty()) {
            // The compressed image, or the original when it was not compressed, is uploaded if
            // its path is not empty.
            val path = if (selectImageList[0].isCompressed) selectImageList[0].compressPath else selectImageList[0].realPath
            if (!path.isNullOrEmpty()) {
                showLoadingDialog(true, R.string.wait_please)
                uploadUserSignetPic(File(path), "pic")
            }
        }
    }

    /**
     * Returning from the signature screen uploads its image, and returning from the seal-saving
     * screen refreshes the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent, for example a cancelled screen, is ignored for both request
        // codes.
        data ?: return

        if (requestCode == GET_SIGN) {
            showLoadingDialog(true, R.string.wait_please)

            getUserSign()
        } else if (requestCode == ADD_SIGN) {
            showLoadingDialog(true, R.string.wait_please)

            // Uploads the file named signature.png in the app's external Pictures directory;
            // nothing from the returned Intent is read.
            uploadUserSignetPic(
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "signature.png"),
                "sign"
            )
        }
    }

    /**
     * Holds the last parsed list response; delete and set-default read their items from it. The
     * three Call fields are kept so onDestroy can hand them to removeCall.
     */
    private var sealListBean: ElectronicSealListBean? = null
    private var userSignedCall: Call<*>? = null
    private var setDefaultCall: Call<*>? = null
    private var deleteSignCall: Call<*>? = null
    /**
     * Fired by both pull-to-refresh and autoRefresh.
     */
    public override fun onRefresh(refreshLayout: RefreshLayout) {
        getUserSign()
    }

    /**
     * Sends the user id and the current electric type; the response goes to responseData or
     * failedData.
     */
    private fun getUserSign() {
        val userSignedData = JSONObject().also {
            it.put("userid", EnitureFunctionUtils.getJGUserid(this))
            it.put("flag", EnitureFunctionUtils.getCurElectricType(this))
        }
        userSignedCall = electricPresenter.getUserSignet(RetrofitUtils.getRequestBody(userSignedData))
    }

    /**
     * Closes both the loading dialog and the refresh spinner, whichever started this fetch.
     */
    override fun responseData(response: String?) {
        showLoadingDialog(false)
        srl_refresh.finishRefresh()
        // The stored bean is replaced on every response, even when res_code is not 200.
        sealListBean = GsonUtils.parseJson(response, ElectronicSealListBean::class.java)
        sealListBean?.let {
            if (200 == it.res_code) {
                // If res_data or signet_info is null, the adapter keeps its old rows.
                it.res_data?.let { resData ->
                    resData.signet_info?.let { signetInfo ->
                        if (signetInfo.isNullOrEmpty()) {
                            // An empty list shows the empty view and then sets empty data.
                            rvElectricSealListAdapter.setEmptyView(UiUtils.getEmptyView(this, false))
                        }
                        rvElectricSealListAdapter.setNewData(signetInfo)
                    }
                }
            } else {
                ToastUtils.showInfo(it.res_msg)
            }
        }
    }

    /**
     * On success the loading dialog stays open, because the follow-up getUserSign closes it in
     * responseData.
     */
    override fun responseDeleteData(response: String?) {
        val deleteBean = GsonUtils.parseJson(response, GeneralJGReturnBean::class.java)
        if (200 == deleteBean.res_code) {
            getUserSign()
        } else {
            showLoadingDialog(false)
            ToastUtils.showInfo(deleteBean.res_msg)
        }
    }

    override fun responseSetDefaultData(response: String?) {
        val setDefaultBean = GsonUtils.parseJson(response, GeneralJGReturnBean::class.java)
        if (200 == setDefaultBean.res_code) {
            getUserSign()
        } else {
            showLoadingDialog(false)
            ToastUtils.showInfo(setDefaultBean.res_msg)
        }
    }

    /**
     * Final step of a hand-signature upload; it follows the same success and error rule as delete.
     */
    override fun responseSaveSignData(response: String?) {
        val saveSignBean = GsonUtils.parseJson(response, GeneralJGReturnBean::class.java)

        if (200 == saveSignBean.res_code) {
            getUserSign()
        } else {
            showLoadingDialog(false)
            ToastUtils.showInfo(saveSignBean.res_msg)
        }
    }

    /**
     * Shared failure callback for presenter requests; it stops both progress indicators and shows
     * the message.
     */
    override fun failedData(msg: String?) {
        srl_refresh.finishRefresh()
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    /**
     * Sends a multipart POST with the user id, the electric type and the file. uploadType is "pic"
     * or "sign" and decides what happens after a 200 response.
     */
    private fun uploadUserSignetPic(file: File, uploadType: String) {
        OkHttpUtils
            .post()
            .url("https://seal-service.example:8109/online_signature/yunzhang/user_signet_pic/")
            .addParams("userid", EnitureFunctionUtils.getJGUserid(this))
            .addParams("flag", EnitureFunctionUtils.getCurElectricType(this).toString())
            .addFile("file", URLEncoder.encode(file.name, "UTF-8"), file)
            .tag(this)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: okhttp3.Call?, e: Exception?, id: Int) {
                    showLoadingDialog(false)
                    ToastUtils.showInfo("上传失败，请稍后再试")
                }

                override fun onResponse(response: String?, id: Int) {
                    Logger.e("生成印章上传印章图片接口---$response")
                    // The dialog is closed first, so any outcome other than a "sign" success
                    // leaves no dialog open.
                    showLoadingDialog(false)
                    val uploadBean = GsonUtils.parseJson(response, UploadElectroicSealBean::class.java)
                    if (200 == uploadBean.res_code) {
                        when (uploadType) {
                            "pic" -> {
                                val intent = Intent(this@MyElectronicSealActivity, SaveElectronicSignActivity::class.java)
                                // The upload result is passed on as Serializable, and the returned
                                // GET_SIGN result refreshes the list.
                                intent.putExtra("uploadBean", uploadBean.res_data as Serializable)
                                startActivityForResult(intent, GET_SIGN)
                            }
                            "sign" -> {
                                // Reopened because the save request follows; responseSaveSignData
                                // or failedData closes it.
                                showLoadingDialog(true)

                                /**
                                 * 保存到服务器
                                 */
                                val uploadSignData = JSONObject().also {
                                    it.put("signet_id", uploadBean.res_data?.signet_id)
                                    it.put("signet_name", uploadBean.res_data?.signet_name)
                                    it.put("signet_width", uploadBean.res_data?.signet_width)
                                    it.put("signet_height", uploadBean.res_data?.signet_height)
                                    // A hand-signature save always sends identity "2"; the signet
                                    // fields come from the upload response.
                                    it.put("identity", "2")
                                    it.put("userid", EnitureFunctionUtils.getJGUserid(this@MyElectronicSealActivity))
                                    it.put("flag", EnitureFunctionUtils.getCurElectricType(this@MyElectronicSealActivity))
                                }
                                // This call is not stored in a field, so onDestroy does not pass
                                // it to removeCall.
                                electricPresenter.saveUserSignet(RetrofitUtils.getRequestBody(uploadSignData))
                            }
                            else -> {}
                        }
                    } else {
                        ToastUtils.showInfo(uploadBean.res_msg)
                    }
                }
            })
    }

    /**
     * Hands the three stored presenter calls to removeCall when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeCall(userSignedCall)
        removeCall(setDefaultCall)
        removeCall(deleteSignCall)
    }
}
