/*
 * Presenter that submits user feedback. feedBack enqueues a Retrofit call with the token, message
 * and contact. On success the callback logs the body and passes it through responseData to the
 * view given at construction. The returned call lets the caller cancel the request before it
 * completes.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.mine;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MinePresenter extends BasePresenter {

    BaseResponseView mResponseView;

    public MinePresenter(BaseResponseView responseView) {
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

    public Call feedBack(String token, String strMessage, String strContact) {
        Call<ResponseBody> call = mResponseAPI.feedback(token, strMessage, strContact);
        call.enqueue(new MineSuggestionCallBack());
        return call;
    }

    /**
     * Success hook for the feedback call. It uses the generic responseData path, so the view needs
     * only BaseResponseView.
     */
    private class MineSuggestionCallBack extends BaseBodyCallBack {

        @Override
        protected void onResponseSuccess(String data) {
            Logger.e("提交意见、建议---" + data);
            responseData(data);
        }
    }
}
