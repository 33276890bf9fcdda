/*
 * Inherits the ALiPay, WXPay and order-status callbacks and adds a cancel-order one.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

interface ElectronicOrderDetailView : ElectronicRechargeView {
    fun successCancelOrderResponse(response: String?)
}
