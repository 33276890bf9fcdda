/*
 * Runs the after-sales request screen (repair, exchange or return) for one sealed product. The
 * user first picks a service type, then a product from ChooseProductActivity, then enters a remark
 * and attaches up to 9 images and 3 videos. Submitting checks these inputs in order and starts two
 * OSS uploads side by side, one for images and one for videos. Each upload's success callback
 * calls uploadInfo, which posts through ProductExchangePresenter only after both URL lists are
 * filled. The server reply arrives in responseData, which either shows the server message or opens
 * ProductExchangeSubmittedActivity and closes this screen.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseSelectMediaActivity
import com.jaldetor.cloudsealandroid.base.MyApplication
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProductExchangePresenter
import com.jaldetor.cloudsealandroid.module.common.activity.VideoDetailActivity
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.cloudsealandroid.module.common.service.OssService
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.StringUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.UiUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.agent_activity_product_exchange.*

import retrofit2.Call

/**
 * 文件名：ProductExchangeActivity
 *
 * Describe:产品换货，问题申报
 */
class ProductExchangeActivity : EnitureBaseSelectMediaActivity(), BaseResponseView {

    /**
     * Created in initUI and used only by uploadInfo to send the request; responses come back
     * through the BaseResponseView callbacks.
     */
    private lateinit var presenter: ProductExchangePresenter

    private lateinit var rvImageListAdapter: RVSelectedFileAdapter
    private lateinit var rvVideoListAdapter: RVSelectedFileAdapter

    /**
     * Local file paths picked by the user, shown in the grids; the adapters receive a copy that
     * may carry an extra trailing add tile, so these lists hold real files only.
     */
    private var showImageList = arrayListOf<UploadedFileBean>()
    private var showVideoList = arrayListOf<UploadedFileBean>()

    /**
     * Remote URLs from OSS; onSuccess replaces each list whole, and uploadInfo needs both
     * non-empty before posting.
     */
    private var uploadedImageList = arrayListOf<String>()
    private var uploadedVideoList = arrayListOf<String>()

    /**
     * Set from the product chooser result; supplies the client name, phone and address for the
     * request, each sent as empty text when null.
     */
    private var productInfoAttr: ProductListBean? = null
    /**
     * The first device from the chooser result; every service-type choice in chooseExchangeType
     * resets it to null.
     */
    private var chooseProduct: ProductListBean.DeviceinfoBean? = null

    /**
     * Set only by the service-type sheet to "1", "4" or "3"; while null, opening the product
     * chooser is refused.
     */
    private var type: String? = null
    private var remark: String? = null

    /**
     * The latest request, kept so onDestroy can pass it to removeCall.
     */
    private var call: Call<*>? = null

