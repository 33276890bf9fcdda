/*
 * Fragment base on top of the mybase BaseFragment that runs initData again on every resume and can
 * cancel a Retrofit call. The onCreateView and onDestroyView overrides only call super.
 */
package com.jaldetor.cloudsealandroid.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.coder.zzq.smartshow.dialog.LoadingDialog;

import retrofit2.Call;

/**
 * @Description: Fragment类型的基类
 */

public abstract class EnitureBaseFragment extends com.jaldetor.mybase.ui.BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 提示
     */
    public LoadingDialog mLoadingDialog;

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so subclasses see initData called again each time the fragment
        // returns.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initDynamicUI() {

    }

    @Override
    public void initData() {

    }

    /**
     * 取消请求
     */
    public void removeCall(Call call) {
        // A null call is skipped, so callers can pass a field that was never assigned.
        if (call != null) {
            call.cancel();
        }
    }
}
