/*
 * Extends BaseResponseView with three callbacks carrying nullable raw response strings: the
 * contact data, the signing reply and the phone-code reply.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface SignContactView : BaseResponseView {
    fun responseContactData(response: String?)

    fun responseSignData(response: String?)

    fun responsePhoneCodeData(response: String?)
}
