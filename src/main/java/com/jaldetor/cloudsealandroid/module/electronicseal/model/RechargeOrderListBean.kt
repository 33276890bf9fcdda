/*
 * Holds one page of recharge payment records, with its current and total page numbers and a code
 * that starts at -1.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class RechargeOrderListBean : Serializable {
    var rspinfo: String? = null

    /**
     * Both page counters default to 0, so an unset response reads as page 0 of 0.
     */
    var currentpage = 0

    var totalpage = 0

    var rspcode = -1

    var payinfo: ArrayList<PayinfoBean>? = null

    class PayinfoBean {
        /**	购买套餐 */
        var strSetmealname: String? = null
        /**	支付金额 */
        var strPaymoney: String? = null
        /**	创建时间 */
        var strCreatetime: String? = null
        /**	订单编号 */
        var strOrdernum: String? = null
        /**	支付状态（0:支付失败 1 ：支付成功） */
        var strPaystatus: String? = null
    }
}