    companion object {
        fun start(context: Context?) {
            // A null context makes this a no-op.
            context ?: return
            context.startActivity(Intent(context, ProductExchangeActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.agent_activity_product_exchange
    }

    override fun initUI() {
        presenter = ProductExchangePresenter(this)
        mToolbarHelper.toolbarTitle.text = getString(R.string.exchange_production)

        initRVImage()
        initRVVideo()

        setOnClickListener(rlExchangeProduct, rlExchangeType, tvSubmit)
    }

    override fun onClick(view: View?) {
        when (view) {
            rlExchangeProduct -> {
                UiUtils.hideSoftKeyboard(rlExchangeType)

                // The chooser is opened with the current type, so the type must be picked before a
                // product.
                if (type == null) {
                    ToastUtils.showInfo(getString(R.string.select_service_type_hint))
                } else {
                    startActivityForResult(
                        ChooseProductActivity.startForResult(
                            this,
                            ChooseProductActivity.EXCHANGE,
                            type
                        )
                    ) { result, data ->
                        if (result == Activity.RESULT_OK && data != null) {
                            // Both extras are required in an OK result, since the casts are to
                            // non-null types.
                            productInfoAttr =
                                data.getSerializableExtra("PRODUCT_INFO_ATTRIBUTION") as ProductListBean

                            val list =
                                data.getSerializableExtra("PRODUCT_LIST") as ArrayList<ProductListBean.DeviceinfoBean>
                            // Only the first device is used; an empty list keeps the earlier
                            // choice, and the label below shows that choice again.
                            if (list.isNotEmpty()) {
                                chooseProduct = list[0]
                            }

                            tvExchangeProduct.text = chooseProduct?.strSealid
                        }
                    }
                }
            }

            rlExchangeType -> {
                UiUtils.hideSoftKeyboard(rlExchangeType)
                chooseExchangeType()
            }

            tvSubmit -> {
                // Checks run in a fixed order and stop at the first failure with a toast: product,
                // type label, remark, then images, then videos.
                if (chooseProduct == null) {
                    ToastUtils.showInfo(getString(R.string.agent_select_service_product))
                    return
                }

                // This checks the visible type label rather than the type field; both are set
                // together by the sheet.
                if (TextUtils.isEmpty(StringUtils.getString(tvExchangeType))) {
                    ToastUtils.showInfo(getString(R.string.select_service_type_hint))
                    return
                }

                StringUtils.getString(etExchangeRemark).apply {
                    if (TextUtils.isEmpty(this)) {
                        ToastUtils.showInfo(getString(R.string.agent_input_remark_hint))
                        return
                    } else {
                        // Saved here because uploadInfo runs later, from an upload callback.
                        remark = this
                    }
                }

                chooseProduct?.let { product ->
                    if (product.strSealid == null) return

                    if (showImageList.isEmpty()) {
                        ToastUtils.showInfo(getString(R.string.agent_select_product_image))
                        return
                    }

                    if (showVideoList.isEmpty()) {
                        ToastUtils.showInfo(getString(R.string.agent_select_production_video))
                        return
                    }

                    // The dialog is hidden again by onError, responseData or failedData.
                    showLoadingDialog(true)
                    // A retry starts from empty URL lists, so only this attempt's uploads are sent.
                    uploadedImageList.clear()
                    uploadedVideoList.clear()

                    //Upload Pic
                    val uploadImagePathList = arrayListOf<String>()
                    // Only entries with a path are sent; the add tile is not in showImageList, so
                    // it never reaches the upload.
                    showImageList.forEach { imgBean ->
                        imgBean.uploadedUrl?.let { imgPath ->
                            uploadImagePathList.add(imgPath)
                        }
                    }

                    // The image and video uploads start one after the other without waiting;
                    // whichever finishes second finds both URL lists filled and triggers the post.
                    uploadFile(0, uploadImagePathList)

                    //Upload Video
                    val uploadVideoPathList = arrayListOf<String>()
                    showVideoList.forEach { videoBean ->
                        videoBean.uploadedUrl?.let { videoPath ->
                            uploadVideoPathList.add(videoPath)
                        }
                    }

                    uploadFile(1, uploadVideoPathList)
                }
            }
        }
    }

    /**选择售后类型*/
    private fun chooseExchangeType() {
        // Each sheet item sets the label and type and clears the chosen product, so a product
        // picked under the old type has to be picked again.
        val str_repair = getString(R.string.repair)
        val str_exchange = getString(R.string.exchange)
        val str_return = getString(R.string.returns)
        ActionSheetDialog(this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addSheetItem(
                str_repair,
                14,
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        tvExchangeType.text = str_repair
                        type = "1"

                        chooseProduct = null
                        tvExchangeProduct.text = ""
                    }
                })
            .addSheetItem(
                str_exchange,
                14,
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        tvExchangeType.text = str_exchange
                        type = "4"

                        chooseProduct = null
                        tvExchangeProduct.text = ""
                    }
                })
            .addSheetItem(
                str_return,
                14,
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        tvExchangeType.text = str_return
                        type = "3"

                        chooseProduct = null
                        tvExchangeProduct.text = ""
                    }
                })
            .show()
    }

    private fun modifyExchangeType(product: ProductListBean.DeviceinfoBean) {
        var str_repair = "维修"
        if (product.activatetime + 31536000 > MeUtils.getDateLong().toLong()) {
            //一年内
        } else {
            //超过规定时间
            str_repair += "（已超过质保期）"
        }

        var str_exchange = "换货"
        if (product.activatetime + 1209600 > MeUtils.getDateLong().toLong()) {
            //两周内
        } else {
            //超过规定时间
            str_exchange += "（已超过规定的换货时间）"
        }

        var str_return = "退货"
        if (product.activatetime + 604800 > MeUtils.getDateLong().toLong()) {
            //一周内
        } else {
            //超过规定时间
            str_return += "（已超过规定的退货时间）"
        }

        ActionSheetDialog(this)
            .builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addSheetItem(
                str_repair,
                14,
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        if (str_repair.contains("超过")) {
                            ToastUtils.showInfo("该产品已超过质保期，需要您联系客服进行维修咨询")
                        } else {
                            tvExchangeType.text = str_repair
                            type = "1"
                        }
                    }
                })
            .addSheetItem(
                str_exchange,
                14,
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        if (str_exchange.contains("超过")) {
                            ToastUtils.showInfo("该产品已超过规定的换货时间")
                        } else {
                            tvExchangeType.text = str_exchange
                            type = "4"
                        }
                    }
                })
            .addSheetItem(
                str_return,
                14,
                ActionSheetDialog.SheetItemColor.Blue,
                object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        if (str_return.contains("超过")) {
                            ToastUtils.showInfo("该产品已超过规定的退货时间")
                        } else {
                            tvExchangeType.text = str_return
                            type = "3"
                        }
                    }
                })
            .show()
    }

    /**
     * 功能描述：初始化RecyclerView
     */
    private fun initRVImage() {
        // Four tiles per row; the adapter gets the layout manager too.
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvExchangeImg.layoutManager = gridLayoutManager
        rvImageListAdapter = RVSelectedFileAdapter(gridLayoutManager)
        rvExchangeImg.adapter = rvImageListAdapter

        // Position equal to the real list size is the trailing add tile, so only that tile opens
        // the picker; taps on real images do nothing.
        rvImageListAdapter.setOnItemClickListener { _, _, position ->
            if (showImageList.size == position) {
                selectPicture()
            }
        }

        // Child-view clicks ask to delete the image at this position; 0 marks the image list in
        // showDeleteDialog.
        rvImageListAdapter.setOnItemChildClickListener { _, _, position ->
            showDeleteDialog(0, position)
        }

        showImageList()
    }

    private fun showImageList() {

        // At 9 images there is no add tile; with 7 images the adapter gets 8 entries and the last
        // one is the add tile.
        if (9 <= showImageList.size) {
            rvImageListAdapter.setNewData(showImageList)
        } else {
            val listNew = arrayListOf<UploadedFileBean>()
            listNew.addAll(showImageList)

            // The placeholder carries the marker "add_file" and exists only in this copy, never in
            // showImageList.
            listNew.add(UploadedFileBean().apply {
                uploadedUrl = "add_file"
                fileType = 0
            })

            rvImageListAdapter.setNewData(listNew)
        }

    }

    /**
     * 功能描述：初始化RecyclerView
     */
    private fun initRVVideo() {
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvExchangeVideo.layoutManager = gridLayoutManager
        rvVideoListAdapter = RVSelectedFileAdapter(gridLayoutManager)
        rvExchangeVideo.adapter = rvVideoListAdapter

        // A tap on a real video plays its local path; a tap on the trailing tile, at index equal
        // to the size, opens the video picker.
        rvVideoListAdapter.setOnItemClickListener { _, _, position ->
            if (showVideoList.size > position) {
                showVideoList[position].uploadedUrl?.let { videoPath ->
                    VideoDetailActivity.start(this, "", videoPath)
                }
            } else {
                selectVideo()
            }
        }

        rvVideoListAdapter.setOnItemChildClickListener { _, _, position ->
            showDeleteDialog(1, position)
        }

        showVideoList()
    }

    override fun initSelectPictureMaxSize(): Int {
        // Remaining image slots; with 6 images chosen, the picker allows 3 more.
        return 9 - showImageList.size
    }

    override fun initSelectVideoMaxSize(): Int {
        // Remaining video slots out of 3; with 1 chosen, the picker allows 2.
        return 3 - showVideoList.size
    }

    /**
     * 功能描述：拍照或选择相册图片成功回调
     */
    override fun selectImageSuccess(selectImageList: MutableList<LocalMedia>?) {
        // A null result changes nothing; otherwise every returned item is appended and the grid is
        // rebuilt.
        selectImageList?.let {
            it.forEach { localMedia ->
                showImageList.add(UploadedFileBean().apply {
                    uploadedUrl =
                        if (localMedia.isCompressed) localMedia.compressPath else localMedia.realPath
                    fileType = 0
                })
            }

            showImageList()
        }
    }

    private fun showVideoList() {

        // Same scheme as showImageList with a cap of 3: at 3 videos no add tile is added.
        if (3 <= showVideoList.size) {
            rvVideoListAdapter.setNewData(showVideoList)
        } else {
            val listNew = arrayListOf<UploadedFileBean>()
            listNew.addAll(showVideoList)

            listNew.add(UploadedFileBean().apply {
                uploadedUrl = "add_file"
                fileType = 2   //添加视频
            })

            rvVideoListAdapter.setNewData(listNew)
        }

    }

    /**
     * 功能描述：拍摄或选择视频成功回调
     */
    override fun selectVideoSuccess(selectVideoList: MutableList<LocalMedia>?) {
        selectVideoList?.let {
            it.forEach { localMedia ->
                showVideoList.add(UploadedFileBean().apply {
                    // Videos always keep the original path; no compressed path is read.
                    uploadedUrl = localMedia.realPath
                    fileType = 2
                })
            }

            showVideoList()
        }
    }

    /**
     * 功能描述：提示删除
     */
    private fun showDeleteDialog(fileType: Int, position: Int) {
        // Only the confirm button is wired; the dialog cannot be dismissed by back or touch
        // outside.
        EnsureDialog()
            .cancelable(false)
            .message(getString(R.string.agent_delete_file_notice))
            .messageStyle(
                UiUtils.getColor(R.color.default_show_dialog_text_color),
                17f,
                false
            )
            .confirmBtn(
                getString(R.string.ensure),
                object : DialogBtnClickListener<SmartDialog<*>> {
                    override fun onBtnClick(smartDialog: SmartDialog<*>, btnId: Int, btn: Any?) {
                        smartDialog.dismiss()

                        when (fileType) {
                            0 -> {
                                // The size check ignores positions that do not point at a real
                                // file, such as the add tile's index.
                                if (showImageList.size > position) {
                                    showImageList.removeAt(position)
                                }
                                //重新刷新列表
                                showImageList()
                            }

                            // 1 marks the video list, matching the value passed from initRVVideo.
                            1 -> {
                                if (showVideoList.size > position) {
                                    showVideoList.removeAt(position)
                                }
                                //重新刷新列表
                                showVideoList()
                            }
                        }

                    }
                })
            .showInActivity(this)
    }

    /**
     * fileType 0 stores the result as image URLs, and 1 stores it as video URLs; each call builds
     * its own OssService on the "agentbucket" bucket.
     */
    private fun uploadFile(fileType: Int, selectImgList: java.util.ArrayList<String>) {
        OssService(
            MyApplication.getOSSClient(),
            "agentbucket",
            this
        ).asyncImagesUpLoad(
            selectImgList,
            false,
            object : OssService.ImageUpLoadCallback {
                override fun onError(
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Either upload failing hides the dialog and shows a failure; the other upload
                    // runs on, and its own success still calls uploadInfo.
                    showLoadingDialog(false)
                    ToastUtils.showFail(getString(R.string.upload_fail))
                }

                override fun onStart() {
                }

                override fun onSuccess(fileUrlList: java.util.ArrayList<String>?) {

                    // A null URL list leaves both lists unchanged and skips uploadInfo.
                    fileUrlList?.let {
                        when (fileType) {
                            0 -> uploadedImageList = it

                            1 -> uploadedVideoList = it
                        }

                        //上传成功之后
                        uploadInfo()
                    }
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {
                }

                override fun onFinish() {
                }
            })
    }

    private fun uploadInfo() {
        // Returns until both uploads have reported; e.g. after the images finish, the video list
        // is still empty from the clear in onClick, so nothing is sent.
        if (uploadedImageList.isEmpty() || uploadedVideoList.isEmpty()) {
            return
        }

        // One timestamp feeds both the sign and the request body, so the two match.
        val date = MeUtils.getDateLong()
        val sealNo = chooseProduct?.strSealid ?: ""
        // Both URL lists are sent as JSON array strings.
        val imgList = GsonUtils.toJson(uploadedImageList)
        val videoList = GsonUtils.toJson(uploadedVideoList)
        val questionDesc = remark ?: ""
        val sign = MeUtils.getAgentSign(this, date)
        val clientName = productInfoAttr?.strName ?: ""
        val clientPhone = productInfoAttr?.strPhone ?: ""
        val clientAddress = productInfoAttr?.strAddress ?: ""
        val appToken = EnitureFunctionUtils.getToken(this)
        val sourcePlat = EnitureFunctionUtils.getSourcePlat(this)
        // Stored so the request can be dropped in onDestroy; the type falls back to empty text
        // when null.
        call = presenter.postProductReturn(
            sealNo,
            imgList,
            videoList,
            questionDesc,
            sign,
            clientName,
            clientPhone,
            clientAddress,
            appToken,
            sourcePlat,
            date,
            type ?: ""
        )
    }

    override fun responseData(response: String?) {
        showLoadingDialog(false)

        // A code of 0 means success; any other code shows the server's message, and the user stays
        // on this screen.
        val returnBean = GsonUtils.parseJson(response, GeneralReturnBean::class.java)
        if (returnBean.code != 0) {
            ToastUtils.showInfo(returnBean.msg)
        } else {
            // Passes the product, both URL lists and the remark re-read from the field, then
            // closes this screen.
            ProductExchangeSubmittedActivity.start(
                this,
                chooseProduct!!,
                uploadedImageList,
                uploadedVideoList,
                StringUtils.getString(etExchangeRemark)
            )

            finish()
        }
    }

    override fun failedData(msg: String?) {
        // Hides the loading dialog shown at submit and shows the failure text.
        showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // The stored request is dropped before the activity is torn down.
        removeCall(call)
        super.onDestroy()
    }
}
