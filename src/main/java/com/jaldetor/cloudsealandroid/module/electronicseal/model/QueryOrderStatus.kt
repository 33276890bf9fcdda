/*
 * Holds one order's number, status, payment mode and payment status, all as nullable Strings, with
 * an rspcode that starts at -1.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

class QueryOrderStatus {
    var rspinfo: String? = null
    /**	订单编号 */
    var strOrdernum: String? = null
    /**	订单状态(0:未支付1:已支付，订单完成2：过期未付款，订单作废3：申请退款4：已退款5：已拒绝退款) */
    var strOrderstatus: String? = null
    /**	付款方式 */
    var strPaymode: String? = null
    /**	支付状态（0：订单已取消，1：支付成功待记账，2：待付款，3：已付款） */
    var strPaystatus: String? = null

    var rspcode = -1
}
