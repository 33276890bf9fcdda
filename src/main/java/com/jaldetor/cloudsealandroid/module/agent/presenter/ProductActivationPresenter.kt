/*
 * Submits a product activation with device, URL, signature, customer, token, platform and time
 * values, and hands the server's reply to the view. The call is queued at once and returned so the
 * caller can cancel it, and its outcome arrives later through responseData or failedData.
 */
package com.jaldetor.cloudsealandroid.module.agent.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductActivationPresenter(private val mResponseView: BaseResponseView) : BasePresenter() {
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    /**
     * Customer, phone and address may be null; every other argument goes to the API in the same
     * order.
     */
    fun postProductActivate(devices:String,urls:String,sign:String,customer:String?,custphone:String?,address:String?,token:String,sourceplat:String, ctime:String): Call<*>? {
        val call = mResponseAPI.postProductActivate(devices,urls,sign,customer,custphone,address,token,sourceplat,ctime)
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
