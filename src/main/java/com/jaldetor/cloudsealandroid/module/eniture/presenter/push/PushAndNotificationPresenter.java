/*
 * Presenter for push-device removal and system notifications. Each public method enqueues a
 * Retrofit call and returns it. The callbacks cast the single stored view to the interface they
 * need: JPushRegisterIDView for removal and NotificationView for notifications. The constructor's
 * view must therefore implement whichever of these the caller uses, as MainAcitivityView does for
 * both. Both notification methods share one callback, so their results reach the view through the
 * same method.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.push;

import com.jaldetor.cloudsealandroid.module.eniture.model.net.PushBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view.JPushRegisterIDView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view.NotificationView;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PushAndNotificationPresenter extends BasePresenter {

    BaseResponseView mResponseView;

    public PushAndNotificationPresenter(BaseResponseView responseView) {
        mResponseView = responseView;
    }

    @Override
    protected void responseData(String data) {
        mResponseView.responseData(data);
    }

    @Override
    protected void failedData(String data) {
        mResponseView.failedData(data);
    }

    /**
     * Removes the phone's push registration ID on the server. The result goes to
     * responseJPushRegisterIDData.
     */
    public Call removeAndroidJpush(String strPhone, String registrationId) {
        Call<ResponseBody> call = mResponseAPI.removeAndroidJpush(strPhone, registrationId);
        call.enqueue(new AndroidJpushCallBack());
        return call;
    }

    /**
     * Unlike postNotificationPush, the platform type here comes from the caller.
     */
    public Call getNotificationPush(String strKey, String strPlattype) {
        Call<ResponseBody> call = mResponseAPI.getNotificationPush(strKey, strPlattype);
        call.enqueue(new NotificationPushCallBack());
        return call;
    }

    private class NotificationPushCallBack extends BaseBodyCallBack {
        @Override
        protected void onResponseSuccess(String data) {
            Logger.e("系统推送、更新通知提醒---" + data);
            ((NotificationView) mResponseView).responseNotificationPushData(data);
        }
    }

    /**
     * Sends the token in a request body instead of as separate parameters. It reuses
     * NotificationPushCallBack, so the view cannot tell this result from a getNotificationPush
     * result.
     */
    public Call postNotificationPush(String token) {
        PushBean pushBean = new PushBean();
        pushBean.token = token;
        // Fixed platform tag, because this presenter only runs in the Android app.
        pushBean.StrPlattype = "Android";

        Call<ResponseBody> call = mResponseAPI.postNotificationPush(pushBean);
        call.enqueue(new NotificationPushCallBack());
        return call;
    }

    private class AndroidJpushCallBack extends BaseBodyCallBack {
        @Override
        protected void onResponseSuccess(String data) {
            Logger.e("安卓推送设备移除接口---" + data);
            ((JPushRegisterIDView) mResponseView).responseJPushRegisterIDData(data);
        }
    }
}
