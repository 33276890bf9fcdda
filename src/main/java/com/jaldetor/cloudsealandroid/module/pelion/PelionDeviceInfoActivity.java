/*
 * Shows details for one device, identified by the "pelion" intent extra, and fetches them from the
 * server on every pull-to-refresh. onCreate binds the views, initTopBar reads the extra and
 * registers this activity as the refresh listener, and autoRefresh then fires onRefresh, which
 * calls loadData. loadData posts the stored token and the id. Its callback stops the refresh
 * spinner, parses the reply into mPelionInfoBean, and either fills the detail views through
 * showSuccessView or shows the server's message. The parsed bean is the state shared between the
 * callback and showSuccessView.
 */
package com.jaldetor.cloudsealandroid.module.pelion;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.PelionInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PelionDeviceInfoActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.iv_footview)
    ImageView ivFootview;
    @BindView(R.id.tv_pelion_date)
    TextView tvPelionDate;
    @BindView(R.id.iv_pelion_traffic)
    ImageView ivPelionTraffic;
    @BindView(R.id.tv_pelion_traffic)
    TextView tvPelionTraffic;
    @BindView(R.id.rl_device_id_key)
    TextView rlDeviceIdKey;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.rl_device_id)
    RelativeLayout rlDeviceId;
    @BindView(R.id.rl_pelion_device_id_key)
    TextView rlPelionDeviceIdKey;
    @BindView(R.id.tv_pelion_device_id)
    TextView tvPelionDeviceId;
    @BindView(R.id.rl_pelion_device_id)
    RelativeLayout rlPelionDeviceId;
    @BindView(R.id.tv_iccid_status_key)
    TextView tvIccidStatusKey;
    @BindView(R.id.tv_iccid_status)
    TextView tvIccidStatus;
    @BindView(R.id.rl_iccid_status)
    RelativeLayout rlIccidStatus;
    @BindView(R.id.tv_iccid_activate_time_key)
    TextView tvIccidActivateTimeKey;
    @BindView(R.id.tv_iccid_activate_time)
    TextView tvIccidActivateTime;
    @BindView(R.id.tv_iccid_deadline_time_key)
    TextView tvIccidDeadlineTimeKey;
    @BindView(R.id.tv_iccid_deadline_time)
    TextView tvIccidDeadlineTime;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_pelion_detail_info)
    LinearLayout llPelionDetailInfo;
    @BindView(R.id.tv_iccid_recent_time_key)
    TextView tvIccidRecentTimeKey;
    @BindView(R.id.tv_iccid_recent_time)
    TextView tvIccidRecentTime;

    /**
     * Device id read from the intent extra in initTopBar and sent as the "pelion" parameter of
     * every request; it is null if the extra is absent.
     */
    private String pelion;
    /**
     * Latest parsed server reply; showSuccessView reads it only after the callback has checked
     * rspcode and pelion_detail.
     */
    private PelionInfoBean mPelionInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initTopBar, which uses srlRefresh, and before autoRefresh.
        ButterKnife.bind(this);
        initTopBar();
        // Starts a refresh from code, which calls onRefresh and so performs the first load;
        // initTopBar has already set the listener.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(final FrameLayout container) {
        // Inflates the detail layout with no parent and attaches it to the container supplied by
        // the base activity.
        View mChildView = View.inflate(this, R.layout.activity_pelion_info, null);
        container.addView(mChildView);
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.iccid_detail);
        pelion = getIntent().getStringExtra("pelion");

        srlRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is used; there is no paging.
        srlRefresh.setEnableLoadMore(false);
    }

    private void showSuccessView() {
        // The detail block becomes visible on the first successful load and stays visible
        // afterwards, even if a later refresh fails.
        if (llPelionDetailInfo.getVisibility() == View.GONE) {
            llPelionDetailInfo.setVisibility(View.VISIBLE);
        }
        // The date line shows today's date from the device clock, not a date from the reply.
        tvPelionDate.setText(String.format(getString(R.string.pelion_use_today), MeUtils.getDateNohourChinese(System.currentTimeMillis())));
        tvPelionTraffic.setText(String.format(getString(R.string.pelion_use_times), mPelionInfoBean.pelion_detail.time_length));
        tvDeviceId.setText(mPelionInfoBean.pelion_detail.strSealid);
        // Masks the middle of the id and keeps five characters at each end, e.g. "ABCDEFGHIJKL"
        // shows as "ABCDE***HIJKL". An id shorter than ten characters is shown as it is.
        String pelionId = mPelionInfoBean.pelion_detail.pelion;
        tvPelionDeviceId.setText(pelionId.length() < 10 ? pelionId
                : String.format("%s***%s", pelionId.substring(0, 5), pelionId.substring(pelionId.length() - 5)));
        // Maps the status code: "0" is inactivated, "1" is activated, and any other value,
        // including null, is arrears.
        tvIccidStatus.setText("0".equals(mPelionInfoBean.pelion_detail.iccid_status) ? getString(R.string.inactivated)
                : "1".equals(mPelionInfoBean.pelion_detail.iccid_status) ? getString(R.string.activated) : getString(R.string.arrears));
        // The server sends seconds, and appending "000" turns them into milliseconds, e.g.
        // "1600000000" becomes 1600000000000; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        tvIccidActivateTime.setText(MeUtils.getDateNohourChinese(Long.parseLong(mPelionInfoBean.pelion_detail.activate_time + "000")));
        tvIccidDeadlineTime.setText(MeUtils.getDateNohourChinese(Long.parseLong(mPelionInfoBean.pelion_detail.deadline_time + "000")));
        // The recent online time is shown as sent, without conversion.
        tvIccidRecentTime.setText(mPelionInfoBean.pelion_detail.online_time);
    }

    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/get_pelion_detail/";
        // The tag is this activity, which lets OkHttpUtils cancel the requests made from it as a
        // group.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("pelion", pelion)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // View fields become null once unbind clears the binding, so the callback
                        // returns without touching them.
                        if (srlRefresh == null) return;
                        // Passing false marks the refresh as failed in SmartRefreshLayout.
                        srlRefresh.finishRefresh(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("pelion信息详情---" + response);
                        if (srlRefresh == null) return;
                        // The spinner is stopped before parsing, so it ends whether or not the
                        // reply is usable.
                        srlRefresh.finishRefresh();
                        mPelionInfoBean = GsonUtils.parseJson(response, PelionInfoBean.class);
                        // Both checks are needed, because showSuccessView dereferences
                        // pelion_detail without its own null check.
                        if (mPelionInfoBean.rspcode == 0 && mPelionInfoBean.pelion_detail != null) {
                            showSuccessView();
                        } else {
                            // A non-zero rspcode or missing detail shows the server's rspinfo, and
                            // the existing views keep their previous content.
                            ToastUtils.showInfo(mPelionInfoBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each pull-down refresh, and the initial autoRefresh, issues a fresh request.
        loadData();
    }
}
