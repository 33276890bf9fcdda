/*
 * Shows one recharge order, fetched by its order number, and lets the user pay for it again or
 * cancel it while it is pending. Each resume reloads the order through refreshRecordData. Each
 * successful load goes to showSuccessView, which draws the status, amounts and device rows. The
 * pay button asks the server for an Alipay or WeChat order, depending on the order's pay mode, and
 * hands it to that SDK. After the SDK returns, getQueryPayStatus asks the server for the real
 * outcome, shows its message and reloads. When a "key" extra is present, the first load also runs
 * that status query once. Cancelling goes through a confirmation dialog, and every request is
 * tagged with the activity so onDestroy can drop them.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.apppaylib.view.JPay;
import com.jaldetor.apppaylib.view.PayBottomDialog;
import com.jaldetor.apppaylib.view.alibaba.PayResult;
import com.jaldetor.apppaylib.view.weixin.WXOrderBean;
import com.jaldetor.apppaylib.view.weixin.WeiXinPay;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ALiOdrderBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ComboListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.OrderDetailBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 充值订单详情
 */

public class OrderDetailActivity extends BaseActivity implements OnRefreshListener {

    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until then, so anything
     * that touches them, such as initTopBar, must run after binding.
     */
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.ll_payingdevice_container)
    LinearLayout llPayingdeviceContainer;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.os_order_detail)
    NestedScrollView osOrderDetail;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_period)
    TextView tvPayPeriod;
    @BindView(R.id.tv_createtime)
    TextView tvCreatetime;
    @BindView(R.id.tv_cancel_pay)
    TextView tvCancelPay;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.iv_top_pay_state)
    ImageView ivTopPayState;
    @BindView(R.id.tv_top_pay_state)
    TextView tvTopPayState;

    /**
     * mRlTopHeight and mRlTopdiapalyHeight are never read or written in this class.
     */
    private float mRlTopHeight;
    private float mRlTopdiapalyHeight;
    private ComboListBean mComboListBean;
    /**
     * Value of the "key" intent extra; when it is non-empty, the first successful detail load
     * triggers a single pay-status query.
     */
    private String mKey;
    private PayBottomDialog mPayBottomDialog;
    private View mDialogView;
    private String payType = "0";
    /**
     * Filled from the Alipay order response in getALiPayOrder and later read on the payment thread
     * in goAliPay; its order_string is what the Alipay SDK receives.
     */
    private ALiOdrderBean mPayOdrderBean;
    /**
     * Marks the messages that carry Alipay results to mHandler; any other what value is ignored
     * there.
     */
    private static final int SDK_PAY_FLAG = 101;
    private static final String PAY_TYPE_WECHAT = "0";
    private static final String PAY_TYPE_ALIBABA = "1";
    /**
     * Order number from the "strOrdernum" intent extra; every request in this class sends it
     * together with the stored token.
     */
    private String mStrOrdernum;
    private ImageView mIvWeichatSelect;
    private ImageView mIvAliSelect;
    /**
     * Last WeChat order response; goWXPay reads its order_string.
     */
    private WXOrderBean mWxOrderBean;
    /**
     * Created on first use and then reused, so each new message replaces the previous one on the
     * same dialog.
     */
    private NotificationDialog mNotificationDialog;
    /**
     * Makes the first onResume start the pull-to-refresh animation, which runs onRefresh. Later
     * resumes, such as returning from a payment app, reload without the animation.
     */
    private boolean isFirst = true;
    private EnsureDialog mCancelOrderDialog;
    /**
     * Cleared before the first status query, so the reload that the query itself triggers does not
     * query again.
     */
    private boolean isNeedGetPayState = true;
    /**
     * Latest successful detail response, replaced only when rspcode is 0 and orderinfo is present;
     * stays null until the first such load.
     */
    private OrderDetailBean mOrderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which sets listeners on the bound refresh layout.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume uses autoRefresh so the user sees the refresh header; onRefresh then
        // does the actual load.
        if (isFirst){
            isFirst = false;
            srlRefresh.autoRefresh();//自动刷新
        }else {
            refreshRecordData();
        }
    }

    /**
     * Inflates the order layout into the content frame supplied by BaseActivity; ButterKnife in
     * onCreate then binds views from this layout.
     */
    @Override
    public void initChildView(FrameLayout flContentAll) {
        //加载内容布局
        View view = View.inflate(this, R.layout.activity_order_detail, null);
        //添加到内容框架中
        flContentAll.addView(view);
    }

    @OnClick({R.id.tv_top_bar_message,R.id.tv_cancel_pay})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps that come too soon after the previous one are dropped, so one tap cannot send two
        // pay or cancel requests.
        if (UiUtils.isFastDouleClick()) {
            return;//防止重复点击
        }
        switch (view.getId()) {
            case R.id.tv_cancel_pay://取消订单
                initCancelNotify();
                break;
            case R.id.tv_top_bar_message://去支付
                showLoadingDialog(true);
                // Pay mode "0" means Alipay, matching the label chosen in showSuccessView; any
                // other value, including null, goes to WeChat. This reads mOrderDetailBean, which
                // only a successful detail load sets.
                if ("0".equals(mOrderDetailBean.orderinfo.strPaymode)) {
                    getALiPayOrder();
                } else {
                    getWXPayOrder();
                }
                break;
        }
    }

    /**
     * Status codes "0" to "4" mean pending, paid, transaction failed, cancelled and order failed.
     * Only pending shows the repay button in the top bar. An empty or unknown status skips the
     * switch and leaves the status views unchanged.
     */
    private void showSuccessView() {
        //支付判断
        if (!TextUtils.isEmpty(mOrderDetailBean.orderinfo.strPaystatus)) {
            switch (mOrderDetailBean.orderinfo.strPaystatus) {
                case "0"://待支付
                    tvTopBarText.setText(R.string.pay_state_paying);
                    tvTopBarMessage.setText(R.string.repay);
                    tvTopBarMessage.setVisibility(View.VISIBLE);

                    tvTopPayState.setText(R.string.pay_state_paying);
                    tvPayStatus.setText(R.string.pay_state_paying);
                    Glide.with(this).load(R.drawable.pay_wait).into(ivTopPayState);
                    break;
                case "1"://已经支付
                    tvTopBarText.setText(R.string.pay_state_success);
                    tvTopBarMessage.setVisibility(View.GONE);

                    tvTopPayState.setText(R.string.pay_state_success);
                    tvPayStatus.setText(R.string.pay_state_success);
                    Glide.with(this).load(R.drawable.pay_ok).into(ivTopPayState);
                    break;
                case "2"://交易失败
                    tvTopBarText.setText(R.string.pay_state_failure);
                    tvTopBarMessage.setVisibility(View.GONE);

                    tvTopPayState.setText(R.string.pay_state_failure);
                    tvPayStatus.setText(R.string.pay_state_failure);
                    Glide.with(this).load(R.drawable.pay_cancel).into(ivTopPayState);
                    break;
                case "3"://订单取消
                    tvTopBarText.setText(R.string.pay_state_order_cancel);
                    tvTopBarMessage.setVisibility(View.GONE);

                    tvTopPayState.setText(R.string.pay_state_order_cancel);
                    tvPayStatus.setText(R.string.pay_state_order_cancel);
                    Glide.with(this).load(R.drawable.pay_cancel).into(ivTopPayState);
                    break;
                case "4"://订单失败
                    tvTopBarText.setText(R.string.pay_state_order_failure);
                    tvTopBarMessage.setVisibility(View.GONE);

                    tvTopPayState.setText(R.string.pay_state_order_failure);
                    tvPayStatus.setText(R.string.pay_state_order_failure);
                    Glide.with(this).load(R.drawable.pay_cancel).into(ivTopPayState);
                    break;
                default:
                    break;
            }
        }

        // The detail block is made visible only here, after a successful load.
        rlDetail.setVisibility(View.VISIBLE);

        // Cancelling is offered only while the order is pending ("0").
        tvCancelPay.setVisibility("0".equals(mOrderDetailBean.orderinfo.strPaystatus) ? View.VISIBLE : View.GONE);

        showSelectSealInfo();

        tvPayType.setText("0".equals(mOrderDetailBean.orderinfo.strPaymode) ? getString(R.string.alipay) : getString(R.string.wx_pay));
        // The period placeholder is filled with strNum, the number of years.
        tvPayPeriod.setText(String.format(getString(R.string.placeholder_year), mOrderDetailBean.orderinfo.strNum));
        // The server sends creation time in seconds; appending "000" turns it into milliseconds,
        // so "12" becomes 12000. Long.parseLong throws on empty or non-numeric text.
        tvCreatetime.setText(MeUtils.getDate(Long.parseLong(mOrderDetailBean.orderinfo.strCreatetime + "000")));
        tvTotalMoney.setText(String.format(getString(R.string.placeholder_rmb), mOrderDetailBean.orderinfo.strTotal));

        // Runs at most once per activity instance, and only when the "key" extra was supplied.
        if (isNeedGetPayState && !TextUtils.isEmpty(mKey)) {
            isNeedGetPayState = false;
            getQueryPayStatus();
        }

    }

    @Override
    public void initTopBar() {
        // Reads the intent extras before anything can send a request that needs the order number.
        mStrOrdernum = getIntent().getStringExtra("strOrdernum");
        mKey = getIntent().getStringExtra("key");
        tvTopBarText.setText(R.string.order_detail);
        tvTopBarMessage.setOnClickListener(this);
        // The activity itself handles pull-to-refresh through onRefresh.
        srlRefresh.setOnRefreshListener(this);
        //不开启加载更多功能。做下啦刷新
        srlRefresh.setEnableLoadMore(false);
    }

    /**
     * Posts the token and order number to the order detail endpoint. On success it stores the
     * response and redraws through showSuccessView. Pull-to-refresh, later resumes, the status
     * query and a successful cancel all call it.
     */
    private void refreshRecordData() {
        String token = SPUtils.getString(this, "token");
        //拼接提交数据的地址
        String url = MyApplication.BASEURL + "/orderlist_detail/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strOrdernum", mStrOrdernum)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // Ends the refresh as failed and also hides the loading dialog, which the
                        // pay, cancel and status flows may have shown before reloading.
                        srlRefresh.finishRefresh(false);//刷新结束，失败
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("支付详情---" + response);
                        srlRefresh.finishRefresh();//刷新完成
                        showLoadingDialog(false);

                        OrderDetailBean orderDetailBean = GsonUtils.parseJson(response, OrderDetailBean.class);
                        // Only a response with rspcode 0 and an orderinfo replaces the stored
                        // order. Any other parsed response shows its rspinfo, and a response that
                        // fails to parse changes nothing.
                        if (orderDetailBean != null && orderDetailBean.rspcode == 0 && orderDetailBean.orderinfo != null) {
                            mOrderDetailBean = orderDetailBean;
                            showSuccessView();
                        } else if (orderDetailBean != null) {
                            ToastUtils.showInfo(orderDetailBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 显示已选设备信息
     */
    private void showSelectSealInfo() {
        // Clears the rows first so that each reload redraws the device list instead of appending
        // duplicates.
        llPayingdeviceContainer.removeAllViews();
        if (mOrderDetailBean.orderinfo.deviceinfo==null||mOrderDetailBean.orderinfo.deviceinfo.size() == 0) {
            llPayingdeviceContainer.removeAllViews();
            return;
        }
        List<SealInfoBean> deviceinfo = mOrderDetailBean.orderinfo.deviceinfo;
        for (int i = 0; i < deviceinfo.size(); i++) {
            SealInfoBean sealInfoBean = deviceinfo.get(i);
            // Each device gets its own inflated row with its name and seal id.
            View view = View.inflate(this, R.layout.item_recharge_devices_list, null);
            ((TextView) view.findViewById(R.id.tv_devices_name)).setText(sealInfoBean.strName);
            ((TextView) view.findViewById(R.id.tv_devices_id)).setText(sealInfoBean.strSealid);
            // Without a deadline, both the deadline text and its label are hidden. Otherwise the
            // seconds value gets "000" appended to make milliseconds, the same conversion used for
            // the creation time.
            if (TextUtils.isEmpty(sealInfoBean.strDeadline)) {
                view.findViewById(R.id.tv_devices_deadline).setVisibility(View.GONE);
                view.findViewById(R.id.tv_time).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.tv_time).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_devices_deadline).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_devices_deadline)).setText(MeUtils.getDateNoDay(Long.valueOf(sealInfoBean.strDeadline + "000")));//设置到期时间
            }
            // The delete icon in the shared row layout is always hidden on this screen.
            view.findViewById(R.id.iv_delete).setVisibility(View.GONE);

            // The storage line appears only when StorageDeadline is set. Its "已缴纳" (already paid)
            // wording is used only when the order status is "1", and every other or empty status
            // uses the plain wording.
            if (TextUtils.isEmpty(sealInfoBean.StorageDeadline)) {
                view.findViewById(R.id.tv_recharge_introduce).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.tv_recharge_introduce).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mOrderDetailBean.orderinfo.strPaystatus)) {
                    ((TextView) view.findViewById(R.id.tv_recharge_introduce)).setText("数据存储缴纳至 " + sealInfoBean.StorageDeadline + "年");
                } else {
                    //strPaystatus 为1的时候显示“已缴纳”
                    if (mOrderDetailBean.orderinfo.strPaystatus.equals("1")) {
                        ((TextView) view.findViewById(R.id.tv_recharge_introduce)).setText("数据存储已缴纳至 " + sealInfoBean.StorageDeadline + "年");
                    } else {
                        ((TextView) view.findViewById(R.id.tv_recharge_introduce)).setText("数据存储缴纳至 " + sealInfoBean.StorageDeadline + "年");
                    }
                }
            }

            //设置控件高度
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows fill the container width and wrap their content height.
            llPayingdeviceContainer.addView(view, lp);
        }
    }

    /**
     * Asks the server for the order's payment state. On any response it reloads the order details
     * and shows the server's rspinfo, if non-empty, in a dialog. The detail reload then shows the
     * resulting status.
     */
    private void getQueryPayStatus() {
        String token = SPUtils.getString(this, "token");
        //拼接提交数据的地址
        String url = MyApplication.BASEURL + "/query_wxorder/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strOrdernum", mStrOrdernum)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLoadingDialog(false);
                        Logger.e("查询支付状态---" + response);

                        GeneralReturnBean generalReturnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        // The reload runs before the message is checked, so the screen is
                        // refreshed whatever the query returned.
                        refreshRecordData();

                        if (!TextUtils.isEmpty(generalReturnBean.rspinfo)) {
                            showNotifyDislog(generalReturnBean.rspinfo);
                        }
                    }
                });
    }

    //获取支付宝的订单
    private void getALiPayOrder() {
        // Requests an Alipay order string for this order number from the pay endpoint. Only
        // rspcode 0 continues to the SDK, and any other code shows rspinfo.
        String token = SPUtils.getString(this, "token");
        //拼接提交数据的地址
        String url = MyApplication.BASEURL + "/gopay/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strOrdernum", mStrOrdernum)
                .addParams("strKey", "YOUR_STR_KEY")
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
                        Logger.e("请求支付宝支付订单---" + response);
                        showLoadingDialog(false);

                        mPayOdrderBean = GsonUtils.parseJson(response, ALiOdrderBean.class);
                        // On success the response has already been stored in mPayOdrderBean, which
                        // goAliPay reads.
                        if (mPayOdrderBean.rspcode == 0) {
                            goAliPay();
                        } else {
                            ToastUtils.showInfo(mPayOdrderBean.rspinfo);
                        }

                    }
                });
    }

    //去阿里支付
    private void goAliPay() {
        // PayTask.payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread.
        // Its result is posted to mHandler to get back onto the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                // The second argument asks the Alipay SDK to show its own loading indicator while
                // it works.
                Map<String, String> result = alipay.payV2(mPayOdrderBean.order_string, true);


                //上面的只是阿里返回的支付结果，不能确保后台已经成功
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is being constructed, on the main thread, so handleMessage runs
     * on that thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The payment outcome is not taken from the SDK result. getQueryPayStatus asks
                    // the server instead and then reloads the details.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    getQueryPayStatus();
                    break;
                }
                default:
                    break;
            }
        }
    };

    //获取微信支付的订单
    private void getWXPayOrder() {
        // Requests a WeChat prepay order for this order number. rspcode 0 goes to goWXPay, and any
        // other code shows rspinfo.
        String token = SPUtils.getString(this, "token");
        //拼接提交数据的地址
        String url = MyApplication.BASEURL + "/advance_orders/";
        List<String> devices = new ArrayList<>();

        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strOrdernum", mStrOrdernum)
                .addParams("strKey", "YOUR_STR_KEY")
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
                        Logger.e("请求微信支付订单---" + response);
                        showLoadingDialog(false);

                        mWxOrderBean = GsonUtils.parseJson(response, WXOrderBean.class);

                        // The parsed response is kept in mWxOrderBean, whose order_string goWXPay
                        // passes to the WeChat SDK.
                        if (mWxOrderBean.rspcode == 0) {
                            goWXPay(mWxOrderBean.order_string);
                        } else {
                            ToastUtils.showInfo(mWxOrderBean.rspinfo);
                        }

                    }
                });
    }

    /**
     * Shows the loading dialog and posts the cancel request. The server's message is always shown
     * when present, and the details reload only when rspcode is 0.
     */
    private void cancelOrder() {
        showLoadingDialog(true);
        String token = SPUtils.getString(this, "token");
        //拼接提交数据的地址
        String url = MyApplication.BASEURL + "/cancel_order/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strOrdernum", mStrOrdernum)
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
                        Logger.e("取消订单---" + response);
                        showLoadingDialog(false);

                        GeneralReturnBean generalReturnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        if (!TextUtils.isEmpty(generalReturnBean.rspinfo)) {
                            ToastUtils.showInfo(generalReturnBean.rspinfo);
                        }
                        // Reloading after a successful cancel turns the status to cancelled and
                        // hides both the cancel and repay buttons.
                        if (generalReturnBean.rspcode==0){
                            refreshRecordData();
                        }
                    }
                });
    }

    /**
     * Starts the WeChat payment. Success, cancel, the UU callback and every error code except 1
     * all show the loading dialog and query the server, because the SDK callback alone does not
     * prove what the server recorded.
     */
    private void goWXPay(WXOrderBean.OrderStringBean orderString) {
        WeiXinPay.getInstance(this)
                .startWXPay(mWxOrderBean.order_string, "YOUR_WX_APP_ID", new JPay.JPayListener() {
                    @Override
                    public void onPaySuccess() {
                        //上面的只是支付结果，不能确保后台已经成功
                        Logger.e("onPaySuccess---成功支付");
                        showLoadingDialog(true);
                        getQueryPayStatus();
                    }

                    @Override
                    public void onPayError(int error_code, String message) {
                        Logger.e("onPayError---" + message);
                        // Error code 1 only shows the SDK's message and does not query the server.
                        if (error_code == 1) {
                            ToastUtils.showInfo(message);
                        } else {
                            //上面的只是支付结果，不能确保后台已经成功
                            showLoadingDialog(true);
                            getQueryPayStatus();
                        }
                    }

                    @Override
                    public void onPayCancel() {
                        Logger.e("onPayCancel---取消支付");
                        //上面的只是支付结果，不能确保后台已经成功
                        showLoadingDialog(true);
                        getQueryPayStatus();
                    }

                    @Override
                    public void onUUPay(String s, String s1, String s2) {
                        Logger.e(s + "---" + s1 + "---" + s2);
                        //上面的只是支付结果，不能确保后台已经成功
                        showLoadingDialog(true);
                        getQueryPayStatus();
                    }
                });
    }

    /**
     * Shows a server message in a dialog that closes only through its confirm button, because
     * tapping outside is disabled.
     */
    private void showNotifyDislog(String notifyString) {
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog()
                    .cancelable(false)// 设置是否可以点击空白处关闭对话框使用
                    .confirmBtn(getString(R.string.ensure));
        }
        mNotificationDialog.message(notifyString);
        mNotificationDialog.showInActivity(this);
    }

    /**
     * The confirmation dialog is built on the first tap and reused. Its confirm button closes the
     * dialog first and then sends the cancel request, while "think again" just closes it.
     */
    private void initCancelNotify() {
        if (mCancelOrderDialog == null) {
            mCancelOrderDialog = new EnsureDialog()
                    .cancelable(false)
                    .message(getString(R.string.ensure_cancel_order_notice))
                    .cancelBtn(getString(R.string.think_again))
                    .confirmBtn(getString(R.string.ensure), (SmartDialog dialog, int which, Object extra) -> {
                        dialog.dismiss();//自行处理关闭对话框,选择确定后关闭对话框
                        cancelOrder();
                    });
        }
        mCancelOrderDialog.showInActivity(this);
    }

    /**
     * Called by the refresh layout, including the automatic refresh started on the first resume.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshRecordData();
    }

    @Override
    protected void onDestroy() {
        /* 取消网络请求 */
        OkHttpUtils.getInstance().cancelTag(this);
        // The in-flight requests tagged with this activity are cancelled before the base class
        // finishes destroying it.
        super.onDestroy();
    }
}
