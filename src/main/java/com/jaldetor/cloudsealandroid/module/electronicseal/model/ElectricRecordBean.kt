/*
 * Serializable shape of the record-list response: contract_nums plus contract_info rows, each with
 * a title, a handle time, a serial number, user name lists and an integer sign_status.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class ElectricRecordBean: Serializable {
    // 记录列表
    var res_data: ResDataBean?= null
    var res_msg: String? = null

    /**
     * The list fragment treats 200 as success and shows res_msg for any other value.
     */
    var res_code = 0

    class ResDataBean:Serializable {

        // 签署文件的数量
        var contract_nums = 0

        // 记录列表数据
       var contract_info: ArrayList<ContractInfoBean>? = null

        class ContractInfoBean: Serializable {
            // 签约文件名
            var signfile_title: String? = null
            // 办理时间
            var handle_time: String? = null
            // 签约文件流水号
            var serial_num: String? = null
            // 经办人
            var responsible_user: List<String>? = null
            // 签署人
            var sign_user: List<String>? = null
            // 抄送人
            var copy_user: List<String>?= null
            // 签署状态
            var sign_status = 0

        }
    }


}
