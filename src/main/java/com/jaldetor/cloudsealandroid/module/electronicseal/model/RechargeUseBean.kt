/*
 * Holds one page of usage records, each with remaining funds, title, time and user name as
 * Strings. The page numbers default to 0 and the code defaults to -1.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class RechargeUseBean : Serializable {
    var rspinfo: String? = null

    var currentpage = 0

    var totalpage = 0

    var rspcode = -1

    var useinfo: ArrayList<UseinfoBean>? = null

    class UseinfoBean {
        /**	剩余资金 */
        var strResidue: String? = null
        /**	标题 */
        var strTitle: String? = null
        /**	创建时间 */
        var strCreatetime: String? = null
        /**	用户名称 */
        var strUserName: String? = null
    }
}
