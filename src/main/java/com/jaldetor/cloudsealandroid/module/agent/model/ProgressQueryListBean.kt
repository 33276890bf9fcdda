/*
 * Models the paged list reply of the same progress query: code, message, total count, page and
 * size as strings, and a nullable list of order summaries.
 */
package com.jaldetor.cloudsealandroid.module.agent.model

/**
 * @description '查询服务工单进度'接口返回的json数据
 */
class ProgressQueryListBean {
    var code = -1
    var msg: String? = null
    var count = 0
    var page: String? = null
    var size: String? = null
    var data: ArrayList<ProgressQueryBean>? = null

    /**
     * Not the top-level ProgressQueryBean; its fields match BaseinfoBean, except that id defaults
     * to 0 instead of -1.
     */
    class ProgressQueryBean {
            var id = 0
            var servicenum: String? = null
            var devicetype: String? = null
            var type: String? = null
            var remark: String? = null
            var customer: String? = null
            var custphone: String? = null
            var address: String? = null
            var status: String? = null
            var createtime: String? = null
            var createuser: String? = null
            var price: String? = null
            var reason: String? = null
    }
}
