package com.jaldetor.mybase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldetor.mybase.http.BaseInterface;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseInterface {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(inflaterRootView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view exists from here on, so initUI can look up its views. initData is left to
        // the subclass (EnitureBaseFragment loads on every onResume).
        initUI();
    }

    /**
     * 根布局id
     */
    public abstract int inflaterRootView();
}
