/*
 * Holds a payment account reply: a response code defaulting to -1, its info text and one account's
 * payment entries.
 */
package com.jaldetor.cloudsealandroid.module.agent.model

class PaymentAccountBean {

    var account: AccountBean? = null
    var rspcode: Int = -1
    var rspinfo: String? = null

    class AccountBean {
        var name: String? = null
        var alipay: String? = null
        var wxpay: String? = null
        var corporatepay: String? = null
    }

}
