/*
 * Loads the full template list through ContractElectronicPresenter when pull-to-refresh first
 * triggers, parses the JSON reply itself into templateList, and shows each row's filename. A row
 * tap passes a double-tap guard and a storage permission request, then downloads that row's file
 * with DownloadUtil. getContractModelSuccess and failedData are the ContractElectronicView
 * callbacks this screen uses. failedData also closes the loading dialog and marks the refresh as
 * failed, so every error path, list or download, goes through it.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity

import android.Manifest
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.econtract.model.ContractModelBean
import com.jaldetor.cloudsealandroid.module.econtract.presenter.ContractElectronicPresenter
import com.jaldetor.cloudsealandroid.module.econtract.view.ContractElectronicView
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.utils.DownloadUtil
import com.jaldetor.cloudsealandroid.utils.FileUtils
import com.jaldetor.cloudsealandroid.utils.UiUtils
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.jaldetor.mybase.utils.ValidatorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.permissionx.guolindev.PermissionX
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import java.io.File

/**
 * 合同模板列表: the templates from contracttemplate (no type or party filter), one row per file.
 * Tapping a row downloads that template into the download document directory, as the download on
 * ContractElectronicActivity does for the chosen type.
 */
class ContractTemplatesActivity : EnitureBaseActivity(), ContractElectronicView, OnRefreshListener {

    private lateinit var presenter: ContractElectronicPresenter
    private lateinit var templatesAdapter: BaseQuickAdapter<ContractModelBean.DataBean, BaseViewHolder>
    /**
     * Only the latest refresh's call is kept; each new refresh replaces it.
     */
    private var templateCall: Call<*>? = null
    private var templateList = ArrayList<ContractModelBean.DataBean>()
    private var isFirst = true

    override fun getLayoutResId(): Int {
        return R.layout.contract_activity_templates
    }

    override fun initUI() {
        mToolbarHelper.toolbarTitle.text = "合同模板"
        presenter = ContractElectronicPresenter(this)

        findViewById<RecyclerView>(R.id.rvRecyclerview).layoutManager = LinearLayoutManager(this)
        templatesAdapter = object : BaseQuickAdapter<ContractModelBean.DataBean, BaseViewHolder>(R.layout.contract_item_template) {
            override fun convert(helper: BaseViewHolder, item: ContractModelBean.DataBean) {
                // filename may be null, in which case an empty string is shown.
                helper.setText(R.id.tvTemplateName, item.filename ?: "")
            }
        }
        findViewById<RecyclerView>(R.id.rvRecyclerview).adapter = templatesAdapter
        templatesAdapter.setOnItemClickListener { adapter, view, position ->
            if (UiUtils.isFastDouleClick()) {
                return@setOnItemClickListener
            }
            // The size check skips a tap whose position lies beyond the current list.
            if (templateList.size > position) {
                downloadWithPermission(templateList[position])
            }
        }

        findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener(this)
        // Load-more is off because the whole list comes in one response.
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).setEnableLoadMore(false)
    }

    override fun initData() {
        // initData runs on every resume; the list is loaded on the first one only.
        if (isFirst) {
            isFirst = false
            // autoRefresh shows the spinner and calls onRefresh, which sends the request.
            findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Each pull sends a new request; the reply ends the refresh through
        // getContractModelSuccess or failedData.
        templateCall = presenter.getContractTemplate("", "")
    }

    /**
     * data may be a list of templates or a single one; both are shown as rows.
     */
    override fun getContractModelSuccess(response: String) {
        // Stops the spinner before parsing, so a bad reply still stops it; on error failedData
        // then calls finishRefresh(false).
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        val json = try {
            JSONObject(response)
        } catch (e: Exception) {
            null
        }
        if (json == null) {
            failedData(getString(R.string.download_error))
            return
        }
        // A missing code reads as -1, so a reply without one counts as an error and its msg is
        // toasted, as an empty string when msg is absent.
        if (json.optInt("code", -1) != 0) {
            failedData(json.optString("msg"))
            return
        }
        // A new list on each success, so a refresh replaces the rows rather than appending; an
        // error keeps the previous rows.
        templateList = ArrayList()
        val data = json.opt("data")
        if (data is JSONArray) {
            for (i in 0 until data.length()) {
                // Array entries that are not objects are skipped, and so is any item GsonUtils
                // parses to null.
                val item = data.optJSONObject(i) ?: continue
                GsonUtils.parseJson(item.toString(), ContractModelBean.DataBean::class.java)?.let { templateList.add(it) }
            }
        } else if (data is JSONObject) {
            GsonUtils.parseJson(data.toString(), ContractModelBean.DataBean::class.java)?.let { templateList.add(it) }
        }
        // Example: a data value that is missing, a string or [] leaves the list empty, and the
        // empty view is shown.
        if (templateList.isEmpty()) {
            templatesAdapter.setEmptyView(UiUtils.getEmptyView(this))
        }
        templatesAdapter.setNewData(templateList)
    }

    private fun downloadWithPermission(template: ContractModelBean.DataBean) {
        PermissionX.init(this)
            .permissions(
                mutableListOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
            .onExplainRequestReason { scope, deniedList ->
                val message = String.format(getString(R.string.e_contract_permissions), "\r\n\r\n", "\r\n")
                scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    download(template)
                }
            }
    }

    private fun download(template: ContractModelBean.DataBean) {
        // The same checks as the template download on ContractElectronicActivity.
        if (template.fileUrl.isNullOrBlank() || !ValidatorUtils.isDomain(template.fileUrl)) {
            failedData(getString(R.string.download_url_invalid))
            return
        }
        // A null or empty directory aborts before the loading dialog appears.
        val savePath = FileUtils.getDownloadDocumentDir(this)
        if (savePath.isNullOrEmpty()) {
            failedData(getString(R.string.download_error))
            return
        }
        // Without a filename the last path segment of the URL names the file, so
        // .../a/contract.docx is saved as contract.docx.
        val fileName = if (TextUtils.isEmpty(template.filename)) File(template.fileUrl!!).name else template.filename!!
        showLoadingDialog(true)
        DownloadUtil.get().download(template.fileUrl, savePath, fileName, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                // Both outcomes switch to the UI thread before touching views, because
                // DownloadUtil's listener may run on another thread.
                runOnUiThread {
                    showLoadingDialog(false)
                    ToastUtils.showInfo(String.format(getString(R.string.download_info), savePath, fileName))
                }
            }

            // Progress is ignored; only the loading dialog shows that the download is running.
            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadFailed(exception: Exception) {
                runOnUiThread {
                    failedData(getString(R.string.download_error))
                }
            }
        })
    }

    override fun responseData(response: String?) {
    }

    override fun failedData(msg: String?) {
        // Shared by list and download errors, so it closes the dialog and fails the refresh even
        // when only one of them was active.
        showLoadingDialog(false)
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh(false)
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        // Hands the last template request to removeCall before teardown; it is still null if no
        // refresh ran.
        removeCall(templateCall)
        super.onDestroy()
    }
}
