/*
 * Connects a view to the seal and signing services: each public method starts one asynchronous
 * request, and a callback sends the reply back to mResponseView. The picture upload builds a
 * multipart POST through OkHttpUtils. The other methods enqueue a Retrofit call from the inherited
 * mResponseAPI and return it. Seal-listing replies use the generic responseData, but delete,
 * default and save replies need an ElectronicManagerView, and file-info, signing and phone-code
 * replies need a SignContactView.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter

import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicManagerView
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.SignContactView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenterJG
import com.orhanobut.logger.Logger
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import java.io.File
import okhttp3.Call
import okhttp3.RequestBody

/**
 * Every reply that is not routed to a narrower view type ends in responseData or failedData on the
 * view given here.
 */
class ElectricSealManagerPresenter(mResponseView: BaseResponseView) :
    BasePresenterJG() {
    var mResponseView: BaseResponseView = mResponseView

    override fun responseData(info: String?) {
        mResponseView.responseData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }

    /**
     * file must not be null, because file!! throws NullPointerException before any request is
     * built; userid and flag are not checked here.
     */
    fun uploadUserSignetPic(userid: String?,flag: String?,file: File?) {
        val postFormBuilder = OkHttpUtils
            .post()
            .url("https://seal.example:8109/online_signature/yunzhang/user_signet_pic/")
            .addParams("userid", userid)
            .addParams("flag", flag)
        postFormBuilder.addFile("file", file!!.name, file)
            .tag("user_signet_pic/")
            .build()
            .execute(object : StringCallback() {
                // Any transport error becomes one fixed failure text; the exception itself is
                // neither passed on nor logged.
                override fun onError(call: Call, e: Exception, id: Int) {
                    failedData("请求失败")
                }
                // The raw response string is logged and handed to responseData without parsing.
                override fun onResponse(response: String, id: Int) {
                    Logger.e("生成印章上传印章图片接口---${response}");
                    responseData(response)
                }
            })
    }

    /**
     * Each Retrofit method below builds the call from the prepared body, enqueues it with its own
     * callback and returns it. Enqueuing or executing that returned call again makes Retrofit
     * throw IllegalStateException.
     */
    fun getUserSignet(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.userSignet(requestBody)
        call.enqueue(UserSignetCallback())
        return call
    }

    fun delUserSignet(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.userSignetDel(requestBody)
        call.enqueue(DelUserSignetCallback())
        return call
    }

    fun setDefaultUserSignet(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.userSignetDefault(requestBody)
        call.enqueue(SetDefaultUserSignetCallback())
        return call
    }

    fun saveUserSignet(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.saveUserSignet(requestBody)
        call.enqueue(SaveUserSignetCallback())
        return call
    }

    fun getFilePic(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.getFilePic(requestBody)
        call.enqueue(GetFilePicCallback())
        return call
    }

    fun executeSignaffix(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.executeSignaffix(requestBody)
        call.enqueue(ExecuteSignaffixCall())
        return call
    }


    fun getPhonecode(requestBody: RequestBody?): retrofit2.Call<*> {
        val call = mResponseAPI.phonecode(requestBody)
        call.enqueue(PhonecodeCall())
        return call
    }

    private inner class UserSignetPicCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("生成印章上传印章图片接口---${response}");
            responseData(response)
        }
    }

    private inner class UserSignetCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("查询用户下所有签章---${response}");
            responseData(response)
        }
    }

    /**
     * This and the next two callbacks cast mResponseView to ElectronicManagerView, so with any
     * other view the cast throws ClassCastException when the reply arrives.
     */
    private inner class DelUserSignetCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("删除印章---${response}");
            (mResponseView as ElectronicManagerView).responseDeleteData(response)
        }
    }

    private inner class SetDefaultUserSignetCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("设置默认印章---${response}");
            (mResponseView as ElectronicManagerView).responseSetDefaultData(response)
        }
    }

    private inner class SaveUserSignetCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("生成签章---${response}");
            (mResponseView as ElectronicManagerView).responseSaveSignData(response)
        }
    }

    /**
     * These last three callbacks cast to SignContactView instead, so file info, signing and phone
     * codes must be requested from a presenter built with such a view.
     */
    private inner class GetFilePicCallback : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("根据合同ID获取签署文件信息---${response}");
            (mResponseView as SignContactView).responseContactData(response)
        }
    }

    private inner class ExecuteSignaffixCall : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("完成签署接口---${response}");
            (mResponseView as SignContactView).responseSignData(response)
        }
    }

    private inner class PhonecodeCall : BaseBodyCallBack() {
        override fun onResponseSuccess(response: String?) {
            Logger.e("完成签署 发送手机验证码---${response}");
            (mResponseView as SignContactView).responsePhoneCodeData(response)
        }
    }
}
