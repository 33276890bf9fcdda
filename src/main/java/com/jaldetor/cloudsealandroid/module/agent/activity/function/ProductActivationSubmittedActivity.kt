/*
 * Shows a read-only summary of a submitted product activation, with the devices being activated in
 * a vertical list and the payment voucher files in a four-column grid. Callers launch it through
 * start(), which packs the device list and URL list into the Intent. initUI reads both back by the
 * same keys into lateinit fields before either list is built. Tapping a file opens an image
 * preview positioned at that URL.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVProductIdAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity
import com.jaldetor.cloudsealandroid.module.common.adapter.RVSelectedFileAdapter
import com.jaldetor.cloudsealandroid.module.common.model.UploadedFileBean
import com.jaldetor.mybase.utils.UiUtils
import kotlinx.android.synthetic.main.activity_product_actication_submitted.*

import java.io.Serializable

class ProductActivationSubmittedActivity : EnitureBaseActivity() {
    /**
     * Both lists are filled once in initUI. They must hold values before initRVProduct or
     * initRVFile runs, or reading the lateinit fields throws.
     */
    private lateinit var productList: ArrayList<ProductListBean.DeviceinfoBean>
    private lateinit var rvDeviceAdapter: RVProductIdAdapter
    private lateinit var mRvFileListAdapter: RVSelectedFileAdapter
    private lateinit var urlList: ArrayList<String>
    override fun initUI() {
        // The !! makes a missing extra fail at once with NullPointerException instead of failing
        // later; the key must match the one start() writes.
        productList =
            (getSerializable("productList") as ArrayList<ProductListBean.DeviceinfoBean>?)!!
        urlList = getStringArrayList("urlList")!!
        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_wait_approving)
        initRVProduct()
        initRVFile()
    }

    private fun initRVProduct() {
        rvActivatingProduct.layoutManager = LinearLayoutManager(this)
        rvDeviceAdapter = RVProductIdAdapter()
        rvActivatingProduct.adapter = rvDeviceAdapter
        // With no devices the adapter is given an empty view, and setNewData then still receives
        // the empty list.
        if (productList.isEmpty())
            rvDeviceAdapter.setEmptyView(UiUtils.getEmptyView(this))
        rvDeviceAdapter.setNewData(productList)
    }
    private fun initRVFile() {
        val gridLayoutManager = GridLayoutManager(this, 4)
        rvPaymentVoucher.layoutManager = gridLayoutManager
        mRvFileListAdapter = RVSelectedFileAdapter(
            gridLayoutManager,
            "show_only"
        )
        rvPaymentVoucher.adapter = mRvFileListAdapter
        // position indexes urlList directly, which holds because the bean list below is built with
        // one bean per URL in the same order: with three URLs, tapping the second cell passes 1
        // and previews urlList[1].
        mRvFileListAdapter.setOnItemClickListener { _, _, position ->
            PreviewUsingImgActivity.start(this, urlList, position, false, false)
        }
        // An empty URL list sets the empty view and passes null to the adapter rather than an
        // empty list.
        if (urlList.isEmpty()) {
            mRvFileListAdapter.setEmptyView(UiUtils.getEmptyView(this))
            mRvFileListAdapter.setNewData(null)
        } else {
            val list = ArrayList<UploadedFileBean>()
            urlList.forEach {
                val fileBean = UploadedFileBean()
                fileBean.uploadedUrl = it
                fileBean.fileType = 0
                list.add(fileBean)
            }
            mRvFileListAdapter.setNewData(list)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_product_actication_submitted

    companion object {
        fun start(
            context: Context?,
            productList: ArrayList<ProductListBean.DeviceinfoBean>,
            urlList: ArrayList<String>
        ) {
            // A null context makes this a no-op, so nothing is started.
            context?.let {
                val intent =
                    Intent(context, ProductActivationSubmittedActivity::class.java)
                // The cast selects the Serializable overload of putExtra, matching how initUI
                // reads the list back under the same key.
                intent.putExtra("productList", productList as Serializable)
                intent.putStringArrayListExtra("urlList", urlList)
                context.startActivity(intent)
            }
        }
    }
}
