/*
 * Lets the user pick devices to renew and a renewal period for each, then returns the selection to
 * the caller as an activity result. On start, the refresh layout auto-refreshes, which asks the
 * presenter for the device list. The presenter answers through responseData or failedData, and a
 * successful reply is kept in productsInfo and shown by the list adapter. Row taps toggle each
 * device's isChecked flag, a row's child view opens a period sheet that writes num, and the
 * select-all row sets every flag at once. Submitting sends the checked devices, plus the name,
 * phone and address, back in the result intent.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.adapter.RVChooseProductRenewalAdapter
import com.jaldetor.cloudsealandroid.module.agent.model.ProductListBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.ChooseProductPresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.agent_activity_choose_renewal_product.*

import retrofit2.Call

/**
 * 选择设备续费
 */
class ChooseProductRenewalActivity : EnitureBaseActivity(), BaseResponseView, OnRefreshListener {

    /**
     * Created in initUI before autoRefresh, because the refresh callback uses it straight away.
     */
    private lateinit var presenter: ChooseProductPresenter
    /**
     * Each refresh overwrites this with the latest query, so onDestroy can hand it to removeCall.
     */
    private var getQueryDeviceCall: Call<*>? = null
    /**
     * Holds the last successful reply and stays null until one arrives, so the click handlers do
     * nothing before then. The adapter displays its deviceinfo list, so flag changes made here
     * appear after notifyDataSetChanged.
     */
    private var productsInfo: ProductListBean? = null
    private lateinit var rvDeviceAdapter: RVChooseProductRenewalAdapter

    override fun getLayoutResId(): Int {
        return R.layout.agent_activity_choose_renewal_product
    }

    /**
     * Order matters: the presenter and the adapter must exist before autoRefresh, because
     * autoRefresh leads to onRefresh and later to responseData, which use both.
     */
    override fun initUI() {
        presenter = ChooseProductPresenter(this)
        mToolbarHelper.toolbarTitle.text = getString(R.string.agent_choose_device)
        initRV()
        setOnClickListener(rlCheckAll, tvSubmit)
        srlRefresh.setOnRefreshListener(this)
        srlRefresh.autoRefresh()
    }

