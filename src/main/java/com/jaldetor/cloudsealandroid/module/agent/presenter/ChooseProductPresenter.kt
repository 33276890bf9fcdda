/*
 * Queries devices by token and an optional status, then relays the reply to the view given at
 * construction. getQueryDevice queues the call without waiting, and Retrofit later runs onResponse
 * or onFailure, which pass the result through responseData or failedData to the view.
 */
package com.jaldetor.cloudsealandroid.module.agent.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChooseProductPresenter(private val mResponseView: BaseResponseView) : BasePresenter() {
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    fun getQueryDevice(token: String, status: String?): Call<*>? {
        val call = mResponseAPI.getQueryDevice(token, status)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // string() reads the whole body and closes it, so the body can be read only once.
                responseData(response.body()?.string())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return call
    }
}
