/*
 * Extends the base response callbacks with one success hook for each presenter request that has
 * its own result path. Every hook has an empty default body, so an implementer overrides only the
 * ones it needs.
 */
package com.jaldetor.cloudsealandroid.module.econtract.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface ContractElectronicView : BaseResponseView {
    /**
     * 获取合同类型回调接口
     */
    fun getContractTypeSuccess(response: String) {}

    /**
     * 获取合同参与方类型回调接口
     */
    fun getContractPartySuccess(response: String) {}

    /**
     * 获取合同账户回调接口
     */
    fun getContractAccountSuccess(response: String) {}

    /**
     * 获取合同上传回调接口
     */
    fun getContractUploadSuccess(response: String) {}

    /**
     * 获取合同范本回调接口
     */
    fun getContractModelSuccess(response: String) {}

    /**
     * 合同校对回调接口
     */
    fun getContractCommentSuccess(response: String) {}
}
