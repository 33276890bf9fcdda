/*
 * Holds a company's remaining and used counts as nullable Strings, together with an rspcode that
 * starts at -1.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class MyPackageBean : Serializable {
    var rspinfo: String? = null

    /**	公司名称 */
    var strCompanyname: String? = null

    /**	剩余数量 */
    var strResidue: String? = null
    var rspcode = -1

    /**	已经使用印章个数 */
    var strUsed: String? = null
}
