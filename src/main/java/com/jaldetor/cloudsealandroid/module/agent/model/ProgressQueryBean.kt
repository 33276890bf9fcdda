/*
 * Models the JSON reply of the service work-order progress query: a code and message envelope
 * around one order's base record plus nullable lists of devices, images, videos and log entries.
 * Every field is a mutable var with a default, so an instance can be built empty and filled field
 * by field.
 */
package com.jaldetor.cloudsealandroid.module.agent.model

/**
 * @description '查询服务工单进度'接口返回的json数据
 */
class ProgressQueryBean {
    var code = -1
    var msg: String? = null
    /**
     * Stays null when the reply has no data; each nested list is nullable too, so callers must
     * check for null rather than expect empty lists.
     */
    var data: DataBean? = null

    class DataBean {
        var baseinfo: BaseinfoBean? = null
        var deviceinfo: ArrayList<DeviceinfoBean>? = null
        var imginfo: ArrayList<ImginfoBean>? = null
        var videoinfo: ArrayList<VideoinfoBean>? = null

        var log: ArrayList<LogBean>? = null

        class BaseinfoBean {
            var id = -1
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

        /**
         * Price, num and deadline are kept as strings, so sums or date comparisons need parsing
         * first.
         */
        class DeviceinfoBean {
            var id: Int = -1
            var deviceid: String? = null
            var iccid: String? = null
            var cardtype: String? = null
            var agent: String? = null
            var agentphone: String? = null
            var manufacturer: String? = null
            var manufacturerphone: String? = null
            var warehouse: String? = null
            var price: String? = null
            var num: String? = null
            var remark: String? = null
            var deadline: String? = null
        }

        class ImginfoBean {
            var id = -1
            var type: String? = null
            var url: String? = null
            var name: String? = null
            var remark: String? = null
            /**
             * service is an Int that defaults to -1 when absent; VideoinfoBean has the identical
             * shape.
             */
            var service = -1
        }

        class VideoinfoBean {
            var id = -1
            var type: String? = null
            var url: String? = null
            var name: String? = null
            var remark: String? = null
            var service = -1
        }

        class LogBean {
            var action: String? = null
            var createtime: String? = null
            var remark: String? = null
        }
    }
}
