/*
 * Issues three approval requests for a seal application and routes their answers to a
 * DeviceRecordResponseView. Each public method enqueues its own BaseBodyCallBack and returns the
 * Call for cancellation. The append-approver answer goes through responseData, while both review
 * answers go to successAppendReviewSealapply. Failures from all three go to failedData.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.device;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.device.view.DeviceRecordResponseView;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DeviceRecordPresenter extends BasePresenter {

    /**
     * Passed in by the constructor; all three callbacks report to it.
     */
    DeviceRecordResponseView mResponseView;

    public DeviceRecordPresenter(DeviceRecordResponseView responseView) {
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
     * 追加审批人
     */
    public Call getAppendApprove(String token, String strSealapplyid, String appendapprove) {
        Call<ResponseBody> call = mResponseAPI.getAppendApprove(token, strSealapplyid, appendapprove);
        call.enqueue(new AppendApproveCall());
        return call;
    }

    private class AppendApproveCall extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("追加审批人---" + jsonString);
            // Uses the generic responseData path, unlike the two review callbacks below.
            responseData(jsonString);
        }
    }


    /**
     * 追加审批人审核
     */
    public Call getAppendReviewsealaply(String token, String strSealapplyid, String nState, String nTime, String strReason) {
        Call<ResponseBody> call = mResponseAPI.getAppendReviewsealaply(token, strSealapplyid, nState, nTime, strReason);
        call.enqueue(new AppendReviewsealapplyCall());
        return call;
    }

    private class AppendReviewsealapplyCall extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("追加审批人审核---" + jsonString);
            // Calls the view directly instead of responseData, which keeps review results apart
            // from the append-approver result.
            mResponseView.successAppendReviewSealapply(jsonString);
        }
    }


    /**
     * 审核申请印章
     */
    public Call getReviewsealapplyNewTime(String token, String strSealapplyid, String nState, String strReason, String nTime, String strAppflg) {
        // Parameter order differs from getAppendReviewsealaply: strReason comes before nTime here,
        // and strAppflg is added at the end.
        Call<ResponseBody> call = mResponseAPI.getReviewsealapplyNewTime(token, strSealapplyid, nState, strReason, nTime, strAppflg);
        call.enqueue(new ReviewsealapplyNewTimeCall());
        return call;
    }

    private class ReviewsealapplyNewTimeCall extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("审批人审核---" + jsonString);
            // Same view method as the append review, so the view receives either review answer
            // through one callback.
            mResponseView.successAppendReviewSealapply(jsonString);
        }
    }

}
