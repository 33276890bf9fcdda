/*
 * View callback that receives the OSS token reply as a raw string.
 */
package com.jaldetor.cloudsealandroid.module.common.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface OSSAccessView : BaseResponseView {
    fun postQueryOssTokenSuccess(data: String)
}
