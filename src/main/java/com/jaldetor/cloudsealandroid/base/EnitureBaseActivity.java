/*
 * Activity base that registers itself with ActivityManager while it lives, binds ButterKnife
 * views, applies the MultiLanguage locale to its base context, and offers a shared loading popup.
 * onCreate calls super, then registers, binds and finally calls initUI. onResume calls initData
 * each time the activity comes back to the foreground. The showLoadingDialog overloads pass down
 * from a default resource, to a resource id, to a plain string.
 */
package com.jaldetor.cloudsealandroid.base;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.action.BundleAction;
import com.jaldetor.cloudsealandroid.action.ClickAction;
import com.jaldetor.cloudsealandroid.action.HandlerAction;
import com.jaldetor.mybase.multilanguage.MultiLanguage;
import com.jaldetor.mybase.ui.ActivityManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

/**
 * @Description: Activity类型的基类
 */

public abstract class EnitureBaseActivity extends com.jaldetor.mybase.ui.BaseActivity
        implements ClickAction, BundleAction, HandlerAction {

    // 加载中Loading
    public LoadingPopupView mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added after super.onCreate and removed in onDestroy, so the manager's
        // list holds only activities between those two points.
        ActivityManager.getInstance().addActivity(this);
        // Binding comes before initUI, so the bound fields are set when initUI runs.
        ButterKnife.bind(this);
        initUI();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before it is attached, so resource lookups use the locale that
        // MultiLanguage selects.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Override
    public Bundle getBundle() {
        // Returns null when the launching intent carried no extras.
        return getIntent().getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just the first, so data loading in initData repeats.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void initData() {

    }

    /**
     * 提示
     *
     * @param isShow 是否显示
     */
    public void showLoadingDialog(boolean isShow) {
        showLoadingDialog(isShow, R.string.wait_please);
    }

    /**
     * @param isShow   是否显示
     * @param mResStr 显示文字的资源ID
     */
    public void showLoadingDialog(boolean isShow, int mResStr) {
        showLoadingDialog(isShow, getString(mResStr));
    }
    public void showLoadingDialog(boolean isShow, String mResStr) {
        if (isShow) {
            // The popup is built once, with this activity as its context, and is then reused; back
            // press and outside touches can't close it.
            if (mLoadingDialog == null) {
                mLoadingDialog = new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asLoading();
            }
            mLoadingDialog.setTitle(mResStr);
            if (!mLoadingDialog.isShow()) {
                mLoadingDialog.show();
            }
        } else {
            // Does nothing if the popup was never created or is already hidden.
            if (mLoadingDialog != null && mLoadingDialog.isShow()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void initDynamicUI() {

    }
}
