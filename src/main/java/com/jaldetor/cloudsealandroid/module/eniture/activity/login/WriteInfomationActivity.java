/*
 * Shows and submits a form of the user's personal and company details. The intent supplies a
 * UserinfoBean under "user" and a mode under "key": "changeInfo" opens read-only with masked
 * values until the edit icon is tapped, while other modes open editable. Sex and region come from
 * pickers built on first tap, and the department comes back from DepartManagerActivity as request
 * 200, with its id kept in strDepartmentKey. Tapping finish runs createUserinfo, which validates
 * the form and merges it into the same bean. addUserInfomation then posts that bean as JSON and,
 * on success, either closes this screen or restarts MainActivity.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.DepartManagerActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.CityListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.ui.ActivityManager;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.ValidatorUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WriteInfomationActivity extends BaseActivity {

    @BindView(R.id.et_write_infomation_name)
    EditText etWriteInfomationName;
    @BindView(R.id.tv_write_infomation_sex)
    TextView tvWriteInfomationSex;
    @BindView(R.id.iv_choose_sex)
    ImageView ivChooseSex;
    @BindView(R.id.ll_choose_sex)
    LinearLayout llChooseSex;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_department_name)
    TextView tvDepartmentName;
    @BindView(R.id.iv_choose_comp)
    ImageView ivChooseComp;
    @BindView(R.id.ll_department_name)
    LinearLayout llDepartmentName;
    @BindView(R.id.et_user_duty)
    EditText etUserDuty;
    @BindView(R.id.tv_company_code)
    TextView tvCompanyCode;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.iv_choose_address)
    ImageView ivChooseAddress;
    @BindView(R.id.ll_company_address)
    LinearLayout llCompanyAddress;
    @BindView(R.id.et_company_detail_address)
    EditText etCompanyDetailAddress;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Sex picker options, filled by initSexPicker in man, woman order; the selected index is read
     * back through this list.
     */
    private List<String> sex;
    private OptionsPickerView mSexOptions;
    private OptionsPickerView mCityPicker;
    public static final int mMessageFlag = 0x1010;
    private String path = "";
    private UserinfoBean mUserinfoBean;
    /**
     * Parallel data lists for the three-column region picker: entry i of options2Items holds the
     * city names of province i, and entry [i][j] of options3Items holds the areas of city j in
     * that province. initJsonData fills them once, before initCityPicker hands them to the picker.
     */
    private List<CityListBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initTopBar, which reads and writes the bound views; in the
        // other order those fields would still be null.
        ButterKnife.bind(WriteInfomationActivity.this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout viewGroup) {
        View childView = View.inflate(this, R.layout.activity_write_infomation, null);
        viewGroup.addView(childView);
    }

    @Override
    public void initTopBar() {
        // mKey must be set before setEnable runs, since setEnable uses it to decide whether the
        // department row stays selectable.
        Intent intent = getIntent();
        mUserinfoBean = (UserinfoBean) intent.getSerializableExtra("user");
        mKey = intent.getStringExtra("key");
        if (mUserinfoBean != null) {
            // The department name is set before setEnable is called, because setEnable enables the
            // department row only in "writeInfo" mode or while this text is empty; setting it
            // afterwards would leave an already-assigned department selectable.
            tvDepartmentName.setText(mUserinfoBean.strDepartmentname);
        }
        ivAdd.setImageResource(R.drawable.edit_white);
        // In "changeInfo" mode the form starts locked, with the finish button hidden and labelled
        // save. The edit icon unlocks the form, swaps the title and shows the button; its call to
        // setEnable(true) also rewrites the phone, email and address texts unmasked.
        if ("changeInfo".equals(mKey)) {
            setEnable(false);
            tvFinish.setText(getString(R.string.save));
            tvTopBarText.setText(getString(R.string.personal_info));
            tvFinish.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(v -> {
                setEnable(true);
                tvTopBarText.setText(getString(R.string.edit_personal_info));
                ivAdd.setVisibility(View.GONE);
                tvFinish.setVisibility(View.VISIBLE);
            });
        } else {
            setEnable(true);
            tvFinish.setText(R.string.finish);
            tvTopBarText.setText(getString(R.string.edit_personal_info));
        }

        // The remaining fields are filled after setEnable, which only handles the phone, email and
        // two address texts. An nSex of "0" shows as man, and any other value, null included,
        // shows as woman. strDepartmentKey starts from the bean, so a submit without picking a
        // department keeps the existing id.
        if (mUserinfoBean != null) {
            etWriteInfomationName.setText(mUserinfoBean.strName);
            etCompanyName.setText(mUserinfoBean.strCompanyname);
            tvWriteInfomationSex.setText("0".equals(mUserinfoBean.nSex)
                    ? getString(R.string.man) : getString(R.string.woman));
            strDepartmentKey = mUserinfoBean.strDepartmentkey;
            tvCompanyCode.setText(mUserinfoBean.strCompanycode);
            etUserDuty.setText(mUserinfoBean.strJob);
        }
    }

    /**
     * Turns editing on or off and rewrites the contact texts from mUserinfoBean: unmasked when
     * enabled, partly masked when disabled. The department row ignores the argument and follows
     * the mode and the current department text instead.
     */
    private void setEnable(boolean enable) {
        etWriteInfomationName.setEnabled(enable);
        llChooseSex.setEnabled(enable);
        ivChooseSex.setVisibility(enable ? View.VISIBLE : View.GONE);
        llDepartmentName.setEnabled("writeInfo".equals(mKey) ||
                TextUtils.isEmpty(StringUtils.getString(tvDepartmentName)));
        ivChooseComp.setVisibility(("writeInfo".equals(mKey) ||
                TextUtils.isEmpty(StringUtils.getString(tvDepartmentName))) ? View.VISIBLE : View.GONE);
        etEmail.setEnabled(enable);
        etUserDuty.setEnabled(enable);
        etCompanyName.setEnabled(enable);
        etCompanyDetailAddress.setEnabled(enable);
        llCompanyAddress.setEnabled(enable);
        ivChooseAddress.setVisibility(enable ? View.VISIBLE : View.GONE);

        if (mUserinfoBean != null) {
            // In disabled mode, a value that passes the mobile check keeps its first three
            // characters and everything from index 7 on; for example, 12345678901 becomes
            // 123****8901. Numbers that fail the check are shown as stored.
            tvContactPhone.setText(enable || !ValidatorUtils.isMobile(mUserinfoBean.strPhone)
                    ? mUserinfoBean.strPhone :
                    mUserinfoBean.strPhone.substring(0, 3) + "****" + mUserinfoBean.strPhone.substring(7));

            String[] emails = (mUserinfoBean.strEmail == null ? "" : mUserinfoBean.strEmail).split("@");
            etEmail.setText(enable || !ValidatorUtils.isEmail(mUserinfoBean.strEmail)
                    ? mUserinfoBean.strEmail :
                    emails[0].substring(0, 1) + "****" + emails[0].substring(emails[0].length() - 1) + "@" + emails[1]);

            // The region and detail address are masked to their first character, four stars and
            // their last character; for example, "Hubei Wuhan" becomes "H****n". Empty or null
            // values are set as they are.
            tvCompanyAddress.setText(enable || TextUtils.isEmpty(mUserinfoBean.strLocation) ? mUserinfoBean.strLocation :
                    mUserinfoBean.strLocation.substring(0, 1) + "****" + mUserinfoBean.strLocation.substring(mUserinfoBean.strLocation.length() - 1));
            etCompanyDetailAddress.setText(enable || TextUtils.isEmpty(mUserinfoBean.strAddress) ? mUserinfoBean.strAddress :
                    mUserinfoBean.strAddress.substring(0, 1) + "****" + mUserinfoBean.strAddress.substring(mUserinfoBean.strAddress.length() - 1));
        }

        // This check runs last so it overrides the enable argument. Unless the user type is "1",
        // company name, region and detail address stay locked even in edit mode, which matches
        // createUserinfo requiring those fields only for type "1".
        if (!EnitureFunctionUtils.getUsertype(this).equals("1")) {
            etCompanyName.setEnabled(false);
            etCompanyDetailAddress.setEnabled(false);
            llCompanyAddress.setEnabled(false);
            ivChooseAddress.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ll_choose_sex, R.id.tv_finish, R.id.ll_department_name, R.id.ll_company_address})
    public void onClick(View view) {
        // A rapid second tap is dropped before anything runs, including the base class handling.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_company_address:
                // The picker and its data are built once, on the first tap. initJsonData must run
                // first because initCityPicker passes its lists to the picker. Since initJsonData
                // appends to the nested lists, running it again would duplicate every province's
                // rows.
                if (mCityPicker == null) {
                    initJsonData();
                    initCityPicker();
                }
                UiUtils.hideSoftKeyboard(llCompanyAddress);
                mCityPicker.show();
                break;
            case R.id.ll_choose_sex:
                if (mSexOptions == null) {
                    initSexPicker();
                }
                UiUtils.hideSoftKeyboard(llChooseSex);
                mSexOptions.show();
                break;
            case R.id.ll_department_name:
                // This is the same condition setEnable uses for the row's enabled state: a
                // department can only be picked in "writeInfo" mode or while none is set. The
                // result arrives in onActivityResult under request code 200.
                if ("writeInfo".equals(mKey) ||
                        TextUtils.isEmpty(StringUtils.getString(tvDepartmentName))) {
                    Intent intent = new Intent(this, DepartManagerActivity.class);
                    intent.putExtra("key", "improve_user");
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.tv_finish:
                addUserInfomation();
                break;
        }
    }

    /**
     * 提交用户信息
     */
    private void addUserInfomation() {
        // Posts the stored token, the operation "update" and the bean JSON as form parameters.
        // When a required field is missing, createUserinfo shows its own toast and returns "", so
        // an empty result ends here without a request or loading dialog.
        String url = MyApplication.BASEURL + "/userinfo/";
        String token = SPUtils.getString(this, "token");

        String json = createUserinfo();
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Logger.e("addUserInfomation---" + json);
        showLoadingDialog(true, R.string.committing);
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strOperation", "update")
                .addParams("userinfo", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showOldInfo(WriteInfomationActivity.this, "请检查您的网络是否正常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("填写个人信息---" + response);
                        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        showLoadingDialog(false);
                        // Success is judged from the raw response text containing the rspcode key
                        // followed by ": 0", with exactly that spacing. The parsed bean is only
                        // read for rspinfo when that text is absent.
                        if (response.contains("\"rspcode\": 0")) {
                            // After an edit in "changeInfo" mode, this screen just closes. In
                            // other modes, any MainActivity tracked by ActivityManager is finished
                            // and a new one is started before this screen closes.
                            if ("changeInfo".equals(mKey)) {
                                tvFinish.setVisibility(View.GONE);
                                ivAdd.setVisibility(View.VISIBLE);
                                finish();
                            } else {
                                ActivityManager.getInstance().finishActivity(MainActivity.class);
                                startActivity(new Intent(WriteInfomationActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            ToastUtils.showOldInfo(WriteInfomationActivity.this, bean.rspinfo);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the started screen returns without setting a result, leaves the
        // current department unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 200: // 从部门管理跳回
                DepartListBean.ArrDepartmentBean mArrDepartmentBean =
                        (DepartListBean.ArrDepartmentBean) data.getSerializableExtra("depart");
                // The department name goes to the form and its id to strDepartmentKey, which
                // createUserinfo copies into the bean on submit.
                tvDepartmentName.setText(mArrDepartmentBean.strDeptName);
                strDepartmentKey = mArrDepartmentBean.strDeptId;
                break;
        }
    }

    /**
     * The list is kept in a field because the selection callback maps the chosen index back
     * through it. createUserinfo then compares the shown text with the man string to set nSex "0";
     * any other text gives "1".
     */
    private void initSexPicker() {
        sex = new ArrayList<>();
        sex.add(getString(R.string.man));
        sex.add(getString(R.string.woman));
        mSexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvWriteInfomationSex.setText(sex.get(options1));
            }
        }).setTitleText(getString(R.string.choose_sex))//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTextColorCenter(0xFF2E8BDD)//设置选中项的颜色
                .setTitleBgColor(0xFF2E8BDD)//标题背景颜色
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        mSexOptions.setPicker(sex, null, null);
    }

    private void initCityPicker() {
        // The three indexes address the parallel lists, so the text is the province, city and area
        // names joined by spaces. A city with no areas contributes its single "" entry, which
        // leaves a trailing space.
        mCityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).name
                        + " " + options2Items.get(options1).get(option2)
                        + " " + options3Items.get(options1).get(option2).get(options3);
                tvCompanyAddress.setText(tx);
            }
        }).setTitleText(getString(R.string.choose_city))//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                .setCancelColor(Color.WHITE)//取消按钮文字颜色
                .setTextColorCenter(0xFF2E8BDD)//设置选中项的颜色
                .setTitleBgColor(0xFF2E8BDD)//标题背景颜色
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        mCityPicker.setPicker(options1Items, options2Items, options3Items);//三级数据源
    }

    /**
     * Loads the region JSON through FileUtils, parses it into options1Items, then derives the city
     * and area columns. Each province gets one list of city names and one list of area lists,
     * appended in the same order so the indexes line up across all three columns.
     */
    private void initJsonData() {
        //获取json数据
        String jsonData = FileUtils.getJson(this, "province.json");
        List<CityListBean> cityListBeans = GsonUtils.parseJsonArray(jsonData, CityListBean.class);
        options1Items = cityListBeans;

        for (int i = 0; i < cityListBeans.size(); i++) {
            ArrayList<String> cityName = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            for (int j = 0; j < cityListBeans.get(i).city.size(); j++) {
                String cityname = cityListBeans.get(i).city.get(j).name;
                cityName.add(cityname);
                ArrayList<String> city_AreaList = new ArrayList<>();
                // A city with null or empty areas still gets one "" entry, so the third column
                // always has an index 0 to select. For example, a province with two cities, the
                // second without areas, adds [[its areas], [""]] to options3Items.
                if (cityListBeans.get(i).city.get(j).area == null ||
                        cityListBeans.get(i).city.get(j).area.size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(cityListBeans.get(i).city.get(j).area);
                }
                areaList.add(city_AreaList);
            }
            options2Items.add(cityName);
            options3Items.add(areaList);
        }
    }

    /**
     * Department id sent with the user info. It is set from the incoming bean in initTopBar and
     * replaced when a department is picked in onActivityResult.
     */
    public String strDepartmentKey; // 部门Id
    /**
     * Validates the form and returns its JSON, or returns "" after showing a toast for the first
     * missing required field. Name, sex and department are always required; company name, region
     * and detail address are required only for user type "1".
     */
    private String createUserinfo() {
        if (TextUtils.isEmpty(StringUtils.getString(etWriteInfomationName))) {
            ToastUtils.showInfo(getString(R.string.login_name_empty_improve));
            return "";
        }

        if (TextUtils.isEmpty(StringUtils.getString(tvWriteInfomationSex))) {
            ToastUtils.showInfo(getString(R.string.login_sex_hint_notice));
            return "";
        }

        if (TextUtils.isEmpty(StringUtils.getString(tvDepartmentName))) {
            ToastUtils.showInfo(getString(R.string.login_depart_empty_notice));
            return "";
        }

        if (EnitureFunctionUtils.getUsertype(this).equals("1")) {
            if (TextUtils.isEmpty(StringUtils.getString(etCompanyName))) {
                ToastUtils.showOldInfo(this, getString(R.string.login_companyname_empty_notice));
                return "";
            }

            if (TextUtils.isEmpty(StringUtils.getString(tvCompanyAddress))) {
                ToastUtils.showOldInfo(this, getString(R.string.login_address_empty_notice));
                return "";
            }

            if (TextUtils.isEmpty(StringUtils.getString(etCompanyDetailAddress))) {
                ToastUtils.showOldInfo(this, getString(R.string.login_address_detail_empty_notice));
                return "";
            }
        }

        // The incoming bean is updated in place rather than rebuilt, so fields not on this form,
        // such as phone and company code, are sent back as received. A new bean is used only when
        // none was passed in.
        if (mUserinfoBean == null) mUserinfoBean = new UserinfoBean();
        mUserinfoBean.strName = StringUtils.getString(etWriteInfomationName);
        // Any sex text other than the man string, such as woman, gives "1".
        if (StringUtils.getString(tvWriteInfomationSex).equals(getString(R.string.man))) {
            mUserinfoBean.nSex = "0";
        } else {
            mUserinfoBean.nSex = "1";
        }
        mUserinfoBean.strAddress = StringUtils.getString(etCompanyDetailAddress);
        mUserinfoBean.strCompanyname = StringUtils.getString(etCompanyName);
        mUserinfoBean.strDepartmentkey = strDepartmentKey;
        mUserinfoBean.strDepartmentname = StringUtils.getString(tvDepartmentName);
        mUserinfoBean.strJob = StringUtils.getString(etUserDuty);
        mUserinfoBean.strEmail = StringUtils.getString(etEmail);
        mUserinfoBean.strLocation = StringUtils.getString(tvCompanyAddress);
        return new Gson().toJson(mUserinfoBean);
    }
}
