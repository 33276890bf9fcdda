/*
 * Extends BaseResponseView with two callbacks, each given a nullable raw string: the
 * refuse-contact reply and the recall-contact reply.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface RefuseContanctView: BaseResponseView {

    fun responseRefuseContactData(response: String?)

    fun responseRecallContactData(response: String?)
}
