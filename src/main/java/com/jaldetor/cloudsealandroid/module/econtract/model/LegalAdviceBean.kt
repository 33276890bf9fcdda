/*
 * Plain mutable holders for a parsed response: a status part with a success flag, message and
 * code, a data part with two day-count strings, an empty extra-properties part, and a separate
 * DeadLine shape. Fields start as null, false or 0, so fields absent from the source keep those
 * defaults.
 */
package com.jaldetor.cloudsealandroid.module.econtract.model

class LegalAdviceBean {

    var response: ResponseBean? = null
    var data: DataBean? = null
    var additionalProperties: AdditionalPropertiesBean? = null

    class ResponseBean {

        var success = false
        var msg: String? = null
        var code: String? = null

    }

    class DataBean {

        var remUseDayCount: String? = null
        var remTryDayCount: String? = null

    }

    class AdditionalPropertiesBean

    class DeadLine {

        var deadline: String? = null
        var rspcode = 0
        var rspinfo: String? = null
        var remUseDayCount: String? = null
        var remTryDayCount: String? = null

    }

}