    private fun initRV() {
        rvRecyclerview.layoutManager = LinearLayoutManager(this)
        rvDeviceAdapter = RVChooseProductRenewalAdapter()
        rvRecyclerview.adapter = rvDeviceAdapter
        // Checking a row rescans all devices to decide the select-all box. For example, checking
        // the last unchecked device of three sets the box, while unchecking any row always clears
        // it.
        rvDeviceAdapter.setOnItemClickListener { _, _, position ->
            productsInfo?.deviceinfo?.let {
                if (!it[position].isChecked) {
                    it[position].isChecked = true
                    var checkAll = true
                    for (bean in it) {
                        if (!bean.isChecked) {
                            checkAll = false
                            break
                        }
                    }
                    cbCheckAll.isChecked = checkAll
                } else {
                    it[position].isChecked = false
                    cbCheckAll.isChecked = false
                }
                rvDeviceAdapter.notifyDataSetChanged()
            }
        }
        // A tap on a row's child view opens the period chooser for that row.
        rvDeviceAdapter.setOnItemChildClickListener { _, _, position ->
            chooseContactType(position)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            rlCheckAll -> {
                // The box is flipped first, then every device copies its new state, so the box and
                // the row flags agree.
                cbCheckAll.isChecked = !cbCheckAll.isChecked
                productsInfo?.deviceinfo?.let {
                    for (bean in it) {
                        bean.isChecked = cbCheckAll.isChecked
                    }
                }
                rvDeviceAdapter.notifyDataSetChanged()
            }
            tvSubmit -> {
                // 判断添加设备充值信息
                val tempDeviceInfo = ArrayList<ProductListBean.DeviceinfoBean>()
                // Only devices whose isChecked is true are copied into the list that gets
                // submitted.
                productsInfo?.deviceinfo?.let { allAddedDeviceBeans ->
                    val rechargeDeviceInfo =
                        allAddedDeviceBeans.filter { deviceInfoBean -> deviceInfoBean.isChecked }
                            .toMutableList()
                    for (b in rechargeDeviceInfo) {
                        tempDeviceInfo.add(b)
                    }
                }
                // 判断是否有选择设备
                if (tempDeviceInfo.isEmpty()) {
                    ToastUtils.showInfo(getString(R.string.choose_recharge_device_notice))
                    return
                }
                // 判断是否选择充值时间
                for (deviceInfo in tempDeviceInfo) {
                    if (TextUtils.isEmpty(deviceInfo.num)) {
                        ToastUtils.showInfo(getString(R.string.agent_choose_period_notice))
                        return
                    }
                }
                val intent = Intent()
                // The caller reads back these two keys. The list holds only the checked devices.
                intent.putExtra("PRODUCT_LIST", tempDeviceInfo)
                // This fresh bean carries only the three contact fields, not the device list.
                val rechargeInfo = ProductListBean().apply {
                    strName = productsInfo?.strName
                    strPhone = productsInfo?.strPhone
                    strAddress = productsInfo?.strAddress
                }
                intent.putExtra("PRODUCT_INFO_ATTRIBUTION", rechargeInfo)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getQueryDeviceCall =
            presenter.getQueryDevice(EnitureFunctionUtils.getToken(this), "2")
    }

    /**
     * The spinner stops first so that it ends on both branches. The !! throws if parsing yields
     * null. A nonzero rspcode only shows rspinfo and leaves the earlier list in place.
     */
    override fun responseData(response: String?) {
        srlRefresh.finishRefresh()
        val result = GsonUtils.parseJson(response, ProductListBean::class.java)
        if (result!!.rspcode != 0) {
            ToastUtils.showInfo(result.rspinfo)
        } else {
            productsInfo = result
            cbCheckAll.isChecked = false
            cvContainer.visibility = View.VISIBLE
            // With no devices, the select-all and submit area is hidden and an empty view is set,
            // and setNewData still receives the null or empty list.
            if (productsInfo!!.deviceinfo.isNullOrEmpty()) {
                llOperateContainer.visibility = View.GONE
                rvDeviceAdapter.setEmptyView(UiUtils.getEmptyView(this))
            } else {
                llOperateContainer.visibility = View.VISIBLE
            }
            rvDeviceAdapter.setNewData(productsInfo!!.deviceinfo)
        }
    }

    /**
     * A failure stops the spinner and shows the message, and any earlier list stays on screen.
     */
    override fun failedData(msg: String?) {
        srlRefresh.finishRefresh()
        ToastUtils.showInfo(msg)
    }

    private fun chooseContactType(position: Int) {
        productsInfo?.deviceinfo?.let { products ->
            if (products.size > position) {
                // The sheet can't be dismissed by cancel or by an outside touch. Each of the 12, 6
                // and 3 month items writes that number as a string into num, which the submit
                // check requires.
                ActionSheetDialog(this).builder().setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem(
                        "12 " + getString(R.string.agent_month),
                        16, ActionSheetDialog.SheetItemColor.Blue
                    ) {
                        products[position].num = "12"
                        rvDeviceAdapter.notifyDataSetChanged()
                    }
                    .addSheetItem(
                        "6 " + getString(R.string.agent_month),
                        16, ActionSheetDialog.SheetItemColor.Blue
                    ) {
                        products[position].num = "6"
                        rvDeviceAdapter.notifyDataSetChanged()
                    }
                    .addSheetItem(
                        "3 " + getString(R.string.agent_month),
                        16,
                        ActionSheetDialog.SheetItemColor.Blue
                    ) {
                        products[position].num = "3"
                        rvDeviceAdapter.notifyDataSetChanged()
                    }
                    .show()
            }
        }
    }

    override fun onDestroy() {
        // Removes the pending query before the activity is torn down.
        removeCall(getQueryDeviceCall)
        super.onDestroy()
    }

    companion object {
        /**
         * Only builds the intent, so the caller must start it for a result and read the two
         * extras.
         */
        fun startForResult(context: Context?): Intent {
            return Intent(context, ChooseProductRenewalActivity::class.java)
        }
    }
}
