/*
 * Models a product list reply that holds contact fields and a list of device beans. Both classes
 * are Serializable, so the device list, being an ArrayList, serializes together with its parent.
 */
package com.jaldetor.cloudsealandroid.module.agent.model

import java.io.Serializable

class ProductListBean : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
         * field changes.
         */
        private const val serialVersionUID = -90000032L
    }

    var rspcode: Int = -1
    var rspinfo: String? = null
    var strAddress: String? = null
    var strName: String? = null
    var strPhone: String? = null
    var deviceinfo: ArrayList<DeviceinfoBean>? = null

    class DeviceinfoBean : Serializable {

        companion object {
            private const val serialVersionUID: Long = -90018425L
        }

        var num: String? = null
        var deviceid: String? = null
        var activatetime: Long = 0
        var guarantee: Long = 0
        var paltflag: String? = null
        var strSealid: String? = null
        var strSealname: String? = null
        //自定义布尔值
        var isChecked: Boolean = false
    }

}
