/*
 * Shows a read-only summary of a submitted product renewal. The start helper packs the product
 * list and the proof URLs into the Intent, and initUI unpacks them and fills two lists. Products
 * go into a vertical list. Each URL is wrapped in an UploadedFileBean for a four-column grid, and
 * tapping a grid item opens a preview of the whole URL list at the tapped index.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVProductRenewalAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.mybase.utils.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_product_renewal_submitted.*

/**
 * 已提交产品续费
 */
class ProductRenewalSubmittedActivity : EnitureBaseActivity() {

    /**
     * 已提交的产品列表
     */
    private lateinit var productList: ArrayList<ProductListBean.DeviceinfoBean>

    /**
     * 已提交的凭证地址
     */
    private lateinit var urlList: ArrayList<String>

    /**
     * 产品列表适配器
     */
    private lateinit var rvDeviceAdapter: RVProductRenewalAdapter

    /**
     * 凭证列表适配器
     */
    private lateinit var mRvFileListAdapter: RVSelectedFileAdapter

    companion object {
        /**
         * Does nothing when context is null. The products travel as a Serializable extra and the
         * URLs as a string list extra, and initUI reads both back under these same keys, so the
         * keys must match there.
         */
        fun start(
            context: Context?, productList: ArrayList<ProductListBean.DeviceinfoBean>,
            urlList: ArrayList<String>
        ) {
            if (context != null) {
                val intent = Intent(context, ProductRenewalSubmittedActivity::class.java)
                intent.putExtra("productList", productList)
                intent.putStringArrayListExtra("urlList", urlList)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_product_renewal_submitted

    override fun initUI() {
        // The !! makes the screen throw at startup if it was launched without these extras, for
        // example when it was not started through start.
        productList =
            (getSerializable("productList") as ArrayList<ProductListBean.DeviceinfoBean>?)!!
        urlList = getStringArrayList("urlList")!!
        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_wait_approving)

        initRVProduct()
        initRVFile()
    }

    /**
     * 产品列表
     */
    private fun initRVProduct() {
        rvRenewalProduct.layoutManager = LinearLayoutManager(this@ProductRenewalSubmittedActivity)
        rvDeviceAdapter = RVProductRenewalAdapter()
        rvRenewalProduct.adapter = rvDeviceAdapter
        // The empty view is attached only when the list is empty and before setNewData, so an
        // empty product list shows that view instead of a blank area.
        if (productList.isEmpty()) {
            rvDeviceAdapter.emptyView =
                UiUtils.getEmptyView(this@ProductRenewalSubmittedActivity)
        }
        rvDeviceAdapter.setNewData(productList)
    }

    /**
     * 凭证
     */
    private fun initRVFile() {
        val layoutManager = GridLayoutManager(this@ProductRenewalSubmittedActivity, 4)
        rvRenewalVoucher.layoutManager = layoutManager
        // The adapter gets the same GridLayoutManager as the RecyclerView, and the show_only mode
        // string is passed as it stands.
        mRvFileListAdapter = RVSelectedFileAdapter(layoutManager, "show_only")
        rvRenewalVoucher.adapter = mRvFileListAdapter
        // The tapped position indexes urlList directly. This works because mFileList below is
        // built with one bean per URL, in the same order.
        mRvFileListAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                PreviewUsingImgActivity.start(this, urlList, position, false, false)
            }
        if (urlList.isEmpty()) {
            mRvFileListAdapter.emptyView =
                UiUtils.getEmptyView(this@ProductRenewalSubmittedActivity)
            // With no URLs the adapter gets null data, so only the empty view shows.
            mRvFileListAdapter.setNewData(null)
        } else {
            val mFileList = ArrayList<UploadedFileBean>()
            urlList.forEach {
                val fileBean = UploadedFileBean()
                fileBean.uploadedUrl = it
                // Every URL gets fileType 0, and no other type is set here.
                fileBean.fileType = 0
                mFileList.add(fileBean)
            }
            mRvFileListAdapter.setNewData(mFileList)
        }
    }
}
