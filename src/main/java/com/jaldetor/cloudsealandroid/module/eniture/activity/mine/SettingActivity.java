/*
 * Shows the account settings screen: it fills in the cache size and installed version, asks the
 * presenter for update and notification data, and routes each row tap either to another screen or
 * to one of the flows here. The update flow needs the presenter's reply first, because
 * responseNotificationPushData stores the parsed bean and toggles the new-version marker that the
 * update tap checks before configuring the download manager. Account write-off runs in order: a
 * confirm dialog, a verification-code request, an input dialog, then the cancellation request,
 * which on success wipes stored login data and returns to the login screen. Logging out follows a
 * shorter confirm-then-clear path, and cache cleaning runs on a worker thread that posts its
 * result back to the UI thread.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealWifiDistributionActivity;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.InputVerificationCodeDialog;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UpdateAndNotifyBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.PushAndNotificationPresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.push.view.NotificationView;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.JPushUtils;
import com.jaldetor.mybase.utils.DataCleanManager;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.PackageUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.SystemUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import retrofit2.Call;

/**
 * Also serves as the download manager's button and progress listener and as the presenter's view,
 * so callbacks from both land on this instance.
 */
public class SettingActivity extends BaseActivity implements OnButtonClickListener, OnDownloadListener, NotificationView {
    //更新检测
    private DownloadManager mDownloadManager;
    /**
     * Set only by responseNotificationPushData; it stays null until the presenter answers, and
     * while it is null the update row does nothing.
     */
    private UpdateAndNotifyBean mUpdateAndNotifyBean;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_change_company)
    RelativeLayout rlChangeCompany;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout rlChangePwd;
    @BindView(R.id.iv_written_off)
    ImageView ivWrittenOff;
    @BindView(R.id.rl_written_off)
    RelativeLayout rlWrittenOff;
    @BindView(R.id.rl_clean_cache)
    RelativeLayout rlCleanCache;
    @BindView(R.id.setting_tv_version)
    TextView settingTvVersion;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_is_newest)
    TextView tvIsNewest;
    private CountDownTimer mCountDownTimer;
    @BindView(R.id.rl_switch_language)
    RelativeLayout rlSwitchLanguage;
    @BindView(R.id.iv_switch_language)
    ImageView ivSwitchLanguage;
    @BindView(R.id.rl_wifi_distribution)
    RelativeLayout rlWifiDistribution;
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Installed version code, compared with the server's strVersion to decide whether the
     * new-version marker shows.
     */
    private int mLocalVersionCode;
    //更新推送
    private PushAndNotificationPresenter mPushAndNotificationPresenter;
    /**
     * Kept so onDestroy can cancel the pending request and no reply reaches a destroyed screen.
     */
    private Call mNotificaitonCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initTopBar, since initCache and initVersion write to bound
        // views that are null until then.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        // Inflated with no parent, then added to the base screen's container.
        flContainer.addView(View.inflate(this, R.layout.activity_setting, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.general_setting);
        initCache();
        initVersion();
    }

    private void initVersion() {
        // The version code is kept for the later comparison; only the name is displayed.
        mLocalVersionCode = PackageUtils.getVersionCode(this);
        settingTvVersion.setText(PackageUtils.getVersionName(this));
        //更新检测
        mPushAndNotificationPresenter = new PushAndNotificationPresenter(this);
        // The reply arrives through responseNotificationPushData; the returned call is stored so
        // it can be cancelled.
        mNotificaitonCall = mPushAndNotificationPresenter.getNotificationPush("agxnhyz", "Android");
    }

    private void initCache() {
        try {
            tvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
            // If computing the size throws, the row shows a zero size instead of staying blank.
            tvCache.setText("0.0 B");
        }
    }

    @OnClick({R.id.rl_change_company, R.id.rl_change_pwd, R.id.rl_written_off, R.id.rl_clean_cache, R.id.rl_update, R.id.rl_exit, R.id.rl_switch_language, R.id.rl_wifi_distribution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_company:
                startActivity(new Intent(this, ChangeCompanyActivity.class));
                break;
            case R.id.rl_change_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.rl_written_off:
                showEnsurewriteoffDialog();
                break;
            case R.id.rl_clean_cache:
                // Deletion touches the file system, so it runs off the main thread; clearAllCache
                // posts its own UI updates back.
                new Thread(() -> {
                    clearAllCache(this);
                }).start();
                break;
            case R.id.rl_update:
                // A tap before the update data has arrived does nothing; afterwards the visible
                // new-version marker alone decides between the update dialog and a toast saying
                // the app is current.
                if (mUpdateAndNotifyBean != null) {
                    if (tvIsNewest.getVisibility() != View.VISIBLE) {
                        ToastUtils.showOldInfo(MyApplication.getContext(), getString(R.string.lastest_version));
                        return;
                    }
                    showUpdateDialog();
                }
                break;
            case R.id.rl_exit:
                initExitgNotify();
                break;
            case R.id.rl_switch_language:
                startActivity(new Intent(this, ChangeLanguageActivity.class));
                break;
            case R.id.rl_wifi_distribution:
                SealWifiDistributionActivity.start(this);
                break;
        }
    }

    private void exit() {
        // Push is stopped before the stored session is cleared; only four keys are blanked here,
        // while the write-off path also clears loginname and usertype.
        JPushInterface.stopPush(MyApplication.getContext());
        //清空基本数据
        SPUtils.setString(this, "token", getString(R.string.empty_string));
        SPUtils.setString(this, "userid", getString(R.string.empty_string));
        SPUtils.setString(this, "passwd", getString(R.string.empty_string));
        SPUtils.setString(this, "companyid", getString(R.string.empty_string));
        // finish removes this screen, so going back from login does not return to settings.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 清除本应用内部缓存及外部缓存目录
     *
     * @param context
     */
    public void clearAllCache(Context context) {
        /**
         * 清除本应用内部缓存
         * */
        boolean cleaned = deleteDir(context.getCacheDir());
        /**
         * 清除外部缓存
         * */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // deleteDir is called before the && so the external directory is cleaned even when the
            // internal one failed; the flag ends true only if both succeeded.
            cleaned = deleteDir(context.getExternalCacheDir()) && cleaned;
        }
        // On success the row shows the no-cache text; on any failure the size is recomputed on the
        // UI thread so it reflects whatever was left.
        if (cleaned) {
            setCleanSuccess();
        } else {
            runOnUiThread(this::initCache);
        }
    }

    /***
     删除目录及目录下的文件
     */
    private boolean deleteDir(File dir) {

        // Files skip this block and go straight to delete; directories first delete every child
        // recursively, e.g. for cache/a/b.txt, b.txt is deleted, then a, then cache.
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();
            //递归删除目录中的子目录下
            if (children != null) {
                boolean success = true;
                for (int i = 0; i < children.length; i++) {
                    if (!deleteDir(new File(dir, children[i]))) {
                        success = false;
                    }
                }
                // A failed child keeps this directory, which is not empty, and passes failure up
                // the recursion; the remaining siblings are still attempted first.
                if (!success) {
                    return false;
                }
            }
        }
        //目录此时为空.可以删除
        return dir == null || dir.delete();
    }

    private void setCleanSuccess() {
        // Called from the worker thread in clearAllCache, so the text change is posted to the UI
        // thread.
        runOnUiThread(() -> {
            tvCache.setText(R.string.no_cache_junk);
        });
    }

    /**
     * 更新提示弹出窗
     */
    private void showUpdateDialog() {
        // Skips building the dialog for a screen that is already closing.
        if (isFinishing() || isDestroyed()) return;

        // Forced upgrade is chosen when the installed version code is below the server's
        // strLastupdate, e.g. installed 370 with strLastupdate 375 forces it, while 375 with 375
        // does not.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                //显示通知栏
                .setShowNotification(true)
                .setShowBgdToast(false)
                //设置强制更新
                .setForcedUpgrade(SystemUtils.getVersionCode(this) <
                        mUpdateAndNotifyBean.result.update.strLastupdate)
                //设置对话框按钮的点击监听
                .setButtonClickListener(this)
                .setOnDownloadListener(this);
        // The manager is kept in a field because the start and downloading callbacks forward to
        // it; empty server fields fall back to fixed name and size values, and literal backslash-n
        // sequences in the description become real line breaks.
        mDownloadManager = DownloadManager.getInstance(this);
        mDownloadManager.setApkName("cloudseal.apk")
                .setApkUrl(mUpdateAndNotifyBean.result.update.strPicturepath)
                .setSmallIcon(R.mipmap.android_template)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setAuthorities(PackageUtils.getPackageName(this) + ".fileprovider")
                //设置版本号
                .setApkVersionCode(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strVersion + "") ? 379 : mUpdateAndNotifyBean.result.update.strVersion)
                //版本名
                .setApkVersionName(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strVersionName) ? "3.7.9" : mUpdateAndNotifyBean.result.update.strVersionName)
                //文件大小
                .setApkSize(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strTotleSize) ? "19.8" : mUpdateAndNotifyBean.result.update.strTotleSize)
                //更新内容
                .setApkDescription(TextUtils.isEmpty(mUpdateAndNotifyBean.result.update.strDiscription) ? "" : mUpdateAndNotifyBean.result.update.strDiscription.replace("\\n", "\n"))
                .download();
    }

    /**
     * 更新点击回调
     *
     * @param buttonType 按钮类型
     */
    @Override
    public void onButtonClick(int buttonType) {
        // Only button type 2 is acted on, opening the server's detail URL in the news detail
        // screen; other types are only logged.
        Logger.e("onButtonClick--" + buttonType);
        //按钮类型为2时打开更新内容介绍
        if (2 == buttonType && mUpdateAndNotifyBean.result != null) {
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("url", mUpdateAndNotifyBean.result.update.strDetailURL);
            intent.putExtra("title", getString(R.string.update_content_introduce));
            startActivity(intent);
        }
    }

    @Override
    public void start() {
        // Posted through runOnUiThread, which runs at once when already on the UI thread and
        // queues otherwise.
        this.runOnUiThread(() -> {
            mDownloadManager.startDownload();
        });
    }

    @Override
    public void downloading(int max, int progress) {
        this.runOnUiThread(() -> {
            // The argument order flips here: the manager takes progress first, then max.
            mDownloadManager.dowmLoading(progress, max);
        });
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void error(Exception e) {
    }

    @Override
    public void downloadingNotify(String message) {
        // Messages from the download library are shown as a toast unchanged.
        ToastUtils.showInfo(message);
    }

    /**
     * Each dialog is built on first use and reused afterwards, so text fixed at creation, such as
     * the masked login name, is not refreshed on later shows.
     */
    private EnsureDialog mEnsureWriteoffDialog;
    private EnsureDialog mEnsureExitDialog;
    private EnsureDialog mInputVericodeDialog;

    /**
     * 注销提示
     */
    private void showEnsurewriteoffDialog() {
        if (mEnsureWriteoffDialog == null) {
            mEnsureWriteoffDialog = new EnsureDialog()
                    .cancelable(false)
                    .message(getString(R.string.write_off_notice))
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17, false)
                    .confirmBtn(getString(R.string.ensure), (dialog, which, data) -> {
                        dialog.dismiss();
                        // Requests a code with the strType value "3", using the stored login name
                        // as the phone number.
                        getVerification(null, EnitureFunctionUtils.getLoginname(SettingActivity.this), "3");
                    });
        }
        mEnsureWriteoffDialog.showInActivity(this);
    }

    /**
     * 退出提示
     */
    private void initExitgNotify() {
        if (mEnsureExitDialog == null) {
            mEnsureExitDialog = new EnsureDialog()
                    .cancelable(false)
                    .message(getString(R.string.exit_notice))
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17, false)
                    .confirmBtn(getString(R.string.ensure), (dialog, which, data) -> {
                        dialog.dismiss();
                        // The dialog is dismissed before exit so it does not outlive the finished
                        // screen.
                        exit();
                    });
        }
        mEnsureExitDialog.showInActivity(this);
    }

    /**
     * 获取验证码
     */
    public void getVerification(TextView tvVericode, String phoneNum, String type) {
        // strCode is derived from the phone number through EnitureFunctionUtils.aes256ECB, so the
        // server receives both the number and that derived value.
        String url = MyApplication.BASEURL + "/messages/";
        // Both callbacks close the loading dialog, so every outcome of the request clears it.
        showLoadingDialog(true);
        OkHttpUtils.post()
                .url(url)
                .addParams("strPhone", phoneNum)
                .addParams("strCode", EnitureFunctionUtils.aes256ECB("AES_KEY_PLACEHOLDER", phoneNum))
                .addParams("strType", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("获取验证码---" + response);
                        showLoadingDialog(false);
                        MessageBean messageBean = GsonUtils.parseJson(response, MessageBean.class);
                        // A parsed rspcode of 0 moves on to the code-entry dialog; any other code
                        // shows the server's rspinfo text.
                        if (messageBean.rspcode == 0) {
                            showInputVericodeDialog();
                        } else {
                            ToastUtils.showInfo(messageBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 验证码弹出
     */
    private void showInputVericodeDialog() {
        if (mInputVericodeDialog == null) {
            // The login name is masked by keeping its first three characters and everything from
            // index 7 on, e.g. abcdefghijk becomes abc***hijk; this needs a name of at least seven
            // characters.
            String loginName = SPUtils.getString(this, "loginname").substring(0, 3)
                    + "***"
                    + SPUtils.getString(this, "loginname").substring(7);
            mInputVericodeDialog = new InputVerificationCodeDialog()
                    .cancelable(false)
                    .title(getString(R.string.write_off))
                    .titleStyle(getResources().getColor(R.color.textNormal), 17, false)
                    .message(String.format(getString(R.string.send_verification_success), loginName))
                    .confirmBtn(getString(R.string.ensure), (dialog, which, data) -> {
                        // An empty entry leaves the dialog open with a notice; a non-empty code
                        // closes it and sends the cancellation request.
                        String vericode = (String) data;
                        if (TextUtils.isEmpty(vericode)) {
                            ToastUtils.showInfo(getString(R.string.input_verification_code_empty_notice));
                        } else {
                            dialog.dismiss();
                            writtenOffAccount(SPUtils.getString(SettingActivity.this, "loginname"), vericode);
                        }
                    });
        }
        mInputVericodeDialog.showInActivity(this);
    }

    /**
     * 注销账号
     *
     * @param phoneNum
     * @param checkCode
     */
    private void writtenOffAccount(final String phoneNum, String checkCode) {
        showLoadingDialog(true);
        // The token and user id are read from stored preferences, so this must run while the
        // session is still saved.
        final String token = SPUtils.getString(SettingActivity.this, "token");
        String url = MyApplication.BASEURL + "/cancellation/";
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strUserid", EnitureFunctionUtils.getUserid(this))
                .addParams("strCheckcode", checkCode)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        // A network failure reopens the code-entry dialog so the user can retry
                        // without requesting a new code.
                        showInputVericodeDialog();
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("注销---" + response);
                        showLoadingDialog(false);
                        GeneralReturnBean generalReturnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        // Success removes the push alias and blanks six stored keys before opening
                        // login; loginname is written through the application context, the rest
                        // through this screen.
                        if (generalReturnBean.rspcode == 0) {
                            ToastUtils.showOldInfo(MyApplication.getContext(), getString(R.string.write_off_success));
                            //注销成功，删除推送别名
                            JPushUtils.deleteAlias(phoneNum);
                            //清空基本数据
                            SPUtils.setString(MyApplication.getContext(), "loginname", "");
                            SPUtils.setString(SettingActivity.this, "token", "");
                            SPUtils.setString(SettingActivity.this, "userid", "");
                            SPUtils.setString(SettingActivity.this, "passwd", "");
                            SPUtils.setString(SettingActivity.this, "usertype", "");
                            SPUtils.setString(SettingActivity.this, "companyid", "");
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            ToastUtils.showInfo(generalReturnBean.rspinfo);
                            // The input dialog is reopened only when the reply says the SMS
                            // verification code does not exist; other errors only show the toast.
                            if (!TextUtils.isEmpty(generalReturnBean.rspinfo) && generalReturnBean.rspinfo.contains("短信验证码不存在")) {
                                showInputVericodeDialog();
                            }
                        }
                    }
                });
    }

    @Override
    public void failedData(String msg) {

    }

    @Override
    public void responseData(String data) {

    }

    @Override
    public void responseNotificationPushData(String data) {
        // A raw text check for the exact sequence "rspcode": 0, with one space, gates parsing;
        // replies formatted differently are not parsed and leave the bean as it was.
        if (data.contains("\"rspcode\": 0")) {
            //数据处理
            mUpdateAndNotifyBean = GsonUtils.parseJson(data, UpdateAndNotifyBean.class);
            //判断是否有新版本
            if (mUpdateAndNotifyBean.rspcode == 0
                    && mUpdateAndNotifyBean.result != null
                    && mUpdateAndNotifyBean.result.update != null
                    && mLocalVersionCode < mUpdateAndNotifyBean.result.update.strVersion) {
                // The marker shows only when the reply carries an update whose strVersion exceeds
                // the local version code, e.g. local 40 and server 41 shows it, while 41 and 41
                // hides it.
                tvIsNewest.setVisibility(View.VISIBLE);
            } else {
                tvIsNewest.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mNotificaitonCall != null) {
            mNotificaitonCall.cancel();
        }
        super.onDestroy();
    }
}
