/*
 * Base screen that inflates a shared layout with a top bar and a content container, then hands the
 * container to subclasses. onCreate registers the activity with ActivityManager, locks it to
 * portrait and binds the bar views, and only then calls initChildView, so subclasses can rely on
 * those fields. onDestroy cancels OkHttp requests tagged with the activity and unregisters it.
 * switchFragment clears the back stack and then swaps what sits in the container, while the back
 * button pops that stack or finishes the activity. The loading and login dialogs are created on
 * first use and reused.
 */
package com.jaldetor.cloudsealandroid.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.mybase.multilanguage.MultiLanguage;
import com.jaldetor.mybase.ui.ActivityManager;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView ivAdd;
    private FragmentManager mFragmentManager;
    public ImageView ivBack;
    public TextView tvTopBarText;
    public ImageView ivTopBarTitle;
    public FrameLayout flContainer;
    public TextView tvTopBarMessage;
    public LinearLayout rlTopBar;
    public ImageView ivShare;


    public abstract void initTopBar();
    /**
     * Receives flContainer after initview has bound it; subclasses put their own content into it.
     */
    public abstract void initChildView(FrameLayout fl_container);


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_base);
        // Must run before initChildView, because initview assigns flContainer, which would
        // otherwise be passed as null.
        initview();
        initChildView(flContainer);
    }

    @Override
    protected void  attachBaseContext(Context newBase){
        // Wraps the base context with the locale chosen by MultiLanguage before the activity uses
        // it, so resources resolve in that language.
        Context newContext = MultiLanguage.setLocal(newBase);
        super.attachBaseContext(newContext);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initview() {
        ivAdd = findViewById(R.id.iv_add);
        ivBack = findViewById(R.id.iv_back);
        tvTopBarText = findViewById(R.id.tv_top_bar_text);
        ivTopBarTitle = findViewById(R.id.iv_top_bar_title);
        flContainer = findViewById(R.id.fl_container);
        tvTopBarMessage = findViewById(R.id.tv_top_bar_message);
        rlTopBar = findViewById(R.id.rl_top_bar);
        ivShare = findViewById(R.id.iv_share);
        mFragmentManager = getSupportFragmentManager();
        // 设置监听事件
        ivBack.setOnClickListener(this);
        // Clicks on tvTopBarMessage also reach onClick, but this class only handles iv_back, so a
        // subclass must override onClick to react to them.
        tvTopBarMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // With no back stack entries the activity closes; otherwise each press pops one entry.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                finish();
            }else if(getSupportFragmentManager().getBackStackEntryCount() > 0){
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    public void switchFragment(Fragment fragment){
        // Drops any cached instance of this fragment's class from FragmentInstanceManager before
        // the fragment is shown.
        FragmentInstanceManager.getInstance().removeFragment(fragment.getClass());
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Pops once per entry, so 3 entries give 3 pops; popBackStack is asynchronous, so the pops
        // are queued rather than applied at once.
        for (int entryIndex = mFragmentManager.getBackStackEntryCount(); entryIndex > 0; --entryIndex) {
            mFragmentManager.popBackStack();
        }
        // The replace is not added to the back stack, so after a switch the back button finishes
        // the activity instead of returning to the previous fragment.
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    public void switchFragment(Fragment fragment,Bundle bundle){
        FragmentInstanceManager.getInstance().removeFragment(fragment.getClass());
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Arguments are set before the commit so the fragment already has them when it is created.
        fragment.setArguments(bundle);
        for (int entryIndex = mFragmentManager.getBackStackEntryCount(); entryIndex > 0; --entryIndex) {
            mFragmentManager.popBackStack();
        }
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
    }

    public LoadingPopupView mLoadingDialog;
    public EnsureDialog mLoginDialog;

    public void showLoginDialog(){
        // Built on the first call and reused on later calls.
        if(mLoginDialog == null){
            mLoginDialog = new EnsureDialog()
                    .cancelable(false)
                    .message(getString(R.string.login_dialog_title))
                    .cancelBtn(getString(R.string.cancel))
                    .confirmBtn(getString(R.string.login_or_register), (dialog, which, data) -> {
                        dialog.dismiss();
                        // Confirming dismisses the dialog and opens LoginActivity on top of this
                        // activity.
                        startActivity(new Intent(this, LoginActivity.class));
                    });
        }
        mLoginDialog.showInActivity(this);
    }

    /**
     * 使用 LoadingPopupView 显示或隐藏加载框
     * @param isShow 是否显示加载框
     */
    public void showLoadingDialog(boolean isShow) {
        showLoadingDialog(isShow, R.string.loading);
    }

    /**
     * 使用 LoadingPopupView 显示或隐藏加载框
     * @param isShow 是否显示加载框
     * @param message 加载状态的信息
     */
    public void showLoadingDialog(boolean isShow, int message) {
        if(isShow){
            // Created on first use; back presses and outside touches cannot dismiss it, so callers
            // must call showLoadingDialog(false) to hide it.
            if(mLoadingDialog == null){
                mLoadingDialog = new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asLoading();
            }
            // The title is set on every show request, even while the popup is already visible, so
            // a second call changes the message in place.
            mLoadingDialog.setTitle(getString(message));
            if(!mLoadingDialog.isShow()){
                mLoadingDialog.show();
            }
        }else {
            // Hiding before the popup was ever created does nothing.
            if(mLoadingDialog != null && mLoadingDialog.isShow()){
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttpUtils requests tagged with this activity, so they stop once it is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        // Undoes the registration made in onCreate.
        ActivityManager.getInstance().removeActivity(this);
    }
}
