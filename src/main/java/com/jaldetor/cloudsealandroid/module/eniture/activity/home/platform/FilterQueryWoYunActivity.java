/*
 * Drives a filter screen for record queries. The user picks a device through StampListActivity,
 * whose result comes back in onActivityResult. They also choose a query mode (current or history),
 * a start and end time, an approval state (only when the launching intent carries nUsagetype "1")
 * and a keyword. The select button then passes all of these as extras to SearchResultActivity.
 * Chosen times are kept as epoch-second strings in nStarttime and nEndtime, while the labels show
 * formatted text. The time picker's allowed range depends on the mode label, so choosing a mode
 * clears both times and rebuilds the picker. Approval states arrive from a POST request and are
 * parsed into mApprovalStateBean, which the state picker reads when it is first opened.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform;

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
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SearchResultActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ApprovalStateBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.coder.zzq.smartshow.dialog.ChooseListDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * description:
 * 筛选查询
 */
public class FilterQueryWoYunActivity extends BaseActivity {
    @BindView(R.id.tv_choose_device)
    TextView tvChooseDevice;
    @BindView(R.id.ll_choose_device)
    LinearLayout llChooseDevice;
    @BindView(R.id.tv_choose_state)
    TextView tvChooseState;
    @BindView(R.id.ll_choose_state)
    LinearLayout llChooseState;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.tv_choose_start)
    TextView tvChooseStart;
    @BindView(R.id.ll_choose_start)
    LinearLayout llChooseStart;
    @BindView(R.id.tv_choose_end)
    TextView tvChooseEnd;
    @BindView(R.id.ll_choose_end)
    LinearLayout llChooseEnd;
    @BindView(R.id.et_choose_keyword)
    EditText etChooseKeyword;
    @BindView(R.id.ll_search_conditions)
    LinearLayout llSearchConditions;
    @BindView(R.id.iv_footview)
    ImageView ivFootview;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_choose_query_state)
    LinearLayout llChooseQueryState;
    @BindView(R.id.tv_query_introduce)
    TextView tvQueryIntroduce;
    @BindView(R.id.tv_choose_query_state)
    TextView tvChooseQueryState;
    @BindView(R.id.ll_query_state)
    LinearLayout llQueryState;

    /**
     * Value of the launching intent's "key" extra. It sets the title, the key sent to the device
     * list, and strApplyflag on search.
     */
    private String mKey;
    //选择查询方式 0-当前查询  1-历史查询
    private String strAct;
    //choose time for search
    private String nStarttime, nEndtime;
    /**
     * Rebuilt by initPickerView on every mode change. Its one callback reads isChooseBegin to
     * decide whether the start or the end time is being set.
     */
    private TimePickerView pvTime;
    //isChooseBegin: 标识是否是加载开始时间
    private boolean isChooseBegin;
    //审批状态参数
    private ApprovalStateBean mApprovalStateBean;
    /**
     * Built lazily on the first state-row tap and then reused, so its options come from whatever
     * mApprovalStateBean held at that moment.
     */
    private OptionsPickerView<String> chooseSateOptions;
    /**
     * Starts empty, so a search made without choosing a state sends an empty Statusid.
     */
    private String Statusid = "";
    //nUsagetype(0:使用记录 1:申请记录) strSealid(设备id)
    private String nUsagetype, strSealid;
    /**
     * mStatusid and mContent are parallel lists: the same index pairs a state's id with its
     * displayed text.
     */
    private List<String> mStatusid;
    private List<String> mContent;

    private ChooseListDialog mChooseListDialog;
    /**
     * Request code for the device list, matched in onActivityResult to tell its result apart.
     */
    private final int SEAL_CODE = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which writes llState and tvQueryIntroduce, and
        // before initPickerView, which reads tvChooseQueryState.
        ButterKnife.bind(this);
        initTopBar();
        // Unless the mode label already reads the current-query text, this first picker gets the
        // history range.
        initPickerView();
    }

    @Override
    public void initChildView(FrameLayout mFlContainer) {
        View view = View.inflate(this, R.layout.fragment_filter_query, null);
        mFlContainer.addView(view);
    }

    @Override
    public void initTopBar() {
        mKey = getIntent().getStringExtra("key");
        switch (mKey) {
            case "using_record":
            case "apply_record":
            case "approval_record":
                tvTopBarText.setText(R.string.conditional_query);
                break;
        }
        // Only the exact value "1" shows the state row and fetches states. Any other value,
        // including a missing extra, gives usage type "0" with the row hidden.
        String application = getIntent().getStringExtra("nUsagetype");
        if (!TextUtils.isEmpty(application) && "1".equals(application)) {
            nUsagetype = "1";
            llState.setVisibility(View.VISIBLE);
            getApprovalSate();
        } else {
            nUsagetype = "0";
            llState.setVisibility(View.GONE);
        }
        // Hint text telling the user which records each query mode can reach.
        tvQueryIntroduce.setText("提示：当前查询仅能查2020年6月1日（含当日）以后的记录，历史查询" +
                "仅能查2020年6月1日（不含当日）以前的记录");
    }

    @OnClick({R.id.ll_choose_device, R.id.ll_choose_start, R.id.ll_choose_end, R.id.ll_choose_query_state,
            R.id.ll_choose_state, R.id.tv_select})
    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped here before any branch runs.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_choose_device:
                Intent intent = new Intent(this, StampListActivity.class);
                // The device list opens with "search_record" only for the using-record key; every
                // other key gets "search_record_all".
                intent.putExtra("key", "using_record".equals(mKey) ? "search_record" : "search_record_all");
                startActivityForResult(intent, SEAL_CODE);
                break;
            case R.id.ll_choose_start:
                // The shared picker cannot tell which field it serves, so this flag tells its
                // callback to fill the start time.
                isChooseBegin = true;
                pvTime.show();
                break;
            case R.id.ll_choose_end:
                isChooseBegin = false;
                pvTime.show();
                break;
            case R.id.ll_choose_state:
                // The state picker opens only after the status response has been parsed. Until
                // then, or if the request failed, the tap requests the state list again.
                if (mApprovalStateBean != null) {
                    initStatePicker();
                } else {
                    getApprovalSate();
                }
                break;
            case R.id.ll_choose_query_state:
                chooseQueryState();
                break;
            case R.id.tv_select:
                // Fields the user never set go out as they stand: times and strSealid stay null
                // until chosen, strAct stays null until a mode is picked.
                Intent intent1 = new Intent(this, SearchResultActivity.class);
                intent1.putExtra("nUsagetype", nUsagetype);
                intent1.putExtra("strSealid", strSealid);
                intent1.putExtra("strSealname", StringUtils.getString(tvChooseDevice));
                intent1.putExtra("nStarttime", nStarttime);
                intent1.putExtra("nEndtime", nEndtime);
                intent1.putExtra("Statusid", Statusid);
                intent1.putExtra("strKeyword", StringUtils.getString(etChooseKeyword));
                intent1.putExtra("strAct", strAct);
                // Apply records send "1", approval records send "0", and any other key sends an
                // empty flag.
                String strApplyflag = "";
                if ("apply_record".equals(mKey)) {
                    strApplyflag = "1";
                } else if ("approval_record".equals(mKey)) {
                    strApplyflag = "0";
                }
                intent1.putExtra("strApplyflag", strApplyflag);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 选择查询方式（当前查询  历史查询）
     */
    private void chooseQueryState() {
        // The first sheet item is a header with no listener. The two mode items set strAct, clear
        // the times and rebuild the picker for the new range.
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.choose_query_method), 13, ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem("当前查询", 18, ActionSheetDialog.SheetItemColor.Blue, which -> {
                    tvChooseQueryState.setText("当前查询");
                    strAct = "0";
                    // Times chosen under the old mode may fall outside the new range, so both are
                    // cleared before the picker is rebuilt.
                    refreshTimeChoosed();
                    initPickerView();
                })
                .addSheetItem("历史查询", 18, ActionSheetDialog.SheetItemColor.Blue, which -> {
                    tvChooseQueryState.setText("历史查询");
                    strAct = "1";
                    refreshTimeChoosed();
                    initPickerView();
                })
                .show();
    }

    /**
     * 刷新选择时间的状态（重置为空）
     */
    private void refreshTimeChoosed() {
        tvChooseStart.setText("");
        nStarttime = "";
        tvChooseEnd.setText("");
        nEndtime = "";
    }

    /**
     * 初始化 时间选择器
     */
    private void initPickerView() {
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based and lenient, so day 0 rolls back to the previous month's
        // last day. In current mode the end becomes the last day of December of the current year.
        Calendar endDate = Calendar.getInstance();
        if ("当前查询".equals(StringUtils.getString(tvChooseQueryState))) {
            startDate.set(2020, 5, 1);
            endDate.set(endDate.get(Calendar.YEAR) + 1, 0, 0);
        } else {
            startDate.set(2016, 0, 0);
            endDate.set(2020, 4, 31);
        }

        //时间选择器
        pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // Date.getTime() gives milliseconds; dropping the last three digits turns them into
            // seconds. For example, "1234567" ms becomes "1234".
            String dateStr = String.valueOf(date.getTime());
            String s = dateStr.substring(0, dateStr.length() - 3);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            String time = simpleDateFormat.format(date);

            if (isChooseBegin) {
                // The order is checked only when the other end is already set. Equal times are
                // rejected as well, so a valid start is always strictly before the end.
                if (!TextUtils.isEmpty(StringUtils.getString(tvChooseEnd))
                        && Long.valueOf(s) >= Long.valueOf(nEndtime)) {
                    ToastUtils.showInfo(getString(R.string.record_query_time_limit));
                } else {
                    tvChooseStart.setText(time);
                    nStarttime = s;
                }
            } else {
                if (!TextUtils.isEmpty(StringUtils.getString(tvChooseStart))
                        && Long.valueOf(s) <= Long.valueOf(nStarttime)) {
                    ToastUtils.showInfo(getString(R.string.record_query_time_limit));
                } else {
                    tvChooseEnd.setText(time);
                    nEndtime = s;
                }

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})  //显示哪几项
                .setCancelText(getString(R.string.cancel))             // "取消",
                .setSubmitText(getString(R.string.ensure))             //"确定",
                .setContentTextSize(18)                        //滚轮文字的大小
                .setTitleSize(20)                               //标题文字大小
                .setTitleText(getString(R.string.choose_time))          //头部 标题文字
                .setOutSideCancelable(false)                    //能否点击外部取消
                .isCyclic(true)                                  //是否循环滚动
                .setTitleColor(Color.WHITE)                     //标题文字颜色
                .setSubmitColor(Color.WHITE)                    //确定按钮文字颜色
                .setCancelColor(Color.WHITE)                    //取消按钮文字颜色
                .setTitleBgColor(0xFF2E8BDD)                    //标题背景颜色
                .setBgColor(Color.WHITE)                        //滚轮背景颜色
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))           //设置单位文字 年月日时分秒
                .setRangDate(startDate, endDate)                //起始 终止年月
                .build();
    }

    @Override
    protected void onDestroy() {
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        // Pending requests tagged with this activity are cancelled first, so no response callback
        // runs against a destroyed screen.
        super.onDestroy();
    }

    private void initStatePicker() {
        //状态选择器
        if (chooseSateOptions == null) {
            // The lists are filled only when the picker is first built, so later taps reuse the
            // same options.
            mStatusid = new ArrayList<>();
            mContent = new ArrayList<>();
            // A null or empty state list leaves both lists empty, and the picker opens with no
            // options.
            if (mApprovalStateBean.statusinfo != null && mApprovalStateBean.statusinfo.size() > 0) {
                for (ApprovalStateBean.StatusinfoBean bean : mApprovalStateBean.statusinfo) {
                    mStatusid.add(bean.Statusid);
                    mContent.add(bean.content);
                }
            }
            chooseSateOptions = new OptionsPickerBuilder(FilterQueryWoYunActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes both parallel lists, keeping the shown text and the sent id
                    // in step.
                    tvChooseState.setText(mContent.get(options1));
                    Statusid = mStatusid.get(options1);
                }
            }).setTitleText(getString(R.string.choose_approve_state))
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.WHITE)
                    .setSubmitColor(Color.WHITE)
                    .setCancelColor(Color.WHITE)
                    .setTextColorCenter(0xFF2E8BDD)
                    .setTitleBgColor(0xFF2E8BDD)
                    .setOutSideCancelable(false)
                    .build();
            // Only one column is used, so the second and third levels are null.
            chooseSateOptions.setPicker(mContent, null, null);
        }

        chooseSateOptions.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers null data when the started activity finishes without a result, for
        // example on back, so the current device is kept.
        if (null == data) {
            return;
        }
        SealInfoBean mSealInfoBean;
        if (requestCode == SEAL_CODE) {
            mSealInfoBean = (SealInfoBean) data.getSerializableExtra("sealInfo");
            tvChooseDevice.setText(mSealInfoBean.strSealname);
            strSealid = mSealInfoBean.strSealid;
        }
    }

    /**
     * 获取审批状态
     */
    private void getApprovalSate() {
        SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/query_status/";
        OkHttpUtils
                .post()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("申请审批状态信息失败---" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("申请审批状态信息---" + response);
                        // Once this is set, later taps on the state row open the picker instead of
                        // refetching.
                        mApprovalStateBean = GsonUtils.parseJson(response, ApprovalStateBean.class);

                    }
                });
    }


}
