/*
 * Posts a return request for one device with image and video URLs, a remark, customer details and
 * a type value, then relays the reply to the view. The request is queued without blocking, and its
 * outcome reaches the view through responseData or failedData.
 */
package com.jaldetor.cloudsealandroid.module.agent.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductExchangePresenter(private val mResponseView: BaseResponseView) : BasePresenter() {
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    fun postProductReturn(
        deviceid: String,
        imgurls: String,
        videourls: String,
        remark: String,
        sign: String,
        customer: String,
        custphone: String,
        address: String,
        token: String,
        sourceplat: String,
        ctime: String,
        type: String
    ): Call<*>? {
        // All twelve values are plain Strings passed by position, so swapping two parameters here
        // or in the API still compiles but sends the wrong fields. Unlike the activation call,
        // none of the customer fields may be null.
        val call = mResponseAPI.postProductReturn(
            deviceid,
            imgurls,
            videourls,
            remark,
            sign,
            customer,
            custphone,
            address,
            token,
            sourceplat,
            ctime,
            type
        )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                responseData(response.body()?.string())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return call
    }

}
