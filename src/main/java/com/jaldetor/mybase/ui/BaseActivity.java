/*
 * Base activity that locks portrait orientation, inflates the layout from getLayoutResId and by
 * default wraps it in a ToolbarHelper whose left icon pops the fragment back stack. switchFragment
 * replaces the fragment container and adds a back-stack entry; the left icon with one entry or
 * fewer, and the back key with exactly one, pop and finish the activity. The
 * startActivityForResult wrappers store one callback with a random request code, and
 * onActivityResult hands the result to that callback only when the codes match, then clears it so
 * another launch can be made.
 */
package com.jaldetor.mybase.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaldetor.mybase.R;
import com.jaldetor.mybase.http.BaseInterface;
import com.jaldetor.mybase.views.ToolbarHelper;

import java.util.Random;

import retrofit2.Call;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseInterface {


    private static final String TAG = "BaseActivity";

    protected Toolbar mToolbar;
    public ToolbarHelper mToolbarHelper;

    /**
     * Non-null while a wrapped launch waits for its result; it blocks further wrapped launches
     * until onActivityResult clears it.
     */
    private OnActivityCallback mActivityCallback;
    /**
     * Request code of the pending wrapped launch, compared in onActivityResult.
     */
    private int mActivityRequestCode;
    private FragmentManager mFragmentManager;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 锁定屏幕方向

        // A zero resource id means nothing is inflated here.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
    }

    @Override
    public void setContentView(int layoutResId) {

        // Checks getLayoutResId rather than the argument, so a subclass returning 0 gets the plain
        // layout even when it calls setContentView itself.
        if (getLayoutResId() != 0 && isLoadToolbar()) { // 需要加载toolbar
            mToolbarHelper = new ToolbarHelper(this, layoutResId);
            // The helper's combined view becomes the content, its toolbar becomes the support
            // action bar, and only then do the subclass hook and the left icon listener run.
            super.setContentView(mToolbarHelper.getContentView());
            mToolbar = mToolbarHelper.getToolBar();
            setSupportActionBar(mToolbar);
            onCreateCustomToolBar(mToolbarHelper);
            mToolbarHelper.getToolbarLeftIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftIconClick();
                }
            });
        } else {
            super.setContentView(layoutResId);
        }

    }

    public void onLeftIconClick() {

        // With one entry or fewer, pops and finishes; with 1 entry it pops then finishes, with 3
        // entries it pops back to 2 and the activity stays.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            getSupportFragmentManager().popBackStack();
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void onBackClick() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            getSupportFragmentManager().popBackStack();
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void switchFragment(Fragment fragment) {

        // Drops any cached instance of this fragment class, so a later getFragment call builds a
        // new one instead of returning this one.
        FragmentInstanceManager.getInstance().removeFragment(fragment.getClass());

        // The simple class name is both the fragment tag and the back-stack entry name.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).
                addToBackStack(fragment.getClass().getSimpleName()).
                commit();
    }

    protected void onCreateCustomToolBar(ToolbarHelper toolbarHelper) {
        // Sets the toolbar's start and end content insets to zero; subclasses override this hook
        // to customize the toolbar.
        toolbarHelper.getToolBar().setContentInsetsRelative(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            FragmentManager manager = getSupportFragmentManager();
            // Only exactly one entry is intercepted; with zero or several entries the default back
            // handling runs.
            if (manager.getBackStackEntryCount() == 1) {
                onBackClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 封装startActivityForResult
     */
    public void startActivityForResult(Class<? extends Activity> cls, OnActivityCallback mActivityCallback) {
        startActivityForResult(new Intent(this, cls), null, mActivityCallback);
    }

    /**
     * 封装startActivityForResult
     */
    public void startActivityForResult(Intent intent, OnActivityCallback mActivityCallback) {
        startActivityForResult(intent, null, mActivityCallback);
    }

    /**
     * 封装startActivityForResult
     */
    public void startActivityForResult(Intent intent, @Nullable Bundle options, OnActivityCallback callback) {

        // While a callback is pending, further calls return without launching anything.
        if (mActivityCallback == null) {
            mActivityCallback = callback;

            // The random code lies in 0 to 65535, which keeps it within 16 bits.
            mActivityRequestCode = new Random().nextInt((int) Math.pow(2, 16));

            startActivityForResult(intent, mActivityRequestCode, options);
        }

    }

    /**
     * 接收Activity的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Results with another code, or with no callback pending, go to the default handling.
        if (mActivityCallback != null && mActivityRequestCode == requestCode) {
            mActivityCallback.onActivityResult(resultCode, data);
            mActivityCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 隐藏键盘
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Both wrappers end here, as do direct three-argument calls, so the keyboard is hidden
        // before each such launch.
        hideSoftKeyboard();
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {

        // Returns quietly when nothing has focus or the input service is unavailable; the keyboard
        // is hidden only if input is active for the focused view.
        View focusView = this.getCurrentFocus();

        if (focusView == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager == null) {
            return;
        }

        if (manager.isActive(focusView)) {
            manager.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据返回结果，定义接口
     */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消retrofit请求
     */
    public void removeCall(Call call) {
        // A null call is ignored.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Layout resource for the activity; returning 0 skips inflation in onCreate.
     */
    protected abstract int getLayoutResId();

    /**
     * Subclasses return false to use their layout without the toolbar wrapper.
     */
    public boolean isLoadToolbar() {
        return true;
    }

}
