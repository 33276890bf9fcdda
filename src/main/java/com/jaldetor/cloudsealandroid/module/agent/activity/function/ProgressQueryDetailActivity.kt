/*
 * Shows one service order's details, its latest progress entry, devices, images and videos,
 * fetched from the server by order number. start() passes the order type and number as extras.
 * initUI() reads them, sets up the three lists and triggers an automatic refresh, so onRefresh()
 * asks ProgressQueryPresenter for the detail. The presenter answers through responseData() or
 * failedData(). responseData() fills the views and keeps the result in progressInfo, which the
 * image and video click handlers read later. onDestroy() hands the last pending request to
 * removeCall().
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ProgressQueryPresenter
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity
import com.jaldetor.cloudsealandroid.module.common.activity.VideoDetailActivity
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.agent_activity_progress_query_detail.*

import retrofit2.Call

/**
 * Acts as the presenter's response view and as the refresh listener of srlRefresh, so
 * pull-to-refresh and the first auto refresh both go through onRefresh().
 */
class ProgressQueryDetailActivity : EnitureBaseActivity(), BaseResponseView, OnRefreshListener {
    private lateinit var serviceNum: String
    private lateinit var serviceType: String
    private lateinit var presenter: ProgressQueryPresenter
    private lateinit var rvDeviceAdapter: RVProductAdapter
    private lateinit var rvImgListAdapter: RVSelectedFileAdapter
    private lateinit var rvVideoListAdapter: RVSelectedFileAdapter
    /**
     * Holds the request from the latest refresh; each new refresh overwrites it, and onDestroy()
     * passes it to removeCall().
     */
    private var call: Call<*>? = null
    /**
     * Null until a successful response; the click handlers read their URLs from here, not from the
     * adapters.
     */
    private var progressInfo: ProgressQueryBean.DataBean? = null

