/*
 * Runs a form of six company and bank fields that is loaded from, saved to and deleted on the
 * server. Every request posts to the same /invoicing/ URL with the stored token, and the type
 * parameter picks the action: 0 loads, 1 creates, 2 updates, 3 deletes. BillId is the state all
 * the requests share. getInfo replaces its starting "-1" with the server's record id, and that
 * choice decides whether saving creates or updates a record. Create, update and delete close the
 * screen when rspcode is 0. Otherwise they show the server's rspinfo, and a network failure only
 * shows a toast.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.BillBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.BillInfoBean;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BillInfoActivity extends BaseActivity {


    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.editNum)
    EditText editNum;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.editTel)
    EditText editTel;
    @BindView(R.id.editBank)
    EditText editBank;
    @BindView(R.id.editCardNum)
    EditText editCardNum;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * "-1" means no record has been loaded. getInfo overwrites it with the server id,
     * onViewClicked compares against it to choose between commit and change, and change and del
     * send it as the id parameter.
     */
    private String BillId = "-1";
    /**
     * Read in onCreate, once the activity has its context.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token is read before getInfo runs, because every request built in this class adds it
        // as a parameter.
        token = SPUtils.getString(this, "token");
        // The views are bound before the request starts, because the response callback writes into
        // the bound editors. ButterKnife finds them in the window's view tree, so the layout added
        // by initChildView must already be attached.
        ButterKnife.bind(this);
        initTopBar();
        getInfo();
    }

    @Override
    public void initChildView(FrameLayout baseSafeLayout) {
        // The form layout is inflated without a parent and then added to the container passed in,
        // so its views become part of the window that the binding searches.
        View view = View.inflate(this, R.layout.activity_bill_info, null);
        baseSafeLayout.addView(view);
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText("开票信息");
    }


    @OnClick({R.id.tv_save, R.id.tv_top_bar_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // While BillId is still "-1", each field is checked in the order name, number,
                // address, phone, bank, card number. The first empty one shows its own toast and
                // stops without a request. For example, if the name is filled and the number is
                // empty, only the number prompt appears and nothing is sent.
                if (BillId.equals("-1")) {
                    if (TextUtils.isEmpty(editName.getText().toString())) {
                        ToastUtils.showInfo("请填写抬头名称");
                        // Each break leaves the whole switch, so the break after the inner if
                        // chain is reached only from the change branch.
                        break;
                    } else if (TextUtils.isEmpty(editNum.getText().toString())) {
                        ToastUtils.showInfo("请填写税号");

                        break;
                    } else if (TextUtils.isEmpty(editAddress.getText().toString())) {
                        ToastUtils.showInfo("请填写公司地址");

                        break;
                    } else if (TextUtils.isEmpty(editTel.getText().toString())) {
                        ToastUtils.showInfo("请填写公司电话");

                        break;
                    } else if (TextUtils.isEmpty(editBank.getText().toString())) {
                        ToastUtils.showInfo("请填写开户银行");

                        break;
                    } else if (TextUtils.isEmpty(editCardNum.getText().toString())) {
                        ToastUtils.showInfo("请填写银行账户");

                        break;
                    } else {
                        commit();
                        break;
                    }
                } else {
                    // Once a record id is known, save goes straight to change, and the empty-field
                    // checks above are not run.
                    change();

                }

                break;
            case R.id.tv_top_bar_message:
                // Delete sends whatever BillId currently holds, even "-1" if no record was loaded.
                del();
                break;
        }
    }


    /**
     * Fetches the saved record with type 0 and fills the form. It also switches the screen into
     * edit mode when the record carries an id.
     */
    public void getInfo() {
        String url = MyApplication.BASEURL + "/invoicing/";
        showLoadingDialog(true);
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("type", "0")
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
                        showLoadingDialog(false);
                        BillBean billBean = GsonUtils.parseJson(response, BillBean.class);
                        // If data is null, the form stays empty and BillId stays "-1", so the next
                        // save creates a record.
                        if (billBean.data != null) {
                            BillInfoBean data = billBean.data;
                            if (!TextUtils.isEmpty(data.id)) {
                                // Storing the id here is what turns later saves into updates. It
                                // also reveals the top-bar action that deletes, and relabels the
                                // save button.
                                BillId = data.id;
                                tvTopBarMessage.setVisibility(View.VISIBLE);
                                tvTopBarMessage.setText("删除");
                                tvSave.setText("修改");
                            }
                            // Empty values from the server leave the matching editor as it is,
                            // instead of clearing it.
                            if (!TextUtils.isEmpty(data.strCompanyname)) {
                                editName.setText(data.strCompanyname);
                            }
                            if (!TextUtils.isEmpty(data.Paytaxesnum)) {
                                editNum.setText(data.Paytaxesnum);
                            }
                            if (!TextUtils.isEmpty(data.strAddress)) {
                                editAddress.setText(data.strAddress);
                            }
                            if (!TextUtils.isEmpty(data.Telephone)) {
                                editTel.setText(data.Telephone);
                            }
                            if (!TextUtils.isEmpty(data.Bankname)) {
                                editBank.setText(data.Bankname);
                            }
                            // The server's Loginname value fills the card-number editor, which
                            // matches the parameter name that commit and change send that editor
                            // under.
                            if (!TextUtils.isEmpty(data.Loginname)) {
                                editCardNum.setText(data.Loginname);
                            }
                        }
                    }
                });
    }

    /**
     * Creates the record. Bankusername is sent as the company name from editName. A success closes
     * the screen; a refusal shows its rspinfo and, like a network error, keeps the screen open.
     */
    public void commit() {
        String url = MyApplication.BASEURL + "/invoicing/";
        showLoadingDialog(true);
        OkHttpUtils.post().url(url)
                .addParams("token", token).addParams("type", "1")
                .addParams("strCompanyname", editName.getText().toString())
                .addParams("Paytaxesnum", editNum.getText().toString())
                .addParams("Bankusername", editName.getText().toString())
                .addParams("Bankname", editBank.getText().toString())
                .addParams("Loginname", editCardNum.getText().toString())
                .addParams("strAddress", editAddress.getText().toString())
                .addParams("Telephone", editTel.getText().toString())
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
                        showLoadingDialog(false);
                        BillBean billBean = GsonUtils.parseJson(response, BillBean.class);
                        // rspcode 0 is the only success value checked. Any other code leaves the
                        // form filled so the user can retry.
                        if (billBean.rspcode == 0) {
                            finish();
                        } else {
                            ToastUtils.showInfo(billBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * Sends the same fields as commit, plus the record id, with type 2. The results are handled
     * the same way: the screen closes on rspcode 0, and otherwise rspinfo is shown.
     */
    public void change() {
        String url = MyApplication.BASEURL + "/invoicing/";
        showLoadingDialog(true);
        OkHttpUtils.post().url(url)
                .addParams("token", token).addParams("type", "2")
                .addParams("id",BillId )
                .addParams("strCompanyname", editName.getText().toString())
                .addParams("Paytaxesnum", editNum.getText().toString())
                .addParams("Bankusername", editName.getText().toString())
                .addParams("Bankname", editBank.getText().toString())
                .addParams("Loginname", editCardNum.getText().toString())
                .addParams("strAddress", editAddress.getText().toString())
                .addParams("Telephone", editTel.getText().toString())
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
                        showLoadingDialog(false);
                        BillBean billBean = GsonUtils.parseJson(response, BillBean.class);
                        if (billBean.rspcode == 0) {
                            finish();
                        } else {
                            ToastUtils.showInfo(billBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * Removes the record with type 3, sending only the token and the id. On success the screen
     * closes, so the form is never left showing deleted data.
     */
    public void del() {
        String url = MyApplication.BASEURL + "/invoicing/";
        showLoadingDialog(true);
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("id",BillId )
                .addParams("type","3")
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
                        showLoadingDialog(false);
                        BillBean billBean = GsonUtils.parseJson(response, BillBean.class);
                        if (billBean.rspcode == 0) {
                            finish();
                        } else {
                            ToastUtils.showInfo(billBean.rspinfo);
                        }
                    }
                });
    }

}
