/*
 * Posts a pay-account request for a token and forwards the outcome to the view. The call runs
 * asynchronously: the reply text goes out through responseData, and a network or conversion
 * failure's message goes out through failedData.
 */
package com.jaldetor.cloudsealandroid.module.agent.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayAccountPresenter(private val mResponseView: BaseResponseView) : BasePresenter() {
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    fun postPayAccount(token: String):Call<*>?{
        val call = mResponseAPI.payaccount(token)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                responseData(response.body()?.string())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The throwable's message may be null, so the view must accept a null msg.
                failedData(t.message)
            }
        })
        return call
    }
}
