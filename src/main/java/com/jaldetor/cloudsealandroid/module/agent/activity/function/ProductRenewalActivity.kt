/*
 * Lets an agent submit a renewal by picking devices and attaching up to nine payment voucher
 * images. Devices come back from ChooseProductRenewalActivity and build up in productList, while
 * picked images build up in showImageList. On submit, the local image paths are uploaded to OSS,
 * the returned URLs are kept in uploadedFileList, and then uploadInfo posts the devices, URLs and
 * buyer details through the presenter. The presenter reports back through responseData or
 * failedData, and the last request's Call is kept so it can be dropped in onDestroy.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseSelectMediaActivity
import com.jaldetor.cloudsealandroid.base.MyApplication
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVProductRenewalAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProductRenewalPresenter
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.cloudsealandroid.module.common.service.OssService
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.mybase.ui.BaseActivity
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.UiUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.agent_activity_renewal.*

import retrofit2.Call

/**
 * Implements BaseResponseView so ProductRenewalPresenter can hand results back to responseData and
 * failedData.
 */
class ProductRenewalActivity : EnitureBaseSelectMediaActivity(), BaseResponseView {

    companion object {
        /**
         * Does nothing when the context is null.
         */
        fun start(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, ProductRenewalActivity::class.java))
            }
        }
    }

    private lateinit var presenter: ProductRenewalPresenter
    private lateinit var rvProductAdapter: RVProductRenewalAdapter
    private lateinit var mRvFileListAdapter: RVSelectedFileAdapter
    /**
     * Grows with each chooser result and holds no two entries with the same strSealid.
     */
    private val productList = arrayListOf<ProductListBean.DeviceinfoBean>()
    /**
     * Holds only the user's picked files; the "add" placeholder goes into a copy in showFileList,
     * so size is always the real file count.
     */
    private var showImageList = arrayListOf<UploadedFileBean>()
    /**
     * Replaced by the remote URLs from a successful OSS upload, then sent with the request and
     * passed on to the submitted screen.
     */
    private var uploadedFileList = arrayListOf<String>()
    /**
     * Taken from the latest chooser result, so each return replaces the name, phone and address
     * sent on submit.
     */
    private var productInfoAttr: ProductListBean? = null
    /**
     * Kept so onDestroy can pass the pending request to removeCall.
     */
    private var call: Call<*>? = null

    override fun getLayoutResId(): Int = R.layout.agent_activity_renewal

    override fun initUI() {
        presenter = ProductRenewalPresenter(this)
        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_renewal)
        initRVProduct()
        initRVFile()
        setOnClickListener(llAddRenewalProduct, tvSubmit)
    }

    override fun onClick(v: View?) {
        when (v) {
            llAddRenewalProduct -> {
                startActivityForResult(ChooseProductRenewalActivity.startForResult(this), object : BaseActivity.OnActivityCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            data ?: return
                            // Unlike the device list, which builds up across returns, this value
                            // is simply replaced.
                            productInfoAttr = data.getSerializableExtra("PRODUCT_INFO_ATTRIBUTION") as ProductListBean
                            val productList2 = data.getSerializableExtra("PRODUCT_LIST") as ArrayList<ProductListBean.DeviceinfoBean>
                            // keep only devices that are not already in the list
                            val diffDeviceInfo = productList2.filter { bean ->
                                !productList.any { bean2 -> bean.strSealid == bean2.strSealid }
                            }
                            // For example, with A and B already listed and B and C returned, only
                            // C is added, giving A, B, C.
                            diffDeviceInfo.forEach { productList.add(it) }
                            showProductList()
                        }
                    }
                })
            }
            tvSubmit -> {
                // Devices are checked before vouchers, so with both missing only the device notice
                // shows.
                if (productList.isEmpty()) {
                    ToastUtils.showInfo(getString(R.string.agent_add_renewal_device_notice))
                    return
                }
                if (showImageList.isEmpty()) {
                    ToastUtils.showInfo(getString(R.string.agent_add_payment_voucher_notice))
                    return
                }
                showLoadingDialog(true)
                // Entries with a null uploadedUrl are skipped, so the upload list can be shorter
                // than showImageList.
                val imgList = ArrayList<String>()
                showImageList.forEach { imgBean ->
                    imgBean.uploadedUrl?.let {
                        imgList.add(it)
                    }
                }
                uploadFile("0", imgList)
            }
        }
    }

    private fun initRVProduct() {
        rvRenewalProduct.layoutManager = LinearLayoutManager(this)
        rvRenewalProduct.adapter = RVProductRenewalAdapter().also { rvProductAdapter = it }
        showProductList()
    }

    private fun showProductList() {
        // The empty view is set only when the list is empty; setNewData then shows either the
        // empty view or the rows.
        if (productList.isEmpty()) {
            rvProductAdapter.setEmptyView(UiUtils.getEmptyView(this))
        }
        rvProductAdapter.setNewData(productList)
    }

    private fun initRVFile() {
        // Four columns per row for voucher thumbnails.
        val mLayoutManager = GridLayoutManager(this, 4)
        rvPaymentVoucher.layoutManager = mLayoutManager
        rvPaymentVoucher.adapter = RVSelectedFileAdapter(mLayoutManager).also { mRvFileListAdapter = it }
        // Once nine files are listed there is no placeholder, so positions 0 to 8 never equal the
        // size and picking is blocked.
        mRvFileListAdapter.setOnItemClickListener { adapter, view, position ->
            // the item after the selected files is the "add" placeholder
            if (showImageList.size == position) {
                selectPicture()
            }
        }
        // Any child click opens the delete prompt for that row; showDeleteDialog checks the
        // position against the real list.
        mRvFileListAdapter.setOnItemChildClickListener { adapter, view, position ->
            showDeleteDialog(position)
        }
        showFileList()
    }

    private fun showDeleteDialog(position: Int) {
        EnsureDialog()
            .cancelable(false)
            .message("确定要删除该文件吗")
            .messageStyle(UiUtils.getColor(R.color.default_show_dialog_text_color), 17f, false)
            .confirmBtn(getString(R.string.ensure), object : DialogBtnClickListener<SmartDialog<*>> {
                override fun onBtnClick(dialog: SmartDialog<*>, which: Int, data: Any?) {
                    dialog.dismiss()
                    // A position at or past the real count, such as the placeholder, removes
                    // nothing, and the list is just redrawn.
                    if (showImageList.size > position) {
                        showImageList.removeAt(position)
                    }
                    showFileList()
                }
            })
            .showInActivity(this)
    }

    override fun selectImageSuccess(selectImageList: MutableList<LocalMedia>?) {
        // A null selection is ignored and the list is not redrawn.
        selectImageList?.let { list ->
            list.forEach {
                // Each selection is stored by its compressed local path, or its realPath when it
                // was not compressed.
                showImageList.add(UploadedFileBean().apply {
                    uploadedUrl = if (it.isCompressed) it.compressPath else it.realPath
                    fileType = 0
                })
            }
            showFileList()
        }
    }

    override fun initSelectPictureMaxSize(): Int {
        // Limits the picker to the free slots; with 3 files listed, 6 more can be picked.
        return 9 - showImageList.size
    }

    private fun showFileList() {
        // With two files the adapter gets three items, and the item at position 2 is the
        // placeholder with uploadedUrl "add_file".
        if (9 <= showImageList.size) {
            mRvFileListAdapter.setNewData(showImageList)
        } else {
            val newList = arrayListOf<UploadedFileBean>()
            newList.addAll(showImageList)
            newList.add(UploadedFileBean().apply {
                uploadedUrl = "add_file"
                fileType = 0
            })
            mRvFileListAdapter.setNewData(newList)
        }
    }

    private fun uploadFile(type: String, imgList: ArrayList<String>) {
        // Uploads to the "agentbucket" bucket; a successful upload chains straight into
        // uploadInfo, so the loading dialog stays up until the server replies.
        OssService(
            MyApplication.getOSSClient(),
            "agentbucket",
            this
        ).asyncImagesUpLoad(imgList, false, object : OssService.ImageUpLoadCallback {
            override fun onProgress(currentSize: Long, totalSize: Long) {
            }

            override fun onSuccess(fileUrlList: ArrayList<String>?) {
                fileUrlList?.let {
                    this@ProductRenewalActivity.uploadedFileList = it
                    uploadInfo(uploadedFileList)
                }
            }

            override fun onError(clientExcepion: ClientException?, serviceException: ServiceException?) {
                // An upload error ends the flow here, and the server request is never sent.
                showLoadingDialog(false)
                ToastUtils.showFail("上传失败")
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }
        })
    }

    private fun uploadInfo(uploadedList: ArrayList<String>) {
        // One timestamp feeds both the agent sign and the last request argument, so the two match.
        val localDataLong = MeUtils.getDateLong()
        // Copies strSealid into deviceid before productList is turned into JSON, so every device
        // is sent with that id.
        productList.forEach {
            it.deviceid = it.strSealid
        }
        // The returned Call replaces any earlier one, so only the latest request is dropped on
        // destroy.
        call = presenter.postProductPay(
            GsonUtils.toJson(productList),
            GsonUtils.toJson(uploadedList),
            MeUtils.getAgentSign(this, localDataLong),
            productInfoAttr?.strName,
            productInfoAttr?.strPhone,
            productInfoAttr?.strAddress,
            EnitureFunctionUtils.getToken(this),
            EnitureFunctionUtils.getSourcePlat(this),
            localDataLong
        )
    }

    override fun responseData(response: String?) {
        showLoadingDialog(false)
        val bean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        // A code of 0 means success; any other code shows the server's msg and leaves the screen
        // open so the user can retry.
        if (bean.code != 0) {
            ToastUtils.showInfo(bean.msg)
        } else {
            // Hands the submitted devices and uploaded URLs to the confirmation screen, then
            // closes this one.
            ProductRenewalSubmittedActivity.start(this, productList, uploadedFileList)
            finish()
        }
    }

    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // The pending request is dropped before the base class tears down.
        removeCall(call)
        super.onDestroy()
    }
}
