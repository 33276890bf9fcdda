/*
 * Requests a phone verification code through the inherited mResponseAPI and returns the enqueued
 * Call. On success the inner callback logs the reply and passes it to responseData, which hands it
 * to the view as a PhoneNumView.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.base

import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.PhoneNumView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenterJG
import com.orhanobut.logger.Logger

import retrofit2.Call

class GetPhoneVerificationCodeJGPresenter(
    var mResponseView: BaseResponseView
) : BasePresenterJG() {
    fun getAutonymPhonenum(strPhone: String): Call<*> =
        mResponseAPI.getAutonymPhonenum(strPhone).apply { enqueue(AutonymPhonenumCallback()) }


    /**
     * Precondition: mResponseView must implement PhoneNumView, or this cast throws
     * ClassCastException when a success reply arrives.
     */
    override fun responseData(info: String?) {
        (mResponseView as PhoneNumView).responsePhoneNumData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }

    private inner class AutonymPhonenumCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("发送手机验证码---$response")
            responseData(response)
        }
    }
}
