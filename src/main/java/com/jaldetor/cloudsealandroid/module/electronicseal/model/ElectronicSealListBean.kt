/*
 * Holds a response made of an integer code, a message, and a payload with a user name, a company
 * name and a list of seal entries. Every nested class is Serializable, so the whole tree can go
 * through Java serialization.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class ElectronicSealListBean : Serializable {
    var res_code = 0
    var res_msg: String? = null
    var res_data: ResDataBean? = null

    class ResDataBean : Serializable {
        var username: String? = null
        var companyname: String? = null
        var signet_info: ArrayList<SignetInfoBean>? = null

        class SignetInfoBean : Serializable {
            var signet_id: String? = null
            var signet_name: String? = null
            var signet_default: String? = null
            /**
             * Sizes and URLs are nullable Strings, so callers must parse the sizes to numbers and
             * handle null or malformed text.
             */
            var signet_width: String? = null
            var signet_height: String? = null
            var not_cm_width: String? = null
            var not_cm_height: String? = null
            var signet_url: String? = null
        }
    }
}
