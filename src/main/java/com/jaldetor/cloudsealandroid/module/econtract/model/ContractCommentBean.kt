/*
 * Holds a response envelope whose payload carries only a comment file URL.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

class ContractCommentBean {

    var code: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var commentfileurl: String? = null
    }
}
