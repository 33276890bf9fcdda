/*
 * Models a contract examination result as mutable holders: an envelope with code, message and
 * data, where data bundles one base-information record, a list of legal groups that each hold item
 * entries, and a flat list of message entries. Numeric fields default to 0 and every reference
 * field defaults to null, so readers must null-check each level before use.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

class ContractExamResultBean {

    var code: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var baseinfo: BaseinfoBean? = null
        /**
         * Legal items sit two levels deep, inside each group's iteminfo list, and either list may
         * be null.
         */
        var lawinfo: MutableList<LawinfoBean>? = null
        var msginfo: MutableList<MsginfoBean>? = null

        class BaseinfoBean {

            var id: Int = 0
            var createtime: Int = 0
            var itemnumber: String? = null
            var infoitemnumber: Int = 0
            /**
             * issuesnumber, mediumnumber, seriousnumber and generalnumber are Strings here, while
             * ContractHistoryBean declares the same names as Int, so copying between the two needs
             * conversion.
             */
            var issuesnumber: String? = null
            var mediumnumber: String? = null
            var seriousnumber: String? = null
            var title: String? = null
            var createuser: String? = null
            var partyid: String? = null
            var partyname: String? = null
            var firsttypeid: String? = null
            var firsttypename: String? = null
            var secondtypeid: String? = null
            var secondtypename: String? = null
            var originalurl: String? = null
            var opinionfileurl: String? = null
            var commentfileurl: String? = null
            var userplat: String? = null
            var companyplat: String? = null
            var companynameplat: String? = null
            var generalnumber: String? = null
            var issueslegalitemnumber: Int = 0
            var legalitemnumber: Int = 0
            var definitionnumber: Int = 0
            var issuesinfoitemnumber: Int = 0
            var sourceplat: String? = null
        }

        class LawinfoBean {

            var capital: String? = null
            var iteminfo: MutableList<IteminfoBean>? = null

            class IteminfoBean {

                var category: String? = null
                var title: String? = null
                var description: String? = null
                /**
                 * ispassed and level stay raw strings in both item and message entries; nothing
                 * here parses them into flags.
                 */
                var ispassed: String? = null
                var level: String? = null
                var tips: String? = null
                var material: String? = null
            }
        }

        class MsginfoBean {

            var id: Int = 0
            var contractaudit: Int = 0
            var title: String? = null
            var category: String? = null
            var description: String? = null
            var ispassed: String? = null
            var level: String? = null
            var tips: String? = null
        }
    }
}
