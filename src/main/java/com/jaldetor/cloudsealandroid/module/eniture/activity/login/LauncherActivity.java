/*
 * Decides where the app goes at startup and then finishes itself. On each resume it either shows
 * the privacy dialog or, once the privacy flag or the guide flag is stored, moves on: users who
 * have not seen the guide go to GuideActivity, and the others go through a silent login. Agreeing
 * to privacy stores the flag, runs MyApplication.initLateSDK and requests permissions, after which
 * the flow continues whatever was granted; declining leads to a confirm dialog that either reopens
 * the privacy dialog or exits. Login posts the saved credentials, stores the returned token and
 * user data, then opens SplashActivity; missing credentials also go there, while network or parse
 * failures go to MainActivity.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.LaunchPrivacyDialog;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.LaunchPrivacyEnsureDialog;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.JPushUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.PackageUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LauncherActivity extends AppCompatActivity {

    /**
     * Both dialogs are built once and reused, so moving back and forth between them does not
     * rebuild their listeners.
     */
    private LaunchPrivacyDialog privacyDialog;
    private LaunchPrivacyEnsureDialog privacyEnsureDialog;
    /**
     * Time of the last Back press that showed the exit hint; it is 0 until then, so the first
     * press always shows the hint.
     */
    private long mTimes;

    // 动态申请权限
    String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,     // 存储
            Manifest.permission.READ_EXTERNAL_STORAGE,      // 存储

            Manifest.permission.CAMERA,                     // 相机
            Manifest.permission.CALL_PHONE,                 // 电话
            Manifest.permission.READ_PHONE_STATE,
    };

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 未同意隐私协议且未看过引导页时，先展示隐私协议
        if (SPUtils.getBoolean(this, "is_first_launch") || SPUtils.getBoolean(this, "IS_GUIDE")) {
            // This check runs on every resume, not only at creation, and either stored flag skips
            // the privacy dialog.
            enterNextActivity();
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Returns the file path for a content Uri by reading the DATA column of the first row; when
     * the query gives no cursor, it falls back to the Uri's own path.
     */
    public String getRealPathFromURI(Activity context, Uri contentUri) {
        Cursor cursor = context.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null,
                null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts toward exiting only when no fragment is on the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            long subTime = System.currentTimeMillis() - mTimes;
            // Example: a press 1000 ms after the last hint gives subTime 1000, which is not above
            // 2000, so the activity finishes; at 2500 ms the hint shows again and the window
            // restarts.
            if (subTime > 2000) {
                ToastUtils.showOldInfo(this, "再按一次退出程序");
                mTimes = System.currentTimeMillis();

                // Consuming the event keeps the default Back handling from closing the activity on
                // the first press.
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    // 智能对话框
    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new LaunchPrivacyDialog(this)
                    .cancelable(false)
                    .setOnButtonClickListener(new LaunchPrivacyDialog.OnButtonClickListener() {
                        @Override
                        public void agree(SmartDialog dialog) {
                            // Stored before initLateSDK and the permission request, so later
                            // resumes skip the dialog even if the user leaves during those steps.
                            SPUtils.setBoolean(LauncherActivity.this, "is_first_launch", true);
                            dialog.dismiss();
                            MyApplication.initLateSDK();
                            initPermissions(); // 3>请求权限
                        }

                        @Override
                        public void disAgree(SmartDialog dialog) {
                            dialog.dismiss();
                            // Declining stores nothing, so the next resume shows the privacy
                            // dialog again.
                            showEnsurePrivacyDialog();
                        }
                    });
        }
        privacyDialog.showInActivity(this);
    }

    private void showEnsurePrivacyDialog() {
        if (privacyEnsureDialog == null) {
            privacyEnsureDialog = new LaunchPrivacyEnsureDialog()
                    .cancelable(false)
                    .setOnButtonClickListener(new LaunchPrivacyEnsureDialog.OnButtonClickListener() {
                        @Override
                        public void review(SmartDialog dialog) {
                            dialog.dismiss();
                            // Reopens the same privacy dialog instance, so the user stays in this
                            // loop until agreeing or choosing exit.
                            showPrivacyDialog();
                        }

                        @Override
                        public void exit(SmartDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        }
        privacyEnsureDialog.showInActivity(this);
    }

    // 3>请求权限
    private void initPermissions() {
        // Both hooks are empty, so no rationale or settings prompt is shown, and the request
        // callback runs with whatever was granted.
        PermissionX.init(this).permissions(perms)
                .onExplainRequestReason((scope, deniedList) -> {
                })
                .onForwardToSettings((scope, deniedList) -> {
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // 无论是否授权，都进入下一个页面
                    enterNextActivity();
                });
    }

    // 登录操作，先登录，后跳转页面。
    private void login() {
        // An empty stored name or password clears the token and goes to SplashActivity without any
        // network call.
        String userName = SPUtils.getString(this, "loginname");
        String passwd = SPUtils.getString(this, "passwd");

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passwd)) {
            SPUtils.setString(this, "token", "");
            enterSplashActivity();
            return;
        }

        UserCacheBean userCacheBean = EnitureSPUtils.getLocalUserInfo(this, "user_info");

        String BASE_URL = MyApplication.BASEURL;
        String URL = BASE_URL + "/login/";
        // The password is sent only after MeUtils.getMePwd transforms it, along with the platform
        // and the app's version code; a cached company code is added when present.
        final PostFormBuilder builder = OkHttpUtils.post()
                .url(URL)
                .addParams("strName", userName)
                .addParams("strPasswd", MeUtils.getMePwd(passwd))
                .addParams("strKey", "YOUR_STR_KEY")
                .addParams("strPlattype", "Android")
                .addParams("strAlgebra", "3.0")
                .addParams("strVersion", PackageUtils.getVersionCode(this) + "");
        // 本地缓存有公司编码时一并提交
        if (userCacheBean != null && !TextUtils.isEmpty(userCacheBean.strCompanycode)) {
            builder.addParams("strCompanycode", userCacheBean.strCompanycode);
        }

        // Tagging the call with this activity lets onDestroy cancel it; each of the three timeouts
        // is 6000 ms.
        builder.tag(this)
                .build()
                .connTimeOut(6000)
                .readTimeOut(6000)
                .writeTimeOut(6000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // A network failure leaves the stored credentials and token as they are
                        // and goes straight to MainActivity.
                        enterMainActivity();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        RegisterBean loginBean = GsonUtils.parseJson(response, RegisterBean.class);
                        // A response that does not parse into RegisterBean is handled like a
                        // network failure.
                        if (loginBean == null) {
                            Logger.e("登录---" + response);
                            enterMainActivity();
                            return;
                        }
                        Logger.e("登录---" + loginBean.rspcode);
                        // An rspcode of 0 is success; the user info is passed through
                        // UserCacheBean before caching, so the stored JSON has the shape that
                        // getLocalUserInfo reads back.
                        if (loginBean.rspcode == 0) {

                            JPushUtils.setAlias(userName);
                            EnitureSPUtils.setLocalUserInfo(LauncherActivity.this, "user_info",
                                    GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(loginBean.userinfo), UserCacheBean.class)));
                            SPUtils.setString(LauncherActivity.this, "token", loginBean.token);
                            SPUtils.setString(LauncherActivity.this, "usertype",
                                    loginBean.userinfo.nUsertype + "");
                            SPUtils.setString(LauncherActivity.this, "companyid",
                                    loginBean.userinfo.strCompanyid);
                        } else {
                            // Only a reply that mentions a wrong password clears the saved
                            // password, so the next launch takes the empty-credentials path; other
                            // failures keep it and only drop the token.
                            if (!TextUtils.isEmpty(loginBean.rspinfo)
                                    && loginBean.rspinfo.contains("密码错误")) {
                                SPUtils.setString(LauncherActivity.this, "passwd", "");
                            }
                            SPUtils.setString(LauncherActivity.this, "token", "");
                        }
                        // Successful and rejected logins both end here, with the token either set
                        // or cleared.
                        enterSplashActivity();
                    }
                });
    }

    // 下一步骤：
    private void enterNextActivity() {
        // 判断是否已经看过引导页
        if (SPUtils.getBoolean(this, "IS_GUIDE")) {
            // The try covers only exceptions thrown while building and sending the request; the
            // network callbacks run later and are outside it.
            try {
                login();
            } catch (Exception e) {
                // 登录异常时进入主页面
                Logger.e("catch---" + e.toString());
                enterMainActivity();
            }
        } else {
            // Without IS_GUIDE the guide comes first, and GuideActivity then opens MainActivity
            // directly, without a login.
            enterGuideActivity();
        }
    }

    // 进入引导页面GuideActivity。
    private void enterGuideActivity() {
        startActivity(new Intent(this, GuideActivity.class));
        // Each enter method finishes the launcher, so Back from the next screen does not return
        // here.
        finish();
    }

    // 进入SplashActivity
    private void enterSplashActivity() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    // 进入主页面
    private void enterMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any login request still tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }


    private void getShareData() {
    }



}
