/*
 * Drives one phone-number form in three modes, picked by the "key" intent extra: "register"
 * creates a company account, "add" joins an existing company, and any other key (or none) resets a
 * password. initTopBar shows the controls for the active mode. It also installs one shared
 * TextWatcher and a checkbox listener that enable the submit buttons only while the required
 * fields are filled and, unless the key is "changePwd", the agreement box is ticked. Clicks go
 * through onClick to getVerification for an SMS code, to isRegistered, which validates and then
 * calls register against "/register/" or "/join/", or to modifyPwd for "/setpasswd/". A successful
 * register or join stores the session in shared preferences and opens another screen, while a
 * successful reset returns RESULT_OK to the caller. Every request is tagged with this activity so
 * onDestroy can cancel it.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.cloudsealandroid.utils.JPushUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.ui.ActivityManager;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.PackageUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.ValidatorUtils;
import com.jaldetor.mybase.views.NoUnderlineSpan;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Serves both sign-up paths and the password reset path with one layout, showing or hiding the
 * mode-specific buttons and company rows instead of using separate screens.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_regiser_phone)
    EditText etRegiserPhone;
    @BindView(R.id.tv_register_get_verification)
    TextView tvRegisterGetVerification;
    @BindView(R.id.et_register_verification)
    EditText etRegisterVerification;
    @BindView(R.id.et_register_password)
    EditText etRegisterPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.iv_change_password_type)
    ImageView ivChangePasswordType;
    @BindView(R.id.tv_passwd_type)
    TextView tvPasswdType;
    @BindView(R.id.ll_register_agreement)
    LinearLayout llRegisterAgreement;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.ll_company_code)
    LinearLayout llCompanyCode;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_code)
    EditText etCompanyCode;

    /**
     * Mode selector taken from the intent: "register", "add", or anything else for the password
     * reset path. The value "changePwd" also lifts the agreement requirement in the enable checks.
     */
    private String mKey;
    /**
     * Set just before isRegistered runs: true picks the "/register/" endpoint, false picks
     * "/join/" and turns on the company name and code checks.
     */
    private boolean clickRegister;
    /**
     * True while the password is shown as plain text, so the eye icon toggles between the two
     * transformation methods.
     */
    private boolean isPwd = false;

    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private static final int MSG_SET_ALIAS = 1001;

    private String mAgreement;
    private String mPrivacy;
    /**
     * Character offsets into the formatted agreement sentence where the clickable agreement text
     * starts, and the gap between it and the privacy text. Both are picked in onCreate from the
     * loaded string resource.
     */
    private int nStartContentLength;
    private int nMidContentLength;
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initTopBar, which reads and changes the bound views right
        // away.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // May be null when the caller sets no extra. Every comparison below checks for null first,
        // so a missing key falls through to the password reset branch.
        mKey = intent.getStringExtra("key");
        mPhoneNum = intent.getStringExtra("phoneNum");
        mAgreement = getString(R.string.register_protocol);
        mPrivacy = getString(R.string.privacy_protocol);
        // The agreement text decides which offset pair applies. With 7 and 1, an agreement of
        // length L and a privacy text of length P give spans [7, 7+L) and [8+L, 8+L+P) in
        // initAgreement. These offsets must be set before initTopBar calls initAgreement.
        nStartContentLength = mAgreement.contains("云章") ? 7 : 25;
        nMidContentLength = mAgreement.contains("云章") ? 1 : 5;
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout container) {
        container.addView(View.inflate(this, R.layout.activity_register, null));
    }

    @Override
    public void initTopBar() {
        // Register mode shows only the register button and the agreement row. The company rows
        // stay in their layout default state.
        if (mKey != null && mKey.equals("register")) {
            tvTopBarText.setText(R.string.login_register_company);
            tvRegister.setVisibility(View.VISIBLE);
            llRegisterAgreement.setVisibility(View.VISIBLE);
            initAgreement();
        } else if (mKey != null && mKey.equals("add")) {
            tvTopBarText.setText(getString(R.string.join));
            tvAdd.setVisibility(View.VISIBLE);
            llCompanyName.setVisibility(View.VISIBLE);
            llCompanyCode.setVisibility(View.VISIBLE);
            llRegisterAgreement.setVisibility(View.VISIBLE);
            initAgreement();
        } else {
            llRegisterAgreement.setVisibility(View.GONE);
            tvTopBarText.setText(R.string.login_get_pwd);
            tvModify.setVisibility(View.VISIBLE);
            etRegiserPhone.setText(mPhoneNum);
        }
        // A single watcher instance is shared by all five fields, because its check reads every
        // field directly rather than the Editable passed in.
        LoginTextChange loginTextChange = new LoginTextChange();
        etRegiserPhone.addTextChangedListener(loginTextChange);
        etRegisterVerification.addTextChangedListener(loginTextChange);
        etRegisterPassword.addTextChangedListener(loginTextChange);
        etCompanyCode.addTextChangedListener(loginTextChange);
        etCompanyName.addTextChangedListener(loginTextChange);
        // Re-runs the enable check when the box changes, since ticking it does not fire any text
        // watcher.
        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unticking disables all three buttons in every mode except "changePwd". In that mode
            // the tick is not required and the next branch decides.
            if (!isChecked && (mKey == null || !mKey.equals("changePwd"))) {
                tvRegister.setEnabled(false);
                tvModify.setEnabled(false);
                tvAdd.setEnabled(false);
            } else if (etRegiserPhone.length() > 0 && etRegisterVerification.length() > 0 && etRegisterPassword.length() > 0 && cbCheck.isChecked()) {
                tvRegister.setEnabled(true);
                tvModify.setEnabled(true);
                if (mKey != null && mKey.equals("add") && etCompanyName.length() > 0 && etCompanyCode.length() > 0) {
                    tvAdd.setEnabled(true);
                }
            } else {
                tvRegister.setEnabled(false);
                tvModify.setEnabled(false);
                tvAdd.setEnabled(false);
            }
        });
    }

    /**
     * ButterKnife routes these view clicks here. The cb_check id has no case below, so a checkbox
     * click only reaches super.onClick.
     */
    @OnClick({R.id.iv_change_password_type, R.id.tv_add, R.id.tv_modify, R.id.tv_register, R.id.tv_register_get_verification, R.id.cb_check})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                // Repeats the agreement check even though the button is normally disabled without
                // the tick, so a click that still gets through shows the notice instead.
                if (!cbCheck.isChecked()) {
                    ToastUtils.showInfo(getString(R.string.read_register_privacy_protocol));
                    return;
                }
                // The flag must be set before isRegistered, which reads it both to validate the
                // company fields and to pick the endpoint.
                clickRegister = false;
                isRegistered();
                break;
            case R.id.tv_modify:
                modifyPwd();
                break;
            case R.id.tv_register:
                if (!cbCheck.isChecked()) {
                    ToastUtils.showInfo(getString(R.string.read_register_privacy_protocol));
                    return;
                }
                clickRegister = true;
                isRegistered();
                break;
            case R.id.tv_register_get_verification:
                // Validated here too because the code button stays enabled whatever the other
                // fields hold.
                String phone = StringUtils.getString(etRegiserPhone);
                if (TextUtils.isEmpty(phone) || !ValidatorUtils.isMobile(phone)) {
                    ToastUtils.showOldInfo(MyApplication.getContext(), getString(R.string.login_input_valid_phonenum_notice));
                    return;
                }
                // The visible modify button marks the reset path, so type "1" asks for a reset
                // code and "0" asks for a sign-up code.
                if (tvModify.getVisibility() == View.VISIBLE) {
                    getVerification(phone, "1");
                } else {
                    getVerification(phone, "0");
                }
                // The countdown starts as soon as the request is sent, not when the server
                // answers, so a failed send still locks the button for the countdown.
                UiUtils.countdownOneMin(tvRegisterGetVerification);
                break;
            /*
             * 注册—密码变化
             * */
            case R.id.iv_change_password_type:
                if (isPwd) {
                    ivChangePasswordType.setImageResource(R.drawable.eye_gray);
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the current text.
                    etRegisterPassword.setSelection(StringUtils.getString(etRegisterPassword).length());
                    isPwd = false;
                } else {
                    ivChangePasswordType.setImageResource(R.drawable.eye_blue);
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etRegisterPassword.setSelection(StringUtils.getString(etRegisterPassword).length());
                    isPwd = true;
                }
                break;
        }
    }

    /*
     * 是否注册
     * */
    private void isRegistered() {
        // Checks run in a fixed order: phone, code, password strength, the "123456" substring,
        // then the company fields. Only the first failure is shown before returning.
        String strphonenum = StringUtils.getString(etRegiserPhone);
        if (TextUtils.isEmpty(strphonenum) || !ValidatorUtils.isMobile(strphonenum)) {
            ToastUtils.showInfo(getString(R.string.login_input_phonenum_notice));
            return;
        }
        String strcheckcode = StringUtils.getString(etRegisterVerification);
        if (TextUtils.isEmpty(strcheckcode)) {
            ToastUtils.showInfo(getString(R.string.login_input_code_notice));
            return;
        }
        String strpassword = StringUtils.getString(etRegisterPassword);
        if (TextUtils.isEmpty(strpassword) || !ValidatorUtils.isPassword(strpassword)) {
            ToastUtils.showInfo(getString(R.string.login_input_valid_pwd_notice));
            return;
        }
        // Any password containing this digit run is rejected even if it passes isPassword, e.g.
        // "ab123456cd".
        if (strpassword.contains("123456")) {
            ToastUtils.showInfo(getString(R.string.login_input_simple_pwd_notice));
            return;
        }
        // Company name and code are required only on the join path. The code must also pass
        // ValidatorUtils.isCode.
        if (!clickRegister) {
            if (TextUtils.isEmpty(StringUtils.getString(etCompanyName))) {
                ToastUtils.showInfo(getString(R.string.login_input_valid_company_name));
                return;
            }
            String strCode = StringUtils.getString(etCompanyCode);
            if (TextUtils.isEmpty(strCode) || !ValidatorUtils.isCode(strCode)) {
                ToastUtils.showOldInfo(MyApplication.getContext(), getString(R.string.login_input_valid_company_code));
                return;
            }
        }
        // The loading dialog opens before the request and is closed in both callbacks of register.
        if (clickRegister) {
            showLoadingDialog(true, R.string.registering);
        } else {
            showLoadingDialog(true);
        }
        if (clickRegister) {
            register(strphonenum, strcheckcode, strpassword, "/register/");
        } else {
            register(strphonenum, strcheckcode, strpassword, "/join/");
        }
    }

    /*
     * 注册请求
     * */
    private void register(String strphonenum, String strcheckcode, String strpassword, String urlkey) {
        // urlkey carries its own slashes, so BASEURL is used without a trailing separator.
        String url = MyApplication.BASEURL + urlkey;
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .addParams("strPhone", strphonenum)
                .addParams("strPasswd", MeUtils.getMePwd(strpassword))
                .addParams("strCheckcode", strcheckcode)
                .addParams("strKey", "YOUR_APP_KEY")
                .addParams("strPlattype", "Android")
                .addParams("strAlgebra", "3.0")
                .addParams("strVersion", "" + PackageUtils.getVersionCode(this));
        // Only the join request sends the company fields, read again from the views at request
        // time.
        if (urlkey.equals("/join/")) {
            builder.addParams("strCompanyCode", StringUtils.getString(etCompanyCode));
            builder.addParams("strCompanyName", StringUtils.getString(etCompanyName));
        }
        Logger.e(strphonenum + "---" + urlkey);
        // Tagging with this activity lets onDestroy cancel the request through cancelTag.
        builder.tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("注册或加入新企业---" + urlkey + response);
                        // The dialog is closed after parsing, so a response that fails to parse
                        // can leave it open.
                        RegisterBean bean = GsonUtils.parseJson(response, RegisterBean.class);
                        showLoadingDialog(false);
                        // A rspcode of 0 means success. Any other code shows the server's rspinfo
                        // text and keeps the user on this screen.
                        if (bean.rspcode == 0) {
                            // Uses the phone number as the push alias, then saves the base URL
                            // under "domain".
                            JPushUtils.setAlias(strphonenum);
                            // 存储基地址
                            SPUtils.setString(RegisterActivity.this, "domain", MyApplication.BASEURL);
                            // 存储当前登录用户的信息
                            EnitureSPUtils.setLocalUserInfo(RegisterActivity.this, "user_info",
                                    GsonUtils.toJson(GsonUtils.parseJson(GsonUtils.toJson(bean.userinfo), UserCacheBean.class)));
                            // The server's user info is re-serialised through UserCacheBean so the
                            // stored "user_info" JSON takes that type's shape. The phone and
                            // password pair is then added to the local user list.
                            UserinfoBean userinfoBean = new UserinfoBean()
                                    .setPhone(strphonenum)
                                    .setPwd(strpassword);
                            EnitureSPUtils.setLocalUserList(RegisterActivity.this, userinfoBean);
                            // Saves login name, password and token for later sessions. The
                            // password is stored as typed, while the request sent its MeUtils
                            // form.
                            SPUtils.setString(RegisterActivity.this, "loginname", strphonenum);
                            SPUtils.setString(RegisterActivity.this, "passwd", strpassword);
                            SPUtils.setString(RegisterActivity.this, "token", bean.token);
                            // With user info present, the ids and user type are saved and the user
                            // is sent on to fill in details with key "writeInfo". Without it, any
                            // open MainActivity is finished and a new one started.
                            if (bean.userinfo != null) {
                                SPUtils.setString(RegisterActivity.this, "userid", bean.userinfo.strUserid);
                                SPUtils.setString(RegisterActivity.this, "companyid", bean.userinfo.strCompanyid);
                                SPUtils.setString(RegisterActivity.this, "usertype", "" + bean.userinfo.nUsertype);
                                Intent intent = new Intent(RegisterActivity.this, WriteInfomationActivity.class);
                                intent.putExtra("key", "writeInfo");
                                intent.putExtra("user", bean.userinfo);
                                startActivity(intent);
                            } else {
                                ActivityManager.getInstance().finishActivity(MainActivity.class);
                                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            }
                            // Closes this screen on both success branches, so back navigation does
                            // not return to the form.
                            finish();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                        }
                    }
                });
    }

    /*
     * 修改密码
     * */
    private void modifyPwd() {
        // Unlike isRegistered, the phone here is only checked for being non-empty, not with
        // isMobile.
        String strphonenum = StringUtils.getString(etRegiserPhone);
        if (TextUtils.isEmpty(strphonenum)) {
            ToastUtils.showOldInfo(MyApplication.getContext(), getString(R.string.login_input_valid_phonenum_notice));
            return;
        }
        String strcheckcode = StringUtils.getString(etRegisterVerification);
        if (TextUtils.isEmpty(strcheckcode)) {
            ToastUtils.showInfo(getString(R.string.login_input_valid_code_notice));
            return;
        }
        String strpassword = StringUtils.getString(etRegisterPassword);
        if (TextUtils.isEmpty(strpassword) || !ValidatorUtils.isPassword(strpassword)) {
            ToastUtils.showInfo(getString(R.string.login_input_valid_pwd_notice));
            return;
        }
        if (strpassword.contains("123456")) {
            ToastUtils.showInfo(getString(R.string.login_input_simple_pwd_notice));
            return;
        }
        // Sends the phone number, code and MeUtils-processed password. No app key or version
        // fields go with it, unlike register.
        showLoadingDialog(true, R.string.changing_pwd_notice);
        String url = MyApplication.BASEURL + "/setpasswd/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("strPhone", strphonenum)
                .addParams("strCheckcode", strcheckcode)
                .addParams("strPasswd", MeUtils.getMePwd(strpassword))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("修改密码---" + response);
                        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        showLoadingDialog(false);
                        // On success the result intent carries isChangedPwd=true back to whichever
                        // activity started this one for a result. The component named in it does
                        // not affect where the result is delivered.
                        if (bean.rspcode == 0) {
                            ToastUtils.showInfo(getString(R.string.login_change_pwd_sucess));
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.putExtra("isChangedPwd", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                        }
                    }
                });
    }

    /*
     * 注册页面的互联网信息服务协议的文字处理
     * */
    private void initAgreement() {
        // Builds the agreement sentence from the red_and_agree format filled with the two titles,
        // then places spans at fixed offsets instead of searching for the titles.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.format(getString(R.string.red_and_agree), mAgreement, mPrivacy));
        ClickableSpan registerProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, NewsDetailActivity.class);
                intent.putExtra("url", EnitureFunctionUtils.isLenovo() ?
                        "https://docs.example/appshowfile/ThinkIoT/EniturAgreement.html" :
                        "https://docs.example/appshowfile/EniturAgreement.html");
                intent.putExtra("title", getString(R.string.register_protocol_without_punctuation));
                startActivity(intent);
            }
        };
        // The agreement span covers [start, start + agreement length). If the format string
        // changes, the offsets in onCreate must change with it or the links land on the wrong
        // characters.
        builder.setSpan(registerProtocolSpan, nStartContentLength, nStartContentLength + mAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, NewsDetailActivity.class);
                intent.putExtra("url", EnitureFunctionUtils.isLenovo() ?
                        "https://docs.example/appshowfile/ThinkIoT/EniturOrivacy.html" :
                        "https://docs.example/appshowfile/EniturOrivacy.html");
                intent.putExtra("title", getString(R.string.privacy_protocol_without_punctuation));
                startActivity(intent);
            }
        };
        // The privacy span starts right after the agreement plus the middle gap. With offsets 25
        // and 5 and an agreement of length 10, it starts at 40 and ends at 40 plus the privacy
        // length.
        builder.setSpan(privacySpan, nStartContentLength + nMidContentLength + mAgreement.length(), nStartContentLength + nMidContentLength + mAgreement.length() + mPrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(UiUtils.getColor(R.color.colorPrimaryDark));
        builder.setSpan(colorSpan1, nStartContentLength, nStartContentLength + mAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorPrivacySpan = new ForegroundColorSpan(UiUtils.getColor(R.color.colorPrimaryDark));
        builder.setSpan(colorPrivacySpan, nStartContentLength + nMidContentLength + mAgreement.length(), nStartContentLength + nMidContentLength + mAgreement.length() + mPrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        // Covers the whole text so the clickable spans show without their default underline.
        builder.setSpan(noUnderlineSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvRegisterAgreement.setText(builder);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a selection colour.
        tvRegisterAgreement.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /*
     * 获取验证码
     * */
    private void getVerification(String phone, String type) {
        // Requests an SMS code, sending the phone number with an AES-ECB value computed from it
        // via EnitureFunctionUtils. The value is logged before the send.
        String url = MyApplication.BASEURL + "/messages/";
        Logger.e("aes256ECB---" + EnitureFunctionUtils.aes256ECB("AES_KEY_16_BYTES", phone));
        OkHttpUtils.post()
                .url(url)
                .addParams("strPhone", phone)
                .addParams("strCode", EnitureFunctionUtils.aes256ECB("AES_KEY_16_BYTES", phone))
                .addParams("strType", type)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("获取验证码---" + response);
                        MessageBean bean = GsonUtils.parseJson(response, MessageBean.class);
                        // Both outcomes only show a toast. The countdown started in onClick keeps
                        // running either way.
                        if (bean.rspcode == 0) {
                            ToastUtils.showInfo(getString(R.string.send_code_success));
                        } else {
                            ToastUtils.showInfo(bean.rspinfo);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request still tagged with this activity before teardown.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Inner class, so it reads the activity's fields directly and is created in initTopBar after
     * binding.
     */
    class LoginTextChange implements TextWatcher {

        /**
         * Recomputes all button states after every edit. Phone, code and password must be
         * non-empty, and the box must be ticked unless the key is "changePwd". The join button
         * also needs key "add" and both company fields filled.
         */
        @Override
        public void afterTextChanged(Editable s) {
            //手机号、密码、验证码有内容，checkbox可点击，可点击状态是黑字，不可点击灰色
            if (etRegiserPhone.length() > 0 && etRegisterVerification.length() > 0 && etRegisterPassword.length() > 0 && (cbCheck.isChecked() || (mKey != null && mKey.equals("changePwd")))) {
                tvRegister.setEnabled(true);
                tvModify.setEnabled(true);
                if (mKey != null && mKey.equals("add") && etCompanyName.length() > 0 && etCompanyCode.length() > 0) {
                    tvAdd.setEnabled(true);
                } else {
                    tvAdd.setEnabled(false);
                }
            } else {
                tvRegister.setEnabled(false);
                tvModify.setEnabled(false);
                tvAdd.setEnabled(false);
            }
        }

        /**
         * Only the after-change hook is needed, so both other TextWatcher callbacks are left
         * empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

}
