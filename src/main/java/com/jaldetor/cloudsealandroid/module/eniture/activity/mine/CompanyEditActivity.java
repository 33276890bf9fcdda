/*
 * Lets the user add a child company, or edit or delete an existing one. The "key" extra picks the
 * mode: empty or missing means add, with the manager phone prefilled from the login name;
 * otherwise the "user" extra supplies the name, phone and id to edit. Saving from the top bar goes
 * through addCompany or setCompany, which validate the form, store its values and an operation
 * type in fields, then post. The delete button sets the type to "del" and posts only after the
 * user confirms in a dialog. Each request closes the screen on rspcode 0 and is tagged with the
 * activity so onDestroy can cancel it.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 公司编辑
 */
public class CompanyEditActivity extends BaseActivity {

    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.ll_depart_info)
    LinearLayout llDepartInfo;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_company_manager)
    LinearLayout llCompanyManager;//公司负责人布局
    @BindView(R.id.tv_company_name_key)
    TextView tvCompanyNameKey;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_manager_phone_num)
    EditText etManagerPhoneNum;
    @BindView(R.id.et_depart_name)
    EditText etDepartName;
    /**
     * 编辑的用户信息
     */
    private UserinfoBean mEditCompanyInfo;
    /**
     * Null and empty both mean add mode, because TextUtils.isEmpty is the only test applied to it.
     */
    private String mKey;//区分增加或编辑, 空代表增加
    /**
     * Set only in edit mode, from the entry being edited; oprateCompanyInfo sends it to name the
     * company to change or delete.
     */
    private String strCompanyid;//用户部门id
    /**
     * 单位名称必填
     */
    private String strCompanyname;//子公司名称
    /**
     * 负责人手机号
     */
    private String strPhone;//负责人手机号
    /**
     * Shared between the click handlers and the request methods, which read it. It must be set to
     * "addchildcompany", "set" or "del" before a request method is called.
     */
    private String strType;//操作类型
    /**
     * Created on the first delete and reused on later ones.
     */
    private EnsureDialog mEnsureDeleteDialog;

    @Override
    public void initChildView(FrameLayout frameLayout) {
        View child = View.inflate(this, R.layout.activity_edit_depart_or_company, null);
        frameLayout.addView(child);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initTopBar() {
        mKey = getIntent().getStringExtra("key");
        tvDelete.setText(R.string.delete);
        if (TextUtils.isEmpty(mKey)) {
            tvTopBarText.setText(getString(R.string.add_child_company));
            tvDelete.setVisibility(View.GONE);
            tvCompanyNameKey.setVisibility(View.INVISIBLE);
            // In add mode the label is made INVISIBLE rather than GONE, so it keeps its space, and
            // the phone is prefilled from the login name.
            etManagerPhoneNum.setText(EnitureFunctionUtils.getLoginname(this));
        } else {
            // Edit mode needs the "user" extra as a UserinfoBean; its department name, phone and
            // department id fill the form.
            mEditCompanyInfo = (UserinfoBean) getIntent().getSerializableExtra("user");
            tvTopBarText.setText(R.string.edit_child_company);
            tvDelete.setVisibility(View.VISIBLE);
            etCompanyName.setText(mEditCompanyInfo.strUserDeptName);
            etManagerPhoneNum.setText(mEditCompanyInfo.strPhone);
            strCompanyid = mEditCompanyInfo.strUserDeptId;
        }
        // The phone field stays editable only if it is still empty after prefilling. For example,
        // add mode with a non-empty login name locks it, while an entry with no phone leaves it
        // open.
        etManagerPhoneNum.setEnabled(TextUtils.isEmpty(StringUtils.getString(etManagerPhoneNum)));
        tvTopBarMessage.setText(getString(R.string.save));
        // This runs after ButterKnife.bind, so it replaces any listener the binding set on this
        // view; either way, clicks arrive at onClick.
        tvTopBarMessage.setOnClickListener(this);
        tvTopBarMessage.setVisibility(View.VISIBLE);
        // The layout also holds department views, but only the company section is made visible
        // here.
        llCompanyInfo.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_top_bar_message, R.id.tv_delete})
    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped before any work, including BaseActivity's own onClick
        // handling.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_top_bar_message://保存
                if (TextUtils.isEmpty(mKey)) {//新增
                    addCompany();
                } else {//编辑
                    setCompany();
                }
                break;
            case R.id.tv_delete://删除
                // The type is set before the dialog appears because its confirm button later calls
                // oprateCompanyInfo, which reads it.
                strType = "del";
                showDeleteDialog();
                break;
        }
    }

    /**
     * 添加子公司
     */
    private void addCompany() {
        // Both checks require only non-empty text; the phone number's format is not checked.
        strCompanyname = StringUtils.getString(etCompanyName);
        if (TextUtils.isEmpty(strCompanyname)) {
            ToastUtils.showInfo(getString(R.string.input_child_company_name_notice));
            return;
        }
        strPhone = StringUtils.getString(etManagerPhoneNum);
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtils.showInfo(getString(R.string.phonenum_of_manager_input_notice));
            return;
        }
        // This value is what makes addCompanyInfo include the name and phone.
        strType = "addchildcompany";
        addCompanyInfo();
    }

    /**
     * 修改子公司
     */
    private void setCompany() {
        strCompanyname = StringUtils.getString(etCompanyName);
        if (TextUtils.isEmpty(strCompanyname)) {
            ToastUtils.showInfo(getString(R.string.input_child_company_name_notice));
            return;
        }
        strPhone = StringUtils.getString(etManagerPhoneNum);
        if (TextUtils.isEmpty(strPhone)) {
            ToastUtils.showInfo(getString(R.string.phonenum_of_manager_input_notice));
            return;
        }
        // The edit path uses oprateCompanyInfo with "set"; the same method serves delete with
        // "del".
        strType = "set";
        oprateCompanyInfo();
    }

    /**
     * 新增子公司接口
     */
    private void addCompanyInfo() {
        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/departmentlist_new/";
        String token = SPUtils.getString(this, "token");
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .tag(this)
                .addParams("token", token)
                .addParams("strType", strType);
        // addCompany sets strType to addchildcompany just before calling this method, so on that
        // path both the name and the phone are sent.
        if ("addchildcompany".equals(strType)) {//新增
            builder.addParams("strCompanyname", strCompanyname);
            builder.addParams("strPhone", strPhone);
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("部门列表管理---" + response);
                        showLoadingDialog(false);
                        DepartListBean departListReturnBean = GsonUtils.parseJson(response, DepartListBean.class);
                        // rspcode 0 closes the screen. Otherwise the server's rspinfo is shown and
                        // the form stays open for correction.
                        if (departListReturnBean.rspcode == 0) {
                            finish();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), departListReturnBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 编辑或删除公司
     */
    private void oprateCompanyInfo() {

        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/childcompanyset/";
        String token = SPUtils.getString(this, "token");
        // Token, type and company id go with every call. The name is added only for "set", so a
        // "del" request carries just these three values.
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .tag(this)
                .addParams("token", token)
                .addParams("strType", strType)
                .addParams("strCompanyid", strCompanyid);

        if ("set".equals(strType)) {//修改
            builder.addParams("strCompanyname", strCompanyname);
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("公司列表管理---" + response);
                        showLoadingDialog(false);
                        DepartListBean departListReturnBean = GsonUtils.parseJson(response, DepartListBean.class);
                        if (departListReturnBean.rspcode == 0) {
                            finish();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), departListReturnBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any requests still in flight that carry this activity's tag, that is, those from
        // addCompanyInfo and oprateCompanyInfo, before the base class finishes tearing down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 提示是否删除子公司
     */
    private void showDeleteDialog() {
        if (mEnsureDeleteDialog == null) {
            // cancelable(false) keeps the dialog from closing through cancel gestures. Confirming
            // dismisses it and then sends the delete with the strType already set to "del".
            mEnsureDeleteDialog = new EnsureDialog()
                    .cancelable(false)
                    .message(getString(R.string.ensure_delete_child_company))
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17.0f, false)
                    .confirmBtn(getString(R.string.ensure), (dialog, which, data) -> {
                        dialog.dismiss();
                        oprateCompanyInfo();
                    });
        }
        mEnsureDeleteDialog.showInActivity(this);
    }
}
