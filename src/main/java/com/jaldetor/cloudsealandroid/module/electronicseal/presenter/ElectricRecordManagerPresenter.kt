package com.jaldetor.cloudsealandroid.module.electronicseal.presenter

import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.RefuseContanctView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenterJG
import com.orhanobut.logger.Logger
import okhttp3.RequestBody
import retrofit2.Call

/**
 * Signing records on the JG host: the record lists, launching a signing request, one record's
 * history, and recalling or refusing it. Replies go to responseData, except refuse and recall,
 * which need a RefuseContanctView (any other view throws ClassCastException when they arrive).
 */
class ElectricRecordManagerPresenter(mResponseView: BaseResponseView) :
    BasePresenterJG() {
    var mResponseView: BaseResponseView = mResponseView

    override fun responseData(info: String?) {
        mResponseView.responseData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }

    /**
     * One page of signing records filtered by search_sign_status. Every method here enqueues at
     * once and returns the Call so the caller can cancel it.
     */
    fun getSignaffixInfo(requestBody: RequestBody?): Call<*> {
        val call = mResponseAPI.signaffixInfo(requestBody)
        call.enqueue(SignaffixInfoCallback())
        return call
    }

    /**
     * Sends a new signing request (files, signers, copied people).
     */
    fun uploadLaunchSignaffixFile(requestBody: RequestBody?): Call<*> {
        val call = mResponseAPI.launchSignaffix(requestBody)
        call.enqueue(LaunchSignaffixCallback())
        return call
    }

    fun getFinishSignaffixHistory(requestBody: RequestBody?): Call<*> {
        val call = mResponseAPI.finishSignaffixHistory(requestBody)
        call.enqueue(FinishSignaffixHistoryCallback())
        return call
    }

    /**
     * The reply goes to RefuseContanctView.responseRecallContactData, not to responseData.
     */
    fun recallSignaffix(requestBody: RequestBody?): Call<*> {
        val call = mResponseAPI.recallSignaffix(requestBody)
        call.enqueue(RecallSignaffixCallback())
        return call
    }

    /**
     * The reply goes to RefuseContanctView.responseRefuseContactData, not to responseData.
     */
    fun refuseSignaffix(requestBody: RequestBody?): Call<*> {
        val call = mResponseAPI.refuseSignaffix(requestBody)
        call.enqueue(RefuseSignaffixCallback())
        return call
    }

    private inner class SignaffixInfoCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("获取签署记录---${response}");
            responseData(response)
        }
    }

    private inner class LaunchSignaffixCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("发起签署---${response}");
            responseData(response)
        }
    }

    private inner class FinishSignaffixHistoryCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("签署详情---${response}");
            responseData(response)
        }
    }

    private inner class RecallSignaffixCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("撤回签署---${response}");
            (mResponseView as RefuseContanctView).responseRecallContactData(response)
        }
    }

    private inner class RefuseSignaffixCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("拒绝签署---${response}");
            (mResponseView as RefuseContanctView).responseRefuseContactData(response)
        }
    }
}
