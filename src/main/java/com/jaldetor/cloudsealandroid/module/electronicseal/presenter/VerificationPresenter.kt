/*
 * Sends a real-name check of phone, name, card number and check code through the inherited
 * mResponseAPI and returns the enqueued Retrofit call. A private callback logs the reply and
 * passes it to the view's responseData, and failures reach the view through failedData.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import com.orhanobut.logger.Logger
import retrofit2.Call

class VerificationPresenter(mResponseView: BaseResponseView) :
    BasePresenter() {
    var mResponseView: BaseResponseView = mResponseView

    override fun responseData(info: String?) {
        mResponseView.responseData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }

    fun getAutonymPerson(token: String?, strPhone: String?,strName: String?,
                         strCardnum: String?,strCheckcode: String?): Call<*> {
        val call = mResponseAPI.getAutonymPerson(token,strPhone,strName,strCardnum,strCheckcode)
        // Because the call is enqueued here, the returned call must not be enqueued or executed
        // again.
        call.enqueue(AutonymPersonCallback())
        return call
    }

    private inner class AutonymPersonCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("实名认证---${response}");
            responseData(response)
        }
    }
}
