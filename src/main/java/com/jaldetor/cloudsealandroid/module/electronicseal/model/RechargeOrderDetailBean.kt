/*
 * Holds one recharge order's details in a nullable OrderinfoBean, next to a code that starts at
 * -1. Every detail, including price, quantity and status, is a nullable String that callers must
 * parse.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

class RechargeOrderDetailBean {
    var rspinfo: String? = null

    var rspcode = -1

    var orderinfo: OrderinfoBean? = null

    /**
     * Status values are text, so a success check must match the string "1" rather than the number.
     */
    class OrderinfoBean {
        /**	套餐名称 */
        var strSetmealname: String? = null
        /**	订单规格 */
        var strSpecification: String? = null
        /**	公司名称 */
        var strCompanyname: String? = null
        /**	产品名称 */
        var strProname: String? = null
        /**	套餐价格 */
        var strPrice: String? = null
        /**	购买数量 */
        var strNum: String? = null
        /**	支付方式（微信JINGE_WX_CUSERVER，支付宝JINGE_ALI_SERVER） */
        var strPaymode: String? = null
        /**	创建时间 */
        var strCreatetime: String? = null
        /**	支付状态（0：失败，1：成功） */
        var strPaystatus: String? = null
    }
}
