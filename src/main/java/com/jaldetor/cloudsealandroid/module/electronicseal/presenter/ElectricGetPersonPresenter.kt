package com.jaldetor.cloudsealandroid.module.electronicseal.presenter

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import com.orhanobut.logger.Logger
import retrofit2.Call

/**
 * Looks up a person's (or a company operator's) real-name record and hands the raw reply to
 * responseData.
 */
class ElectricGetPersonPresenter(mResponseView: BaseResponseView) :
    BasePresenter() {
    var mResponseView: BaseResponseView = mResponseView

    override fun responseData(info: String?) {
        mResponseView.responseData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }

    fun getPersonCetificaiton(token: String?, strName: String?, strPhone: String?,
                              strCompanyname: String?): Call<*> {
        // All four values are passed on even when null (Retrofit then leaves the query out). The
        // returned Call lets the caller cancel a pending lookup.
        val call = mResponseAPI.getPerson(token, strName, strPhone, strCompanyname)
        call.enqueue(GetPersonCallback())
        return call
    }

    private inner class GetPersonCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("查询实名信息---${response}");
            responseData(response)
        }
    }
}
