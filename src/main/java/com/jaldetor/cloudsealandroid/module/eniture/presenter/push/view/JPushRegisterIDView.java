/*
 * Contract for the callback that receives the push-device removal result.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;

public interface JPushRegisterIDView extends BaseResponseView {

    void responseJPushRegisterIDData(String data);

}
