/*
 * Receives the raw reply that GetPhoneVerificationCodeJGPresenter forwards after its request
 * succeeds.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface PhoneNumView : BaseResponseView {
    fun responsePhoneNumData(response: String?)
}
