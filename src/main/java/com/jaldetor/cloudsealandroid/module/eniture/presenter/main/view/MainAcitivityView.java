/*
 * Joins the push-registration and notification view contracts, so one view can take every typed
 * callback that PushAndNotificationPresenter sends.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.main.view;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view.JPushRegisterIDView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view.NotificationView;

public interface MainAcitivityView extends JPushRegisterIDView, NotificationView {

}
