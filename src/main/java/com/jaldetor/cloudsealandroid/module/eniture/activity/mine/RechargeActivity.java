/*
 * Renews service for the seal devices handed over by the launching screen. It lists each device
 * with its prices, lets the user pick a period of 1, 2 or 3, totals the cost and asks the server
 * for a WeChat or Alipay order. onCreate binds the views, then initTopBar registers with WeChat,
 * loads the seal list from the intent and builds the period rows, in that order, because picking a
 * period prices the seals already loaded. The total shown in tvPayMoney is the same text sent as
 * strTotal. After payment the screen opens the order detail for the order number and closes
 * itself, except on WeChat error code 1.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.apppaylib.view.JPay;
import com.jaldetor.apppaylib.view.alibaba.PayResult;
import com.jaldetor.apppaylib.view.weixin.WXOrderBean;
import com.jaldetor.apppaylib.view.weixin.WeiXinPay;
import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.RechargeStampListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ALiOdrderBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ComboListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.ui.ActivityManager;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.MathUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备续费
 */
public class RechargeActivity extends BaseActivity {


    private static final String TAG = "RechargeActivity";


    @BindView(R.id.ll_sealinfo_container)
    LinearLayout llSealinfoContainer;
    @BindView(R.id.ll_choose_time_container)
    LinearLayout llChooseTimeContainer;
    @BindView(R.id.tv_recharge_device_count)
    TextView tvRechargeDeviceCount;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_pay_money)
    LinearLayout llPayMoney;
    @BindView(R.id.iv_wx_pay)
    ImageView ivWxPay;
    @BindView(R.id.iv_zfb_pay)
    ImageView ivZfbPay;
    //协议点击监听
    @BindView(R.id.tv_recharge_content)
    TextView tvRechargeContent;
    /**
     * Set to the same 1-based value as strChoosePayPeriod whenever a period row is clicked.
     */
    private String strChoosePayPackid;
    //传入的原始价格
    private String mOriginalPrice;
    /**
     * Only the first build of the period rows auto-clicks row 0. It is cleared before that click,
     * because the click rebuilds the rows and would otherwise repeat without end.
     */
    private boolean isFirst = true;
    /**
     * Holds the WeChat order response. Every WeChat pay callback reads its strOrdernum.
     */
    private WXOrderBean mWxOrderBean;
    private CenterListPopupView mChooseTimePop;
    /**
     * Holds the Alipay order response. It is read on the worker thread in goAliPay and again in
     * mHandler.
     */
    private ALiOdrderBean mPayOdrderBean;
    /**
     * Message code that marks an Alipay result posted from the worker thread.
     */
    private static final int SDK_PAY_FLAG = 101;
    private ComboListBean mComboListBean;
    private IWXAPI mIWXAPI;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    //无论支付结果如何都进入订单详情
                    enterOrderDeatilActivity(mPayOdrderBean.strOrdernum);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Replaced in getIntentData by the "sealInfo" extra. The row delete buttons remove entries
     * from it.
     */
    private ArrayList<SealInfoBean> mSelectedSealList = new ArrayList<>();
    /**
     * Zero-based index of the checked period row.
     */
    private int strChoosePeriodPosition = 0;
    /**
     * Chosen period as a 1-based string. It is sent as strNum and multiplies the total. "0" means
     * no period is picked yet, and pricing is skipped while it stays "0".
     */
    private String strChoosePayPeriod = "0";
    private IWXAPI mWxapi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which reads the bound containers and text views.
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("onResume");

    }

    /**
     * Creates the WeChat API object and registers the app id. It runs once, from initTopBar.
     */
    private void initWXPay() {
        //第二个参数是指你应用在微信开放平台上的AppID
        mIWXAPI = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        //将应用的appId注册到微信
        mIWXAPI.registerApp("WX_APP_ID_PLACEHOLDER");

    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        View childView = View.inflate(this, R.layout.activity_recharge, null);
        flContainer.addView(childView);
    }

    @Override
    public void initTopBar() {
        //标题
        tvTopBarText.setText(R.string.server_recharge);
        // The seals must be loaded before getCombolist, so that the auto-selected first period is
        // priced over them.
        initWXPay();
        getIntentData();
        getCombolist();
    }

    @Override
    @OnClick({R.id.iv_wx_pay, R.id.iv_zfb_pay, R.id.tv_recharge_content})
    public void onClick(View view) {
        // Drops a click that follows the previous one too closely.
        if (UiUtils.isFastDouleClick()) return;
        super.onClick(view);

        switch (view.getId()) {
            default:
                break;
            case R.id.iv_wx_pay:
                // An empty seal list cannot be ordered, so the user gets a notice and no request
                // is made.
                if (mSelectedSealList.size() == 0) {
                    ToastUtils.showInfo(getString(R.string.choose_recharge_device_notice));
                    return;
                }
                showLoadingDialog(true);
                // Closes any open seal list screen through the app's ActivityManager before the
                // order request starts.
                ActivityManager.getInstance().finishActivity(RechargeStampListActivity.class);
                getWXPayOrder();

                break;

            case R.id.iv_zfb_pay:

                if (mSelectedSealList.size() == 0) {
                    ToastUtils.showInfo(getString(R.string.choose_recharge_device_notice));
                    return;
                }
                showLoadingDialog(true);
                ActivityManager.getInstance().finishActivity(RechargeStampListActivity.class);
                getALiPayOrder();

                break;
            case R.id.tv_recharge_content:
                //续费服务协议
                Intent intent = new Intent(RechargeActivity.this, NewsDetailActivity.class);
                intent.putExtra("url", "https://storage.example/payimg/ServiceTerms.html");
                intent.putExtra("title", getString(R.string.eniture_renewal_service));
                startActivity(intent);
                break;

        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result map
     * to mHandler under SDK_PAY_FLAG.
     */
    private void goAliPay() {
        new Thread(() -> {
            /**
             * 完整的符合支付宝参数规范的订单信息
             */
            final String payInfo = mPayOdrderBean.order_string;
            PayTask alipay = new PayTask(RechargeActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }).start();

    }

    /**
     * Starts WeChat payment with mWxOrderBean.order_string. Success, cancel, onUUPay and any error
     * code other than 1 all open the order detail. Error code 1 only shows the message and keeps
     * this screen open.
     */
    private void goWXPay(WXOrderBean.OrderStringBean stringBean) {
        WeiXinPay.getInstance(this).startWXPay(mWxOrderBean.order_string, "WX_APP_ID_PLACEHOLDER", new JPay.JPayListener() {
            @Override
            public void onPaySuccess() {
                Logger.e("onPaySuccess---成功支付");
                //成功支付
                enterOrderDeatilActivity(mWxOrderBean.strOrdernum);
            }

            @Override
            public void onPayError(int errorCode, String message) {
                Logger.e("onPayError---" + message);
                if (1 == errorCode) {
                    ToastUtils.showInfo(message);
                } else {
                    enterOrderDeatilActivity(mWxOrderBean.strOrdernum);
                }
            }

            @Override
            public void onPayCancel() {
                Logger.e("onPayCancel---取消支付");
                enterOrderDeatilActivity(mWxOrderBean.strOrdernum);

            }

            @Override
            public void onUUPay(String reqCode, String resCode, String warePid) {
                Logger.e(reqCode + "---" + resCode + "---" + warePid);
                enterOrderDeatilActivity(mWxOrderBean.strOrdernum);

            }
        });
    }

    /**
     * Makes no request. It only builds the fixed three period rows.
     */
    @SuppressLint("WrongConstant")
    private void getCombolist() {
        showSelectTimeInfo();

    }

    @SuppressLint("WrongConstant")
    private void getALiPayOrder() {
        String token = SPUtils.getString(this, "token");
        //strFeesinfo	费用信息
        //strNum	购买组合套餐编号
        //strTotal	总金额
        //strKey	下单验证key
        String url = MyApplication.BASEURL + "/gopay/";
        // Each seal becomes one fee entry. Payment type is "0,1" when both options are checked,
        // "0" for the left option only, and "1" otherwise. For example, a seal with only the right
        // option checked gives "1".
        ArrayList<ALiOdrderBean> listPayBeans = new ArrayList<>();
        for (SealInfoBean bean : mSelectedSealList) {
            ALiOdrderBean orBean = new ALiOdrderBean();
            orBean.strSealid = bean.strSealid;
            //支付方式
            if (bean.isCheckedLeft && bean.isCheckedRight) {
                orBean.strPaymentType = "0,1";
            } else if (bean.isCheckedLeft) {
                orBean.strPaymentType = "0";
            } else {
                orBean.strPaymentType = "1";
            }
            listPayBeans.add(orBean);
        }
        OkHttpUtils
                .post()//
                .url(url)//
                .addParams("token", token)//
                .addParams("strFeesinfo", GsonUtils.toJson(listPayBeans))//
                .addParams("strTotal", StringUtils.getString(tvPayMoney))//
                .addParams("strKey", "STR_KEY_PLACEHOLDER")//
                .addParams("strNum", strChoosePayPeriod)//
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        {
                            showLoadingDialog(false);
                            ToastUtils.showInfo(getString(R.string.request_failed));

                        }

                    }

                    @Override
                    public void onResponse(String content, int id) {
                        Logger.e("请求支付宝支付订单---" + content);
                        {            //数据
                            showLoadingDialog(false);
                            mPayOdrderBean = GsonUtils.parseJson(content, ALiOdrderBean.class);
                            // rspcode 0 means the order was created, so Alipay is launched. Any
                            // other code shows the server's rspinfo.
                            if (mPayOdrderBean.rspcode == 0) {
                                goAliPay();
                            } else {
                                ToastUtils.showInfo(mPayOdrderBean.rspinfo);
                            }
                        }
                    }
                });

    }

    @SuppressLint("WrongConstant")
    private void getWXPayOrder() {
        String token = SPUtils.getString(this, "token");
        //strFeesinfo	费用信息
        //strNum	购买组合套餐编号
        //strTotal	总金额
        //strKey	下单验证key
        String url = MyApplication.BASEURL + "/advance_orders/";
        // Builds the fee entries exactly as getALiPayOrder does. Only the endpoint and the
        // response type differ.
        ArrayList<ALiOdrderBean> listPayBeans = new ArrayList<>();
        for (SealInfoBean bean : mSelectedSealList) {
            ALiOdrderBean orBean = new ALiOdrderBean();
            orBean.strSealid = bean.strSealid;
            //支付方式
            if (bean.isCheckedLeft && bean.isCheckedRight) {
                orBean.strPaymentType = "0,1";
            } else if (bean.isCheckedLeft) {
                orBean.strPaymentType = "0";
            } else {
                orBean.strPaymentType = "1";
            }
            listPayBeans.add(orBean);
        }
        Logger.e(GsonUtils.toJson(listPayBeans));
        Logger.e(StringUtils.getString(tvPayMoney));

        OkHttpUtils
                .post()//
                .url(url)//
                .addParams("token", token)//
                .addParams("strFeesinfo", GsonUtils.toJson(listPayBeans))//
                .addParams("strTotal", StringUtils.getString(tvPayMoney))//
                .addParams("strKey", "STR_KEY_PLACEHOLDER")//
                .addParams("strNum", strChoosePayPeriod)//
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        {
                            showLoadingDialog(false);
                            ToastUtils.showInfo(getString(R.string.request_failed));

                        }

                    }

                    @Override
                    public void onResponse(String content, int id) {
                        Logger.e("请求微信支付订单---" + content);
                        {
                            //数据
                            showLoadingDialog(false);
                            mWxOrderBean = GsonUtils.parseJson(content, WXOrderBean.class);
                            // On rspcode 0 the order string goes to goWXPay. Otherwise the
                            // server's rspinfo is shown.
                            if (mWxOrderBean.rspcode == 0) {
                                goWXPay(mWxOrderBean.order_string);
                            } else {
                                ToastUtils.showInfo(mWxOrderBean.rspinfo);
                            }
                        }
                    }
                });


    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Replaces the empty default list with the seals passed in by the caller. The container is
        // shown only when at least one seal arrived.
        mSelectedSealList = (ArrayList<SealInfoBean>) intent.getSerializableExtra("sealInfo");
        mOriginalPrice = intent.getStringExtra("originalPrice");
        if (mSelectedSealList.size() > 0) {
            llSealinfoContainer.setVisibility(View.VISIBLE);
            showSelectSealInfo();
        } else {
            llSealinfoContainer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showSelectSealInfo() {
        llSealinfoContainer.removeAllViews();
        if (mSelectedSealList.size() == 0) {
            tvDiscount.setVisibility(View.GONE);
            //所有印章都被删除时关闭界面
            finish();
            return;
        }
        for (int i = 0; i < mSelectedSealList.size(); i++) {
            SealInfoBean infoBean = mSelectedSealList.get(i);
            View view = View.inflate(this, R.layout.item_choosed_recharge_devices_list, null);

            TextView tv_devices_name = view.findViewById(R.id.tv_devices_name);
            tv_devices_name.setText(infoBean.strName);
            TextView tv_devices_id = view.findViewById(R.id.tv_devices_id);

            tv_devices_id.setText(infoBean.strSealid);
            TextView tv_devices_deadline = view.findViewById(R.id.tv_devices_deadline);

            // strDeadline is in seconds, so appending "000" turns it into milliseconds. For
            // example, "1234" becomes 1234000.
            tv_devices_deadline.setText(MeUtils.getDateNoDay(Long.valueOf(infoBean.strDeadline + "000")));
            TextView tvPriceLeft = view.findViewById(R.id.tv_new_price_left);
            tvPriceLeft.setText(String.format("¥%s", infoBean.strDiscount));
            TextView tvPrice = view.findViewById(R.id.tv_new_price);

            tvPrice.setText(String.format("¥%s", infoBean.StoragePrice));
            view.findViewById(R.id.rl_price_left).setVisibility(infoBean.isCheckedLeft ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.rl_price).setVisibility(infoBean.isCheckedRight ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
            // The last row hides its divider line.
            if (i == mSelectedSealList.size() - 1) {
                view.findViewById(R.id.view_line).setVisibility(View.GONE);
            }
            // Each delete removes by captured index and then rebuilds all rows. The rebuild
            // recaptures indices, so every listener keeps matching its row's position.
            final int index = i;
            view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                //删除当前显示的印章
                if (index > mSelectedSealList.size() || mSelectedSealList.size() == 0)
                    return;
                //删除对应的数据
                mSelectedSealList.remove(index);
                //刷新
                showSelectSealInfo();
            });
            llSealinfoContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The total is recomputed only when seals remain and a period has been picked.
        if (mSelectedSealList.size() == 0 || "0".equals(strChoosePayPeriod)) return;
        calcuCountMoney();

    }


    /**
     * 显示可选择的时间包
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void showSelectTimeInfo() {
        llChooseTimeContainer.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(this, R.layout.item_recharge_time_list, null);
            TextView tv_pay_period = view.findViewById(R.id.tv_pay_period);
            tv_pay_period.setText(i + 1 + "");
            CheckBox checked_checkBox = view.findViewById(R.id.cb_check);
            checked_checkBox.setChecked(i == strChoosePeriodPosition);
            final int index = i;
            view.setOnClickListener(v -> {
                strChoosePeriodPosition = index;
                //模块
                strChoosePayPeriod = index + 1 + "";
                //id
                strChoosePayPackid = index + 1 + "";
                showSelectTimeInfo();
            });
            llChooseTimeContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (isFirst && llChooseTimeContainer.getChildCount() > 0) {
            isFirst = false;
            // The click sets the period to "1" and runs a nested rebuild that prices the order.
            // This outer call then prices it again.
            llChooseTimeContainer.getChildAt(0).callOnClick();
        }

        if (mSelectedSealList.size() == 0 || "0".equals(strChoosePayPeriod)) return;
        calcuCountMoney();

    }

    /**
     * 计算总价
     */
    @SuppressLint("StringFormatMatches")
    private void calcuCountMoney() {
        // Starts both sums at 0 with scale 2, that is, 0.00.
        BigDecimal countOriginal = new BigDecimal(0).setScale(2);
        BigDecimal countMoney = new BigDecimal(0).setScale(2);

        for (SealInfoBean bean : mSelectedSealList) {
            if (bean.isCheckedLeft) {

                countMoney = MathUtils.add(countMoney, new BigDecimal(bean.strDiscount));
            }
            if (bean.isCheckedRight) {
                countMoney = MathUtils.add(countMoney, new BigDecimal(bean.StoragePrice));
            }
        }
        //乘以所选期数
        BigDecimal bigDecimal = new BigDecimal(strChoosePayPeriod);
        countMoney = MathUtils.multiply(countMoney, bigDecimal);
        tvRechargeDeviceCount.setText(String.format(getString(R.string.rechage_device_count), mSelectedSealList.size()));
        tvPayMoney.setText(String.format(getString(R.string.placeholder), countMoney.toString()));
    }


    /**
     * 进入订单详情页
     */
    private void enterOrderDeatilActivity(String strOrnum) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("strOrdernum", strOrnum);
        intent.putExtra("key", "recharge");
        startActivity(intent);
        //销毁这个界面
        finish();
    }

    @Override
    protected void onDestroy() {
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
