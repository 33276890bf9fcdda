/*
 * Callback contract for views that receive the raw verification-code response string, which may be
 * null.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.common.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

/**
 * @Description: 获取验证码
 */
interface GetVerificationCodeView : BaseResponseView {
    fun responseVerificationCodeData(response: String?)
}
