/*
 * Shows one address-book user in a form that serves three modes, chosen by the "key" intent extra:
 * an empty key creates a user, "detail" shows the user read-only, and any other value edits the
 * user passed as the "user" extra. initTopBar reads the extras, fills the form and calls setEnable
 * to lock or unlock the widgets. onClick then dispatches to the sex and type pickers, a department
 * picker activity, save and delete. Picked values are kept in mSex, nUsertype and
 * mStrDepartmentKey, which addUserInfo and modifyUserInfo validate and post as form parameters; on
 * success they set result code 201 or 202 and finish. Every request is tagged with the activity
 * and cancelled in onDestroy.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.ValidatorUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Description: 通讯录用户 查看 编辑 修改 新建
 */
public class UserEditActivity extends BaseActivity {
    /**
     * 1.can be edited
     */
    @BindView(R.id.et_user_name)
    EditText etUserName;//姓名
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;//手机
    @BindView(R.id.et_user_tel_num)
    EditText etUserTelNum;//电话
    @BindView(R.id.et_user_duty)
    EditText etUserDuty;//职务
    @BindView(R.id.et_user_email)
    EditText etUserEmail;//邮件
    @BindView(R.id.et_user_working_num)
    EditText etUserWorkingNum;//工号
    @BindView(R.id.et_user_remark)
    EditText etUserRemark;

    @BindView(R.id.cb_address_book_hide)
    CheckBox cbAddressBookHide;//通讯录隐藏
    @BindView(R.id.cb_phone_num_hide)
    CheckBox cbPhoneNumHide;//手机隐藏

    @BindView(R.id.iv_choose_sex)
    ImageView ivChooseSex;//性别向下箭头
    @BindView(R.id.iv_choose_depart)
    ImageView ivChooseDepart;

    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;//性别
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;

    @BindView(R.id.ll_choose_sex)
    LinearLayout llChooseSex;//性别整个布局
    @BindView(R.id.ll_choose_comp)
    LinearLayout llChooseComp;

    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;

    @BindView(R.id.tv_delete)
    TextView tvDelete;//删除按钮

