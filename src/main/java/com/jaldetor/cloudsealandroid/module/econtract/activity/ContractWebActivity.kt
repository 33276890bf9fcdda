/*
 * Shows a web page for the contract module on top of BaseWebActivity. start passes a title and a
 * URL as extras. initTopBar uses the title to set the top bar and decide whether in-page back
 * navigation is offered. getUrl appends the encrypted company code and user id to the URL.
 * refreshTitle lets only some titles follow the loaded page's own title.
 */
package com.jaldetor.cloudsealandroid.module.econtract.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.BaseWebActivity
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils
import kotlinx.android.synthetic.main.contract_activity_web.*

class ContractWebActivity : BaseWebActivity() {

    private var titleOrigin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets titleOrigin, which refreshTitle later compares against.
        initTopBar()
    }

    override fun initTopBar() {
        titleOrigin = intent.getStringExtra("title")
        tvTopBarText.text = titleOrigin
        ivBack.setImageResource(R.drawable.news_close)
        // For "案例查询", the in-page back arrow is hidden. For any other title, it steps back through
        // the WebView history and does nothing when there is no history.
        if ("案例查询" == titleOrigin) {
            ivWebBack.visibility = View.GONE
        } else {
            ivWebBack.setOnClickListener {
                mAgentWeb?.webCreator?.webView?.run {
                    if (canGoBack()) {
                        goBack()
                    }
                }
            }
        }
    }

    override fun getUrl(): String {
        val companyCode = EnitureSPUtils.getLocalUserInfo(this).strCompanycode
        val userId = EnitureFunctionUtils.getUserid(this)
        // Parameters are appended with "&", so the passed URL must already contain a query string.
        return intent.getStringExtra("url") +
                "&eId=" + EnitureFunctionUtils.aesLegalAdvice(companyCode) +
                "&userId=" + EnitureFunctionUtils.aesLegalAdvice(userId)
    }

    override fun getResourceId(): Int {
        return R.layout.contract_activity_web
    }

    override fun initChildTopView(llContainer: LinearLayout) {

    }

    override fun isOpenHardware(): Boolean {
        return false
    }

    override fun refreshTitle(title: String?) {
        // Only the "法律法规" titles and "案例查询" follow the loaded page's title. All others keep the
        // title passed to start().
        when {
            titleOrigin == "案例查询" || titleOrigin?.startsWith("法律法规") == true -> {
                tvTopBarText.text = title
            }
        }
    }

    companion object {
        /**
         * @param context 上下文对象
         * @param url     网页链接
         */
        @JvmStatic
        fun start(
            context: Context?,
            title: String,
            url: String
        ) {
            // With a null context, nothing is started.
            if (null != context) {
                val intent = Intent(context, ContractWebActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
        }
    }
}
