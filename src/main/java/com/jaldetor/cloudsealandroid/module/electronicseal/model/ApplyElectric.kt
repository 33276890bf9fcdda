/*
 * Response holding a status code, a message and a single serial_num in its data.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

class ApplyElectric {

    var res_code = 0
    var res_data: ResDataBean? = null
    var res_msg: String? = null

    class ResDataBean {
        var serial_num: String? = null

    }
}
