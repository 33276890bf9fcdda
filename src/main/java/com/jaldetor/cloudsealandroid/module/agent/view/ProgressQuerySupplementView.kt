/*
 * Declares the callback a view implements to learn that a product replenishment request succeeded.
 */
package com.jaldetor.cloudsealandroid.module.agent.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface ProgressQuerySupplementView: BaseResponseView {

    /*
    补料的回调
     */
    fun postProductReplenishSuccess(data: Any?)
}
