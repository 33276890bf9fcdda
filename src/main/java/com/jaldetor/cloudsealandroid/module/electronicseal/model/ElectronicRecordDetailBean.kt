/*
 * Shape of the detail response for one signing record: its title, creator and creation time,
 * launch and expiration times, remarks, flag strings, user lists, file list and ordered flow
 * steps.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class ElectronicRecordDetailBean: Serializable {

    var res_code = 0
    var res_data: ResDataBean? = null
    var res_msg: String? = null

    class ResDataBean {

        var sign_title: String? = null
        var create_time: String? = null
        var create_people: String? = null
        var sign_status = 0
        var launch_time: String? = null
        var expiration_time: String? = null
        var remarks: String? = null
        var ismysign: String? = null
        /**
         * ismysign and show_recall are kept as strings, so callers compare text rather than
         * booleans.
         */
        var show_recall: String? = null
        var responsiblers: List<String>? = null
        var signers: List<String>? = null
        var copyers: List<String>? = null
        var sign_flowpath: List<SignFlowpathBean>? = null // 流程
        var files: List<String>? = null

        /**
         * One step of sign_flowpath. All four fields are nullable strings, so any of them may be
         * missing from the JSON.
         */
        class SignFlowpathBean {
            var handle_activity: String? = null
            var handle_user: String? = null
            var handle_time: String? = null
            var handle_title: String? = null
        }
    }
}
