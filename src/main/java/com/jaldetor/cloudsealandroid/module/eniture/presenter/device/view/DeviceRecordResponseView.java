/*
 * Contract for a view that receives the string result of appending a review to a seal application.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.device.view;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;

public interface DeviceRecordResponseView extends BaseResponseView {

    void successAppendReviewSealapply(String data);

}
