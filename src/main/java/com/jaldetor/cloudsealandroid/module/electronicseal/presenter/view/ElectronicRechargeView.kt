/*
 * Extends BaseResponseView with three success callbacks, each given a nullable raw string: the
 * ALiPay reply, the WXPay reply and the order-status reply.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface ElectronicRechargeView : BaseResponseView {
    fun successALiPayResponse(response: String?)

    fun successWXPayResponse(response: String?)

    fun successOrderStatusResponse(response: String?)
}
