/*
 * Lets the user rename a seal device and sends the change to the server. The SealInfoBean arrives
 * in the "seal" Intent extra and fills the name box. Tapping the top-bar text checks the name,
 * writes it into that bean, serialises the whole bean to JSON and posts it as an "update" with the
 * stored token. A loading dialog covers the request and the server's message is shown as a toast.
 * A response code of 0 closes the screen, and requests tagged with this activity are cancelled in
 * onDestroy.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EditDeviceInfoActivity extends BaseActivity {
    @BindView(R.id.et_devices_name)
    EditText etDevicesName;
    @BindView(R.id.rl_device_name)
    RelativeLayout rlDeviceName;

    /**
     * Comes from the launching Intent and is changed in place by createSealInfo before the request
     * is sent.
     */
    private SealInfoBean mSealInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout flBaseView) {
        View childView = View.inflate(this, R.layout.activity_edit_device_info, null);
        flBaseView.addView(childView);
    }

    @Override
    public void initTopBar() {
        // The top bar's message text acts as the submit button for this screen.
        tvTopBarText.setText(R.string.edit_eniture_name);
        tvTopBarMessage.setText(R.string.finish);
        tvTopBarMessage.setOnClickListener(this);
        tvTopBarMessage.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // Expects a SealInfoBean under "seal"; the next line reads its name directly.
        mSealInfoBean = (SealInfoBean) intent.getSerializableExtra("seal");
        if (!TextUtils.isEmpty(mSealInfoBean.strSealname)) {
            etDevicesName.setText(mSealInfoBean.strSealname);
        }
    }

    @OnClick({R.id.tv_top_bar_message})
    @Override
    public void onClick(View v) {
        // The double-tap guard runs before anything else, so a fast second tap does not send a
        // second update.
        if (UiUtils.isFastDouleClick()) {
            return;
        }

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_bar_message:
                improveDevices();
                break;
        }
    }


    /**
     * 完善设备信息
     */
    private void improveDevices() {
        final String token = SPUtils.getString(this, "token");
        // An empty name stops here with a notice, before the loading dialog or any request.
        if (TextUtils.isEmpty(StringUtils.getString(etDevicesName))) {
            ToastUtils.showInfo(getString(R.string.input_device_name_empty_notice));
            return;
        }

        showLoadingDialog(true);

        // Writes the edited name into mSealInfoBean, which keeps it even if the request fails.
        String sealInfo = createSealInfo();
        Logger.e("createSealInfo---" + sealInfo);
        String sealinfoUrl = MyApplication.BASEURL + "/sealinfo/";

        // The request is tagged with this activity so onDestroy can cancel it by that tag.
        OkHttpUtils.post()
                .url(sealinfoUrl)
                .addParams("token", token)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .addParams("strOperation", "update")
                .addParams("sealinfo", sealInfo)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());

                        // The dialog is closed on both the error path and the response path.
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("完善设备信息---" + response);
                        GeneralReturnBean parseJson = GsonUtils.parseJson(response, GeneralReturnBean.class);

                        showLoadingDialog(false);

                        // The server's message is shown whenever present, whether or not the
                        // update succeeded.
                        if (parseJson.rspinfo != null) {
                            ToastUtils.showInfo(parseJson.rspinfo);
                        }
                        // Only rspcode 0 closes the screen. Any other code keeps the user here
                        // with the edited name so they can try again.
                        if (parseJson.rspcode == 0) {
                            finish();
                        }
                    }
                });
    }

    private String createSealInfo() {
        mSealInfoBean.strSealname = StringUtils.getString(etDevicesName);
        String json = new Gson().toJson(mSealInfoBean);
        return json;
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still tagged with this activity before the base teardown.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
