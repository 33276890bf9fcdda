/*
 * Runs the service-request calls: a paged list, one record's detail, a cancel, and a supplement
 * upload with images, videos and a remark. Each method queues its call and returns it, and replies
 * normally flow through responseData or failedData to the view given at construction. The cancel
 * and supplement calls instead parse the reply and, on code 0, call a success method on a narrower
 * view type. Those two calls therefore need the view to implement that type as well.
 */
package com.jaldetor.cloudsealandroid.module.agent.presenter

import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryBean
import com.jaldetor.cloudsealandroid.module.agent.model.ProgressQueryListBean
import com.jaldetor.cloudsealandroid.module.agent.view.ProgressQueryListView
import com.jaldetor.cloudsealandroid.module.agent.view.ProgressQuerySupplementView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import com.jaldetor.mybase.utils.GsonUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProgressQueryPresenter(private val mResponseView: BaseResponseView) : BasePresenter() {
    override fun responseData(response: String?) {
        mResponseView.responseData(response)
    }

    override fun failedData(msg: String?) {
        mResponseView.failedData(msg)
    }

    /**
     * Page and size go to the API as strings, and a null type is passed on as it is.
     */
    fun getServiceList(sign: String, ctime: String, token: String, sourceplat: String,type: String?, page: String,size: String): Call<*>? {
        val call = mResponseAPI.getService(sign,ctime,token,sourceplat,type,page,size)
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

    /**
     * Fetches one service record by its service number; the reply goes to the view unparsed.
     */
    fun getServiceDetail(sign: String, token: String, servicenum: String, ctime: String): Call<*>? {
        val call = mResponseAPI.getServiceDetail(sign,token,servicenum,ctime)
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

    /**
     * The view must also implement ProgressQueryListView, or the cast on a code-0 reply throws
     * ClassCastException inside the callback.
     */
    fun postServiceCancel(sign: String, token: String, sourceplat: String,servicenum: String, ctime: String): Call<*>? {
        val call = mResponseAPI.postServiceCancel(sign,token,sourceplat,servicenum,ctime)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A code-0 reply goes to the list's cancel handler, any other to responseData.
                val body = response.body()?.string()
                if (GsonUtils.parseJson(body, ProgressQueryListBean::class.java)?.code == 0) (mResponseView as ProgressQueryListView).postCancelOrderSuccess(body) else responseData(body)
            }

            // Only transport failures land here; a server-side rejection arrives in onResponse and
            // goes to responseData.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return call
    }

    /**
     * Image and video URLs may be null, and the view must also implement
     * ProgressQuerySupplementView for the code-0 branch. For example, a reply that parses to code
     * 0 calls postProductReplenishSuccess with the raw body, while code 1 or a null parse result
     * calls responseData.
     */
    fun postProductReplenish(imgurls: String?,videourls: String?,remark: String,sign: String,token: String,sourceplat: String,servicenum:String, ctime: String): Call<*>?{
        val call = mResponseAPI.postProductReplenish(imgurls,videourls,remark,sign,token,sourceplat,servicenum,ctime)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // An error status gives a null body, so null reaches the view instead of
                // failedData. A code-0 reply goes to the supplement's success handler.
                val body = response.body()?.string()
                if (GsonUtils.parseJson(body, ProgressQueryBean::class.java)?.code == 0) (mResponseView as ProgressQuerySupplementView).postProductReplenishSuccess(body) else responseData(body)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                failedData(t.message)
            }
        })
        return call
    }
}
