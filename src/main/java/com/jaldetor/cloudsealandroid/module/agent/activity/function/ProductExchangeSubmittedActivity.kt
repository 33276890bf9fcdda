/*
 * Shows a read-only summary of a submitted product exchange: the product's name and id, the
 * remark, and two four-column grids of the submitted image and video URLs. start() packs the
 * product, both URL lists and the remark into the Intent. initUI reads each one back by the same
 * key into lateinit fields before any view is filled. Image cells open an image preview at the
 * tapped index, and video cells open VideoDetailActivity for the tapped URL.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity
import com.jaldetor.cloudsealandroid.module.common.activity.VideoDetailActivity
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.mybase.utils.UiUtils
import kotlinx.android.synthetic.main.activity_product_exchange_submitted.*

import java.io.Serializable

class ProductExchangeSubmittedActivity : EnitureBaseActivity() {

    private lateinit var product: ProductListBean.DeviceinfoBean
    private lateinit var imgList: ArrayList<String>
    private lateinit var videoList: ArrayList<String>
    /**
     * remark is shown as plain text. Like the other fields, it must be set in initUI before
     * initProduct runs.
     */
    private lateinit var remark: String

    private lateinit var imgListAdapter: RVSelectedFileAdapter
    private lateinit var videoListAdapter: RVSelectedFileAdapter
    override fun initUI() {
        // Each !! fails at once with NullPointerException when an extra is missing. The caller
        // must therefore go through start(), which writes all four keys.
        product = (getSerializable("product") as ProductListBean.DeviceinfoBean?)!!
        imgList = getStringArrayList("imgList")!!
        videoList = getStringArrayList("videoList")!!
        remark = getString("remark")!!
        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_wait_approving)
        initProduct()
        initRVFileIV()
        initRVFileVideo()
    }

    private fun initProduct() {
        tvProductName.text = product.strSealname
        tvProductId.text = product.strSealid
        tvExchangeRemark.text = remark
    }

    private fun initRVFileIV() {
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvExchangeImg.layoutManager = gridLayoutManager
        imgListAdapter = RVSelectedFileAdapter(gridLayoutManager, "show_only")
        rvExchangeImg.adapter = imgListAdapter
        // As in the activation screen, position maps straight into imgList because the grid
        // receives one bean per URL in list order.
        imgListAdapter.setOnItemClickListener { _, _, position ->
            PreviewUsingImgActivity.start(this, imgList, position, false, false)
        }
        // An empty image list shows the empty view and gives the adapter null instead of a list.
        if(imgList.isEmpty()) {
            imgListAdapter.setEmptyView(UiUtils.getEmptyView(this))
            imgListAdapter.setNewData(null)
        }else{
            val list = ArrayList<UploadedFileBean>()
            imgList.forEach {
                val fileBean = UploadedFileBean()
                fileBean.uploadedUrl = it
                fileBean.fileType = 0
                list.add(fileBean)
            }
            imgListAdapter.setNewData(list)
        }
    }

    private fun initRVFileVideo() {
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvExchangeVideo.layoutManager = gridLayoutManager
        videoListAdapter = RVSelectedFileAdapter(gridLayoutManager, "show_only")
        rvExchangeVideo.adapter = videoListAdapter
        // The tapped video's URL is taken by position from videoList, which lines up with the grid
        // because one bean is added per URL in order; with two videos, the second cell passes
        // videoList[1].
        videoListAdapter.setOnItemClickListener { _, _, position ->
            VideoDetailActivity.start(this, "", videoList[position])
        }
        if(videoList.isEmpty()) {
            videoListAdapter.setEmptyView(UiUtils.getEmptyView(this))
            videoListAdapter.setNewData(null)
        }else{
            val list = ArrayList<UploadedFileBean>()
            videoList.forEach {
                val fileBean = UploadedFileBean()
                fileBean.uploadedUrl = it
                // Video beans get fileType 2, unlike the 0 given to image beans; otherwise both
                // lists are built the same way.
                fileBean.fileType = 2
                list.add(fileBean)
            }
            videoListAdapter.setNewData(list)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_product_exchange_submitted

    companion object {
        fun start(
            context: Context?,
            product: ProductListBean.DeviceinfoBean,
            imgList: ArrayList<String>,
            videoList: ArrayList<String>,
            remark: String
        ) {
            // Does nothing when context is null.
            context?.let {
                val intent = Intent(context, ProductExchangeSubmittedActivity::class.java)
                // The cast picks the Serializable overload of putExtra, so initUI can read the
                // product back and cast it to DeviceinfoBean.
                intent.putExtra("product", product as Serializable)
                intent.putStringArrayListExtra("imgList", imgList)
                intent.putStringArrayListExtra("videoList", videoList)
                intent.putExtra("remark", remark)
                context.startActivity(intent)
            }
        }
    }
}
