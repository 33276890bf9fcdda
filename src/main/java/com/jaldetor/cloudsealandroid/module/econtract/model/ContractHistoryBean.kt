/*
 * Holds a paged list of contract history records with the code, message, string page and size, and
 * an Int count. The outer class and its record type both implement Serializable, which Java
 * serialization needs for the data list's elements too. No serialVersionUID is declared, so
 * adding, removing or retyping a field changes the computed one.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

import java.io.Serializable

class ContractHistoryBean : Serializable{

    /**
     * code defaults to -1 here, not 0 as in ContractCommentBean.
     */
    var code = -1
    var msg: String? = null
    var page: String? = null
    var size: String? = null
    var count: Int = 0
    var data: MutableList<DataBean>? = null

    class DataBean : Serializable{

        var id: String? = null
        var itemnumber: Int = 0
        var infoitemnumber: Int = 0
        var issuesnumber: Int = 0
        var mediumnumber: Int = 0
        var seriousnumber: Int = 0
        var title: String? = null
        var partyid: String? = null
        var partyname: String? = null
        var firsttypeid: String? = null
        var firsttypename: String? = null
        var secondtypeid: String? = null
        var secondtypename: String? = null
        var originalurl: String? = null
        var opinionfileurl: String? = null
        var commentfileurl: String? = null
        var userplat: String? = null
        var companyplat: String? = null
        var companynameplat: String? = null
        var generalnumber: Int = 0
        var issueslegalitemnumber: Int = 0
        var legalitemnumber: Int = 0
        var definitionnumber: Int = 0
        var issuesinfoitemnumber: Int = 0
        var sourceplat: String? = null
        var createtime: Int = 0
        var createuser: String? = null
    }
}
