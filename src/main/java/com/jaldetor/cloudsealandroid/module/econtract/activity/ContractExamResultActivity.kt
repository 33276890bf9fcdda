/*
 * Shows the result of a contract's automated review. initUI reads the contract id and wires the
 * two buttons and pull-to-refresh. initData then triggers a refresh, and onRefresh both asks the
 * presenter for the contract detail and loads a signed web page into a container. The presenter
 * answers through responseData, which fills in the risk counts, or failedData; the copy button
 * asks for a comment-file URL that arrives in getContractCommentSuccess and is put on the
 * clipboard. The call button opens an action sheet that requests CALL_PHONE before dialing.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.econtract.model.ContractCommentBean
import com.jaldetor.cloudsealandroid.module.econtract.model.ContractExamResultBean
import com.jaldetor.cloudsealandroid.module.econtract.presenter.ContractElectronicPresenter
import com.jaldetor.cloudsealandroid.module.econtract.view.ContractElectronicView
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.MeUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.just.agentweb.AgentWeb
import com.permissionx.guolindev.PermissionX
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.contract_activity_exam_result.*

/**
 * 智能审核-审核结果
 */
class ContractExamResultActivity : EnitureBaseActivity(), ContractElectronicView,
    OnRefreshListener {
    // Created in initUI, so initUI must run before onRefresh or onClick use it.
    private lateinit var presenter: ContractElectronicPresenter
    private lateinit var id: String
    private var mAgentWeb: AgentWeb? = null

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = resources.getString(R.string.review_result)
        presenter = ContractElectronicPresenter(this)
        // Reads the extra written by startForResult under the same "key" name; the `!!` throws if
        // the activity was started without it.
        id = getString("key")!!

        setOnClickListener(tvCopyToDownload, tvCall)
        srlRefresh.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // One timestamp feeds both the signature and the request, and the same one is reused in
        // the web URL, so the sign and timestamp sent together always belong to each other.
        val timestamp = MeUtils.getDateLong()
        val companyid = EnitureFunctionUtils.getCompanyId(this)
        val signs = MeUtils.getContractSign(this, timestamp)
        // The reply lands in responseData or failedData, both of which end the refresh animation.
        presenter.getContractDetail(companyid, signs, timestamp, id)

        // On every refresh a new AgentWeb replaces the one in llExamResultContainer, filling it at
        // MATCH_PARENT (-1) in both directions.
        mAgentWeb?.webLifeCycle?.onDestroy()
        llExamResultContainer.removeAllViews()
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(llExamResultContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go("https://static-host.example/XLDF_LD.html?" +
                    "Companyid=" + EnitureFunctionUtils.getCompanyId(this) +
                    "&signs=" + MeUtils.getContractSign(this, timestamp) +
                    "&timestamp=" + timestamp +
                    "&listid=" + id)
    }

    override fun initData() {
        // autoRefresh fires onRefresh through the listener set in initUI, so the first load
        // happens without a pull.
        srlRefresh.autoRefresh()
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped, so a double tap does not send two comment requests or
        // open two sheets.
        if (UiUtils.isFastDouleClick()) {
            return
        }

        if (v == tvCopyToDownload) {
            // The dialog opened here is closed by getContractCommentSuccess or failedData.
            showLoadingDialog(true)
            presenter.getContractComment(id)
        } else if (v == tvCall) {
            ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("4000-000-000",
                    18, ActionSheetDialog.SheetItemColor.Blue,
                    object : ActionSheetDialog.OnSheetItemClickListener {
                        override fun onClick(which: Int) {
                            // The rationale dialog appears after a denial, and the settings dialog
                            // appears once the user can no longer be prompted; the call starts
                            // only when every requested permission is granted.
                            PermissionX.init(this@ContractExamResultActivity)
                                .permissions(mutableListOf(Manifest.permission.CALL_PHONE))
                                .onExplainRequestReason { scope, deniedList ->
                                    scope.showRequestReasonDialog(
                                        deniedList,
                                        "即将重新申请的权限是拨打电话必须依赖的权限",
                                        "确定",
                                        "取消"
                                    )
                                }
                                .onForwardToSettings { scope, deniedList ->
                                    scope.showForwardToSettingsDialog(
                                        deniedList,
                                        "您需要去应用程序设置当中手动开启权限",
                                        "去设置",
                                        "取消"
                                    )
                                }
                                .request { allGranted, grantedList, deniedList ->
                                    if (allGranted) {
                                        // ACTION_CALL dials at once instead of opening the dialer,
                                        // which is why CALL_PHONE is requested first.
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_CALL
                                        intent.data = Uri.parse("tel:4000-000-000")
                                        startActivity(intent)
                                    }
                                }
                        }
                    })
                .show()
        }
    }

    override fun responseData(response: String?) {
        // The refresh animation stops before the code is checked, so it ends on both success and
        // error codes.
        srlRefresh.finishRefresh()
        val obj = GsonUtils.parseJson(response, ContractExamResultBean::class.java)
        if (obj.code == 0) {
            // After one successful load, pull-to-refresh is turned off, so the counts and the web
            // page are not fetched again.
            srlRefresh.setEnableRefresh(false)
            llExamResult.visibility = View.VISIBLE
            // If data or baseinfo is null, the result block is still shown, but its counts keep
            // whatever the layout held.
            obj.data?.baseinfo?.let {
                tvExamAll.text = it.itemnumber
                tvRiskCount.text = it.issuesnumber
                tvRiskHigh.text = it.seriousnumber
                tvRiskMiddle.text = it.mediumnumber
                tvRiskPrimary.text = it.generalnumber
            }
        } else {
            // This only closes the loading UI; obj.msg is passed but not displayed.
            failedData(obj.msg)
        }
    }

    override fun getContractCommentSuccess(response: String) {
        showLoadingDialog(false)
        val obj = GsonUtils.parseJson(response, ContractCommentBean::class.java)
        if (obj.code == 0) {
            obj.data?.let {
                // A null URL copies nothing and shows no toast, even though the response code is
                // 0.
                it.commentfileurl?.let { commentFileUrl ->
                    val clip =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clip.setPrimaryClip(ClipData.newPlainText("url", commentFileUrl))
                    ToastUtils.showInfo(resources.getString(R.string.copied_clipboard))
                }
            }
        } else {
            ToastUtils.showInfo(obj.msg)
        }
    }

    override fun failedData(msg: String?) {
        showLoadingDialog(false)
        srlRefresh.finishRefresh()
    }

    override fun onDestroy() {
        // Destroys the web view's lifecycle and drops the reference so the page does not outlive
        // the activity.
        mAgentWeb?.webLifeCycle?.onDestroy()
        mAgentWeb = null
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.contract_activity_exam_result
    }

    companion object {
        /**
         * 启动1
         *
         * @param context
         * @param id      id
         */
        fun start(context: Context?, id: String) {
            // A null context makes this a no-op; the intent comes from startForResult, which only
            // builds it.
            context?.startActivity(startForResult(context, id))
        }

        /**
         * 启动2
         *
         * @param context
         * @param id      id
         */
        fun startForResult(context: Context?, id: String): Intent {
            val intent = Intent(context, ContractExamResultActivity::class.java)
            intent.putExtra("key", id)
            return intent
        }
    }
}
