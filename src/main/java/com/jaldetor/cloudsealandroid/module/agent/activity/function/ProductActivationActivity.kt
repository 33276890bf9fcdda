/*
 * Collects the devices to activate and the payment voucher images for one activation request, then
 * submits them. Devices come back from ChooseProductActivity and are merged into productList
 * without repeating a strSealid, while images are picked through the base media activity into
 * showImageList. Submitting first uploads the image paths through OssService, and only after that
 * succeeds does it post the seal ids, uploaded URLs, signature and owner details through the
 * presenter. The reply arrives in responseData or failedData. On success the page opens
 * ProductActivationSubmittedActivity with productList and uploadedFileList, then finishes.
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
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVProductIdAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProductActivationPresenter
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

import kotlinx.android.synthetic.main.activity_product_actication.*

import retrofit2.Call

/**
 * 产品激活申请页面
 */
class ProductActivationActivity : EnitureBaseSelectMediaActivity() , BaseResponseView {

    private lateinit var rvDeviceAdapter: RVProductIdAdapter
    /**
     * Devices to activate, kept unique by strSealid. The adapter is given this same list instance,
     * and it is also passed to the submitted page.
     */
    private val productList: ArrayList<ProductListBean.DeviceinfoBean> = ArrayList()
    /**
     * Owner name, phone and address from the most recent device pick, replaced on each pick. Until
     * then it is null, and uploadInfo sends those fields as null.
     */
    private var productInfoAttr: ProductListBean? = null

    private var requestTokenCall: Call<*>? = null
    /**
     * The pending submit request, kept so onDestroy can remove it.
     */
    private var call: Call<*>? = null
    private lateinit var presenter: ProductActivationPresenter

