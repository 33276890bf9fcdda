/*
 * Contract for the callback that receives system push and update-notice results.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;

public interface NotificationView extends BaseResponseView {

    void responseNotificationPushData(String data);

}
