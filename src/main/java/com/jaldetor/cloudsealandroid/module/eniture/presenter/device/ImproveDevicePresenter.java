/*
 * Sends device requests and hands each answer to the view given in the constructor. Each public
 * method builds its request through mResponseAPI, enqueues a dedicated BaseBodyCallBack and
 * returns the Call so the caller can cancel it. The detection answer goes through responseData.
 * The other answers reach methods that exist only on ImproveDeivceResponseView, so those paths
 * need a view that implements that interface. Failures from every request reach failedData.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.device;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.device.view.ImproveDeivceResponseView;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 完善设备信息
 */
public class ImproveDevicePresenter extends BasePresenter {

    /**
     * Declared as BaseResponseView, so the success callbacks below cast it to reach their specific
     * methods.
     */
    BaseResponseView mResponseView;

    public ImproveDevicePresenter(BaseResponseView responseView) {
        this.mResponseView = responseView;
    }

    @Override
    protected void responseData(String jsonString) {
        mResponseView.responseData(jsonString);
    }

    @Override
    protected void failedData(String jsonString) {
        mResponseView.failedData(jsonString);
    }


    /**
     * 检测pelion设备
     */
    public Call getPelionDetection(String token, String pelion) {
        Call<ResponseBody> call = mResponseAPI.getPelionDetection(token, pelion);
        call.enqueue(new PelionDetectionCallBack());
        return call;
    }

    private class PelionDetectionCallBack extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("pelion设备检查---" + jsonString);
            // The only answer here that uses the generic responseData path.
            responseData(jsonString);
        }
    }


    /**
     * 发送设备指令
     */
    public Call getSendOrder(String token, String pelion) {
        Call<ResponseBody> call = mResponseAPI.getPelionDetection(token, pelion);
        call.enqueue(new SendOrderCallBack());
        return call;
    }

    private class SendOrderCallBack extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("发送设备指令---" + jsonString);
            ((ImproveDeivceResponseView) mResponseView).sendOrderData(jsonString);
        }
    }

    /**
     * 获取有管理权限设备列表
     */
    public Call getAdminSealList(String token, String pelion) {
        Call<ResponseBody> call = mResponseAPI.getPelionDetection(token, pelion);
        call.enqueue(new AdminSealListCallBack());
        return call;
    }

    private class AdminSealListCallBack extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("获取有管理权限设备列表---" + jsonString);
            ((ImproveDeivceResponseView) mResponseView).adminSealListData(jsonString);
        }
    }


    /**
     * 更新查询设备信息
     */
    public Call getSealinfo(String token, String pelion) {
        Call<ResponseBody> call = mResponseAPI.getPelionDetection(token, pelion);
        call.enqueue(new SealinfoCallBack());
        return call;
    }

    private class SealinfoCallBack extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("更新查询设备信息---" + jsonString);
            ((ImproveDeivceResponseView) mResponseView).sealinfoListData(jsonString);
        }
    }


    /**
     * 解绑设备
     */
    public Call getUnbindDevice(String token, String pelion, String usertokens) {
        Call<ResponseBody> call = mResponseAPI.getPelionDetection(token, pelion);
        call.enqueue(new UnbindDeviceCallBack());
        return call;
    }

    private class UnbindDeviceCallBack extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("解绑设备---" + jsonString);
            ((ImproveDeivceResponseView) mResponseView).sealinfoListData(jsonString);
        }
    }


}
