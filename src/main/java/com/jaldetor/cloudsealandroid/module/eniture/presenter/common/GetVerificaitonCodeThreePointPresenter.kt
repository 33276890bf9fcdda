/*
 * Requests a verification code through mResponseAPI and routes the reply to the view.
 * getVerificationCode enqueues the call asynchronously, and its callback logs the raw body and
 * hands it to responseData.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.common

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import com.jaldetor.cloudsealandroid.module.eniture.presenter.common.view.GetVerificationCodeView
import com.orhanobut.logger.Logger
import retrofit2.Call

/**
 * @Description: 3.0获取验证码
 */
class GetVerificaitonCodeThreePointPresenter(var mResponseView: BaseResponseView) :
    BasePresenter() {
    fun getVerificationCode(
        strPhone: String?,
        strCode: String?, strType: String?
    ): Call<*> {
        val getVerificationCodeT = mResponseAPI.getVerificationCode(strPhone, strCode, strType)
        getVerificationCodeT.enqueue(VerificationCallback())
        // Returns the call after it has been enqueued, so callers must not enqueue or execute it
        // again.
        return getVerificationCodeT
    }

    private inner class VerificationCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("3.0获取验证码---$response")
            responseData(response)
        }

    }

    /**
     * Casting here throws ClassCastException if the supplied view does not implement
     * GetVerificationCodeView.
     */
    override fun responseData(info: String?) {
        (mResponseView as GetVerificationCodeView).responseVerificationCodeData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }
}
