/*
 * Callback contract through which a view receives the raw, nullable change-company response
 * string.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.mine.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

/**
 * @Description: 修改公司
 */
interface ChangeCompanyResponseView : BaseResponseView {
    fun responseChangeCompanyData(info: String?)
}
