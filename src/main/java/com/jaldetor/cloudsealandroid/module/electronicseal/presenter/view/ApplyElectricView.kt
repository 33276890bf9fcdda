/*
 * Declares a view type that adds no callbacks to BaseResponseView.
 */
package com.jaldetor.cloudsealandroid.module.electronicseal.presenter.view

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView

interface ApplyElectricView : BaseResponseView