    /**
     * Locally picked voucher images, capped at 9 by initSelectPictureMaxSize and showFileList.
     */
    private var showImageList: ArrayList<UploadedFileBean> = ArrayList()
    /**
     * Remote URLs returned by the upload, later forwarded to the submitted page.
     */
    private var uploadedFileList: ArrayList<String> = ArrayList()
    private lateinit var mRvFileListAdapter: RVSelectedFileAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_product_actication
    }

    override fun initSelectPictureMaxSize(): Int {
        // Remaining picker slots, e.g. 3 images already chosen leaves 9 - 3 = 6.
        return 9 - showImageList.size
    }

    override fun initUI() {
        // The presenter is built before the lists are set up because onClick and uploadInfo depend
        // on it.
        presenter = ProductActivationPresenter(this)
        mToolbarHelper.toolbarTitle.text = getString(R.string.activate_production)
        initRVProduct()
        initRVFile()
        setOnClickListener(llAddActivatingProduct, tvSubmit)
    }

    override fun onClick(view: View?) {
        when (view) {
            llAddActivatingProduct -> {
                // Opens the chooser in ACTIVATION mode; its result arrives in the callback below.
                this.startActivityForResult(ChooseProductActivity.startForResult(this, ChooseProductActivity.ACTIVATION, null),
                    object : BaseActivity.OnActivityCallback {
                        override fun onActivityResult(resultCode: Int, intent: Intent?) {
                            if (resultCode == Activity.RESULT_OK && intent != null) {
                                productInfoAttr = intent.getSerializableExtra("PRODUCT_INFO_ATTRIBUTION") as ProductListBean
                                val productArrayList =
                                    intent.getSerializableExtra("PRODUCT_LIST") as ArrayList<ProductListBean.DeviceinfoBean>
                                val addProductList: ArrayList<ProductListBean.DeviceinfoBean> = ArrayList()
                                // Each returned device is checked against the devices already
                                // listed. For example, with A and B listed and B and C returned,
                                // only C is added.
                                for (addBean in productArrayList) {
                                    var isAdd = false
                                    for (bean in productList) {
                                        if (bean.strSealid == addBean.strSealid) {
                                            isAdd = true
                                            break
                                        }
                                    }
                                    if (!isAdd) {
                                        addProductList.add(addBean)
                                    }
                                }
                                // New devices are appended only after the scan, so the checks
                                // above compare against the list as it was before this pick.
                                for (bean in addProductList) {
                                    productList.add(bean)
                                }
                                showProductList()
                            }
                        }
                    })
            }
            tvSubmit -> {
                // Both lists must be non-empty before anything is uploaded.
                if (productList.isEmpty()) {
                    ToastUtils.showInfo("请先添加激活的设备")
                    return
                }
                if (showImageList.isEmpty()) {
                    ToastUtils.showInfo("请先添加缴费凭证")
                    return
                }
                // The loading dialog stays up until onError, responseData or failedData hides it.
                showLoadingDialog(true)
                val imgList = ArrayList<String>()
                for (uploadedFile in showImageList) {
                    // Images with a null path are skipped.
                    uploadedFile.uploadedUrl?.let { imgList.add(it) }
                }
                uploadFile("0", imgList)
            }
        }
    }

    /**
     * 初始化产品的集合
     */
    private fun initRVProduct() {
        rvActivatingProduct.layoutManager = LinearLayoutManager(this)
        rvDeviceAdapter = RVProductIdAdapter()
        rvActivatingProduct.adapter = rvDeviceAdapter
        showProductList()
    }

    private fun showProductList() {
        if (productList.isEmpty()) {
            // The empty view is attached only when there are no devices.
            rvDeviceAdapter.emptyView = UiUtils.getEmptyView(this)
        }
        rvDeviceAdapter.setNewData(productList)
    }

    /**
     * 初始化已选择的文件集合
     */
    private fun initRVFile() {
        //声明GridLayoutManager
        val mFileGridLayoutManager = GridLayoutManager(this, 4)
        // 设置布局管理器
        rvPaymentVoucher.layoutManager = mFileGridLayoutManager
        //设置适配器
        mRvFileListAdapter = RVSelectedFileAdapter(mFileGridLayoutManager)
        rvPaymentVoucher.adapter = mRvFileListAdapter
        mRvFileListAdapter.setOnItemClickListener { _, _, position ->
            if (showImageList.size == position) {
                selectPicture()
            }
        }
        // Tapping a child view of any cell asks for confirmation before deleting.
        mRvFileListAdapter.setOnItemChildClickListener { _, _, position ->
            showDeleteDialog(position)
        }
        showFileList()
    }

    /**
     * 弹出文件删除对话框
     * @param position
     */
    private fun showDeleteDialog(position: Int) {
        EnsureDialog()
            .cancelable(false)
            .message(getString(R.string.agent_delete_file_notice))
            .messageStyle(UiUtils.getColor(R.color.default_show_dialog_text_color), 17f, false)
            .confirmBtn(getString(R.string.ensure), object : DialogBtnClickListener<SmartDialog<*>> {
                override fun onBtnClick(dialog: SmartDialog<*>, index: Int, param: Any?) {
                    dialog.dismiss()
                    // 根据position删除
                    if (showImageList.size > position) {
                        showImageList.removeAt(position)
                    }
                    showFileList()
                }
            })
            .showInActivity(this@ProductActivationActivity)
    }

    override fun selectImageSuccess(resultList: List<LocalMedia>?) {
        // A null result is ignored. There is no cap here, so the limit comes from the picker size
        // set in initSelectPictureMaxSize.
        resultList?.let {
            for (image in resultList) {
                // Each result is stored by its local compressPath, or its realPath when it was
                // not compressed.
                val fileBean = UploadedFileBean()
                fileBean.uploadedUrl = if (image.isCompressed) image.compressPath else image.realPath
                fileBean.fileType = 0
                showImageList.add(fileBean)
            }
            showFileList()
        }
    }

    /**
     * 在RecyclerView显示文件集合
     */
    private fun showFileList() {
        // At 9 images the list is shown as is. Below that, a copy gets a placeholder item with
        // uploadedUrl "add_file" appended. For example, 2 images give 3 cells, and the cell at
        // position 2 opens the picker.
        if (9 <= showImageList.size) {
            mRvFileListAdapter.setNewData(showImageList)
        } else {
            val showList = ArrayList<UploadedFileBean>()
            showList.addAll(showImageList)
            val addFileBean = UploadedFileBean()
            addFileBean.uploadedUrl = "add_file"
            addFileBean.fileType = 0
            showList.add(addFileBean)
            mRvFileListAdapter.setNewData(showList)
        }
    }

    /**
     * 上传图片
     * @param imgList
     */
    private fun uploadFile(type: String, imgList: ArrayList<String>) {
        // Uploads through the application's shared OSS client into the named bucket, with this
        // activity as the context.
        val ossService = OssService(MyApplication.getOSSClient(), "agentbucket", this)
        ossService.asyncImagesUpLoad(imgList, false, object : OssService.ImageUpLoadCallback {
            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onProgress(currentSize: Long, totalSize: Long) {

            }

            // Upload and submit are chained: the returned URLs are stored for the submitted page
            // and immediately sent with the form.
            override fun onSuccess(fileUrlList: ArrayList<String>?) {
                if (fileUrlList != null) {
                    uploadedFileList = fileUrlList
                    uploadInfo(uploadedFileList)
                }
            }

            override fun onError(
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {
                // An upload failure hides the loading dialog and stops here, so no form is posted.
                showLoadingDialog(false)
                ToastUtils.showFail("上传失败")
            }

        })
    }

    /**
     * 提交数据
     * @param uploadedList 已上传文件集合
     */
    private fun uploadInfo(uploadedList: ArrayList<String>) {
        // The same timestamp feeds both the signature and the request parameter, which keeps them
        // consistent.
        val dateRequested: String = MeUtils.getDateLong()
        val deviceList = ArrayList<String>()
        for (bean in productList) {
            // Devices with a null strSealid are left out of the request.
            bean.strSealid?.let { sealId -> deviceList.add(sealId) }
        }
        // Seal ids and file URLs are sent as JSON array strings.
        val strSealIds = GsonUtils.toJson(deviceList)
        val fileStr = GsonUtils.toJson(uploadedList)
        val strSign = MeUtils.getAgentSign(this, dateRequested)
        val strUserName = productInfoAttr?.strName
        val strUserTel = productInfoAttr?.strPhone
        val strUserAddr = productInfoAttr?.strAddress
        val token = EnitureFunctionUtils.getToken(this)
        val sourcePlat = EnitureFunctionUtils.getSourcePlat(this)
        //发送请求
        call = presenter.postProductActivate(
            strSealIds,
            fileStr,
            strSign,
            strUserName,
            strUserTel,
            strUserAddr,
            token,
            sourcePlat,
            dateRequested
        )
    }

    companion object {
        fun start(context: Context?) {
            // A null context is ignored.
            context?.let {
                val intent = Intent(context, ProductActivationActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun responseData(response: String?) {
        showLoadingDialog(false)
        // Gson转换
        val infoBean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        // Code 0 means success. Any other code shows the server message and keeps the page open so
        // the user can retry.
        if (infoBean.code != 0) {
            ToastUtils.showInfo(infoBean.msg)
        } else {
            // The submitted page receives the device list and uploaded URLs before this activity
            // finishes.
            ProductActivationSubmittedActivity.start(this, productList, uploadedFileList)
            finish()
        }
    }

    override fun failedData(msg: String?) {
        // The loading dialog is hidden and the message is shown, leaving the form unchanged for
        // another attempt.
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // Pending requests are removed before super.onDestroy, so replies don't come back to a
        // destroyed page.
        removeCall(requestTokenCall)
        removeCall(call)
        super.onDestroy()
    }
}
