/*
 * Lets the user pick devices from a server-loaded list and hands the chosen ones back to the
 * caller as an activity result. startForResult packs a mode key and an optional exchange type into
 * an intent. initUI reads them and triggers an automatic refresh, whose onRefresh asks the
 * presenter for data that arrives in responseData or failedData. Selection state lives on the
 * DeviceinfoBean items inside productsInfo: item clicks and the check-all row change it, and
 * submit reads it. In EXCHANGE mode only one item stays checked, and the pending call is kept so
 * onDestroy can remove it.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVChooseProductAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ChooseProductPresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_choose_activiting_product.*
import retrofit2.Call
import java.io.Serializable

/**
 * 选择产品
 */
class ChooseProductActivity : EnitureBaseActivity(), BaseResponseView, OnRefreshListener {

    companion object {
        private const val KEY: String = "key"
        private const val EXCHANGE_TYPE = "exchangeType"

        const val ACTIVATION = "activation"
        const val EXCHANGE = "exchange"
        const val SIMPLE = "simple"

        /**
         * @param key 区分种类
         * @param exchangeType 换型类型，为空时按 "1" 查询
         */
        fun startForResult(context: Context?, key: String, exchangeType: String?): Intent {
            val intent = Intent(context, ChooseProductActivity::class.java)
            intent.putExtra(KEY, key)
            intent.putExtra(EXCHANGE_TYPE, exchangeType)
            return intent
        }
    }

    private lateinit var key: String

    private var exchangeType: String? = null

    private lateinit var presenter: ChooseProductPresenter

    private lateinit var rvDeviceAdapter: RVChooseProductAdapter

    private var productsInfo: ProductListBean? = null

    override fun getLayoutResId() = R.layout.activity_choose_activiting_product

    override fun initUI() {
        // The key extra is mandatory, because the non-null assertion throws if the intent was
        // built without one.
        key = getString(KEY)!!
        exchangeType = getString(EXCHANGE_TYPE)

        // Only EXCHANGE hides the check-all row, while ACTIVATION, SIMPLE and any other key keep
        // multi-select.
        when (key) {
            EXCHANGE -> {
                // 产品换型时默认只会选择一个
                rlCheckAll.visibility = View.GONE
            }
        }

        presenter = ChooseProductPresenter(this)

        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_select_production)
        initRV()
        setOnClickListener(rlCheckAll, tvSubmit)

        srlRefresh.setOnRefreshListener(this)
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-to-refresh.
        srlRefresh.autoRefresh()
    }

    private fun initRV() {
        rvRecyclerview.layoutManager = LinearLayoutManager(this)
        rvDeviceAdapter = RVChooseProductAdapter()
        rvRecyclerview.adapter = rvDeviceAdapter
        rvDeviceAdapter.setOnItemClickListener { _, _, position ->
            productsInfo?.run {
                deviceinfo?.run {
                    when (key) {
                        EXCHANGE -> {
                            // Radio behaviour: every item is cleared and only the clicked one is
                            // checked. For example, with A checked, clicking B leaves only B
                            // checked.
                            for (bean in this) {
                                bean.isChecked = false
                            }
                            this[position].isChecked = true
                        }
                        else -> {
                            // Multi-select toggle. Checking an item sets check-all only when every
                            // item is now checked (three items with two checked, checking the
                            // third turns it on), and unchecking any item always clears check-all.
                            if (!this[position].isChecked) {
                                this[position].isChecked = true
                                var isAllSelected = true
                                for (bean in this) {
                                    if (!bean.isChecked) {
                                        isAllSelected = false
                                        break
                                    }
                                }

                                cbCheckAll.isChecked = isAllSelected
                            } else {
                                this[position].isChecked = false
                                cbCheckAll.isChecked = false
                            }
                        }
                    }

                    // Beans are changed in place, so the whole list is redrawn to show the new
                    // check states.
                    rvDeviceAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            rlCheckAll -> {
                // The box is flipped first, and its new state is then copied onto every item.
                cbCheckAll.isChecked = !cbCheckAll.isChecked
                productsInfo?.run {
                    deviceinfo?.run {
                        this.forEach { it.isChecked = cbCheckAll.isChecked }
                    }
                }
                rvDeviceAdapter.notifyDataSetChanged()
            }
            tvSubmit -> {
                // Gathers the checked items in list order. An empty selection shows a notice and
                // keeps the screen open.
                val selectList = ArrayList<ProductListBean.DeviceinfoBean>()
                productsInfo?.run {
                    deviceinfo?.run {
                        this.filter { it.isChecked }.forEach {
                            selectList.add(it)
                        }
                    }
                }

                when {
                    selectList.isEmpty() -> {
                        ToastUtils.showInfo(getString(R.string.agent_select_device_notice))
                    }
                    else -> {
                        val result = Intent()
                        // The caller reads the picked devices under "PRODUCT_LIST" and a
                        // name/phone/address-only ProductListBean under
                        // "PRODUCT_INFO_ATTRIBUTION"; the second object carries no device list.
                        result.putExtra("PRODUCT_LIST", selectList as Serializable)
                        val info = ProductListBean()
                        info.strName = productsInfo?.strName
                        info.strPhone = productsInfo?.strPhone
                        info.strAddress = productsInfo?.strAddress
                        result.putExtra("PRODUCT_INFO_ATTRIBUTION", info as Serializable)
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // ACTIVATION always queries type "0", while any other key sends exchangeType or falls back
        // to "1". For example, SIMPLE with a null exchangeType sends "1".
        getQueryDeviceCall = when (key) {
            ACTIVATION -> {
                presenter.getQueryDevice(EnitureFunctionUtils.getToken(this), "0")
            }
            else -> {
                presenter.getQueryDevice(EnitureFunctionUtils.getToken(this), exchangeType ?: "1")
            }
        }
    }

    /**
     * Held so onDestroy can pass it to removeCall. Each refresh overwrites it with the newest
     * call.
     */
    private var getQueryDeviceCall: Call<*>? = null

    override fun responseData(response: String?) {
        // The spinner is stopped before parsing so it ends whatever rspcode comes back.
        srlRefresh.finishRefresh()
        val bean = GsonUtils.parseJson(response, ProductListBean::class.java)

        // A non-zero rspcode only shows rspinfo, leaving the previous productsInfo and list
        // untouched.
        if (bean.rspcode != 0) {
            ToastUtils.showInfo(bean.rspinfo)
        } else {
            productsInfo = bean
            // A fresh list replaces the old beans, so the check-all box is reset to match.
            cbCheckAll.isChecked = false
            // With a null or empty device list the operate container is hidden and an empty view
            // is installed. setNewData below still runs with that null or empty list.
            if (bean.deviceinfo.isNullOrEmpty()) {
                llOperateContainer.visibility = View.GONE
                rvDeviceAdapter.setEmptyView(UiUtils.getEmptyView(this))
            } else {
                llOperateContainer.visibility = View.VISIBLE
            }

            rvDeviceAdapter.setNewData(bean.deviceinfo)
        }
    }

    override fun failedData(msg: String?) {
        // A failed request only stops the spinner and shows the message, keeping whatever list is
        // already displayed.
        srlRefresh.finishRefresh()
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // removeCall runs before super.onDestroy.
        removeCall(getQueryDeviceCall)
        super.onDestroy()
    }
}
