/*
 * Adds, renames or deletes one department through the departmentlist_new endpoint. The "key"
 * intent extra picks the mode. When it is empty the screen adds a department, hides delete and
 * starts with a blank name. Otherwise it reads a UserinfoBean from the "user" extra to prefill the
 * name and remember the department id. Save routes to addDepart or setDepart, which check the name
 * and set strType; delete sets strType to "del" and asks for confirmation first. operateDepart
 * then posts the token, strType and the name and/or id, and closes the screen when the server
 * answers rspcode 0.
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
 * 描述：部门的添加编辑删除
 */
public class DepartEditActivity extends BaseActivity {

    //部门或公司信息
    @BindView(R.id.ll_depart_info)
    LinearLayout llDepartInfo;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;     //公司名称
    @BindView(R.id.et_manager_phone_num)
    EditText etManagerPhoneNum;     //负责人电话
    @BindView(R.id.ll_company_info)
    LinearLayout llCompanyInfo;
    @BindView(R.id.tv_delete)
    TextView tvDelete;              //删除
    @BindView(R.id.et_depart_name)
    EditText etDepartName;          //部门名称

    //编辑条目信息
    private UserinfoBean mEditDepartInfo;
    //页面传递过来的参数
    private String mKey;
    //请求的类型
    private String strType;
    //部门名称
    private String departName;
    //部门id
    private String departKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTopBar reads tvDelete, etDepartName and llDepartInfo, so binding has to come first.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout flContent) {
        // Inflated with no parent, then attached to the content frame supplied by the base class.
        View view = View.inflate(this, R.layout.activity_edit_depart_or_company, null);
        flContent.addView(view);
    }

    @Override
    public void initTopBar() {
        // A missing or empty key means add mode; any non-empty value means edit mode, where the
        // department data comes from the "user" extra.
        mKey = this.getIntent().getStringExtra("key");
        //默认初始化 删除按钮
        tvDelete.setText(getString(R.string.delete_depart));

        if (TextUtils.isEmpty(mKey)) {
            tvTopBarText.setText(getString(R.string.add_depart));
            //设置删除按钮消失
            tvDelete.setVisibility(View.GONE);
        } else {
            mEditDepartInfo = (UserinfoBean) this.getIntent().getSerializableExtra("user");
            tvTopBarText.setText(getString(R.string.edit_depart));
            //设置删除按钮显示
            tvDelete.setVisibility(View.VISIBLE);
            //以下是初始化编辑信息
            etDepartName.setText(mEditDepartInfo.strUserDeptName);

            // departKey is set only in edit mode; it becomes the strKey sent with "set" and "del"
            // requests.
            departKey = mEditDepartInfo.strUserDeptId;
        }
        tvTopBarMessage.setText(getString(R.string.save));
        // This runs after ButterKnife.bind, so it replaces the binding's debounced listener on
        // this view; both paths end in onClick.
        tvTopBarMessage.setOnClickListener(this);

        tvTopBarMessage.setVisibility(View.VISIBLE);

        // Only the department section is made visible here; the company views keep whatever
        // visibility the layout gives them.
        llDepartInfo.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.tv_top_bar_message, R.id.tv_delete})
    @Override
    public void onClick(View v) {
        // A second tap that UiUtils judges too fast is dropped before the base class or the switch
        // sees it.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_bar_message:
                // This is the same mKey test as in initTopBar, so save adds in add mode and
                // updates in edit mode.
                if (TextUtils.isEmpty(mKey)) {
                    addDepart();
                } else {
                    setDepart();
                }
                break;
            case R.id.tv_delete:
                // strType must be set before the dialog opens, because the confirm button calls
                // operateDepart directly without setting it.
                strType = "del";
                showDeleteDialog();
                break;
        }
    }

    private void addDepart() {
        // The name is checked before strType changes, so an empty name only shows a toast and
        // sends nothing.
        departName = StringUtils.getString(etDepartName);
        if (TextUtils.isEmpty(departName)) {
            ToastUtils.showInfo(getString(R.string.input_depart_name_notice));
            return;
        }
        strType = "add";
        operateDepart();
    }

    private void setDepart() {
        departName = StringUtils.getString(etDepartName);
        if (TextUtils.isEmpty(departName)) {
            ToastUtils.showInfo(getString(R.string.input_depart_name_notice));
            return;
        }
        strType = "set";
        operateDepart();
    }

    private void operateDepart() {
        // The loading dialog is hidden again in both callbacks, whether the request succeeds or
        // fails.
        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/departmentlist_new/";
        String token = SPUtils.getString(this, "token");
        // The request is tagged with the activity so that onDestroy can cancel it by tag.
        PostFormBuilder builder = OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strType", strType)
                .tag(this);
        //添加或修改时 添加部门名称
        if ("add".equals(strType) || "set".equals(strType)) {
            // For example, "set" sends both strName and strKey, "add" sends only strName, and
            // "del" sends only strKey.
            builder.addParams("strName", departName);
        }
        //修改或删除时 添加部门id
        if ("del".equals(strType) || "set".equals(strType)) {
            builder.addParams("strKey", departKey);
        }
        //构建
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                showLoadingDialog(false);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("部门列表管理---" + response);
                showLoadingDialog(false);
                DepartListBean bean = GsonUtils.parseJson(response, DepartListBean.class);
                // If rspcode is non-zero, the server's rspinfo is shown in a toast and the screen
                // stays open so the user can try again.
                if (bean.rspcode == 0) {
                    //操作成功时，结束此页面
                    DepartEditActivity.this.finish();
                } else {
                    ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                }
            }
        });
    }

    /**
     * The dialog is built on the first delete and reused after that; its confirm lambda calls
     * operateDepart, which reads strType at the moment of the click.
     */
    private EnsureDialog mEnsureDeleteDialog;

    /**
     * 弹出确认删除对话框
     */
    private void showDeleteDialog() {
        if (mEnsureDeleteDialog == null) {
            mEnsureDeleteDialog = new EnsureDialog()
                    .cancelable(false)
                    .message(getString(R.string.enure_delete_depart))
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17, false)
                    .confirmBtn(getString(R.string.ensure), (smartDialog, i, o) -> {
                        smartDialog.dismiss();
                        operateDepart();
                    });
        }
        mEnsureDeleteDialog.showInActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still tagged with this activity by operateDepart.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
