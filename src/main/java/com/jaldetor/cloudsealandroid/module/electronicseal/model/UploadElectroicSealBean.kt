package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

/**
 * Reply of user_signet_pic/ (seal or signature picture upload). res_data is passed on as an
 * intent extra, so it stays Serializable.
 */
class UploadElectroicSealBean : Serializable {
    var res_code = 0
    var res_msg: String? = null
    var res_data: ResDataBean? = null

    class ResDataBean : Serializable {
        var signet_id: String? = null
        var signet_name: String? = null
        var signet_width: String? = null
        var signet_height: String? = null
    }
}
