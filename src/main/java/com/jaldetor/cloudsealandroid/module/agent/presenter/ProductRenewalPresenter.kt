/*
 * Submits a product renewal payment with the same nine fields as the activation request and passes
 * the server's reply to the view. The call is queued immediately and returned for cancellation,
 * and its result arrives later through responseData or failedData.
 */
package com.jaldetor.cloudsealandroid.module.agent.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductRenewalPresenter(private val mResponseView: BaseResponseView) : BasePresenter() {
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    fun postProductPay(devices:String,urls:String,sign:String,customer:String?,custphone:String?,address:String?,token:String,sourceplat:String, ctime:String): Call<*>? {
        val call = mResponseAPI.postProductPay(devices,urls,sign,customer,custphone,address,token,sourceplat,ctime)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A successful reply with an empty body passes an empty string here, not null.
                responseData(response.body()?.string())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return call
    }
}
