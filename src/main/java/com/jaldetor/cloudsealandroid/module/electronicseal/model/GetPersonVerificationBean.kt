/*
 * Models a person-verification response with a code, an info string and two separate nullable
 * lists, noautonym and autonym. Entries in both lists share the company, user and name fields.
 * Only AutonymBean adds an administrator phone field and three integer flags. Every class here is
 * Serializable.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.model

import java.io.Serializable

class GetPersonVerificationBean : Serializable {
    var rspinfo: String? = null
    /**
     * Defaults to 0 until assigned, unlike the rspcode fields of the package, order and recharge
     * classes, which start at -1.
     */
    var rspcode = 0
    var noautonym: List<NoautonymBean>? = null
    var autonym: List<AutonymBean>? = null

    class NoautonymBean : Serializable {
        /**公司ID */
        var strJingecompanyid: String? = null

        /**管理人公司用户ID，与公司用户ID一样，可能经过加密 */
        var strAdminjingeuserid: String? = null

        /**管理人手机号码 */
        var strPhone: String? = null

        /**	管理人姓名 */
        var strAdminname: String? = null

        /**	用户ID，可能经过加密 */
        var strJingeuserid: String? = null

        /**	公司用户ID，可能经过加密 */
        var strJingecompanyuserid: String? = null

        /**	姓名 */
        var strName: String? = null

        /**公司名称 */
        var strCompanyname: String? = null
    }

    /**
     * Despite their str prefix, the three flag fields are Int and default to 0, so an unset flag
     * counts as not set under the 1-means-set rule in their comments.
     */
    class AutonymBean : Serializable {
        /**	公司ID，可能经过加密， */
        var strJingecompanyid: String? = null

        /**	管理人公司用户ID，与公司用户ID一样，可能经过加密， */
        var strAdminjingeuserid: String? = null

        /**	联系人（管理人）姓名 */
        var strAdminname: String? = null

        /**	联系人电话（管理人电话）。 */
        var strAdminphone: String? = null
        /**
         * Kept beside strAdminphone, so code that needs a phone number must choose which of the
         * two to read.
         */
        var strPhone: String? = null

        /**	用户ID，可能经过加密， */
        var strJingeuserid: String? = null

        /**	公司用户ID，可能经过加密， */
        var strJingecompanyuserid: String? = null

        /**	姓名 */
        var strName: String? = null

        /**	公司名称 */
        var strCompanyname: String? = null

        /**	Flag(1:有图章,其它为未设置图章) */
        var strFlag = 0

        /**	SignFlag(1:有签名,其它为未设置签名) */
        var strSignFlag = 0

        /**	CCFlag(1：有抄送，其它为没有设置抄送) */
        var strCCFlag = 0
    }
}
