/*
 * Lets an agent add a remark, photos and videos to an existing service order, found by the
 * "servicenum" extra, after loading that order's details. On create the refresh layout
 * auto-refreshes, which asks the presenter for the details. responseData then fills the header,
 * progress, product list and media grids, and stores the result in progressInfo, which later caps
 * how many new files may be picked. Tapping submit uploads the selected images and videos as two
 * separate OSS batches, and whichever batch finishes last calls resubmitProgressInfo to post the
 * JSON-encoded URL lists with the remark. The presenter reports back through responseData,
 * postProductReplenishSuccess or failedData, and the last request started is kept in call for
 * teardown.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseSelectMediaActivity
import com.jaldetor.cloudsealandroid.base.MyApplication
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProgressQueryPresenter
import com.jaldetor.cloudsealandroid.module.agent.view.ProgressQuerySupplementView
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity
import com.jaldetor.cloudsealandroid.module.common.activity.VideoDetailActivity
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.cloudsealandroid.module.common.service.OssService
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.UiUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coder.zzq.smartshow.dialog.DialogBtnClickListener
import com.coder.zzq.smartshow.dialog.EnsureDialog
import com.coder.zzq.smartshow.dialog.SmartDialog
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call

/**
 * @Description: 申请补充信息
 */
class ProgressQuerySupplementActivity : EnitureBaseSelectMediaActivity(), ProgressQuerySupplementView,
    OnRefreshListener {
    /**
     * Order number, sent with both the detail request and the supplement post.
     */
    private lateinit var serviceNum: String
    /**
     * Order type code; "0" and "2" hide the remark field and skip the video section, and "2" also
     * toggles the month text in product rows.
     */
    private lateinit var serviceType: String
    /**
     * Created in initUI before the first refresh; it delivers its results to this activity through
     * the ProgressQuerySupplementView callbacks.
     */
    private lateinit var presenter: ProgressQueryPresenter

    /**
     * 服务详情
     */
    private var progressInfo: ProgressQueryBean.DataBean? = null
    /**
     * Holds the rows that responseData builds from data.deviceinfo.
     */
    private lateinit var rvDeviceAdapter: RVProductAdapter
    /**
     * Only the most recent request is kept; each new detail or submit request overwrites it, and
     * onDestroy hands it to removeCall.
     */
    private var call: Call<*>? = null

    /**
     * 选择的图片结果集
     */
    private var showImageList = ArrayList<UploadedFileBean>()

    /**
     * 上传成功的图片结果集
     */
    private var uploadedImageList = ArrayList<String>()

    /**
     * 选择的照片适配器
     */
    private lateinit var rvImageListAdapter: RVSelectedFileAdapter
    /**
     * Picker limit of nine images in total, counting both the files picked here and the images
     * already on the order. For example, 4 existing and 3 picked leaves 9 - 3 - 4 = 2 more.
     */
    override fun initSelectPictureMaxSize(): Int {
        return 9 - showImageList.size - (progressInfo?.imginfo?.size ?: 0)
    }

    /**
     * 选择的视频结果集
     */
    private var showVideoList = ArrayList<UploadedFileBean>()

    /**
     * 上传成功的视频结果集
     */
    private var uploadedVideoList = ArrayList<String>()

    /**
     * 选择的视频适配器
     */
    private lateinit var rvVideoListAdapter: RVSelectedFileAdapter
    /**
     * Same rule as for images, with a total of three videos; with 1 existing and 1 picked, one
     * more may be chosen.
     */
    override fun initSelectVideoMaxSize(): Int {
        return 3 - showVideoList.size - (progressInfo?.videoinfo?.size ?: 0)
    }

    /**
     * Both values are read by the same keys that start puts into the intent; the !! throws if
     * either comes back null.
     */
    override fun initUI() {
        serviceType = getString("type")!!
        serviceNum = getString("servicenum")!!

        presenter = ProgressQueryPresenter(this)

        mToolbarHelper.toolbarTitle.text = getString(R.string.supplement_order)

        mToolbarHelper.toolbarRightText.text = getString(R.string.submit)
        // Submit flow: check the remark, reset the URL lists, then either post at once or start
        // the uploads, whose callbacks post when both are done.
        mToolbarHelper.toolbarRightText.setOnClickListener {
            //补充信息
            val remark =
                com.jaldetor.mybase.utils.StringUtils.getString(findViewById<EditText>(R.id.tvOrderRemark))
            val llOrderRemark = findViewById<LinearLayout>(R.id.llRemark)
            // The remark is required only while its row is shown, which depends on the service
            // type handled below, so types "0" and "2" may submit with an empty remark.
            if (llOrderRemark.visibility != View.GONE && TextUtils.isEmpty(remark)) {
                ToastUtils.showInfo(getString(R.string.agent_input_remark_hint))
                return@setOnClickListener
            }

            // Kept in a field because resubmitProgressInfo may run later from an upload callback
            // rather than from this listener.
            this.remark = remark
            showLoadingDialog(true)
            // A retry starts from empty URL lists, so only this attempt's uploads are sent.
            uploadedImageList.clear()
            uploadedVideoList.clear()
            // With nothing picked there is nothing to upload, so the post goes out directly with
            // two empty URL lists.
            if (showImageList.isEmpty() && showVideoList.isEmpty()) {
                resubmitProgressInfo()
            } else {
                //上传图片
                if (showImageList.isNotEmpty()) {
                    // Entries whose path is null are dropped, so the uploaded list can be shorter
                    // than the picked list.
                    val uploadList = ArrayList<String>()
                    showImageList.forEach { uploadInfo ->
                        uploadInfo.uploadedUrl?.let { localPath -> uploadList.add(localPath) }
                    }
                    // Type 0 marks the image batch; its callback stores its results in
                    // uploadedImageList.
                    uploadFile(0, uploadList)
                }

                //上传视频
                if (showVideoList.isNotEmpty()) {
                    val uploadList = ArrayList<String>()
                    showVideoList.forEach { uploadInfo ->
                        uploadInfo.uploadedUrl?.let { localPath -> uploadList.add(localPath) }
                    }
                    // Both batches may be running at once, so each completion checks whether the
                    // other side is finished before posting.
                    uploadFile(1, uploadList)
                }
            }
        }

        initRVProduct()
        initRVFileIV()
        // Every type other than "0" and "2" keeps the remark row and also gets the video grid.
        // isNeedVideo must be set here because showVideoList touches the video adapter, which
        // exists only after initRVFileVideo.
        when (serviceType) {
            "0" -> findViewById<LinearLayout>(R.id.llRemark).visibility = View.GONE
            "2" -> findViewById<LinearLayout>(R.id.llRemark).visibility = View.GONE
            else -> {
                isNeedVideo = true
                initRVFileVideo()
            }
        }

        findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener(this)
        // autoRefresh triggers onRefresh, which issues the first detail request; the limits and
        // grids read the progressInfo that this request fills in.
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
    }

    /**
     * 初始化产品列表视图
     */
    private fun initRVProduct() {
        findViewById<RecyclerView>(R.id.rvOrderProduct).layoutManager = LinearLayoutManager(this)
        rvDeviceAdapter = RVProductAdapter()
        findViewById<RecyclerView>(R.id.rvOrderProduct).adapter = rvDeviceAdapter
    }

    /**
     * Renders one product row: strSealid as the name, and num followed by the month label, with
     * num falling back to 0 when null.
     */
    inner class RVProductAdapter :
        BaseQuickAdapter<ProductListBean.DeviceinfoBean, BaseViewHolder>(R.layout.agent_item_order_product) {
        override fun convert(helper: BaseViewHolder?, item: ProductListBean.DeviceinfoBean?) {
            helper?.run {
                setText(R.id.tvProductName, item?.strSealid)
                setText(
                    R.id.tvProductDate,
                    "${item?.num ?: 0} ${getString(R.string.agent_month)}"
                )

                // setGone is passed whether the order type is "2", so the month text's visibility
                // changes with that type only.
                setGone(R.id.tvProductDate, "2" == serviceType)
            }
        }
    }

    /**
     * 初始化图片视图
     */
    private fun initRVFileIV() {
        val picturerLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rvOrderImg).layoutManager = picturerLayoutManager
        rvImageListAdapter = RVSelectedFileAdapter(picturerLayoutManager)
        findViewById<RecyclerView>(R.id.rvOrderImg).adapter = rvImageListAdapter
        // Positions inside showImageList open the preview over the images' stored paths, starting
        // at the tapped index. A position past the list can only be the trailing add tile, which
        // opens the picker.
        rvImageListAdapter.setOnItemClickListener { _, _, position ->
            if (showImageList.size > position) {
                val imageUrlList = ArrayList<String>()
                showImageList.forEach { imageInfo ->
                    imageInfo.uploadedUrl?.let { imageUrl ->
                        imageUrlList.add(imageUrl)
                    }
                }
                PreviewUsingImgActivity.start(
                    this,
                    imageUrlList,
                    position,
                    false,
                    false
                )
            } else {
                selectPicture()
            }
        }

        // A child click asks for confirmation before removing the file at that position from the
        // image list.
        rvImageListAdapter.setOnItemChildClickListener { _, _, position ->
            showDeleteDialog(0, position)
        }
    }

    override fun selectImageSuccess(selectImageList: MutableList<LocalMedia>?) {
        if (null != selectImageList) {
            // uploadedUrl holds the local compressed path (the realPath of an image that was not
            // compressed) until the upload replaces it.
            selectImageList.forEach { image ->
                val uploadedFileBean = UploadedFileBean()
                uploadedFileBean.uploadedUrl = if (image.isCompressed) image.compressPath else image.realPath
                uploadedFileBean.fileType = 0
                showImageList.add(uploadedFileBean)
            }

            showImageList()
        }
    }

    override fun selectVideoSuccess(selectVideoList: MutableList<LocalMedia>?) {
        if (null != selectVideoList) {
            selectVideoList.forEach { video ->
                val uploadedFileBean = UploadedFileBean()
                // Videos take realPath directly, with no compressed path, and use fileType 2 where
                // images use 0.
                uploadedFileBean.uploadedUrl = video.realPath
                uploadedFileBean.fileType = 2
                showVideoList.add(uploadedFileBean)
            }

            showVideoList()
        }
    }

    /**
     * 展示图片列表
     */
    private fun showImageList() {
        // Images already on the order count toward the cap of nine; at nine or more the whole
        // image section is hidden and no new images can be added.
        val hasImgNum = progressInfo?.imginfo?.size ?: 0
        if (9 <= hasImgNum) {
            findViewById<LinearLayout>(R.id.llOrderImg).visibility = View.GONE
            return
        }

        // Once the cap is reached the grid shows only the picked files, with no add tile. For
        // example, 6 existing plus 3 picked gives 9, so no tile.
        if (9 <= showImageList.size + hasImgNum) {
            rvImageListAdapter.setNewData(showImageList)
            return
        }

        // A copy is built so that the placeholder goes only into the displayed list and never into
        // showImageList, which is the list that gets uploaded.
        val showList = ArrayList<UploadedFileBean>()
        showList.addAll(showImageList)

        val uploadedFileBean = UploadedFileBean()
        uploadedFileBean.fileType = 0
        // This marker tile sits at index showImageList.size, which the click listener treats as
        // the picker button.
        uploadedFileBean.uploadedUrl = "add_file"
        showList.add(uploadedFileBean)
        rvImageListAdapter.setNewData(showList)
    }

    /**
     * 初始化视频视图
     */
    private fun initRVFileVideo() {
        // The video section is made visible here because it is set up only for types other than
        // "0" and "2".
        findViewById<LinearLayout>(R.id.llOrderVideo).visibility = View.VISIBLE
        val videoLayoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rvOrderVideo).layoutManager = videoLayoutManager
        rvVideoListAdapter = RVSelectedFileAdapter(videoLayoutManager)
        findViewById<RecyclerView>(R.id.rvOrderVideo).adapter = rvVideoListAdapter
        // As with images, indices within showVideoList play the tapped video, and anything past
        // them opens the video picker.
        rvVideoListAdapter.setOnItemClickListener { _, _, position ->
            if (showVideoList.size > position) {
                showVideoList[position].uploadedUrl?.let { videoUrl ->
                    VideoDetailActivity.start(this, "", videoUrl)
                }
            } else {
                selectVideo()
            }
        }

        rvVideoListAdapter.setOnItemChildClickListener { _, _, position ->
            showDeleteDialog(1, position)
        }
    }

    /**
     * 展示视频列表
     */
    private fun showVideoList() {
        //视频区域仅在需要视频时初始化
        if (!isNeedVideo) {
            return
        }
        // Same layout rules as showImageList with a cap of three: hide the section at three
        // existing videos, drop the add tile once existing plus picked reach three, and otherwise
        // append it. For example, 1 existing and 1 picked gives 2, so the tile is shown.
        val hasVideoNum = progressInfo?.videoinfo?.size ?: 0
        if (3 <= hasVideoNum) {
            findViewById<LinearLayout>(R.id.llOrderVideo).visibility = View.GONE
            return
        }

        if (3 <= showVideoList.size + hasVideoNum) {
            rvVideoListAdapter.setNewData(showVideoList)
            return
        }

        val showList = ArrayList<UploadedFileBean>()
        showList.addAll(showVideoList)

        val uploadedFileBean = UploadedFileBean()
        uploadedFileBean.fileType = 2
        uploadedFileBean.uploadedUrl = "add_file"
        showList.add(uploadedFileBean)
        rvVideoListAdapter.setNewData(showList)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The signature is computed from the same timestamp that is sent as ctime, so both come
        // from one MeUtils.getDateLong call.
        val signTimeStamp = MeUtils.getDateLong()
        call = presenter.getServiceDetail(
            sign = MeUtils.getAgentSign(this, signTimeStamp),
            token = EnitureFunctionUtils.getToken(this),
            servicenum = serviceNum,
            ctime = signTimeStamp
        )
    }

    /**
     * 服务详情回调
     */
    override fun responseData(response: String?) {
        // The refresh indicator is stopped before parsing, so it stops whatever the response code
        // is.
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        val progressQueryBean = GsonUtils.parseJson(response, ProgressQueryBean::class.java)
        // Only code 0 with non-null data updates the screen; code 0 with null data changes
        // nothing, and any other code shows the server message.
        if (0 == progressQueryBean.code) {
            progressQueryBean.data?.let { data ->
                progressInfo = data
                //展示内容详情
                findViewById<NestedScrollView>(R.id.nsvScrollview).visibility = View.VISIBLE
                // The content area and the submit button are made visible only here, after
                // progressInfo has been set.
                mToolbarHelper.toolbarRightText.visibility = View.VISIBLE

                //服务进度
                data.log?.let { log ->
                    if (log.isNotEmpty()) {
                        // The newest entry is taken as the last element of the log list.
                        val lastLog = log.last()
                        findViewById<TextView>(R.id.tvProgressStatus).text = lastLog.action
                        // createtime is treated as seconds and turned into milliseconds by
                        // appending three zeros as text. For example, 12 becomes "12000"; a null
                        // time becomes "0000", which parses to 0.
                        findViewById<TextView>(R.id.tvProgressTime).text =
                            MeUtils.getDate(((lastLog.createtime ?: 0).toString() + "000").toLong())
                    }
                }

                //记录状态
                data.baseinfo?.let { baseInfo ->
                    when (baseInfo.status) {
                        "0" -> {
                            // Status "0" shows as pending, "1" as agreed and "2" as refused; any
                            // other value, null included, shows as canceled.
                            findViewById<TextView>(R.id.tvRecordStatus).run {
                                text = getString(R.string.agent_approving)
                                setBackgroundColor(UiUtils.getColor(R.color.textWait))
                            }
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.tvRecordStatus).run {
                                text = getString(R.string.state_agreed)
                                setBackgroundColor(UiUtils.getColor(R.color.textGreen))
                            }
                        }
                        "2" -> {
                            findViewById<TextView>(R.id.tvRecordStatus).run {
                                text = getString(R.string.agent_refused)
                                setBackgroundColor(UiUtils.getColor(R.color.red))
                            }
                        }
                        else -> {
                            findViewById<TextView>(R.id.tvRecordStatus).run {
                                text = getString(R.string.state_canceled)
                                setBackgroundColor(UiUtils.getColor(R.color.red))
                            }
                        }
                    }

                    //记录类型
                    findViewById<TextView>(R.id.tvOrderType).text = when (baseInfo.type) {
                        "0" -> getString(R.string.device_activate)
                        "1" -> getString(R.string.apply_repair)
                        "2" -> getString(R.string.service_renewal)
                        "3" -> getString(R.string.apply_return)
                        else -> getString(R.string.apply_exchange)
                    }

                    //服务单号
                    findViewById<TextView>(R.id.tvOrderNum).text = baseInfo.servicenum

                    //记录申请时间
                    findViewById<TextView>(R.id.tvOrderTime).text =
                        MeUtils.getDate(((baseInfo.createtime ?: 0).toString() + "000").toLong())

                    //补充信息
                    findViewById<EditText>(R.id.tvOrderRemark).setText(baseInfo.remark)
                }

                // Server device entries are copied into ProductListBean.DeviceinfoBean so
                // RVProductAdapter can render them, with deviceid becoming strSealid.
                val deviceSet = ArrayList<ProductListBean.DeviceinfoBean>()
                //产品列表
                data.deviceinfo?.forEach {
                    val deviceInfoBean = ProductListBean.DeviceinfoBean()
                    deviceInfoBean.strSealid = it.deviceid
                    deviceInfoBean.num = it.num
                    deviceSet.add(deviceInfoBean)
                }

                // A null deviceinfo gives an empty list. The media grids are redrawn right after,
                // because their caps and add tiles depend on the existing counts just stored.
                rvDeviceAdapter.setNewData(deviceSet)

                //展示图片列表
                showImageList()

                //展示视频列表
                showVideoList()
            }
        } else {
            // On a non-zero code only the message is shown; progressInfo keeps its earlier value.
            ToastUtils.showInfo(progressQueryBean.msg)
        }
    }

    /**
     * 服务补充信息回调
     */
    override fun postProductReplenishSuccess(data: Any?) {
        // Closes the screen after a successful post.
        showLoadingDialog(false)
        ToastUtils.showInfo(getString(R.string.information_submitted_success))
        finish()
    }

    /**
     * Used for failures of both the detail request and the submit post, so it stops both the
     * loading dialog and the refresh indicator.
     */
    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        ToastUtils.showInfo(msg)
    }

    override fun getLayoutResId(): Int {
        return R.layout.agent_activity_progress_query_supplement
    }

    /**
     * 上传文件至OSS
     */
    private fun uploadFile(type: Int, imgList: ArrayList<String>) {
        // Each call builds its own OssService on the shared client and "agentbucket", so the image
        // batch and the video batch run through separate instances.
        OssService(MyApplication.getOSSClient(), "agentbucket", this).asyncImagesUpLoad(
            imgList,
            autoOrientation = false,//是否旋转
            imageUpLoadCallback = object : OssService.ImageUpLoadCallback {
                // The type captured from the uploadFile call decides which URL list the results
                // replace.
                override fun onSuccess(fileUrlList: ArrayList<String>?) {
                    fileUrlList?.let { fileUrlList ->
                        when (type) {
                            // Images done: post now if there is no video step, no video was
                            // picked, or the video batch has already stored its URLs; otherwise
                            // the video callback will post.
                            0 -> {
                                //上传照片已完成
                                uploadedImageList = fileUrlList
                                //判断是否需要上传视频
                                if (!isNeedVideo || showVideoList.isEmpty() || uploadedVideoList.isNotEmpty()) {
                                    resubmitProgressInfo()
                                }
                            }
                            // Videos done: post if no image was picked or the image batch has
                            // already stored its URLs.
                            1 -> {
                                //上传视频已完成
                                uploadedVideoList = fileUrlList
                                //判断提交参数
                                if (showImageList.isEmpty() || uploadedImageList.isNotEmpty()) {
                                    resubmitProgressInfo()
                                }
                            }
                        }
                    }
                }

                override fun onError(
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // On failure nothing is submitted. Tapping submit again clears the stored URL
                    // lists and restarts both uploads.
                    showLoadingDialog(false)
                    ToastUtils.showFail(getString(R.string.upload_fail))
                }

                // The progress and lifecycle callbacks are empty; the loading dialog shown on
                // submit is the only feedback while uploading.
                override fun onProgress(currentSize: Long, totalSize: Long) {

                }

                override fun onStart() {

                }

                override fun onFinish() {

                }
            })
    }

    /**
     * 提交服务申请至服务器
     */
    private fun resubmitProgressInfo() {
        // Uses the same timestamp for sign and ctime, as onRefresh does.
        val signTimeStamp = MeUtils.getDateLong()
        // Both URL lists are sent as JSON strings, so a post with no new media still carries both
        // fields.
        val image = GsonUtils.toJson(uploadedImageList)
        val videotag = GsonUtils.toJson(uploadedVideoList)
        // A null remark is sent as an empty string.
        val remark = this.remark ?: ""
        call = presenter.postProductReplenish(
            imgurls = image,
            videourls = videotag,
            remark = remark,
            sign = MeUtils.getAgentSign(this, signTimeStamp),
            token = EnitureFunctionUtils.getToken(this),
            sourceplat = EnitureFunctionUtils.getSourcePlat(this),
            servicenum = serviceNum,
            ctime = signTimeStamp
        )
    }

    /**
     * 展示删除弹窗
     *
     * @param type 文件类型0：图片，1：视频
     */
    private fun showDeleteDialog(type: Int, position: Int) {
        // Not cancelable, so the dialog closes only through its buttons.
        EnsureDialog()
            .cancelable(false)//是否点击空白处或Back键可以使弹窗消失
            .message(getString(R.string.agent_delete_file_notice))//对话框的文本内容
            .messageStyle(
                UiUtils.getColor(R.color.default_show_dialog_text_color),
                17f,
                false
            )//弹窗的文本颜色、相对于默认字体的缩放倍数、是否为粗体
            .confirmBtn(
                getString(R.string.ensure),
                object : DialogBtnClickListener<SmartDialog<*>> {
                    override fun onBtnClick(
                        dialog: SmartDialog<*>,
                        id: Int,
                        extra: Any?
                    ) {
                        // The dialog is closed before the list change and the grid redraw.
                        dialog.dismiss()
                        when (type) {
                            0 -> {
                                //图片
                                if (showImageList.size > position) {
                                    // Because of the bounds check, a position outside the list
                                    // only redraws the grid and removes nothing.
                                    showImageList.removeAt(position)
                                }
                                showImageList()
                            }
                            1 -> {
                                //视频
                                if (showVideoList.size > position) {
                                    showVideoList.removeAt(position)
                                }
                                showVideoList()
                            }
                        }
                    }
                }
            )//设置确认按钮文本，以及确认按钮的监听事件
            .showInActivity(this)
    }

    /**
     * Set in initUI for types other than "0" and "2"; it guards showVideoList and tells the image
     * upload callback whether it has to wait for videos.
     */
    private var isNeedVideo: Boolean = false
    /**
     * The remark captured on submit, read later by resubmitProgressInfo.
     */
    private var remark: String? = null

    override fun onDestroy() {
        // Passes the last stored request to removeCall before the base class teardown.
        removeCall(call)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context?, type: String, servicenum: String) {
            // A null context starts nothing; the extra keys match the ones initUI reads back.
            if (null != context) {
                val starter =
                    Intent(context, ProgressQuerySupplementActivity::class.java)
                starter.putExtra("servicenum", servicenum)
                starter.putExtra("type", type)
                context.startActivity(starter)
            }
        }
    }
}
