/*
 * Presenter for the company-switch flow. getCompanyUserList and getSwitchLogin each enqueue an
 * asynchronous Retrofit call through the inherited mResponseAPI and hand the call back to the
 * caller. Company list results go to the generic responseData hook, while switch-login results go
 * to the ChangeCompanyView-specific callback. Both paths share the single view passed to the
 * constructor.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.mine;

import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.mine.view.ChangeCompanyView;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ChangeCompanyPresenter extends BasePresenter {

    /**
     * The only receiver of results. It must implement ChangeCompanyView if getSwitchLogin is used,
     * or the cast in SwitchLoginCallBack throws ClassCastException.
     */
    BaseResponseView mResponseView;

    public ChangeCompanyPresenter(BaseResponseView responseView) {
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
     * Returns the enqueued call so the caller can cancel it, for example when the screen closes.
     * The result arrives later on CompanyUserListCallBack.
     */
    public Call getCompanyUserList(String token) {
        Call<ResponseBody> call = mResponseAPI.getCompanyUserList(token);
        call.enqueue(new CompanyUserListCallBack());
        return call;
    }

    private class CompanyUserListCallBack extends BaseBodyCallBack {
        @Override
        protected void onResponseSuccess(String data) {
            Logger.e("公司列表查询接口---" + data);
            responseData(data);
        }
    }

    /**
     * strUserid picks the account to switch to. The success body goes to responseChangeCompanyData
     * rather than responseData, so the view can tell it apart from the company list result.
     */
    public Call getSwitchLogin(String token, String strUserid) {
        Call<ResponseBody> call = mResponseAPI.getSwitchLogin(token, strUserid);
        call.enqueue(new SwitchLoginCallBack());
        return call;
    }

    private class SwitchLoginCallBack extends BaseBodyCallBack {
        @Override
        protected void onResponseSuccess(String data) {
            Logger.e("切换登录接口---" + data);
            ((ChangeCompanyView) mResponseView).responseChangeCompanyData(data);
        }
    }
}
