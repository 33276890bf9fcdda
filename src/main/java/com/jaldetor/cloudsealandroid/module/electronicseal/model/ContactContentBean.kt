/*
 * Serializable response with res_code, res_msg and ismysign, whose res_data lists file entries,
 * each with an id, a name, a front URL, an image URL and a pic_num page index.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class ContactContentBean: Serializable {

    var res_code = 0
    var res_msg: String? = null
    var ismysign: String? = null
    var res_data: List<ResDataBean>? = null


    class ResDataBean: Serializable {

        var file_id: String? = null //文件id
        var file_name: String? = null //文件名称
        var file_url_front: String? = null // 文件路径
        var pic_num = 0 // 第几页
        var imageUrl: String? = null // 图片地址

    }

}