    companion object {
        /**
         * A null context starts nothing. The extra keys must match the ones initUI() reads.
         */
        fun start(context: Context?, type: String, servicenum: String) {
            if (context != null) {
                val intent = Intent(context, ProgressQueryDetailActivity::class.java)
                intent.putExtra("servicenum", servicenum)
                intent.putExtra("type", type)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.agent_activity_progress_query_detail
    }

    override fun initUI() {
        // Both extras are required. Opening the screen without them, other than through start(),
        // throws here.
        serviceType = getString("type")!!
        serviceNum = getString("servicenum")!!
        presenter = ProgressQueryPresenter(this)

        mToolbarHelper.toolbarTitle.text = getString(R.string.order_detail)

        rlProgressDevelopment.setOnClickListener {
            ProgressDevelopmentActivity.start(this, serviceNum)
        }

        initRVProduct()
        initRVFileIV()
        initRVFileVideo()

        //启动刷新
        srlRefresh.setOnRefreshListener(this)
        // The first load happens through this call, which ends in onRefresh(); there is no
        // separate initial request.
        srlRefresh.autoRefresh()
    }

    private fun initRVProduct() {
        rvOrderProduct.layoutManager = LinearLayoutManager(this)
        rvDeviceAdapter = RVProductAdapter()
        rvOrderProduct.adapter = rvDeviceAdapter
    }

    private fun initRVFileIV() {
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvOrderImg.layoutManager = gridLayoutManager
        rvImgListAdapter = RVSelectedFileAdapter(gridLayoutManager, "show_only")
        rvOrderImg.adapter = rvImgListAdapter
        rvImgListAdapter.setOnItemClickListener { _, _, position ->
            //点击缩略图可以放大
            progressInfo?.imginfo?.let {
                // The size check keeps a click that comes before data arrives, or after the list
                // shrinks, from going out of range. Null URLs become empty strings so positions
                // still match the thumbnails.
                if (it.size > position) PreviewUsingImgActivity.start(
                    this,
                    ArrayList(it.map { bean -> bean.url ?: "" }),
                    position,
                    false,
                    true
                )
            }
        }
    }

    private fun initRVFileVideo() {
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvOrderVideo.layoutManager = gridLayoutManager
        rvVideoListAdapter = RVSelectedFileAdapter(gridLayoutManager, "show_only")
        rvOrderVideo.adapter = rvVideoListAdapter
        //点击缩略图可以放大
        rvVideoListAdapter.setOnItemClickListener { _, _, position ->
            progressInfo?.videoinfo?.let {
                // A video with a null URL is ignored rather than opened.
                if (it.size > position) it[position].url?.let { url ->
                    VideoDetailActivity.start(
                        this,
                        it[position].name,
                        url
                    )
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The same timestamp goes into the signature and into the request, so the two must come
        // from this one value.
        val currentTime = MeUtils.getDateLong()
        val agentSign = MeUtils.getAgentSign(this, currentTime)
        val token = EnitureFunctionUtils.getToken(this)

        call = presenter.getServiceDetail(agentSign, token, serviceNum, currentTime)
    }

    override fun responseData(response: String?) {
        // The refresh indicator is stopped first so that it ends whether the response code is a
        // success or an error.
        srlRefresh.finishRefresh()
        val bean = GsonUtils.parseJson(response, ProgressQueryBean::class.java)
        // Any non-zero code only shows the message; the views keep whatever the previous response
        // put there.
        if (bean.code != 0) ToastUtils.showInfo(bean.msg)
        else {
            // If data is null the screen is left as it was, and the scroll view stays hidden on a
            // first load.
            bean.data?.let { data ->
                progressInfo = data
                //显示scrollView
                nsvScrollview.visibility = View.VISIBLE
                //进展
                val logList = data.log
                if (!logList.isNullOrEmpty()) {
                    // The last log entry is treated as the current progress. An empty or null log
                    // leaves both progress fields unchanged.
                    logList.last().let { logItem ->
                        tvProgressStatus.text = logItem.action
                        // createtime is in seconds, and appending "000" makes milliseconds:
                        // 1600000000 becomes 1600000000000. A null value gives "0000", which is 0.
                        tvProgressTime.text = MeUtils.getDate(((logItem.createtime ?: 0).toString() + "000").toLong())
                    }
                }
                //服务详情
                data.baseinfo?.let {
                    //status订单状态 0 待审核 1 已同意 2 已驳回 3 已取消
                    when (it.status) {
                        "0" -> {
                            tvRecordStatus.text = getString(R.string.agent_approving)
                            tvRecordStatus.setBackgroundColor(UiUtils.getColor(R.color.textWait))
                        }
                        "1" -> {
                            tvRecordStatus.text = getString(R.string.state_agreed)
                            tvRecordStatus.setBackgroundColor(UiUtils.getColor(R.color.textGreen))
                        }
                        "2" -> {
                            tvRecordStatus.text = getString(R.string.agent_refused)
                            tvRecordStatus.setBackgroundColor(UiUtils.getColor(R.color.red))
                        }
                        else -> {
                            tvRecordStatus.text = getString(R.string.state_canceled)
                            tvRecordStatus.setBackgroundColor(UiUtils.getColor(R.color.red))
                        }
                    }

                    // Codes "0" to "3" each pick a label. Any other value, including null, falls
                    // through to the exchange label.
                    tvOrderType.text = when (it.type) {
                        "0" -> getString(R.string.activate_production)
                        "1" -> getString(R.string.apply_repair)
                        "2" -> getString(R.string.renew_service)
                        "3" -> getString(R.string.apply_return)
                        else -> getString(R.string.apply_exchange)
                    }

                    tvOrderNum.text = it.servicenum
                    tvOrderTime.text = MeUtils.getDate(((it.createtime ?: 0).toString() + "000").toLong())
                    // This switches on the type passed in the intent, not on baseinfo.type. Types
                    // "0" and "2" hide the remark row, and every other type shows it.
                    when (serviceType) {
                        "0" -> llRemark.visibility = View.GONE
                        "2" -> llRemark.visibility = View.GONE
                        else -> tvOrderRemark.text = it.remark
                    }
                }
                //产品列表
                mutableListOf<ProductListBean.DeviceinfoBean>().let {
                    // Each server device is copied into a ProductListBean.DeviceinfoBean because
                    // RVProductAdapter is typed on it. A null deviceinfo gives an empty list,
                    // which clears the old rows.
                    data.deviceinfo?.forEach { bean ->
                        val deviceBean = ProductListBean.DeviceinfoBean()
                        deviceBean.strSealid = bean.deviceid
                        deviceBean.num = bean.num
                        it.add(deviceBean)
                    }
                    rvDeviceAdapter.setNewData(it)
                }

                //图片列表
                if (data.imginfo.isNullOrEmpty()) llOrderImg.visibility = View.GONE
                else {
                    // It is set visible again because an earlier response may have hidden the
                    // section.
                    llOrderImg.visibility = View.VISIBLE
                    mutableListOf<UploadedFileBean>().also { list ->
                        data.imginfo?.forEach { bean ->
                            val uploadedFileBean = UploadedFileBean()
                            uploadedFileBean.uploadedUrl = bean.url
                            // Image entries are tagged 0 and video entries 2 before they go to
                            // RVSelectedFileAdapter.
                            uploadedFileBean.fileType = 0
                            list.add(uploadedFileBean)
                        }
                    }.let {
                        rvImgListAdapter.setNewData(it)
                    }
                }
                //视频列表
                if (data.videoinfo.isNullOrEmpty()) llOrderVideo.visibility = View.GONE
                else {
                    // As with images, this restores visibility after an earlier empty response.
                    llOrderVideo.visibility = View.VISIBLE
                    mutableListOf<UploadedFileBean>().also { list ->
                        data.videoinfo?.forEach { bean ->
                            val uploadedFileBean = UploadedFileBean()
                            uploadedFileBean.uploadedUrl = bean.url
                            uploadedFileBean.fileType = 2
                            list.add(uploadedFileBean)
                        }
                    }.let {
                        rvVideoListAdapter.setNewData(it)
                    }
                }
            }
        }
    }

    override fun failedData(msg: String?) {
        srlRefresh.finishRefresh()
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // The pending request is handed over before the base teardown, so a late response is not
        // delivered to this destroyed screen.
        removeCall(call)
        super.onDestroy()
    }

    /**
     * It is an inner class so convert() can read serviceType and the activity's strings.
     */
    inner class RVProductAdapter :
        BaseQuickAdapter<ProductListBean.DeviceinfoBean, BaseViewHolder>(R.layout.agent_item_order_product) {
        override fun convert(helper: BaseViewHolder?, item: ProductListBean.DeviceinfoBean?) {
            helper?.also {
                it.setText(R.id.tvProductNum, item?.strSealid)
                it.setText(
                    R.id.tvProductDate,
                    "${item?.num ?: 0} ${getString(R.string.agent_month)}"
                )
                // For type "2" the date view is hidden with setGone, even though its text was
                // already set.
                it.setGone(R.id.tvProductDate, "2" == serviceType)
            }
        }
    }
}
