package com.jaldetor.cloudsealandroid.module.electronicseal.model

/**
 * Reply of launch_signaffix_file/: the server id of an uploaded contract file.
 */
class UploadSignaffixFileBean {
    var res_code = 0
    var res_msg: String? = null
    var res_data: ResDataBean? = null

    class ResDataBean {
        var signfile_id: String? = null
    }
}
