/*
 * Hosts the four bottom-tab fragments in one container and switches between them by showing and
 * hiding rather than replacing. On its first resume it also asks a presenter for a
 * notification-and-update payload, which leads to a one-time notice dialog or an in-app update
 * download. onCreate rebuilds or creates the fragment list, binds every bottom tab to one click
 * listener, then clicks tab 0. A tab's child index in the bottom bar is used directly as an index
 * into mFragments, so the two orders must match. Network results arrive through the
 * MainAcitivityView callbacks and download progress through the OnDownloadListener methods, and
 * onDestroy cancels both pending calls.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.listener.jpush.PushMessageReceiver;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.AppNoticationDialog;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.HomeFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.MessageFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.MineFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.NewsFragment;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UpdateAndNotifyBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.main.view.MainAcitivityView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.PushAndNotificationPresenter;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.PackageUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.SystemUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.UiUtils;
import com.aliyun.iot.aep.sdk.apiclient.adapter.APIGatewayHttpAdapterImpl;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements OnButtonClickListener, OnDownloadListener, MainAcitivityView {
    /**
     * The four keys below are the Bundle keys under which onSaveInstanceState stores added
     * fragments and onCreate looks them up again.
     */
    private static final String TAG = "MainActivity";
    //首页
    private static final String HOME_FRAGMENT_KEY = "home_fragment_key";
    //消息
    private static final String MESSAGE_FRAGMENT_KEY = "message_fragment_key";
    //资讯
    private static final String NEWS_FRAGMENT_KEY = "devices_fragment_key";
    //我的
    private static final String MINE_FRAGMENT_KEY = "mine_fragment_key";

    private HomeFragment mHomeFragment;
    private MessageFragment mMessageFragment;
    private NewsFragment mNewsFragment;
    private MineFragment mMineFragment;
    /**
     * Holds the tabs in the order home, message, news, mine; changeFragment indexes it with the
     * bottom-bar child position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    //点击两次退出
    private long mTimes;

    @BindView(R.id.main_bottome_switcher_container)
    public LinearLayout mainBottomeSwitcherContainer;
    @BindView(R.id.fl_container_main)
    FrameLayout flContainerMain;
    private DownloadManager mDownloadManager;
    /**
     * Gates the one-time requests in onResume; it only resets when a new activity instance is
     * created.
     */
    private boolean isFirst = true;
    public static boolean mIsSupportClickEye;
    private AppNoticationDialog mAppNotificationDialog;
    /**
     * Kept so onDestroy can cancel the request if it is still pending.
     */
    private Call mJpushCall;
    private PushAndNotificationPresenter mPushPresenter;
    /**
     * The last parsed payload; showUpdateDialog and onButtonClick dereference it, so they rely on
     * responseNotificationPushData having set it.
     */
    private UpdateAndNotifyBean mUpdateAndNotifyBean;
    private Call mNotificaitonCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //butterknife
        ButterKnife.bind(this);

        // Lets content draw under a transparent status bar, then pads the top bar down by the
        // status bar height so it is not covered.
        Window window = getWindow(); // 获取窗口对象
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // 布局延伸到状态栏下方
        window.setStatusBarColor(Color.TRANSPARENT); // 设置系统状态栏的背景颜色
        rlTopBar.setPadding(0, UiUtils.getStatusBarHeight(), 0, 0);

        // On recreation the fragment manager has already restored the fragments that were added,
        // so they are fetched by key. Only tabs that were never added, and so never saved, get a
        // new instance.
        if (savedInstanceState != null) {
            mHomeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, HOME_FRAGMENT_KEY);
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
            }

            mMessageFragment = (MessageFragment) getSupportFragmentManager().getFragment(savedInstanceState, MESSAGE_FRAGMENT_KEY);
            if (mMessageFragment == null) {
                mMessageFragment = new MessageFragment();
            }

            mNewsFragment = (NewsFragment) getSupportFragmentManager().getFragment(savedInstanceState, NEWS_FRAGMENT_KEY);
            if (mNewsFragment == null) {
                mNewsFragment = new NewsFragment();
            }

            mMineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, MINE_FRAGMENT_KEY);
            if (mMineFragment == null) {
                mMineFragment = new MineFragment();
            }

            // This order must equal the bottom-bar child order, because changeFragment uses the
            // same index for both.
            addToList(mHomeFragment);
            addToList(mMessageFragment);
            addToList(mNewsFragment);
            addToList(mMineFragment);
        } else {
            initFragment();
        }
        setListener();
        // Position 0 always passes the login check in onClickListener, so this always ends on the
        // home tab.
        onClickListener.onClick(mainBottomeSwitcherContainer.getChildAt(0));
    }

    private void addToList(Fragment fragment) {
        if (fragment != null) {
            mFragments.add(fragment);
        }
    }

    /**
     * Replaces the stored intent so that the following onResume reads the new "type" extra instead
     * of the old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * 带有type参数时切换到消息页；首次进入时请求通知与更新信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("域名是---" + MyApplication.BASEURL);
        Logger.e("appkey---agxnhyz");

        // A non-empty "type" extra routes to the message tab, still subject to the login check.
        // The extra is then blanked so that later resumes do not switch tabs again.
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            onClickListener.onClick(mainBottomeSwitcherContainer.getChildAt(1));
            intent.putExtra("type", "");
        }

        // Resets the receiver's counter and the launcher badge to zero, except on devices whose
        // manufacturer matches the name tested here.
        if (!(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))) {
            PushMessageReceiver.badgeNum = 0;
            BadgeNumberManager.from(this).setBadgeNumber(0);
        }

        // Runs once per instance. The payload request is answered in responseNotificationPushData.
        // The registration call is made only when the push SDK already has an ID; otherwise it is
        // just logged and not retried.
        if (isFirst) {
            isFirst = false;
            //获取通知与更新信息
            mPushPresenter = new PushAndNotificationPresenter(this);
            mNotificaitonCall = mPushPresenter.getNotificationPush("agxnhyz", "Android");

            String registrationID = JPushInterface.getRegistrationID(this);
            if (!TextUtils.isEmpty(registrationID)) {
                Logger.e("registrationID---" + registrationID);
                mJpushCall = mPushPresenter.removeAndroidJpush(EnitureFunctionUtils.getLoginname(this), registrationID);
            } else {
                Logger.e("获取不到registrationID");
            }
        }
    }

    @Override
    public void initChildView(FrameLayout fl_child_container) {
        // Inflates this screen's layout into the container passed in, which is where the views
        // bound by ButterKnife live.
        fl_child_container.addView(View.inflate(MainActivity.this, R.layout.activity_main, null));
    }


    @Override
    public void initTopBar() {
        // Hides the back button of the inherited top bar.
        ivBack.setVisibility(View.GONE);
    }

    /**
     * Fresh start with no saved state: creates all four tabs, and the order of the add calls
     * defines the tab indices.
     */
    private void initFragment() {
        Logger.e("包名---" + EnitureFunctionUtils.getPackageName());
        Logger.e("APPKEY---" + APIGatewayHttpAdapterImpl.getAppKey(MyApplication.getContext(), "114d"));


        // 主界面内容初始化
        mHomeFragment = new HomeFragment();
        mFragments.add(mHomeFragment);

        mMessageFragment = new MessageFragment();
        mFragments.add(mMessageFragment);

        mNewsFragment = new NewsFragment();
        mFragments.add(mNewsFragment);

        mMineFragment = new MineFragment();
        mFragments.add(mMineFragment);

    }

    /**
     * 各个按钮的监听
     */
    private void setListener() {

        //批量绑定事件
        int count = mainBottomeSwitcherContainer.getChildCount();
        // Every child of the bottom bar must be a FrameLayout or the cast throws. They all share
        // one listener, which tells the tabs apart by child index.
        for (int i = 0; i < count; i++) {
            FrameLayout frameLayout = (FrameLayout) mainBottomeSwitcherContainer.getChildAt(i);
            frameLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * 具体的监听事件
     *
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        // The position comes from the clicked view's index in the bottom bar. Any tab other than
        // home shows the login dialog when the user is not logged in, and the current tab stays as
        // it is.
        @Override
        public void onClick(View v) {
            //更新UI
            int position = MainActivity.this.mainBottomeSwitcherContainer.indexOfChild(v);

            //如果没有登录，统一弹出登录提示，除了点击首页
            if (!EnitureFunctionUtils.isLogin() && position != 0) {
                showLoginDialog();
                return;
            }

            //切换Fragment
            changeFragment(position);
        }
    };

    /**
     * Calls changeUi, then in a single transaction adds the selected fragment to fl_container_main
     * the first time it is chosen, or shows it if it is already added, and hides every other added
     * fragment. Tabs therefore keep their state between switches. Example: choosing position 2 for
     * the first time adds news and hides home, while message and mine, never added, are left
     * alone.
     */
    public void changeFragment(int position) {
        changeUi(position);

        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.add(R.id.fl_container_main, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        //允许状态丢失，避免在保存状态后提交时崩溃
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The selected tab and all its descendants are disabled and every other tab is enabled.
     * Because a disabled view does not perform clicks, tapping the current tab again does nothing.
     */
    private void changeUi(int position) {
        int count = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mainBottomeSwitcherContainer.getChildAt(i);
            if (i == position) {
                setEnable(view, false);
            } else {
                setEnable(view, true);
            }
        }
    }

    /**
     * Recurses through the whole subtree so icons and labels inside a tab change state together
     * with the tab itself.
     */
    private void setEnable(View v, boolean enable) {
        v.setEnabled(enable);
        if (v instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) v;
            int childCount = child.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setEnable(child.getChildAt(i), enable);
            }
        }
    }

    /**
     * 连续点击两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only acts when the fragment back stack is empty. A press more than 2000 ms after the
        // last prompt shows a toast, records the time and consumes the key. A press within 2000 ms
        // finishes the activity and then falls through to the default handling. Example: presses
        // at 0 ms, 1500 ms and 4000 ms give a toast, then finish, then a toast. Because mTimes
        // starts at 0, the first press always prompts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager manager = getSupportFragmentManager();

            if (manager.getBackStackEntryCount() == 0) {
                // 点击返回健，退出应用的处理
                if (System.currentTimeMillis() - mTimes > 2000) {
                    ToastUtils.showInfo(getString(R.string.quit_app));
                    mTimes = System.currentTimeMillis();

                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts this activity as the only entry of a fresh task and clears the existing one. NEW_TASK
     * also allows callers that are not activities.
     */
    public static void reStart(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 保存已添加的Fragment，便于重建时恢复
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment requires the fragment to be attached to this manager, which is why each one
        // is saved only when isAdded is true. The keys are the ones onCreate reads back.
        if (mHomeFragment != null && mHomeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, HOME_FRAGMENT_KEY, mHomeFragment);
        }

        if (mMessageFragment != null && mMessageFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, MESSAGE_FRAGMENT_KEY, mMessageFragment);
        }

        if (mNewsFragment != null && mNewsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, NEWS_FRAGMENT_KEY, mNewsFragment);
        }

        if (mMineFragment != null && mMineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, MINE_FRAGMENT_KEY, mMineFragment);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void responseData(String data) {

    }

    @Override
    public void responseJPushRegisterIDData(String data) {

    }

    @Override
    public void responseNotificationPushData(String data) {
        // Proceeds only when the raw text contains the success code written with exactly this
        // spacing. The share switch is stored only when it is non-empty.
        if (data.contains("\"rspcode\": 0")) {
            mUpdateAndNotifyBean = GsonUtils.parseJson(data, UpdateAndNotifyBean.class);

            //从网络获取分享开关
            if (mUpdateAndNotifyBean != null) {
                if (mUpdateAndNotifyBean.result != null) {
                    if (mUpdateAndNotifyBean.result.update != null && !TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.share_switch)) {
                        EnitureSPUtils.setString(this, "share_switch", mUpdateAndNotifyBean.result.update.share_switch);
                    }

                    //有未显示过的App通知时优先处理通知，否则检查更新
                    UpdateAndNotifyBean.ResultBean.SysInfoBean sys_info = mUpdateAndNotifyBean.result.sys_info;
                    // A notice takes priority when it has a non-empty id that differs from the
                    // stored "notify_id". The update check below runs only when there is no such
                    // notice.
                    if (sys_info != null && (!TextUtils.isEmpty(sys_info.id)) && (!EnitureSPUtils.getString(this, "notify_id").equals(sys_info.id))) {
                        showAppNotificaitonDialog(sys_info);
                    } else if (mUpdateAndNotifyBean.result.update != null) {
                        // Prompts only when the installed version code is below strVersion. If it
                        // is also below strLastupdate it prompts every time; otherwise at most
                        // once per day, keyed by the "updateapp" date. Example: with installed 100
                        // and strVersion 105, a strLastupdate of 102 always prompts, while a
                        // strLastupdate of 100 prompts only if today is not already recorded.
                        if (SystemUtils.getVersionCode(this) < mUpdateAndNotifyBean.result.update.strVersion) {
                            if (SystemUtils.getVersionCode(this) < mUpdateAndNotifyBean.result.update.strLastupdate) {
                                showUpdateDialog();
                            } else if (!MeUtils.getToday().equals(SPUtils.getString(this, "updateapp"))) {
                                showUpdateDialog();
                            }
                        }
                    }
                }
            }
        }
    }

    private void showAppNotificaitonDialog(UpdateAndNotifyBean.ResultBean.SysInfoBean result) {
        mAppNotificationDialog = new AppNoticationDialog(result);
        mAppNotificationDialog.showInActivity(this);
    }

    /**
     * 显示在线更新对话框
     *
     */
    private void showUpdateDialog() {
        // No dialog is shown for an activity that is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            //记录本次提示的日期
            SPUtils.setString(this, "updateapp", MeUtils.getToday());
            // The forced flag uses the same strLastupdate comparison that chose the every-time
            // prompt.
            UpdateConfiguration configuration = new UpdateConfiguration()
                    //输出错误日志
                    .setEnableLog(true)
                    //下载完成后自动跳出安装界面
                    .setJumpInstallPage(true)
                    //设置对话框按钮文字颜色
                    .setDialogButtonTextColor(Color.WHITE)
                    //设置是否显示通知栏进度
                    .setShowNotification(true)
                    //设置是否提示后台下载toast
                    .setShowBgdToast(false)
                    //设置是否断点下载
                    .setBreakpointDownload(true)
                    //设置是否强制更新
                    .setForcedUpgrade(SystemUtils.getVersionCode(this) < mUpdateAndNotifyBean.result.update.strLastupdate)
                    .setButtonClickListener(this)
                    .setOnDownloadListener(this);

            // Fallback values fill in fields the server leaves empty. update_time is taken as
            // seconds and "000" is appended to get milliseconds, so 12 becomes 12000. The
            // authority must match a FileProvider declared under the package name plus
            // ".fileprovider".
            mDownloadManager = DownloadManager.getInstance(this);
            mDownloadManager.setApkName("agxnhyz.apk")
                    .setApkUrl(mUpdateAndNotifyBean.result.update.strPicturepath)
                    .setSmallIcon(R.mipmap.android_template)
                    //设置是否提示已是最新版本
                    .setShowNewerToast(true)
                    .setConfiguration(configuration)
                    .setAuthorities(PackageUtils.getPackageName(this) + ".fileprovider")
                    .setApkVersionCode(TextUtils.isEmpty("" + mUpdateAndNotifyBean.result.update.strVersion) ? 379 : mUpdateAndNotifyBean.result.update.strVersion)
                    .setApkVersionName(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strVersionName) ? "3.7.9" : mUpdateAndNotifyBean.result.update.strVersionName)
                    .setUpdateDate(MeUtils.getDateNoHour(Long.valueOf(mUpdateAndNotifyBean.result.update.update_time + "000")))
                    .setApkSize(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strTotleSize) ? "19.8" : mUpdateAndNotifyBean.result.update.strTotleSize)
                    .setApkDescription(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strDiscription) ? "" : mUpdateAndNotifyBean.result.update.strDiscription.replace("\\n", "\n"))
                    .download();
        }

    }


    @Override
    public void onButtonClick(int id) {
        Logger.e("onButtonClick--" + id);
        // Case 1 does nothing here. Case 2 opens the update details page at strDetailURL with a
        // localized title.
        switch (id) {
            //立即下载
            case 1:
                break;

            //更新内容
            case 2:
                if (mUpdateAndNotifyBean.result != null) {
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    intent.putExtra("url", mUpdateAndNotifyBean.result.update.strDetailURL);
                    intent.putExtra("title", getString(R.string.update_content_introduce));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void start() {
        // Posts to the UI thread before driving the download manager.
        runOnUiThread(() -> mDownloadManager.startDownload());
    }

    @Override
    public void cancel() {

    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void downloading(int max, int progress) {
        // Forwards each progress callback to the manager on the UI thread.
        runOnUiThread(() -> {
            mDownloadManager.dowmLoading(progress, max);
        });
    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void downloadingNotify(String msg) {
        ToastUtils.showInfo(msg);
    }

    @Override
    public void failedData(final String error) {
    }

    @Override
    protected void onDestroy() {
        // Cancels any outstanding requests before teardown so their results are not delivered to a
        // destroyed activity.
        if (mNotificaitonCall != null) {
            mNotificaitonCall.cancel();
        }

        if (mJpushCall != null) {
            mJpushCall.cancel();
        }

        super.onDestroy();
    }
}
