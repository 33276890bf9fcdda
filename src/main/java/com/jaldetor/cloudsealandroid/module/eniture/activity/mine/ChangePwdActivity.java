/*
 * Lets the user change their password from three fields, each with an eye icon that switches it
 * between masked and plain text, and a confirm button that is enabled only while all three fields
 * hold text. Confirming runs local checks in modifyPwd, then posts the old and new passwords, each
 * passed through MeUtils.getMePwd, with the saved token to the changepasswd endpoint. The "key"
 * intent extra read in initTopBar changes both the warning shown on entry and what happens after
 * success. From the login flow, the saved password and token are cleared and an OK result is
 * returned; otherwise, the new password is saved.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.LoginActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.ValidatorUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 更新密码
 */
public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.iv_old_type)
    ImageView ivOldType;
    @BindView(R.id.et_new_password_1)
    EditText etNewPassword1;
    @BindView(R.id.iv_new_type_1)
    ImageView ivNewType1;
    @BindView(R.id.et_new_password_2)
    EditText etNewPassword2;
    @BindView(R.id.iv_new_type_2)
    ImageView ivNewType2;
    @BindView(R.id.tv_passwd_type)
    TextView tvPasswdType;
    /**
     * Enabled and disabled by MyTextWatcher; a click goes to modifyPwd through onViewClicked.
     */
    @BindView(R.id.tv_confirm_pwd)
    TextView tvConfirmPwd;
    //是否显示原密码
    private boolean isOldPwd = false;
    //是否显示新密码
    private boolean isNewPwd = false;
    //是否显示确认的新密码
    private boolean isNewPwd2 = false;
    /**
     * Value of the "key" extra: "login" selects the login-flow behaviour in initTopBar and after a
     * successful change, while any other value or null selects the ordinary behaviour.
     */
    private String mKey;

    @Override
    public void initChildView(FrameLayout frameLayout) {
        View child = View.inflate(this, R.layout.activity_change_pwd, null);
        frameLayout.addView(child);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initTopBar, which reads the bound views and attaches
        // watchers to them.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.pwd_change);
        if (getIntent() != null) {
            mKey = getIntent().getStringExtra("key");
            // The warning shows only when the screen is opened from login and the password saved
            // under "passwd" fails ValidatorUtils.isPassword. In every other case it is set to
            // GONE, so it takes no space.
            tvWarn.setVisibility("login".equals(mKey) && !ValidatorUtils.isPassword(SPUtils.getString(this, "passwd"))
                    ? View.VISIBLE : View.GONE);
        }
        // Each field gets its own watcher, but all of them run the same check, so editing any
        // field re-evaluates the button.
        etOldPassword.addTextChangedListener(new MyTextWatcher());
        etNewPassword1.addTextChangedListener(new MyTextWatcher());
        etNewPassword2.addTextChangedListener(new MyTextWatcher());
    }

    @OnClick({R.id.tv_confirm_pwd, R.id.iv_old_type, R.id.iv_new_type_1, R.id.iv_new_type_2})
    public void onViewClicked(View view) {
        // Each eye icon flips its own flag. The flag records whether that field currently shows
        // plain text, and the icon colour follows it.
        switch (view.getId()) {
            case R.id.iv_old_type://显示与隐藏原密码
                if (isOldPwd) {
                    ivOldType.setImageResource(R.drawable.eye_gray);
                    etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the current text.
                    etOldPassword.setSelection(StringUtils.getString(etOldPassword).length());
                    isOldPwd = false;
                } else {
                    ivOldType.setImageResource(R.drawable.eye_blue);
                    //显示
                    etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etOldPassword.setSelection(StringUtils.getString(etOldPassword).length());
                    isOldPwd = true;
                }
                break;
            case R.id.iv_new_type_1: {//显示与隐藏新密码1
                if (isNewPwd) {
                    ivNewType1.setImageResource(R.drawable.eye_gray);
                    etNewPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPassword1.setSelection(StringUtils.getString(etNewPassword1).length());
                    isNewPwd = false;
                } else {
                    ivNewType1.setImageResource(R.drawable.eye_blue);
                    //显示
                    etNewPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPassword1.setSelection(StringUtils.getString(etNewPassword1).length());
                    isNewPwd = true;
                }
            }
            break;
            case R.id.iv_new_type_2: {//显示与隐藏新密码2
                if (isNewPwd2) {
                    ivNewType2.setImageResource(R.drawable.eye_gray);
                    etNewPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPassword2.setSelection(StringUtils.getString(etNewPassword2).length());
                    isNewPwd2 = false;
                } else {
                    ivNewType2.setImageResource(R.drawable.eye_blue);
                    //显示
                    etNewPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPassword2.setSelection(StringUtils.getString(etNewPassword2).length());
                    isNewPwd2 = true;
                }
            }
            break;
            case R.id.tv_confirm_pwd://修改密码
                modifyPwd();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        // The checks run in order and stop at the first failure with a toast, so the request is
        // sent only when every check passes.
        String oldPwd = StringUtils.getString(etOldPassword);
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showInfo("请输入原密码");
            return;
        }
        String strNewPasswd = StringUtils.getString(etNewPassword1);
        // The toast text states the rule expected from ValidatorUtils.isPassword.
        if (TextUtils.isEmpty(strNewPasswd) || !ValidatorUtils.isPassword(strNewPasswd)) {
            ToastUtils.showInfo("请输入正确的密码(密码长度8-20位且须包含大写、小写、数字、特殊符号中的任意3种)");
            return;
        }
        // This is an extra rule on top of isPassword: any new password that contains 123456, such
        // as Ab!123456x, is rejected even if it passed the check above.
        if (strNewPasswd.contains("123456")) {
            ToastUtils.showInfo("您输入的密码过于简单，请更换密码，不能有连续的数字(8-20位数字、字母、符号至少3种)");
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc!7788x" against "Abc!7788X" blocks
        // the request.
        if (!strNewPasswd.equals(StringUtils.getString(etNewPassword2))) {
            ToastUtils.showInfo("两次输入的密码不一样");
            return;
        }
        // The loading dialog stays up until one of the two callbacks below closes it.
        showLoadingDialog(true, R.string.changing_pwd);
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/changepasswd/";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strOldPasswd", MeUtils.getMePwd(oldPwd))
                .addParams("strNewPasswd", MeUtils.getMePwd(strNewPasswd))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog closes and a generic failure toast
                        // appears; the activity stays open so the user can try again.
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("修改密码---" + response);
                        GeneralReturnBean generalReturnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        showLoadingDialog(false);
                        // rspcode 0 means success. Any other code leaves the screen open and shows
                        // the server's rspinfo text.
                        if (generalReturnBean.rspcode == 0) {
                            // From login, the saved password and token are set to empty strings;
                            // elsewhere the new password, as typed, replaces the saved one.
                            if ("login".equals(mKey)) {
                                SPUtils.setString(ChangePwdActivity.this, "passwd", "");
                                SPUtils.setString(ChangePwdActivity.this, "token", "");
                            } else {
                                SPUtils.setString(ChangePwdActivity.this, "passwd", strNewPasswd);
                            }
                            ToastUtils.showInfo(getString(R.string.change_pwd_success));
                            // setResult does not start LoginActivity: the caller that started this
                            // screen for a result receives this Intent with isChangedPwd true and
                            // RESULT_OK.
                            if ("login".equals(mKey)) {
                                Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
                                intent.putExtra("isChangedPwd", true);
                                setResult(RESULT_OK, intent);
                            }
                            // The screen closes in both modes, but a result is set only in the
                            // login flow.
                            finish();
                        } else {
                            ToastUtils.showInfo(generalReturnBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * Shared by the three password fields; only afterTextChanged does any work.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only while every field has at least one character, and
            // clearing any one disables it again. Only lengths are tested here; modifyPwd does the
            // real checks.
            if (etOldPassword.length() > 0 && etNewPassword1.length() > 0 && etNewPassword2.length() > 0) {
                tvConfirmPwd.setEnabled(true);
            } else {
                tvConfirmPwd.setEnabled(false);
            }
        }
    }
}