    /**
     * Null or empty means add, "detail" means read-only view, and any other value means edit; it
     * is read in initTopBar and again on save to choose between addUserInfo and modifyUserInfo.
     */
    private String mKey;//代表用户编辑的什么状态
    /**
     * Set only when mKey is non-empty, so it stays null in add mode; modifyUserInfo and the delete
     * confirm action dereference it, and add mode hides the delete button.
     */
    private UserinfoBean mUsersinfoBean;//通讯录列表传过来的用户信息
    private DepartListBean mDepartListBean;
    private List<List<String>> arrDepartment;
    private List<String> mDepartNameList;
    private List<String> mDepartIdList;
    /**
     * Department id posted as strDepartmentkey; seeded from the passed user and replaced by the id
     * returned from DepartManagerActivity in onActivityResult. Empty blocks saving.
     */
    public String mStrDepartmentKey;
    @BindView(R.id.iv_choose_type)
    ImageView ivChooseType;//用户类型的下拉箭头
    @BindView(R.id.tv_user_type)
    TextView tvUserType;//用户类型
    @BindView(R.id.ll_choose_type)
    LinearLayout llChooseType;//用户类型布局
    /**
     * Type as a string such as "0" to "3", seeded from the passed user or set by the type picker;
     * in add mode it stays null until picked, which stops saving with a notice.
     */
    public String nUsertype;//用户类型
    /**
     * Built on the first delete tap and reused for later taps.
     */
    private EnsureDialog mEnsureDeleteDialog;
    /**
     * "0" pairs with the man label and "1" with the woman label, as set by initSexPicker;
     * initTopBar copies the raw nSex of the passed user.
     */
    private String mSex;//性别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initTopBar, which dereferences the bound views.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout content) {
        // The @BindView ids above must exist in this inflated layout for the bind in onCreate to
        // find them.
        View inflate = View.inflate(this, R.layout.fragment_user_info, null);
        content.addView(inflate);
    }

    @Override
    public void initTopBar() {
        //1.获取上个界面传过来的信息
        llUserInfo.setEnabled(false);
        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");

        //2.TopBar
        tvTopBarMessage.setText(getString(R.string.save));
        tvTopBarMessage.setOnClickListener(this);
        if (TextUtils.isEmpty(mKey)) {
            //新增
            setEnable(true);
            tvTopBarText.setText(R.string.add_user);
            tvDelete.setVisibility(View.GONE);//只有编辑用户的时候才显示删除按钮
        } else {
            if ("detail".equals(mKey)) {
                //查看通讯录
                setEnable(false);
                tvTopBarText.setText(getString(R.string.view_address_book));
            } else {
                //编辑用户
                setEnable("1".equals(EnitureFunctionUtils.getUsertype(this)));//只有管理员可以编辑用户
                tvTopBarText.setText(getString(R.string.edit_address_book));
                etUserPhone.setEnabled(false);
            }

            //如果是编辑修改，上个界面传过来的信息
            mUsersinfoBean = (UserinfoBean) intent.getSerializableExtra("user");

            //用户姓名
            etUserName.setText(mUsersinfoBean.strName);
            mStrDepartmentKey = mUsersinfoBean.strDepartmentkey;

            //部门名称
            tvDepartmentName.setText(TextUtils.isEmpty(mUsersinfoBean.strDepartmentname) ? "" : mUsersinfoBean.strDepartmentname);
            etUserDuty.setText(TextUtils.isEmpty(mUsersinfoBean.strJob) ? "" : mUsersinfoBean.strJob);//职务
            etUserEmail.setText(TextUtils.isEmpty(mUsersinfoBean.strEmail) ? "" : mUsersinfoBean.strEmail);//邮箱

            // Any nSex other than "0", null included, shows the woman label, while mSex keeps the
            // raw value, so a null sex still blocks saving with the sex notice.
            tvUserSex.setText("0".equals(mUsersinfoBean.nSex) ? getString(R.string.man) : getString(R.string.woman));//性别
            mSex = mUsersinfoBean.nSex;

            etUserWorkingNum.setText(mUsersinfoBean.strJobnum);//工号
            etUserTelNum.setText(mUsersinfoBean.strExtnum);//分机号
            etUserRemark.setText(mUsersinfoBean.strRemark);//备注
            cbPhoneNumHide.setChecked("1".equals(mUsersinfoBean.strNumhide));//不被查看
            // When strNumhide is "1" the field holds the mask text instead of the real number.
            etUserPhone.setText("1".equals(mUsersinfoBean.strNumhide) ? "1********" : mUsersinfoBean.strPhone);//手机号码

            cbAddressBookHide.setChecked("1".equals(mUsersinfoBean.strCommunichide));//通讯录不被看到

            // Concatenation turns the number into text, e.g. 2 becomes "2"; a value outside 0 to 3
            // leaves the type label as laid out but nUsertype still holds that number.
            nUsertype = mUsersinfoBean.nUsertype + "";
            if (mUsersinfoBean.nUsertype == 0) {
                tvUserType.setText(getString(R.string.general_user));
            } else if (mUsersinfoBean.nUsertype == 1) {
                tvUserType.setText(getString(R.string.manager));
            } else if (mUsersinfoBean.nUsertype == 2) {
                tvUserType.setText(getString(R.string.triparitite_decison));
            } else if (mUsersinfoBean.nUsertype == 3) {
                tvUserType.setText(getString(R.string.super_user));
            }
        }
    }

    /**
     * One switch for the whole form: it shows or hides Save, delete and the three dropdown arrows,
     * and enables or disables the text fields, checkboxes and the three picker rows, so disabled
     * rows don't deliver clicks to onClick.
     */
    private void setEnable(boolean isEnable) {
        tvTopBarMessage.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivChooseSex.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivChooseDepart.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivChooseType.setVisibility(isEnable ? View.VISIBLE : View.GONE);

        etUserName.setEnabled(isEnable);
        etUserPhone.setEnabled(isEnable);
        etUserDuty.setEnabled(isEnable);
        etUserEmail.setEnabled(isEnable);
        etUserWorkingNum.setEnabled(isEnable);
        etUserTelNum.setEnabled(isEnable);
        etUserRemark.setEnabled(isEnable);

        cbAddressBookHide.setEnabled(isEnable);
        cbPhoneNumHide.setEnabled(isEnable);
        llChooseComp.setEnabled(isEnable);
        llChooseType.setEnabled(isEnable);
        llChooseSex.setEnabled(isEnable);
    }

    /**
     * 处理点击事件
     */
    @Override
    @OnClick({R.id.ll_choose_sex, R.id.ll_choose_comp, R.id.ll_choose_type, R.id.tv_top_bar_message, R.id.tv_delete})
    public void onClick(View v) {
        // Swallows rapid repeat taps so a double tap can't post a save twice or open two action
        // sheets.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_choose_sex:
                //选择用户性别
                UiUtils.hideSoftKeyboard(etUserName);
                initSexPicker();
                break;
            case R.id.ll_choose_comp:
                //选择组织名称
                UiUtils.hideSoftKeyboard(etUserName);
                // Request code 200 is the code onActivityResult checks before reading the chosen
                // department.
                Intent intent = new Intent(this, DepartManagerActivity.class);
                intent.putExtra("key", "edit_user");
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_top_bar_message:
                //保存用户信息
                if (TextUtils.isEmpty(mKey)) {
                    //添加用户信息
                    addUserInfo();
                } else {
                    //编辑用户信息
                    modifyUserInfo();
                }
                break;

            case R.id.tv_delete:
                //删除按钮
                showDeleteDialog();
                break;

            case R.id.ll_choose_type:
                //选择用户类型
                UiUtils.hideSoftKeyboard(etUserName);
                initTypePicker();
                break;
        }
    }

    /**
     * 添加用户信息
     */
    private void addUserInfo() {
        // Checks run in order name, phone, sex, duty, department, type; the first failure shows
        // its notice and returns before any request, so one tap shows at most one notice.
        String token = SPUtils.getString(this, "token");
        String strName = StringUtils.getString(etUserName);
        if (TextUtils.isEmpty(strName)) {
            ToastUtils.showInfo(getString(R.string.address_input_name_notice));
            return;
        }

        String strPhone = StringUtils.getString(etUserPhone);
        // Both an empty phone and one rejected by ValidatorUtils.isMobile give the same notice.
        if (TextUtils.isEmpty(strPhone) || !ValidatorUtils.isMobile(strPhone)) {
            ToastUtils.showInfo(getString(R.string.address_input_phonenum_notice));
            return;
        }

        if (TextUtils.isEmpty(mSex)) {
            ToastUtils.showInfo(getString(R.string.address_input_sex_notice));
            return;
        }

        String strJob = StringUtils.getString(etUserDuty);
        if (TextUtils.isEmpty(strJob)) {
            ToastUtils.showInfo(getString(R.string.address_input_duty_notice));
            return;
        }

        if (TextUtils.isEmpty(mStrDepartmentKey)) {
            ToastUtils.showInfo(getString(R.string.address_input_depart_notice));
            return;
        }

        if (TextUtils.isEmpty(nUsertype)) {
            ToastUtils.showInfo(getString(R.string.address_input_usertype_notice));
            return;
        }

        // The loading dialog appears only after validation passes; both callbacks hide it again.
        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/addcommonuser/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strName", strName)
                .addParams("nSex", mSex)
                .addParams("strPhone", strPhone)
                .addParams("nUsertype", nUsertype)
                .addParams("strDepartmentkey", mStrDepartmentKey)
                .addParams("strJob", strJob)
                .addParams("strEmail", TextUtils.isEmpty(StringUtils.getString(etUserEmail)) ? "" : StringUtils.getString(etUserEmail))
                .addParams("strJobnum", TextUtils.isEmpty(StringUtils.getString(etUserWorkingNum)) ? "" : StringUtils.getString(etUserWorkingNum))
                .addParams("strExtnum", TextUtils.isEmpty(StringUtils.getString(etUserTelNum)) ? "" : StringUtils.getString(etUserTelNum))
                .addParams("strRemark", TextUtils.isEmpty(StringUtils.getString(etUserRemark)) ? "" : StringUtils.getString(etUserRemark))
                .addParams("strNumhide", cbPhoneNumHide.isChecked() ? "1" : "0")
                .addParams("strCommunichide", cbAddressBookHide.isChecked() ? "1" : "0")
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
                        Logger.e("新增用户---" + response);
                        // A response with rspcode 0 counts as success; any other code keeps the
                        // form open for another try.
                        GeneralReturnBean returnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        showLoadingDialog(false);
                        if (returnBean.rspcode == 0) {
                            Intent intent = new Intent(UserEditActivity.this, AddressBookEditActivity.class);
                            // ischanged is true only when the new user was given type "1"; the
                            // caller receives it together with result code 201.
                            intent.putExtra("ischanged", "1".equals(nUsertype));
                            setResult(201, intent);
                            finish();
                        } else {
                            // The server message rspinfo is shown only on failure; success
                            // finishes without a toast.
                            ToastUtils.showOldInfo(MyApplication.getContext(), returnBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 修改添加的用户信息(只能管理员修改)
     */
    private void modifyUserInfo() {
        // Same checks as addUserInfo except the phone, which is neither validated nor posted here;
        // the department notice uses a different string.
        String token = SPUtils.getString(this, "token");
        String strName = StringUtils.getString(etUserName);
        if (TextUtils.isEmpty(strName)) {
            ToastUtils.showInfo(getString(R.string.address_input_name_notice));
            return;
        }

        if (TextUtils.isEmpty(mSex)) {
            ToastUtils.showInfo(getString(R.string.address_input_sex_notice));
            return;
        }

        String strJob = StringUtils.getString(etUserDuty);
        if (TextUtils.isEmpty(strJob)) {
            ToastUtils.showInfo(getString(R.string.address_input_duty_notice));
            return;
        }

        if (TextUtils.isEmpty(mStrDepartmentKey)) {
            ToastUtils.showInfo(getString(R.string.input_depart_name_notice));
            return;
        }

        if (TextUtils.isEmpty(nUsertype)) {
            ToastUtils.showInfo(getString(R.string.address_input_usertype_notice));
            return;
        }

        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/edit_userinfo/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strUserid", TextUtils.isEmpty(mUsersinfoBean.strUserid) ? "" : mUsersinfoBean.strUserid)
                .addParams("strName", strName)
                .addParams("nSex", mSex)
                .addParams("nUsertype", nUsertype)
                .addParams("strDepartmentkey", mStrDepartmentKey)
                .addParams("strJob", strJob)
                .addParams("strEmail", TextUtils.isEmpty(StringUtils.getString(etUserEmail)) ? "" : StringUtils.getString(etUserEmail))
                .addParams("strJobnum", TextUtils.isEmpty(StringUtils.getString(etUserWorkingNum)) ? "" : StringUtils.getString(etUserWorkingNum))
                .addParams("strExtnum", TextUtils.isEmpty(StringUtils.getString(etUserTelNum)) ? "" : StringUtils.getString(etUserTelNum))
                .addParams("strRemark", TextUtils.isEmpty(StringUtils.getString(etUserRemark)) ? "" : StringUtils.getString(etUserRemark))
                .addParams("strNumhide", cbPhoneNumHide.isChecked() ? "1" : "0")
                .addParams("strCommunichide", cbAddressBookHide.isChecked() ? "1" : "0")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("修改用户---" + response);
                        GeneralReturnBean returnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        showLoadingDialog(false);
                        // Unlike addUserInfo, the server message is shown on success as well as
                        // failure.
                        ToastUtils.showInfo(returnBean.rspinfo);
                        if (returnBean.rspcode == 0) {
                            Intent intent = new Intent(UserEditActivity.this, AddressBookActivity.class);
                            intent.putExtra("ischanged", "1".equals(nUsertype));
                            // Result code 202 marks an edit to the caller, where 201 marks an add.
                            setResult(202, intent);
                            //把管理员设给其他用户后,自己降为普通用户
                            if (!EnitureFunctionUtils.getUserid(UserEditActivity.this).equals(mUsersinfoBean.strUserid) && nUsertype.equals("1")) {
                                SPUtils.setString(UserEditActivity.this, "usertype", "0");
                            }
                            finish();
                        }
                    }
                });
    }

    /**
     * 删除用户
     */
    private void deleteUser(String userid) {
        // The loading dialog is shown first; success finishes straight away without hiding it or
        // setting a result, while failure hides it and shows a message.
        showLoadingDialog(true);
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/delcommonuser/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strUserid", userid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        if (tvDelete == null) {
                            return;
                        }
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("删除用户---" + response);
                        GeneralReturnBean returnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        // With no setResult call, the caller receives the default cancelled result
                        // unless one was set earlier.
                        if (returnBean.rspcode == 0) {
                            finish();
                        } else {
                            showLoadingDialog(false);
                            ToastUtils.showInfo(returnBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 选择用户类型
     */
    private void initTypePicker() {
        // The gray first item is a title with no listener; the four blue items set both the label
        // and nUsertype, mapping in order to "0", "1", "2" and "3". The back key and outside
        // touches don't close the sheet.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.choose_user_type), 13,
                        ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(getString(R.string.general_user), 18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            tvUserType.setText(getString(R.string.general_user));
                            nUsertype = String.valueOf(0);
                        })
                .addSheetItem(getString(R.string.manager), 18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            tvUserType.setText(getString(R.string.manager));
                            nUsertype = String.valueOf(1);
                        })
                .addSheetItem(getString(R.string.triparitite_decison), 18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            tvUserType.setText(getString(R.string.triparitite_decison));
                            nUsertype = String.valueOf(2);
                        })
                .addSheetItem(getString(R.string.super_user), 18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            tvUserType.setText(getString(R.string.super_user));
                            nUsertype = String.valueOf(3);
                        })
                .show();
    }

    /**
     * 选择用户性别
     */
    private void initSexPicker() {
        // Same pattern as initTypePicker: a gray title, then two items mapping the man label to
        // "0" and the woman label to "1" in mSex.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.choose_sex), 13,
                        ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(getString(R.string.man), 18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            tvUserSex.setText(getString(R.string.man));
                            mSex = String.valueOf(0);
                        })
                .addSheetItem(getString(R.string.woman), 18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        which -> {
                            tvUserSex.setText(getString(R.string.woman));
                            mSex = String.valueOf(1);
                        })
                .show();
    }

    /**
     * The dialog is built once; its confirm action reads mUsersinfoBean when tapped, and the
     * delete button that opens it is hidden in add mode, where that field is null.
     */
    private void showDeleteDialog() {
        if (mEnsureDeleteDialog == null) {
            mEnsureDeleteDialog =
                    new EnsureDialog().cancelable(false)
                            .message(getString(R.string.ensure_delete_user))
                            .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17f, false)
                            .confirmBtn(getString(R.string.ensure),
                                    (dialog, which, data) -> {
                                        // The dialog is dismissed before the request starts, so
                                        // the loading dialog in deleteUser is not stacked under
                                        // it.
                                        dialog.dismiss();
                                        deleteUser(mUsersinfoBean.strUserid);
                                    });
        }
        mEnsureDeleteDialog.showInActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A closed picker that returns no data leaves the current department unchanged; resultCode
        // is not checked, so any returned data with request code 200 is used.
        if (intent == null) {
            return;
        }
        if (requestCode == 200) {
            // Expects the "depart" extra as a serialized department; its name is shown and its id
            // becomes the key posted on save.
            DepartListBean.ArrDepartmentBean department = (DepartListBean.ArrDepartmentBean) intent.getSerializableExtra("depart");
            tvDepartmentName.setText(department.strDeptName);
            mStrDepartmentKey = department.strDeptId;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers the add, modify and delete requests alike, since each is tagged with this
        // activity.
        OkHttpUtils.getInstance().cancelTag(this);//防止请求没有完成的时候,销毁界面了还会继续请求，导致强转失败崩溃
        super.onDestroy();
    }
}
