/*
 * Builds a condition-query screen for records. It fills default start and end times from MeUtils,
 * prepares a time picker whose selection updates either the start or the end, reads the chosen
 * seal from an activity result, and tracks the record type through tab selection. The chosen
 * values live in the string fields nUsagetype, strSealid, nStarttime and nEndtime, with times kept
 * as seconds. getCreateView binds the views before initTopBar runs, because initTopBar writes to
 * the start and end labels.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 记录搜索界面
 */
public class SearchRecordFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.et_choose_keyword)
    EditText etChooseKeyword;
    @BindView(R.id.ll_choose_device)
    LinearLayout llChooseDevice;
    @BindView(R.id.tv_choose_state)
    TextView tvChooseState;
    @BindView(R.id.ll_choose_state)
    LinearLayout llChooseState;
    @BindView(R.id.tv_choose_start)
    TextView tvChooseStart;
    @BindView(R.id.ll_choose_start)
    LinearLayout llChooseStart;
    @BindView(R.id.tv_choose_end)
    TextView tvChooseEnd;
    @BindView(R.id.ll_choose_end)
    LinearLayout llChooseEnd;
    @BindView(R.id.ll_record_control)
    LinearLayout llRecordControl;
    @BindView(R.id.tv_choose_device)
    TextView tvChooseDevice;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.iv_footview)
    ImageView ivFootview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_search_conditions)
    LinearLayout llSearchConditions;
    @BindView(R.id.tbl_check)
    TabLayout tblCheck;
    @BindView(R.id.ll_record_choose)
    LinearLayout llRecordChoose;
    @BindView(R.id.ll_record_search)
    LinearLayout llRecordSearch;
    /**
     * Request code checked in onActivityResult to recognise the seal selection result.
     */
    private final int SEAL_CODE = 201;
    /**
     * Decides which end of the range the picker's selection updates: true writes the start, false
     * writes the end.
     */
    private boolean isChooseBegin;
    private TimePickerView pvTime;
    /**
     * Query values: the record type from the tab, the seal id from the seal result, and the start
     * and end times as strings in seconds.
     */
    private String nUsagetype, strSealid, nStarttime, nEndtime;


    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.fragment_search_record_bat, null);
        unbinder = ButterKnife.bind(this, view);
        initTopBar();
        initPickerView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab 0 maps to "1" and tab 1 maps to "0", the reverse of RecordSearchFragment; the
        // default "1" set in initTopBar matches tab 0.
        tblCheck.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        nUsagetype = "1";
                        break;
                    case 1:
                        nUsagetype = "0";
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTopBar() {
        // Default record type, matching the tab-0 mapping set in onResume.
        nUsagetype = "1";
        ((BaseActivity) getActivity()).tvTopBarText.setText("条件查询");
        nEndtime = MeUtils.getDateLong();
        nStarttime = MeUtils.getDateLongWeekAgo();
        // the stored times are in seconds; append "000" for milliseconds
        tvChooseStart.setText(MeUtils.getDateNoSecond(Long.valueOf(nStarttime + "000")));
        tvChooseEnd.setText(MeUtils.getDateNoSecond(Long.valueOf(nEndtime + "000")));
    }

    private void initPickerView() {
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Epoch milliseconds as text, for example "1700000000123"; dropping the last three
                // digits gives "1700000000", the seconds unit the values in initTopBar use.
                String nowTime = date.getTime() + "";
                String timeStr = new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(date);
                if (isChooseBegin) {
                    tvChooseStart.setText(timeStr);
                    nStarttime = nowTime.substring(0, nowTime.length() - 3);
                } else {
                    tvChooseEnd.setText(timeStr);
                    nEndtime = nowTime.substring(0, nowTime.length() - 3);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18).setTitleSize(20).setTitleText("选择时间")
                .setOutSideCancelable(false).isCyclic(true).setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE).setCancelColor(Color.WHITE)
                .setTitleBgColor(0xFF2E8BDD).setBgColor(Color.WHITE)
                .setLabel("  年", "月", "日", "时", "分", "秒")
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent carries nothing to read and is ignored, so the previous seal
        // choice stays.
        if (data == null) {
            return;
        }
        if (requestCode == SEAL_CODE) {
            // Expects a Serializable SealInfoBean under "sealInfo"; its name is shown on screen
            // and its id is kept for the query.
            SealInfoBean sealInfoBean = (SealInfoBean) data.getSerializableExtra("sealInfo");
            tvChooseDevice.setText(sealInfoBean.strSealname);
            strSealid = sealInfoBean.strSealid;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
