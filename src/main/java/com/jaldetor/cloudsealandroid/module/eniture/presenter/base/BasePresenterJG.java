/*
 * Provides the same request plumbing as BasePresenter, but against a fixed base address instead of
 * one read from MyApplication. A service is built once per class, and BaseBodyCallBack and
 * BaseInfoCallBack route each HTTP outcome to the subclass's onResponseSuccess or to failedData.
 * Its mResponseAPI is a separate static field, so the service built here and the one in
 * BasePresenter never replace each other. The body callback's onFailure logs the Call rather than
 * the throwable.
 */
package com.jaldetor.cloudsealandroid.module.eniture.presenter.base;

import com.jaldetor.cloudsealandroid.module.eniture.model.ResponseInfo;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseAPI;
import com.jaldetor.mybase.utils.GsonUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求Api管理类
 */
public abstract class BasePresenterJG {

    /**
     * Set by the first constructor of any subclass and reused by every later instance.
     */
    public static BaseResponseAPI mResponseAPI;
    /**
     * Shared by all instances, with 60-second connect, read and write timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    public BasePresenterJG() {
        if (mResponseAPI==null){
            // The "%s/" format adds the trailing slash Retrofit requires on a base URL.
            mResponseAPI=new Retrofit.Builder().baseUrl(String.format("%s/", "https://api.example:8109/online_signature/yunzhang"))
                    .client(client).addConverterFactory(GsonConverterFactory.create()).build().create(BaseResponseAPI.class);
        }
    }

    protected abstract void responseData(String jsonString);
    protected abstract void failedData(String jsonString);

    public abstract class BaseBodyCallBack implements Callback<ResponseBody> {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response != null && response.isSuccessful()) {
                Logger.e("请求url---" + response.toString());
                try {
                    // Only IOException is caught, and reported through failedData. Anything else
                    // thrown here, including from onResponseSuccess, leaves this method.
                    onResponseSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e("服务器返回的数据---body出现异常");
                    failedData("请求失败, 请稍后再试");
                }
            } else {
                try {
                    Logger.e("response.errorBody()---" + response.errorBody().string());
                    Logger.e("response.toString()---" + response.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.e("response.toString()---出现IO异常");
                }
                failedData("请求失败, 请稍后再试");
            }
        }

        protected abstract void onResponseSuccess(String jsonString);

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Only the request is logged; the throwable is used solely for the cancellation checks
            // below.
            Logger.e(call.toString());
            // A cancelled call or closed socket produces no failure message; any other throwable
            // reaches failedData.
            if (!"java.io.IOException: Canceled".equals(t.toString())) {
                if (!"java.net.SocketException: Socket closed".equals(t.toString())) {
                    failedData("请求失败, 请稍后再试");
                }
            }
        }

    }

    public abstract class BaseInfoCallBack implements Callback<ResponseInfo> {

        @Override
        public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {
            if (response != null && response.isSuccessful()) {
                ResponseInfo responseInfo = response.body();
                Logger.e("请求路径---" + response.toString());
                // rspcode "0" marks success; otherwise the server's rspinfo is passed on as the
                // failure text.
                if (responseInfo.rspcode.equals("0")) {
                    onResponseSuccess(responseInfo);
                } else {
                    Logger.e("response---" + GsonUtils.toJson(responseInfo));
                    failedData(responseInfo.rspinfo);
                }
            } else {
                try {
                    // Non-2xx status: the error body is only logged, and failedData runs even if
                    // reading it throws.
                    Logger.e("response.errorBody()---" + response.errorBody().string());
                    Logger.e("response.toString()---" + response.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                failedData("请求失败, 请稍后再试");
            }
        }

        protected abstract void onResponseSuccess(ResponseInfo responseInfo);

        @Override
        public void onFailure(Call<ResponseInfo> call, Throwable t) {
            // No cancellation filter here, unlike BaseBodyCallBack; every failure reaches
            // failedData.
            if (t != null) {
                Logger.e("onFailure---" + t.toString());
            }
            failedData("请求失败, 请稍后再试");
        }

    }
}
