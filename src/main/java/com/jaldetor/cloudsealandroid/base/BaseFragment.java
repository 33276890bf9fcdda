/*
 * Base fragment that gets its root view from a subclass hook, swaps fragments into the
 * fl_container layout, and shows or hides one loading popup that is created on first use.
 * onCreateView calls getCreateView and keeps the result in mViewRoot so subclasses can reach it
 * later. The two switchToChildFragment overloads differ only in whether arguments are set first.
 * Each one first removes the fragment's class from FragmentInstanceManager. showLoadingDialog
 * reuses the same popup on every call and only changes its title.
 */
package com.jaldetor.cloudsealandroid.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.action.HandlerAction;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * Description: Fragment基类
 */
public abstract class BaseFragment extends Fragment implements HandlerAction {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    // Fragment根视图
    protected View mViewRoot;
    // 加载中Loading
    protected LoadingPopupView mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 该方法是xml中root的内容
     */
    public abstract View getCreateView(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass builds the view, and it is stored before it is returned, so mViewRoot is
        // already set by the time onViewCreated runs.
        View view = getCreateView(inflater, container);
        mViewRoot = view;
        return mViewRoot;
    }

    public void switchToChildFragment(Fragment fragment, boolean addToBack) {
        FragmentInstanceManager.getInstance().removeFragment(fragment.getClass());
        // getFragmentManager() is the manager that holds this fragment, so R.id.fl_container is
        // looked up in the host's layout, not inside this fragment's view.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (addToBack) {
            // The back-stack entry is named by the fragment's tag, which is null for a fragment
            // that hasn't been added with a tag; addToBackStack accepts null.
            transaction.addToBackStack(fragment.getTag());
        }
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    public void switchToChildFragment(Fragment fragment, boolean addToBack, Bundle bundle) {
        FragmentInstanceManager.getInstance().removeFragment(fragment.getClass());
        // Arguments are attached before the transaction is built, so the fragment can read them
        // from its own onCreate.
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (addToBack) {
            transaction.addToBackStack(fragment.getTag());
        }
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    protected void showLoadingDialog(boolean isShow) {
        // Falls back to R.string.loading as the title.
        showLoadingDialog(isShow, R.string.loading);
    }

    /**
     * @param isShow   是否显示
     * @param titleRes 显示文字
     */
    protected void showLoadingDialog(boolean isShow, int titleRes) {
        if (isShow) {
            // The popup is built once, with back press and outside touches turned off, so only a
            // showLoadingDialog(false) call can close it.
            if (mLoadingDialog == null) {
                mLoadingDialog = new XPopup.Builder(getContext())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asLoading();
            }
            mLoadingDialog.setTitle(getString(titleRes));
            // Calling with true again while the popup is showing only changes the title and does
            // not show it a second time.
            if (!mLoadingDialog.isShow()) {
                mLoadingDialog.show();
            }
        } else {
            // Hiding before anything has been shown does nothing, because mLoadingDialog may still
            // be null.
            if (mLoadingDialog != null && mLoadingDialog.isShow()) {
                mLoadingDialog.dismiss();
            }
        }
    }
}
