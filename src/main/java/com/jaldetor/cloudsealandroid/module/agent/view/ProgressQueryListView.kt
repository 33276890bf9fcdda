/*
 * Declares the callback a list view implements to learn that cancelling an order succeeded.
 */
package com.jaldetor.cloudsealandroid.module.agent.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface ProgressQueryListView: BaseResponseView {

    /*
    取消工单的回调
     */
    fun postCancelOrderSuccess(data: Any?)
}
