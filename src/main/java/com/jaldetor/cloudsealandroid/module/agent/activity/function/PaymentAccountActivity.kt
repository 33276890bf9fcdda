/*
 * Shows the current user's payment account: a name plus up to three images (alipay, wxpay,
 * corporatepay) fetched from the server, each of which opens a full-screen preview when tapped.
 * initUI creates the presenter, wires clicks and the refresh listener, then starts a refresh, so
 * onRefresh sends the token through the presenter and keeps the returned Call. The presenter
 * answers through responseData or failedData, and both stop the refresh spinner. A successful
 * answer is stored in mAccount, which onClick later reads. onDestroy passes the kept Call to
 * removeCall.
 */
package com.jaldetor.cloudsealandroid.module.agent.activity.function

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldetor.cloudsealandroid.R
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity
import com.jaldetor.cloudsealandroid.module.agent.model.PaymentAccountBean
import com.jaldetor.cloudsealandroid.module.agent.presenter.PayAccountPresenter
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils
import com.jaldetor.mybase.http.glide.GlideImgManager
import com.jaldetor.mybase.utils.GsonUtils
import com.jaldetor.mybase.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import retrofit2.Call

class PaymentAccountActivity: EnitureBaseActivity(), BaseResponseView, OnRefreshListener {

    companion object {
        /**
         * Does nothing when context is null; no extras are put on the intent.
         */
        fun start(context: Context?) {
            context?.run {
                val intent = Intent(this, PaymentAccountActivity::class.java)
                this.startActivity(intent)
            }
        }
    }

    /**
     * Stays null until the first successful response, so taps before then open nothing.
     */
    private var mAccount : PaymentAccountBean.AccountBean? = null
    /**
     * Only the latest call is kept; each refresh overwrites it.
     */
    private var payAccountCall: Call<*>? = null
    private lateinit var presenter: PayAccountPresenter

    override fun initUI() {
        presenter = PayAccountPresenter(this)
        mToolbarHelper.toolbarTitle.text = getString(R.string.payment_account_num)
        setOnClickListener(findViewById<ImageView>(R.id.ivZFB), findViewById<ImageView>(R.id.ivWX), findViewById<ImageView>(R.id.ivCorporateAccount))
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).setOnRefreshListener(this)
        // The listener is set on the line above, so this first automatic refresh already reaches
        // onRefresh and loads data as the screen opens.
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).autoRefresh()
    }

    override fun onClick(view: View?) {
        // Each branch opens the preview with a one-image list at index 0. Only a null address is
        // skipped here; an empty string is not filtered as it is in responseData.
        if (view == findViewById<ImageView>(R.id.ivZFB)) {
            mAccount?.alipay?.let {
                PreviewUsingImgActivity.start(this, arrayListOf(it), 0, false, false)
            }
        } else if (view == findViewById<ImageView>(R.id.ivWX)) {
            mAccount?.wxpay?.let {
                PreviewUsingImgActivity.start(this, arrayListOf(it), 0, false, false)
            }
        } else if (view == findViewById<ImageView>(R.id.ivCorporateAccount)) {
            mAccount?.corporatepay?.let {
                PreviewUsingImgActivity.start(this, arrayListOf(it), 0, false, false)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //获取当前用户的token
        val token = EnitureFunctionUtils.getToken(this)
        payAccountCall = presenter.postPayAccount(token)
    }

    override fun responseData(response: String?) {
        // The spinner is stopped before parsing, so it also ends when rspcode reports an error.
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        val bean = GsonUtils.parseJson(response, PaymentAccountBean::class.java)
        // Only rspcode 0 counts as success. If account is null, nothing changes and any earlier
        // mAccount is kept.
        if (bean.rspcode == 0) {
            bean.account?.let {
                mAccount = it
                // Sections are only ever set to VISIBLE here. A section shown by an earlier
                // refresh stays shown even if a later response leaves that field empty.
                this.findViewById<LinearLayout>(R.id.llPaymentContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvCompanyName).text = it.name
                //没有记录支付宝时，该部分不显示
                if (!TextUtils.isEmpty(it.alipay)) {
                    this.findViewById<LinearLayout>(R.id.llPaymentContainer).visibility = View.VISIBLE
                    this.findViewById<LinearLayout>(R.id.llZFB).visibility = View.VISIBLE
                    GlideImgManager.loadNormal(this, it.alipay, findViewById<ImageView>(R.id.ivZFB))
                }
                //没有记录微信账号时，该部分不显示
                if (!TextUtils.isEmpty(it.wxpay)) {
                    this.findViewById<LinearLayout>(R.id.llPaymentContainer).visibility = View.VISIBLE
                    this.findViewById<LinearLayout>(R.id.llWX).visibility = View.VISIBLE
                    GlideImgManager.loadNormal(this, it.wxpay, findViewById<ImageView>(R.id.ivWX))
                }
                //没有记录对公账号时，该部分不显示
                if (!TextUtils.isEmpty(it.corporatepay)) {
                    this.findViewById<LinearLayout>(R.id.llPaymentContainer).visibility = View.VISIBLE
                    this.findViewById<LinearLayout>(R.id.llCorporateAccount).visibility = View.VISIBLE
                    GlideImgManager.loadNormal(this, it.corporatepay, findViewById<ImageView>(R.id.ivCorporateAccount))
                }
            }
        } else {
            ToastUtils.showInfo(bean.rspinfo)
        }
    }

    /**
     * The failure path shows the message without touching mAccount or the visible sections.
     */
    override fun failedData(msg: String?) {
        findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        ToastUtils.showInfo(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // payAccountCall may still be null if no refresh ever ran.
        removeCall(payAccountCall)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_payment_account
    }

}
