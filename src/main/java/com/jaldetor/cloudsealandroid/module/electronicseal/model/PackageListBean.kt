/*
 * Holds a list of package entries and a code that starts at -1. Only the nested entry class is
 * Serializable, so single entries can be serialized on their own but the outer holder cannot.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class PackageListBean {
    var rspinfo: String? = null

    var rspcode = -1

    var setmealinfo: ArrayList<SetmealinfoBean>? = null

    class SetmealinfoBean : Serializable {

        /**	套餐名称 */
        var strSetmealname: String? = null

        /**	套餐ID */
        var strPackid: String? = null

        /**	套餐规格 */
        var strSpecification: String? = null

        /**	公司名称 */
        var strCompanyname: String? = null

        /**	套餐价格 */
        var strPrice: String? = null

        /**
         * Non-null and false by default, so every new entry starts unchecked.
         */
        var isChecked: Boolean = false
    }
}
