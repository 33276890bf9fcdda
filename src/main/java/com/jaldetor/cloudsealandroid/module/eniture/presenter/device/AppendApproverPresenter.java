/*
 * Sends the two approver requests and forwards their answers to a BaseResponseView. Each public
 * method enqueues its own BaseBodyCallBack subclass and returns the Call so the caller can cancel
 * it. Both successes go through responseData, so the view gets the same callback for either
 * request.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.device;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 追加审批人审核
 */
public class AppendApproverPresenter extends BasePresenter {

    /**
     * Set by the constructor; every success and failure is delivered to it.
     */
    BaseResponseView mResponseView;

    public AppendApproverPresenter(BaseResponseView responseView) {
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
        // Enqueue runs asynchronously; the result arrives later through the callback, never as a
        // return value.
        call.enqueue(new AppendApproveCall());
        return call;
    }

    private class AppendApproveCall extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("追加审批人---" + jsonString);
            // An exception thrown by the view here is caught by BaseBodyCallBack and turned into
            // failedData.
            responseData(jsonString);
        }
    }


    /**
     * 追加审批人审核
     */
    public Call getAppendReviewsealaply(String token, String strSealapplyid, String nState, String nTime, String strReason) {
        Call<ResponseBody> call = mResponseAPI.getAppendReviewsealaply(token, strSealapplyid, nState, nTime, strReason);
        call.enqueue(new AppendReviewsealaply());
        return call;
    }

    private class AppendReviewsealaply extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String jsonString) {
            Logger.e("追加审批人审核---" + jsonString);
            responseData(jsonString);
        }
    }
}
