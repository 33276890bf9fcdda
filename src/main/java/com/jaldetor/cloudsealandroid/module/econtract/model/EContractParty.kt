/*
 * Holds a response listing contract parties; each entry's parent is typed Any?, so its shape is
 * not fixed here.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

class EContractParty {

    var msg: String? = null
    var code = -1
    var data: MutableList<DataBean>? = null

    class DataBean {

        var description: String? = null
        var id: String? = null
        var name: String? = null
        var parent: Any? = null
        var typeid: String? = null
    }
}
