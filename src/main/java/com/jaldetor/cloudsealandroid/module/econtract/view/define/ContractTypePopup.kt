/*
 * Bottom popup for picking a contract type in two levels. It first lists the top-level types it
 * was given, then loads the subtypes of a tapped entry and passes the chosen pair to the listener.
 * It acts as its own ContractElectronicView, so the presenter's subtype result returns into
 * getContractTypeSuccess and errors into failedData. The enabled state of the two tab views
 * records which level is showing: when the second tab is enabled, the first level is listed.
 */
package com.jaldetor.cloudsealandroid.module.econtract.view.define

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.action.ClickAction
import com.jaldetor.cloudsealandroid.module.econtract.activity.ContractElectronicActivity
import com.jaldetor.cloudsealandroid.module.econtract.model.EContractType
import com.jaldetor.cloudsealandroid.module.econtract.model.EContractType.DataBean
import com.jaldetor.cloudsealandroid.module.econtract.presenter.ContractElectronicPresenter
import com.jaldetor.cloudsealandroid.module.econtract.view.ContractElectronicView
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

import kotlinx.android.synthetic.main.contract_popup_type.view.*

import retrofit2.Call

/**
 * 合同类型弹窗
 */
@SuppressLint("ViewConstructor")
class ContractTypePopup(
    val activity: ContractElectronicActivity,
    private var contractTypeList: List<DataBean>,
    private var listener: ViewClickListener
) : BottomPopupView(activity), ClickAction, ContractElectronicView {

    /** 适配器 */
    private lateinit var rvTypeListAdapter: RVTypeListAdapter

    /** 第一分类类型 */
    private var firstContactType: DataBean? = null

    /** 第二分类类型集合 */
    private var contractSecondTypeList: List<DataBean>? = null

    /**
     * Created in onCreate with this popup as its view, so it cannot be used before onCreate runs.
     */
    private lateinit var presenter: ContractElectronicPresenter
    private var contractTypeMap: Map<String, List<DataBean>>? = null
    /**
     * Only the latest subtype request is held, for cancelling on dismiss.
     */
    private var contractTypeCall: Call<*>? = null

    override fun getImplLayoutId(): Int {
        return R.layout.contract_popup_type
    }

    override fun onCreate() {
        presenter = ContractElectronicPresenter(this)

        rvRecyclerview.layoutManager = LinearLayoutManager(activity)
        // The adapter is also stored in the field so that later handlers can swap its data.
        rvRecyclerview.adapter = RVTypeListAdapter().apply {
            rvTypeListAdapter = this
        }

        // 列表项点击：第一分类加载下级类型，第二分类回传选择结果
        rvTypeListAdapter.setOnItemClickListener { _, _, position ->
            if (llContractTypeSecond.isEnabled) {
                // In first-level mode the position indexes the given top-level list. An entry with
                // no id starts no request and shows no loading dialog.
                firstContactType = contractTypeList[position]
                firstContactType?.id?.let { id ->
                    activity.showLoadingDialog(true)
                    contractTypeCall = presenter.getContractType(id)
                }
            } else {
                // In second-level mode the position indexes the loaded subtypes. If none were
                // loaded, the second value passed on is null.
                val typeBean = contractSecondTypeList?.get(position)
                listener.selectContractType(firstContactType, typeBean)
                // The listener receives both levels before the popup closes.
                dismiss()
            }
        }

        // 第一分类的点击事件
        llContractTypeFirst.setOnClickListener {
            // Disabling the first tab and enabling the second marks first-level mode, which the
            // item click handler checks.
            setEnable(llContractTypeFirst, false)
            setEnable(llContractTypeSecond, true)
            rvTypeListAdapter.setNewData(contractTypeList)
        }
        // Runs the first-tab handler once, so the popup opens in first-level mode with the
        // top-level list shown.
        llContractTypeFirst.callOnClick()
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 70% of the window height; for example, a 2000-pixel window gives 1400.
        return (XPopupUtils.getWindowHeight(activity) * 0.7f).toInt()
    }

    /**
     * Applies the state to the view and, recursively, to every descendant, so child views follow
     * the tab state too.
     */
    private fun setEnable(item: View, enable: Boolean) {
        item.isEnabled = enable
        if (item is ViewGroup) {
            for (i in 0 until item.childCount) {
                val childAt = item.getChildAt(i)
                setEnable(childAt, enable)
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        activity.showLoadingDialog(false)
        // Cancels a subtype request that may still be pending, so getContractTypeSuccess does not
        // run after the popup is closed.
        contractTypeCall?.cancel()
    }

    override fun getContractTypeSuccess(response: String) {
        activity.showLoadingDialog(false)
        // Switching the tabs here puts the popup in second-level mode, so the next item tap
        // returns a selection instead of loading again.
        setEnable(llContractTypeSecond, false)
        setEnable(llContractTypeFirst, true)

        // If parsing gives null, the stored subtypes and the list shown keep their previous data.
        GsonUtils.parseJson(response, EContractType::class.java)?.let {
            contractSecondTypeList = it.data
            rvTypeListAdapter.setNewData(it.data)
        }
    }

    /**
     * This popup calls only getContractType, which reports through getContractTypeSuccess, so the
     * generic callback has nothing to do.
     */
    override fun responseData(response: String?) {
    }

    /**
     * Hides the loading dialog that the item tap started before showing the message.
     */
    override fun failedData(msg: String?) {
        activity.showLoadingDialog(false)
        ToastUtils.showInfo(msg)
    }

    /**
     * 类型的显示
     */
    class RVTypeListAdapter : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_textview_deadline) {

        override fun convert(helper: BaseViewHolder?, item: DataBean?) {
            if (item == null || helper == null) return
            helper.setText(R.id.tvType, item.name)
            // The flag is true for every row except the last. With three items, the row at
            // position 2 gives 2 + 1 == 3, so the flag is false.
            helper.setGone(R.id.viewContractType, helper.layoutPosition + 1 != data.size)
        }
    }

    /**
     * view 的监听事件
     */
    interface ViewClickListener {
        /**
         * Called once per completed selection, with the top-level type and the chosen subtype.
         */
        fun selectContractType(
            firstContactType: DataBean?,
            secondContactType: DataBean?
        )
    }
}
