/*
 * Wraps a response whose data names one file, its URL and save path, with a success flag that
 * defaults to false.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

class ContractModelBean {

    var code: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var filename: String? = null
        var fileUrl: String? = null
        var savePath: String? = null
        var isSuccess: Boolean = false
    }
}
