/*
 * Lets the user bind a device by entering or scanning two identifiers, an ICCID and a seal ID, and
 * posting them with the saved token to the adddevice endpoint. Arguments from the scan screen are
 * read while the view is created, and a usable scan result fills both fields and submits at once.
 * The response's rspcode is stored in isSuccessBind, which showNotifyDialog reads to choose
 * between a failure dialog and a success dialog. The success dialog's confirm button passes a
 * SealInfoBean to ImproveDeviceInfoFragment. Scanning again opens QRCodeActivity and finishes the
 * host activity.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.factory.FragmentInstanceManager;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.QRCodeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BindingDeviceFragment extends BaseFragment {
    @BindView(R.id.iv_choose_qrcode)
    ImageView ivChooseQrcode;
    @BindView(R.id.et_things_num)
    EditText etThingsNum;
    @BindView(R.id.et_product_id)
    EditText etProductId;
    @BindView(R.id.tv_activate_bind)
    TextView tvActivateBind;
    /**
     * Host activity, captured in initTopBar; its shared top-bar views are changed here and hidden
     * again in onDestroyView, and switchFragment is called on it after a successful bind.
     */
    private BaseActivity mBaseActivity;
    /**
     * Last parsed bind response; the success dialog's confirm handler reads its devices list
     * later, so it must outlive the request callback.
     */
    private StampListBean mStampListBean;
    private Dialog mDialog;
    /**
     * Must be set before showNotifyDialog is called, because that method branches on this field
     * rather than on its argument.
     */
    private boolean isSuccessBind;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_binding_device, null);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because analyze, called from initTopBar, writes into
        // etThingsNum and etProductId and may call bindDevices.
        initTopBar();

        return view;
    }

    /**
     * Sets the title, turns the top-bar message into a scan button, then handles any scan result
     * passed in the arguments.
     */
    public void initTopBar() {
        mBaseActivity = (BaseActivity) getActivity();
        mBaseActivity.tvTopBarText.setText(R.string.bing_eniture);
        mBaseActivity.tvTopBarMessage.setText(R.string.scan_qrcode);
        mBaseActivity.tvTopBarMessage.setVisibility(View.VISIBLE);

        mBaseActivity.tvTopBarMessage.setOnClickListener((view) -> {
            // Ignores taps that UiUtils.isFastDouleClick reports as coming too soon after the
            // previous one.
            if (UiUtils.isFastDouleClick()) {
                return;
            }

            startActivity(new Intent(getContext(), QRCodeActivity.class));
            // Finishing the host activity means the scan screen replaces this one instead of
            // stacking on top of it.
            mBaseActivity.finish();
        });

        analyze(getArguments());
    }

    @OnClick({R.id.iv_choose_qrcode, R.id.tv_activate_bind})
    public void onClick(View view) {
        //防止双击
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        // The default branch comes first but only runs for an id matching neither case, since
        // cases are matched by value, not order.
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_choose_qrcode:
                startActivity(new Intent(getContext(), QRCodeActivity.class));
                mBaseActivity.finish();
                break;

            case R.id.tv_activate_bind:
                bindDevices();

                break;
        }
    }

    /**
     * Checks the ICCID first and then the seal ID; the first empty one gets a toast and no request
     * is sent. The request is tagged with this fragment so onDestroyView can cancel it.
     */
    private void bindDevices() {
        String token = SPUtils.getString(getContext(), "token");
        String strIccid = StringUtils.getString(etThingsNum);
        if (TextUtils.isEmpty(strIccid)) {
            ToastUtils.showOldInfo(getContext(), getString(R.string.input_iccid_empty_notice));
            return;
        }

        String strSealid = StringUtils.getString(etProductId);
        if (TextUtils.isEmpty(strSealid)) {
            ToastUtils.showOldInfo(getContext(), getString(R.string.input_product_id_empty_notice));
            return;
        }

        //显示正在加载
        showLoadingDialog(true);
        String url = MyApplication.BASEURL + "/adddevice/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strIccid", strIccid)
                .addParams("strSealid", strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only hides the loading dialog and shows the toast while the fragment is
                        // still visible.
                        if (isVisible()) {
                            showLoadingDialog(false);
                            //请求失败，轻提示
                            ToastUtils.showInfo(getString(R.string.request_failed));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("设备绑定---" + response);
                        showLoadingDialog(false);
                        // A null ivChooseQrcode means the bound views are not available, so the
                        // response is not processed further.
                        if (ivChooseQrcode == null) {
                            return;
                        }
                        mStampListBean = GsonUtils.parseJson(response, StampListBean.class);
                        // A response that GsonUtils cannot parse shows nothing; the loading dialog
                        // has already been hidden above.
                        if (mStampListBean == null) {
                            return;
                        }
                        // rspcode 0 is success; any other code is a failure, and a failure with an
                        // empty rspinfo shows no dialog at all.
                        if (mStampListBean.rspcode == 0) {
                            isSuccessBind = true;
                            showNotifyDialog(null);
                        } else {
                            isSuccessBind = false;
                            if (!TextUtils.isEmpty(mStampListBean.rspinfo)) {
                                showNotifyDialog(mStampListBean.rspinfo);
                            }
                        }
                    }
                });
    }

    /**
     * result_type 1 carries a scan string that is split on the literal text "jaldetor". For
     * example, "AAAjaldetorBBB" fills ICCID AAA and seal ID BBB and submits immediately. Any other
     * number of parts leaves the fields untouched with no message. result_type 2 shows a
     * parse-failure toast. A missing key reads as 0, so nothing happens.
     */
    private void analyze(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_string");
            String[] split = result.split("jaldetor");
            if (split.length == 2) {
                etThingsNum.setText(split[0]);
                etProductId.setText(split[1]);
                bindDevices();
            }

        } else if (bundle.getInt("result_type") == 2) {
            Logger.e("解析失败---");
            ToastUtils.showInfo(getString(R.string.analyze_failed));
        }
    }

    private void showNotifyDialog(String message) {
        // Dialogs are only shown while the fragment is visible, so a response arriving after the
        // user leaves is dropped silently.
        if (!isVisible()) {
            return;
        }

        if (isSuccessBind) {
            new NotificationDialog()
                    .cancelable(false)
                    .message(getString(R.string.bind_success))
                    .confirmBtn(getString(R.string.next_step), (dialog, which, extra) -> {
                        dialog.dismiss();

                        //跳转到完善信息界面
                        Bundle bundle = new Bundle();
                        SealInfoBean sealInfoBean;
                        // With no devices in the response, the bean is built from the two text
                        // fields; otherwise the first device is used. Either way operateType is
                        // set to "add" and the bean is passed under the key "sealInfo".
                        if (mStampListBean.devices == null || mStampListBean.devices.size() <= 0) {
                            sealInfoBean = new SealInfoBean();
                            sealInfoBean.strSealid = StringUtils.getString(etProductId);
                            sealInfoBean.strIccid = StringUtils.getString(etThingsNum);
                        } else {
                            sealInfoBean = mStampListBean.devices.get(0);
                        }

                        sealInfoBean.operateType = "add";
                        bundle.putSerializable("sealInfo", sealInfoBean);
                        mBaseActivity.switchFragment(FragmentInstanceManager.getInstance()
                                        .getFragment(ImproveDeviceInfoFragment.class),
                                bundle);

                        // getFragmentManager returns null once the fragment is detached, so the
                        // pop is skipped in that case.
                        if (getFragmentManager() != null) {
                            //删除当前fragment的回退栈，不然回退又会跳到当前fragment
                            getFragmentManager().popBackStack();
                        }
                    })
                    .showInFragment(this);
        } else {
            // Failure dialog: shows the server's rspinfo with a single confirm button and cannot
            // be dismissed by tapping outside.
            new NotificationDialog()
                    .cancelable(false)
                    .message(message)
                    .confirmBtn(getString(R.string.ensure))
                    .showInFragment(this);
        }

    }


    @Override
    public void onDestroyView() {
        // The top bar belongs to the activity and outlives this fragment, so the scan button shown
        // in initTopBar is hidden here.
        mBaseActivity.tvTopBarMessage.setVisibility(View.GONE);
        //取消请求
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }


}
