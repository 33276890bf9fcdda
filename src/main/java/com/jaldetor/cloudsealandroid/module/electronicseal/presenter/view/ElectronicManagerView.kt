/*
 * Extends BaseResponseView with three callbacks, each given a nullable raw response string: the
 * set-default reply, the delete reply and the save-signature reply.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface ElectronicManagerView : BaseResponseView {
    fun responseSetDefaultData(response: String?)

    fun responseDeleteData(response: String?)

    /**
     * @脚注: 保存签章
     */
    fun responseSaveSignData(response: String?)
}
