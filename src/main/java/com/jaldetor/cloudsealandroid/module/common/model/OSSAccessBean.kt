package com.jaldetor.cloudsealandroid.module.common.model

/**
 * OSS 访问令牌
 */
class OSSAccessBean {

    var rspinfo: String? = null
    var rspcode: Int = -1

    /**
     * Null when the response has no ossinfo; the provider then returns no token.
     */
    var ossinfo: OssinfoBean? = null

    class OssinfoBean {

        // Property names match the JSON keys returned by the server
        var SecurityToken: String? = null
        var Expiration: String? = null
        var AccessKeySecret: String? = null
        var AccessKeyId: String? = null

    }
}
