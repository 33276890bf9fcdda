/*
 * Connects a recharge, order and payment view to the inherited mResponseAPI. Each method builds a
 * Retrofit call from a token and string arguments, enqueues it with an anonymous callback that
 * logs the reply, and returns the enqueued call. Balance, usage detail, order list, order detail
 * and package queries deliver their reply through the generic responseData. Cancelling an order
 * needs mResponseView to be an ElectronicOrderDetailView, and the payment and order-status calls
 * need an ElectronicRechargeView. Otherwise the cast throws ClassCastException when the reply
 * arrives.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter

import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicOrderDetailView
import com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view.ElectronicRechargeView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter
import com.orhanobut.logger.Logger
import retrofit2.Call

/**
 * Keeps the view passed in, and both base hooks forward straight to it.
 */
class ElectronicRechargePresenter(mResponseView: BaseResponseView) :
    BasePresenter() {
    var mResponseView: BaseResponseView = mResponseView

    override fun responseData(info: String?) {
        mResponseView.responseData(info)
    }

    override fun failedData(data: String?) {
        mResponseView.failedData(data)
    }

    /**
     * The returned call has already been enqueued, so calling enqueue or execute on it again makes
     * Retrofit throw. It can still be cancelled.
     */
    fun getJgCompanyBanance(token: String?): Call<*> {
        val call = mResponseAPI.getJgCompanyBanance(token)
        call.enqueue(object : BaseBodyCallBack() {
            override fun onResponseSuccess(response: String) {

                Logger.e("我的套餐---${response}");
                responseData(response)
            }
        })
        return call
    }

    /**
     * Page, page size and user name pass through as strings, with no parsing or range check here.
     */
    fun getJgUseDetail(token: String?, strPage: String?,strPagesize: String?,strUserName: String?): Call<*> {
        val call = mResponseAPI.getJgUseDetail(token,strPagesize,strPage,strUserName)
        call.enqueue(object : BaseBodyCallBack() {
            override fun onResponseSuccess(response: String) {

                Logger.e("消费明细---${response}");
                responseData(response)
            }
        })
        return call
    }

    fun getJgOrderlist(token: String?, strPage: String?,strPagesize: String?): Call<*> {
        val call = mResponseAPI.getJgOrderlist(token,strPagesize, strPage)
        call.enqueue(object : BaseBodyCallBack() {
            override fun onResponseSuccess(response: String) {

                Logger.e("订单列表---${response}");
                responseData(response)
            }
        })
        return call
    }

    fun getJgOrderlistDetail(token: String?, strOrdernum: String?): Call<*> {
        val call = mResponseAPI.getJgOrderlistDetail(token,strOrdernum)
        call.enqueue(object : BaseBodyCallBack() {
            override fun onResponseSuccess(response: String) {

                Logger.e("订单明细---${response}");
                responseData(response)
            }
        })
        return call
    }

    //取消订单
    fun getJgCancelOrder(token: String?, strOrdernum: String?): Call<*> {
        // Unlike the query methods above, this reply goes to the order-detail view's cancel
        // handler, not to responseData.
        val call = mResponseAPI.getJgCancelOrder(token,strOrdernum)
        call.enqueue(object : BaseBodyCallBack() {

            override fun onResponseSuccess(response: String) {

                Logger.e("取消订单---${response}");
                (mResponseView as ElectronicOrderDetailView).successCancelOrderResponse(response)
            }
        })
        return call
    }

    fun getQuerysetmeal(token: String?): Call<*> {
        val call = mResponseAPI.getQuerysetmeal(token)
        call.enqueue(object : BaseBodyCallBack() {

            override fun onResponseSuccess(response: String) {

                Logger.e("套餐列表---$response");
                responseData(response)

            }
        })
        return call
    }


    //支付宝支付
    fun getALiPay(token: String?, strPackid: String?, strNum: String?, strTotal: String?, strOrdernum: String?): Call<*> {
        // Both payment methods forward the same five values in the same order and hand the raw,
        // unparsed reply to a dedicated ElectronicRechargeView handler.
        val call = mResponseAPI.getALiPay(token,strPackid,strNum,strTotal,strOrdernum)
        call.enqueue(object : BaseBodyCallBack() {

            override fun onResponseSuccess(response: String) {

                Logger.e("支付宝支付---$response");
                (mResponseView as ElectronicRechargeView).successALiPayResponse(response)

            }
        })
        return call
    }

    //微信支付
    fun getWXPay(token: String?, strPackid: String?, strNum: String?, strTotal: String?, strOrdernum: String?): Call<*> {
        val call = mResponseAPI.getWXPay(token,strPackid,strNum,strTotal,strOrdernum)
        call.enqueue(object : BaseBodyCallBack() {

            override fun onResponseSuccess(response: String) {

                Logger.e("微信支付---$response");
                (mResponseView as ElectronicRechargeView).successWXPayResponse(response)

            }
        })
        return call
    }

    //查询订单状态
    fun getQueryOrder(token: String?, strOrdernum: String?): Call<*> {
        // Status replies go to their own handler, so the view can tell them apart from the payment
        // replies it receives through the same interface.
        val call = mResponseAPI.getQueryOrder(token,strOrdernum)
        call.enqueue(object : BaseBodyCallBack() {

            override fun onResponseSuccess(response: String) {

                Logger.e("查询支付状态---$response");
                (mResponseView as ElectronicRechargeView).successOrderStatusResponse(response)

            }
        })
        return call
    }
}
