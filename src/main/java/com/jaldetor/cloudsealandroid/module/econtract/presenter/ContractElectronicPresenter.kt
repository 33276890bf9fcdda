/*
 * Starts asynchronous Retrofit requests for contract data and forwards each result to the view the
 * presenter was built with. Every method gets a Call from mResponseAPI, enqueues it and returns
 * the Call at once, so the caller can cancel it later. On a response the whole body is read as a
 * string. A null body, which Retrofit gives for non-success HTTP codes, and transport failures
 * both go to failedData. Successful bodies reach either a hook specific to ContractElectronicView
 * or the generic responseData, depending on the method.
 */
package com.jaldetor.cloudsealandroid.module.econtract.presenter

import com.jaldetor.cloudsealandroid.module.econtract.view.ContractElectronicView
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import com.jaldetor.mybase.utils.RequestBodyUtils

import java.io.File

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContractElectronicPresenter(private val mResponseView: BaseResponseView) : BasePresenter() {

    /**
     * Generic success path: methods without a dedicated view hook call this, and it passes the raw
     * body string unchanged to the view.
     */
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    /**
     * Every error path ends here. It may carry an HTTP reason phrase or a Throwable's message, and
     * either can be null.
     */
    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    /**
     * 获取合同类型
     *
     * @param id 获取所属合同分类id的下级合同类型
     */
    fun getContractType(id: String?): Call<*>? {
        // The Call is kept in a local so that it can be both enqueued and returned; returning it
        // lets a caller such as the type popup cancel it when it closes.
        val contractype: Call<ResponseBody> = mResponseAPI.contractype(id)
        contractype.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // string() reads the whole body in one go. body() is null when the HTTP status is
                // not a success, so this null check separates status errors from data.
                val body = response.body()?.string()
                // Because of the safe cast, if the view does not implement ContractElectronicView
                // the body is dropped and neither callback runs.
                if (body != null) {
                    (mResponseView as? ContractElectronicView)?.getContractTypeSuccess(body)
                } else {
                    // For a failed status, the HTTP reason phrase is reported instead of a body.
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network errors and cancelled calls arrive here rather than in onResponse.
                failedData(t.message)
            }
        })
        // Returned before the request completes, since enqueue only schedules it.
        return contractype
    }

    /**
     * 获取合同参与方类型
     */
    fun getContractParty(id: String?): Call<*>? {
        // Same pattern as getContractType, but the party list goes to getContractPartySuccess.
        val contractparty: Call<ResponseBody> =
            mResponseAPI.contractparty(id)
        contractparty.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    (mResponseView as? ContractElectronicView)?.getContractPartySuccess(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return contractparty
    }

    /**
     * 获取合同账户
     */
    fun getContractAccount(token: String?): Call<*>? {
        // Same request pattern keyed by the token; the result goes to getContractAccountSuccess.
        val contractaccount: Call<ResponseBody> =
            mResponseAPI.contractaccount(token)
        contractaccount.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    (mResponseView as? ContractElectronicView)?.getContractAccountSuccess(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return contractaccount
    }

    /**
     * 获取合同范本
     */
    fun getContractTemplate(typeid: String, party: String): Call<*>? {
        // Both the type id and the party are passed through. The template list is delivered
        // through getContractModelSuccess.
        val contracttemplate: Call<ResponseBody> =
            mResponseAPI.contracttemplate(typeid, party)
        contracttemplate.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    (mResponseView as? ContractElectronicView)?.getContractModelSuccess(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return contracttemplate
    }

    /**
     * 定义合同信息编辑
     */
    fun postContractUpload(
        firsttypeid: String,
        firsttypename: String,
        secondtypeid: String,
        secondtypename: String,
        partyid: String,
        partyname: String,
        file: AddFileInfo,
        token: String
    ): Call<*>? {
        // Form fields are collected by name into a map of RequestBody parts, the file among them.
        // A null file path becomes a File built from an empty path instead of failing here.
        val params: Map<String, RequestBody> = RequestBodyUtils
            .builder()
            .add("firsttypeid", firsttypeid)
            .add("firsttypename", firsttypename)
            .add("secondtypeid", secondtypeid)
            .add("secondtypename", secondtypename)
            .add("partyid", partyid)
            .add("partyname", partyname)
            .add("file", File(file.path ?: ""))
            .add("token", token)
            .build()
        // The upload result has no dedicated hook, so it goes through the generic responseData.
        val postContractUpload: Call<ResponseBody> =
            mResponseAPI.postContractUpload(params)
        postContractUpload.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    responseData(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return postContractUpload
    }

    /**
     * 获取合同上传
     */
    fun getContractUpload(
        strCompanyid: String,
        strUserid: String?,
        sign: String,
        ctime: String,
        page: String,
        size: String,
        title: String?,
        firsttypeid: String?,
        starttime: String?,
        endtime: String?,
        sourceplat: String?
    ): Call<*>? {
        // All eleven values are passed by position to the API. The nullable filters (user id,
        // title, first type, start and end time, source) are handed on as given, including null.
        val contractupload: Call<ResponseBody> = mResponseAPI.getContractUpload(
            strCompanyid, strUserid, sign, ctime,
            page, size, title, firsttypeid, starttime, endtime, sourceplat
        )
        contractupload.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    (mResponseView as? ContractElectronicView)?.getContractUploadSuccess(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return contractupload
    }

    /**
     * 获取合同详情
     * @param strCompanyid 企业id
     * @param sign 签名
     * @param ctime 签名时间戳
     * @param id 合同id
     */
    fun getContractDetail(
        strCompanyid: String, sign: String, ctime: String,
        id: String
    ): Call<*>? {
        // Unlike the list requests, the detail result goes through responseData, so it shares that
        // callback with the upload, validation and deadline requests.
        val contractdetail: Call<ResponseBody> = mResponseAPI.contractdetail(
            strCompanyid, sign, ctime,
            id
        )
        contractdetail.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    responseData(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return contractdetail
    }

    /**
     * 获取律品结果
     */
    fun getContractComment(id: String): Call<*>? {
        // The result goes to getContractCommentSuccess on a ContractElectronicView.
        val contractcomment: Call<ResponseBody> = mResponseAPI.contractcomment(id)
        contractcomment.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    (mResponseView as? ContractElectronicView)?.getContractCommentSuccess(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return contractcomment
    }

    /**
     * 获取律品结果
     */
    fun getValidateInfo(requestBody: RequestBody): Call<*>? {
        // The caller builds the whole request body; this method only sends it and returns the
        // result through responseData.
        val validateInfo: Call<ResponseBody> = mResponseAPI.validateInfo(requestBody)
        validateInfo.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    responseData(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return validateInfo
    }

    /**
     * 获取律品截止日期
     */
    fun getLvPinDeadline(companyCode: String): Call<*>? {
        // Queried by company code; the result arrives as raw text through responseData.
        val deadline: Call<ResponseBody> = mResponseAPI.lvpinDeadline(companyCode)
        deadline.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()?.string()
                if (body != null) {
                    responseData(body)
                } else {
                    failedData(response.message())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // As in every method here, failures are reported only through failedData, never
                // through responseData.
                failedData(t.message)
            }
        })
        return deadline
    }
}
