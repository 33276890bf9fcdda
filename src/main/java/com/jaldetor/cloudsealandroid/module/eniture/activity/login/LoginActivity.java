/*
 * Drives the sign-in screen: the user picks or types a server address, enters a phone number,
 * password and an on-screen captcha, and the form is posted to that server's login endpoint. The
 * server address lives in the shared static MyApplication.BASEURL, which the domain watcher, the
 * address picker and the login request all read or write; oldLoginDomain keeps the value from
 * startup so it can be restored whenever BASEURL stops looking like a domain. A list of selectable
 * addresses is fetched once in onCreate and only feeds the picker after it arrives. A successful
 * login stores the token, user data and credentials in preferences, then either opens MainActivity
 * or forces a password change first.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.ChangePwdActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DomainListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.base.BasePresenter;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.JPushUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.ui.ActivityManager;
import com.jaldetor.mybase.utils.CodeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.PackageUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.ValidatorUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_domain)
    EditText etLoginDomain;
    @BindView(R.id.iv_default_domain)
    ImageView ivDefaultDomain;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.iv_login_clear_username)
    ImageView ivLoginClearUsername;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.iv_change_password_type)
    ImageView ivChangePasswordType;
    @BindView(R.id.et_login_verification)
    EditText etLoginVerification;
    @BindView(R.id.iv_login_verification)
    ImageView ivLoginVerification;
    @BindView(R.id.tv_login)
    Button tvLogin;
    @BindView(R.id.tv_login_forget_password)
    TextView tvLoginForgetPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rl_domain)
    LinearLayout rlDomain;

    /**
     * Built lazily on the first picker tap that finds a loaded address list, then reused, so a
     * list fetched later is never shown.
     */
    private OptionsPickerView<String> mUrlOptions;
    /**
     * Filled asynchronously by getQueryUrladress; stays null until the reply parses, and the
     * picker does nothing while it is null or empty.
     */
    private DomainListBean mDomainListBean;
    /**
     * Snapshot of BASEURL taken at startup after the domain field is filled; used both to restore
     * an invalid address and to decide whether the cached company code may be sent.
     */
    private String oldLoginDomain;
    /**
     * Saved username loaded at startup; only when the typed name equals it is the cached company
     * code sent on login.
     */
    private String oldLoginName;
    /**
     * Created once and reused; each call to showNotifyDislog only swaps its message.
     */
    private NotificationDialog mNotificationDialog;

    /**
     * True while the password is shown as plain text; flipped by the eye icon.
     */
    private boolean isPwd = false;
    /**
     * Request code shared by the forgot-password screen and the forced password change after a
     * weak-password login.
     */
    private static final int CHANGE_PWD = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initTopBar();
        // Fires the address-list request now so the list is likely loaded before the user opens
        // the picker.
        getQueryUrladress();
    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        flContainer.addView(View.inflate(this, R.layout.activity_login, null));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time this screen becomes visible the stored token is blanked, so nothing signed in
        // earlier remains usable from preferences.
        EnitureSPUtils.setString(this, "token", "");
        // Drops the static API handle held by BasePresenter.
        BasePresenter.mResponseAPI = null;
    }

    @Override
    public void initTopBar() {

        tvTopBarText.setText(getResources().getString(R.string.login));

        // Watchers are attached before any text is set below, so the initial setText calls already
        // run them and set the login button state.
        etLoginDomain.addTextChangedListener(new DomainTextChange());

        etLoginUsername.addTextChangedListener(new LoginTextChange());
        etLoginPassword.addTextChangedListener(new LoginTextChange());
        etLoginVerification.addTextChangedListener(new LoginTextChange());

        // 自定义域名入口按钮
        ivAdd.setImageResource(R.drawable.loginset);
        ivAdd.setVisibility(View.VISIBLE);
        // Lets the user type a custom address: the field is unlocked and cleared, which through
        // DomainTextChange also empties BASEURL and disables login.
        ivAdd.setOnClickListener(v -> {
            //设置域名编辑框可用，并清除内容，让你自己写入域名
            etLoginDomain.setEnabled(true);
            etLoginDomain.setText("");
            etLoginDomain.setSelection(etLoginDomain.getText().length());
            etLoginDomain.requestFocus();
        });

        // This setText fires DomainTextChange, which may copy the text into BASEURL before the
        // snapshot is taken on the next lines.
        etLoginDomain.setText(EnitureFunctionUtils.getUrlPlat());
        // 只有域名以 http 开头时才可编辑
        etLoginDomain.setEnabled(StringUtils.getString(etLoginDomain).toLowerCase().startsWith("http"));
        // Taken after the watcher has run, so it holds whatever BASEURL became from the prefilled
        // text.
        this.oldLoginDomain = MyApplication.BASEURL;

        initLocalUser();
        refreshVerificationCode();
    }

    /**
     * Prefills the last saved credentials; the setText calls run LoginTextChange, so the button
     * enables once all four fields hold text.
     */
    private void initLocalUser() {
        String loginname = SPUtils.getString(this, "loginname");
        String pwd = SPUtils.getString(this, "passwd");
        etLoginUsername.setText(loginname);
        etLoginPassword.setText(pwd);
        oldLoginName = loginname;
    }

    /**
     * 输入域名时的文字变化
     */
    class DomainTextChange implements TextWatcher {

        /**
         * Keeps BASEURL in step with typed text, except for text carrying either marker word,
         * which is treated as a picker label rather than an address.
         */
        @Override
        public void afterTextChanged(Editable s) {

            // The picker writes its label first and sets BASEURL afterwards, so even a label
            // without a marker is overwritten by the chosen URL.
            if (!s.toString().contains("登录入口") && !s.toString().contains("Log")) {
                MyApplication.BASEURL = s.toString();
            }

            // 判断输入框是否为空
            if (etLoginDomain.length() > 0 && etLoginUsername.length() > 0 && etLoginPassword.length() > 0 && etLoginVerification.length() > 0) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 监听输入
     */
    class LoginTextChange implements TextWatcher {

        /**
         * Same enable rule as the domain watcher, but without touching BASEURL, for the username,
         * password and captcha fields.
         */
        @Override
        public void afterTextChanged(Editable s) {

            // 判断输入框是否为空
            if (etLoginDomain.length() > 0 && etLoginUsername.length() > 0 && etLoginPassword.length() > 0 && etLoginVerification.length() > 0) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 初始化code
     */
    private void refreshVerificationCode() {
        // Generates a new captcha image; the matching text is kept inside CodeUtils and read back
        // in login().
        ivLoginVerification.setImageBitmap(CodeUtils.getInstance().createBitmap());
    }

    @Override
    @OnClick({R.id.tv_login_forget_password, R.id.iv_login_clear_username, R.id.tv_login, R.id.iv_change_password_type, R.id.iv_default_domain,
            R.id.iv_login_verification, R.id.tv_register})
    public void onClick(View v) {

        // 无效的路径
        if (!ValidatorUtils.isDomain(MyApplication.BASEURL)) {
            if (v.getId() == R.id.tv_login_forget_password || v.getId() == R.id.tv_login) {
                ToastUtils.showInfo(getString(R.string.login_input_valid_damain_notice));
                return;
            }
        }

        switch (v.getId()) {
            // Puts back the startup address when the current one is invalid, so leaving this
            // screen does not leave a bad BASEURL for other screens.
            case R.id.iv_back:
                // 无效的路径，点击返回键时把路径恢复成原来的
                if (!ValidatorUtils.isDomain(MyApplication.BASEURL)) {
                    MyApplication.BASEURL = oldLoginDomain;
                }

                // Pops a fragment if one is stacked; otherwise closes the activity.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_change_password_type:
                // Toggles between masked and plain text; the cursor is moved to the end each time
                // because swapping the transformation method resets the selection.
                if (isPwd) {
                    ivChangePasswordType.setImageResource(R.drawable.eye_gray);
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginPassword.setSelection(StringUtils.getString(etLoginPassword).length());

                    isPwd = false;
                } else {
                    ivChangePasswordType.setImageResource(R.drawable.eye_blue);
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLoginPassword.setSelection(StringUtils.getString(etLoginPassword).length());

                    isPwd = true;
                }
                break;
            case R.id.iv_login_clear_username:
                etLoginUsername.setText("");
                etLoginUsername.requestFocus();
                break;
            case R.id.tv_login:
                Logger.e("url:" + MyApplication.BASEURL);
                // Exceptions thrown while building or sending the request are caught here so the
                // loading dialog is hidden and a failure toast shown.
                try {
                    login();
                } catch (Exception e) {
                    showLoadingDialog(false);
                    Logger.e("catch---" + e.toString());
                    ToastUtils.showInfo(getString(R.string.request_failed));
                }
                break;
            case R.id.iv_default_domain:// 切换路径
                UiUtils.hideSoftKeyboard(ivDefaultDomain);
                showUrlPicker();
                break;
            case R.id.iv_login_verification:
                refreshVerificationCode();
                break;
            case R.id.tv_login_forget_password:
                // Reuses the registration screen in change-password mode, passing the typed
                // username; its result comes back through onActivityResult with CHANGE_PWD.
                Intent changePwdIntent = new Intent(this, RegisterActivity.class);
                changePwdIntent.putExtra("key", "changePwd");
                changePwdIntent.putExtra("phoneNum", StringUtils.getString(etLoginUsername));
                startActivityForResult(changePwdIntent, CHANGE_PWD);
                break;
            case R.id.tv_register:
                // Shows a non-cancellable sheet with a grey title and two options whose color
                // depends on the build variant checks; each option opens RegisterActivity in a
                // different mode and closes this screen.
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem(getString(R.string.login_register_title), 13, ActionSheetDialog.SheetItemColor.Gray, null)
                        .addSheetItem(getString(R.string.login_register_content1), 18, EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue
                                : EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua
                                : EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang
                                : ActionSheetDialog.SheetItemColor.Lenovo, which -> {

                            Intent intent = new Intent(this, RegisterActivity.class);
                            intent.putExtra("key", "add");
                            startActivity(intent);
                            finish();
                        })
                        .addSheetItem(getString(R.string.login_register_content2), 18, EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue
                                : EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua
                                : EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang
                                : ActionSheetDialog.SheetItemColor.Lenovo, which -> {

                            Intent intent = new Intent(this, RegisterActivity.class);
                            intent.putExtra("key", "register");
                            startActivity(intent);
                            finish();
                        })
                        .show();
                break;
        }
    }

    /**
     * 登录账号
     */
    private void login() {
        // Checks run in a fixed order and stop at the first failure: address, phone number format,
        // password, captcha present, captcha matching.
        String domain = StringUtils.getString(etLoginDomain);
        String loginname = StringUtils.getString(etLoginUsername);
        String passwd = StringUtils.getString(etLoginPassword);
        String code = StringUtils.getString(etLoginVerification);

        // Both the field text and BASEURL must be non-empty; they can differ, since the field may
        // show a picker label while BASEURL holds the URL.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(MyApplication.BASEURL)) {
            ToastUtils.showInfo(getString(R.string.login_input_domain_notice));
            return;
        }

        if (TextUtils.isEmpty(loginname) || !ValidatorUtils.isMobile(loginname)) {
            ToastUtils.showInfo(getString(R.string.login_input_phonenum_notice));
            return;
        }

        if (TextUtils.isEmpty(passwd)) {
            ToastUtils.showInfo(getString(R.string.login_input_pwd_notice));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showInfo(getString(R.string.login_input_code_notice));
            return;
        }

        // 判断验证码是否错误
        if (!code.equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
            ToastUtils.showOldInfo(this, getString(R.string.login_input_code_error));
            refreshVerificationCode();
            return;
        }

        showLoadingDialog(true, R.string.logining);

        // Read before sending so the cached company code can be attached to the request.
        UserCacheBean userInfoBean = EnitureSPUtils.getLocalUserInfo(this, "user_info");

        String url = MyApplication.BASEURL + "/login/";
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .addParams("strName", loginname)
                .addParams("strPasswd", MeUtils.getMePwd(passwd))
                .addParams("strKey", "YOUR_STR_KEY")
                .addParams("strPlattype", "Android")
                .addParams("strAlgebra", "3.0")
                .addParams("strVersion", "" + PackageUtils.getVersionCode(this));
        // The company code is sent only when address and username both match what was in place at
        // startup and a saved name exists; switching either sends no code.
        if (MyApplication.BASEURL.equals(oldLoginDomain) && !TextUtils.isEmpty(oldLoginName) && loginname.equals(oldLoginName)) {
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.strCompanycode)) {
                builder.addParams("strCompanycode", userInfoBean.strCompanycode);
            }
        }

        // Tagged with this activity so onDestroy can cancel it.
        builder.tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // 页面销毁
                        if (tvLogin == null) {
                            return;
                        }

                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        showNotifyDislog(getString(R.string.connect_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 响应中含有 token，不记录内容
                        Logger.e("登录---" + response.length());

                        // 页面销毁
                        if (tvLogin == null) {
                            return;
                        }

                        showLoadingDialog(false);

                        // A reply that does not parse counts as a failure and also refreshes the
                        // captcha, since the old one was already used.
                        RegisterBean registerBean = GsonUtils.parseJson(response, RegisterBean.class);
                        if (registerBean == null) {
                            refreshVerificationCode();
                            showNotifyDislog(getString(R.string.request_failed));
                            return;
                        }
                        // Success is judged on the raw text containing rspcode 0 written with one
                        // space after the colon, not on a parsed field.
                        if (response.contains("\"rspcode\": 0")) {
                            // Push is resumed and the alias set to the phone number so
                            // notifications are routed to this user.
                            JPushInterface.resumePush(MyApplication.getContext());
                            JPushUtils.setAlias(loginname);

                            // The user info is serialised and reparsed as UserCacheBean, so only
                            // the fields that class declares end up in the cache.
                            EnitureSPUtils.setLocalUserInfo(LoginActivity.this, "user_info",
                                    GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(registerBean.userinfo), UserCacheBean.class)));

                            SPUtils.setString(LoginActivity.this, "token", registerBean.token);
                            SPUtils.setString(LoginActivity.this, "domain", MyApplication.BASEURL);
                            SPUtils.setString(LoginActivity.this, "userid", registerBean.userinfo.strUserid);
                            // Adds this phone and password to the stored local user list in
                            // addition to the single loginname and passwd entries below.
                            EnitureSPUtils.setLocalUserList(LoginActivity.this, new UserinfoBean().setPhone(loginname).setPwd(passwd));
                            SPUtils.setString(LoginActivity.this, "loginname", loginname);
                            SPUtils.setString(LoginActivity.this, "passwd", passwd);
                            SPUtils.setString(LoginActivity.this, "usertype", "" + registerBean.userinfo.nUsertype);
                            SPUtils.setString(LoginActivity.this, "companyid", registerBean.userinfo.strCompanyid);

                            // 如果密码是弱密码，修改密码
                            if (!ValidatorUtils.isPassword(passwd)) {
                                SPUtils.setString(LoginActivity.this, "passwd", "");

                                Intent intent = new Intent(LoginActivity.this, ChangePwdActivity.class);
                                intent.putExtra("key", "login");
                                startActivityForResult(intent, CHANGE_PWD);
                            } else {
                                enterMainActivity();
                            }
                        } else {
                            // Only a reply naming a wrong password clears the field and the stored
                            // copy; other errors keep the password for retry.
                            if (!TextUtils.isEmpty(registerBean.rspinfo) && registerBean.rspinfo.contains("密码错误")) {
                                etLoginPassword.setText(R.string.empty_string);
                                SPUtils.setString(LoginActivity.this, "passwd", getString(R.string.empty_string));
                            }

                            // 刷新验证码
                            refreshVerificationCode();

                            showNotifyDislog(registerBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 获取多个域名地址
     */
    private void getQueryUrladress() {
        // The parsed list is only stored here; nothing is shown until the user taps the picker
        // button.
        OkHttpUtils.post()
                .url("https://portal.example/api/query_urladress/")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("获取多个域名地址---" + response);

                        // A reply that fails to parse leaves the field null, which showUrlPicker
                        // treats as no list.
                        mDomainListBean = GsonUtils.parseJson(response, DomainListBean.class);
                    }
                });
    }

    private void showNotifyDislog(String content) {
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog()
                    .cancelable(false)
                    .confirmBtn(getString(R.string.ensure));
        }
        mNotificationDialog.message(content);
        mNotificationDialog.showInActivity(this);
    }

    /**
     * 进入首页
     */
    private void enterMainActivity() {
        // Any MainActivity already open is finished first so only the newly started one remains,
        // then this screen closes.
        ActivityManager.getInstance().finishActivity(MainActivity.class);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is done, so returning without an explicit result keeps the
        // field as it is.
        if (data == null) {
            return;
        }

        // 修改密码完成，返回到登录页，此处要清空密码
        if (requestCode == CHANGE_PWD) {
            // Both the forgot-password and weak-password flows share CHANGE_PWD; either one
            // setting isChangedPwd clears the typed password.
            if (data.getBooleanExtra("isChangedPwd", false)) {
                etLoginPassword.setText("");
            }
        }
    }

    /**
     * 切换路径
     */
    private void showUrlPicker() {

        if (mUrlOptions == null) {
            // No list, a null list or an empty list means the tap is ignored and no picker is
            // built, so a later tap can still build it once data arrives.
            if (mDomainListBean == null || mDomainListBean.addressinfo == null || mDomainListBean.addressinfo.size() < 1) {
                return;
            }

            // Two parallel lists keep names and URLs at the same index, so the picker's selected
            // index maps straight to its URL.
            final List<String> domainNameOption = new ArrayList<>();
            final List<String> domainUrlOption = new ArrayList<>();

            for (DomainListBean.AddressinfoBean data : mDomainListBean.addressinfo) {
                domainNameOption.add(data.strAdsname);
                domainUrlOption.add(data.strUrl);
            }

            mUrlOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                // 使用选中的域名入口，去掉末尾的斜杠
                etLoginDomain.setEnabled(false);
                etLoginDomain.setText(String.format(getString(R.string.entrance), domainNameOption.get(options1)));

                String domain = domainUrlOption.get(options1);
                MyApplication.BASEURL = domain.substring(0, domain.length() - 1);
            })
                    .setTitleText(getString(R.string.picker_choose_login))
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(UiUtils.getColor(R.color.textNormal))
                    .setSubmitColor(0xff2e8bdd)
                    .setCancelColor(UiUtils.getColor(R.color.textNormal))
                    .setTextColorCenter(UiUtils.getColor(R.color.textNormal))
                    .setTitleBgColor(Color.WHITE)
                    .setOutSideCancelable(false)
                    .build();

            // Only a single column is used; the second and third option lists are null.
            mUrlOptions.setPicker(domainNameOption, null, null);
        }

        mUrlOptions.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 无效的路径，点击返回键时把路径恢复成原来的
        if (!ValidatorUtils.isDomain(MyApplication.BASEURL)) {
            MyApplication.BASEURL = oldLoginDomain;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // 无效的路径
        if (!ValidatorUtils.isDomain(MyApplication.BASEURL)) {
            MyApplication.BASEURL = oldLoginDomain;
        }

        // Cancels both tagged requests, so login and address-list callbacks do not run after the
        // activity is gone.
        OkHttpUtils.getInstance().cancelTag(this);

        super.onDestroy();
    }
}
