/*
 * Screen that gathers record-query filters (time range, seal, approval state, query scope,
 * keyword) and hands them as Intent extras to SearchResultActivity. initTopBar reads the caller's
 * "key" and "nUsagetype" extras; usage type "1" shows the state row and fetches the state list
 * from the server into mApprovalStateBean. Clicks open a shared time picker, the seal list for a
 * result, the lazily built state picker, or an action sheet that changes the query scope. A scope
 * change clears both times and rebuilds the time picker, because the picker's allowed range
 * depends on the scope text shown. Pending HTTP calls are tagged with the activity and cancelled
 * in onDestroy.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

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

public class FilterQueryActivity extends BaseActivity {
    @BindView(R.id.ll_choose_start)
    LinearLayout llChooseStart;
    @BindView(R.id.ll_choose_end)
    LinearLayout llChooseEnd;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_choose_device)
    LinearLayout llChooseDevice;
    @BindView(R.id.ll_choose_state)
    LinearLayout llChooseState;
    @BindView(R.id.ll_choose_query_state)
    LinearLayout llChooseQueryState;
    @BindView(R.id.tv_choose_query_state)
    TextView tvChooseQueryState;

    @BindView(R.id.ll_search_conditions)
    LinearLayout llSearchConditions;
    @BindView(R.id.tv_choose_start)
    TextView tvChooseStart;
    @BindView(R.id.tv_choose_end)
    TextView tvChooseEnd;
    @BindView(R.id.tv_choose_device)
    TextView tvChooseDevice;
    @BindView(R.id.tv_choose_state)
    TextView tvChooseState;
    @BindView(R.id.et_choose_keyword)
    EditText etChooseKeyword;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.iv_footview)
    ImageView ivFootview;

    /**
     * Server-supplied state list; stays null until getApprovalSate succeeds, and the state picker
     * cannot be built before then.
     */
    private ApprovalStateBean mApprovalStateBean;

    private String strAct = "0";// ★查询记录返回的类型:0 ：当前类型， 1：省级单位历史类型，  2：市级单位历史类型 ★
    /**
     * Id of the picked approval state, sent as the "Statusid" extra; stays empty until the user
     * picks one.
     */
    private String Statusid = ""; // 查询记录状态类型
    private String nUsagetype; //使用类型，0盖章申请使用类型，1用章申请使用类型
    /**
     * Chosen start and end as strings of whole seconds since the epoch; both are cleared whenever
     * the query scope changes.
     */
    private String nStarttime, nEndtime;
    private String strSealid;
    private TimePickerView pvTime;
    /**
     * Tells the shared pvTime callback which field a picked time belongs to; set just before the
     * picker is shown.
     */
    private boolean isChooseBegin;
    /**
     * Request code for the seal list, matched again in onActivityResult.
     */
    private final int SEAL_CODE = 0x00C9;

    /**
     * Parallel lists built from the same statusinfo order, so one picker index selects both the
     * shown text and its id.
     */
    private List<String> mStatusid;
    private List<String> mContent;
    private OptionsPickerView<String> chooseSateOptions;
    private ChooseListDialog mChooseListDialog;
    /**
     * Caller's "key" extra; it decides the title, the seal list mode and the strApplyflag sent
     * with the query.
     */
    private String mKey;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Binding follows super.onCreate, and initTopBar and initPickerView follow binding,
        // because both read or change bound views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        initPickerView();
    }

    @Override
    public void initChildView(FrameLayout frameLayoutContainer) {
        View view = View.inflate(this, R.layout.fragment_filter_query, null);
        frameLayoutContainer.addView(view);
    }

    @Override
    public void initTopBar() {
        mKey = getIntent().getStringExtra("key");
        // Only the three record keys set the conditional-query title; any other key keeps whatever
        // title the base class shows.
        switch (mKey) {
            case "using_record":
            case "apply_record":
            case "approval_record":
                tvTopBarText.setText(R.string.conditional_query);
                break;
        }

        //用章或者审批 需要添加状态查询条件，盖章不需要
        String usageType = getIntent().getStringExtra("nUsagetype");
        // Only usage type "1" shows the state filter and prefetches its options; anything else,
        // including a missing extra, is treated as "0" and hides the row.
        if (!TextUtils.isEmpty(usageType) && "1".equals(usageType)) {
            nUsagetype = "1";
            llState.setVisibility(View.VISIBLE);
            getApprovalSate();
        } else {
            nUsagetype = "0";
            llState.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_choose_start, R.id.ll_choose_end,
            R.id.ll_choose_device, R.id.ll_choose_state,
            R.id.ll_choose_query_state, R.id.tv_select})
    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped before any picker or screen is opened.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_choose_start:
                isChooseBegin = true;
                pvTime.show();
                break;
            case R.id.ll_choose_end:
                isChooseBegin = false;
                pvTime.show();
                break;
            case R.id.ll_choose_device:
                Intent sealListIntent = new Intent(this, StampListActivity.class);
                // The seal list is opened in "search_record" mode only for the using-record key,
                // and in "search_record_all" mode otherwise; its choice returns through
                // onActivityResult.
                sealListIntent.putExtra("key", "using_record".equals(mKey) ? "search_record" : "search_record_all");
                startActivityForResult(sealListIntent, SEAL_CODE);
                break;
            case R.id.ll_choose_state:
                // Requests the state list again if it has not been returned yet.
                if (mApprovalStateBean != null) {
                    // A tap before the state list arrives only starts the request, so the user has
                    // to tap again once it has loaded.
                    initStatePicker();
                } else {
                    getApprovalSate();
                }
                break;
            case R.id.ll_choose_query_state:
                chooseQueryState();
                break;
            case R.id.tv_select:
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("nUsagetype", nUsagetype);
                intent.putExtra("strSealid", strSealid);
                intent.putExtra("strSealname", StringUtils.getString(tvChooseDevice));
                intent.putExtra("nStarttime", nStarttime);
                intent.putExtra("nEndtime", nEndtime);
                intent.putExtra("Statusid", Statusid);
                intent.putExtra("strKeyword", StringUtils.getString(etChooseKeyword));
                intent.putExtra("strAct", strAct); // ★查询记录返回的类型:0 ：当前类型， 1：省级单位历史类型，  2：市级单位历史类型 ★
                // Maps the key to a task flag: "1" for apply_record, "0" for approval_record, and
                // empty for any other key.
                intent.putExtra("strApplyflag", "apply_record".equals(mKey) ? "1" :
                        "approval_record".equals(mKey) ? "0" : ""); //任务类型：0 ：待审批 1：已提交
                startActivity(intent);
                break;
        }
    }


    /**
     * Shows a sheet whose gray first item is an inert heading; each blue item sets the scope label
     * and strAct, clears the chosen times and rebuilds the time picker. The label must be set
     * before initPickerView, since that method picks its date range by comparing this text. The
     * middle-level option stores strAct "2" and the history option "1".
     */
    private void chooseQueryState() {
        new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.choose_query_method),
                        13,
                        ActionSheetDialog.SheetItemColor.Gray, null)
                .addSheetItem(getString(R.string.query_current),
                        18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        i -> {
                            tvChooseQueryState.setText(getString(R.string.query_current));
                            strAct = "0";
                            refreshTimeChoosed();
                            initPickerView();//本地日期
                        })
                .addSheetItem(getString(R.string.query_history_middle),
                        18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        i -> {
                            tvChooseQueryState.setText(getString(R.string.query_history_middle));
                            strAct = "2";
                            refreshTimeChoosed();
                            initPickerView();//本地日期
                        })
                .addSheetItem(getString(R.string.query_history),
                        18,
                        ActionSheetDialog.SheetItemColor.Blue,
                        i -> {
                            tvChooseQueryState.setText(getString(R.string.query_history));
                            strAct = "1";
                            refreshTimeChoosed();
                            initPickerView();//本地日期
                        })
                .show();
    }

    /**
     * Clearing is needed because old times may lie outside the new scope's range, and the picker's
     * ordering check would otherwise compare against them.
     */
    private void refreshTimeChoosed() {
        tvChooseStart.setText("");
        nStarttime = "";
        tvChooseEnd.setText("");
        nEndtime = "";
    }

    /**
     * Rebuilds pvTime with a date range picked by comparing the scope label's text: the
     * current-query text, the history text, and any other text (including the initial label) each
     * get their own fixed range.
     */
    private void initPickerView() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        if (getString(R.string.query_current).equals(StringUtils.getString(tvChooseQueryState))) {
            // Calendar months are zero-based, so 5 is June; the end is set to day 0 of January
            // next year, which the lenient Calendar rolls back to the last day of December of the
            // current year.
            startDate.set(2021, 5, 1);
            endDate.set(endDate.get(Calendar.YEAR) + 1, 0, 0);
        } else if (getString(R.string.query_history).equals(StringUtils.getString(tvChooseQueryState))) {
            startDate.set(2016, 0, 0);
            endDate.set(2020, 4, 31);
        } else {
            startDate.set(2020, 5, 1);
            endDate.set(2021, 4, 31);
        }
        pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // Drops the last three digits of the millisecond timestamp to get whole seconds: for
            // example "12345678000" becomes "12345678".
            String timeStamp = String.valueOf(date.getTime());
            String temp = timeStamp.substring(0, timeStamp.length() - 3);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            if (isChooseBegin) {
                // A start is rejected with a toast unless it is strictly before an already chosen
                // end; e.g. with nEndtime "1000", picking 1000 or later keeps the previous start.
                if (!TextUtils.isEmpty(StringUtils.getString(tvChooseEnd)) && Long.valueOf(temp) >= Long.valueOf(nEndtime)) {
                    ToastUtils.showInfo(getString(R.string.record_query_time_limit));
                    return;
                } else {
                    tvChooseStart.setText(simpleDateFormat.format(date));
                    nStarttime = temp;
                }
            } else {
                // Mirror rule for the end: it must be strictly after any chosen start, otherwise
                // the toast is shown and nothing changes.
                if (!TextUtils.isEmpty(StringUtils.getString(tvChooseStart)) && Long.valueOf(temp) <= Long.valueOf(nStarttime)) {
                    ToastUtils.showInfo(getString(R.string.record_query_time_limit));
                    return;
                } else {
                    tvChooseEnd.setText(simpleDateFormat.format(date));
                    nEndtime = temp;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ensure))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText(getString(R.string.choose_time))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(0xff2e8bdd)
                .setBgColor(Color.WHITE)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day),
                        getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .setRangDate(startDate, endDate)
                .build();
    }


    /**
     * The picker is built once from the first loaded state list and cached; later taps reuse it.
     * An empty or missing statusinfo gives a picker with no options.
     */
    private void initStatePicker() {
        if (chooseSateOptions == null) {
            mStatusid = new ArrayList<>();
            mContent = new ArrayList<>();
            if (mApprovalStateBean.statusinfo != null && mApprovalStateBean.statusinfo.size() > 0) {
                for (ApprovalStateBean.StatusinfoBean statusinfo : mApprovalStateBean.statusinfo) {
                    mStatusid.add(statusinfo.Statusid);
                    mContent.add(statusinfo.content);
                }
            }
            chooseSateOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes both parallel lists, so the shown text and the stored id
                    // always belong to the same state.
                    tvChooseState.setText(mContent.get(options1));
                    Statusid = mStatusid.get(options1);
                }
            })
                    .setTitleText(getString(R.string.choose_approve_state))
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.WHITE)//标题文字颜色
                    .setSubmitColor(Color.WHITE)//确定按钮文字颜色
                    .setCancelColor(Color.WHITE)//取消按钮文字颜色
                    .setTextColorCenter(0xff2e8bdd)//设置选中项文字颜色
                    .setTitleBgColor(0xff2e8bdd)//标题背景颜色
                    .setOutSideCancelable(false)
                    .build();

            chooseSateOptions.setPicker(mContent, null, null);
        }
        chooseSateOptions.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without an Intent leave the current seal choice unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == SEAL_CODE) {
            SealInfoBean sealInfoBean = (SealInfoBean) data.getSerializableExtra("sealInfo");

            // Both the shown seal name and its id come from the "sealInfo" extra; the name is
            // later sent as "strSealname" and the id as "strSealid".
            tvChooseDevice.setText(sealInfoBean.strSealname);
            strSealid = sealInfoBean.strSealid;

        }
    }

    /**
     * Posts to the query_status endpoint and parses the reply into mApprovalStateBean. A failure
     * is only logged, leaving the bean null so the next state-row tap asks again. The request is
     * tagged with this activity so onDestroy can cancel it.
     */
    private void getApprovalSate() {
        SPUtils.getString(this, "token");

        // 获取应用场景的审批状态信息
        String requestUrl = MyApplication.BASEURL + "/query_status/";
        OkHttpUtils
                .post()
                .url(requestUrl)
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
                        mApprovalStateBean = GsonUtils.parseJson(response, ApprovalStateBean.class);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag before super.onDestroy keeps pending callbacks from touching a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
