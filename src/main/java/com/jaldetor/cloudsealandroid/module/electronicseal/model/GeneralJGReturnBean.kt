/*
 * Holds only a result code, which defaults to 0, and a nullable message.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

class GeneralJGReturnBean {
    /**
     * 返回信息码
     */
    var res_code = 0

    /**
     * 错误信息
     */
    var res_msg: String? = null
}
