/*
 * Holds a Serializable response listing contract types, with the same entry fields as
 * EContractParty except that parent is a String? and both classes implement Serializable.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

import java.io.Serializable

class EContractType : Serializable{

    var msg: String? = null
    var code = -1
    var data: MutableList<DataBean>? = null

    class DataBean : Serializable{

        var id: String? = null
        var name: String? = null
        var parent: String? = null
        var description: String? = null
        var typeid: String? = null
    }
}
