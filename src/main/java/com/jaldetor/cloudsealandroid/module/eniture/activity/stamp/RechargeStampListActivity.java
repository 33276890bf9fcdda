/*
 * Lists the company's devices that can be recharged, lets the user pick some from the full list or
 * through a name search, and sends the picks with the original price to RechargeActivity. onCreate
 * starts autoRefresh, whose onRefresh calls loadData. A successful response replaces
 * mStampListBean and showSuccessView fills the list. Three lists share the selection state:
 * mSelectedDeviceinfo holds every pick, mSearchedDeviceinfo holds the rows matching the search
 * text, and mSearchedSelectedDeviceinfo holds the picks among those rows. Each bean's isChecked
 * flag is kept in step with them. Rows whose hiddenPay is "1" can never be picked.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.RechargeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVRechargeDevicesAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class RechargeStampListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    private LinearLayoutManager mLinearLayoutManager;
    private RVRechargeDevicesAdapter mRvDevicesAdapter;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_choosed_count)
    TextView tvChoosedCount;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.ll_choose_devices)
    LinearLayout llChooseDevices;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Null until the first successful load. Search, select-all, commit and the list views all read
     * it.
     */
    private StampListBean mStampListBean;
    /**
     * Toggled by the top-bar text and reset to false whenever a row is unchecked by tap.
     */
    private boolean isCheckAll = false;     //是否全选
    private boolean isSearched = false;     //是否在搜索
    /**
     * Picks made while searching stay here, so they are still picked after the search text is
     * cleared.
     */
    private ArrayList<SealInfoBean> mSelectedDeviceinfo = new ArrayList<>();
    //搜索页面内容
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private ArrayList<SealInfoBean> mSearchedDeviceinfo = new ArrayList<>();
    private ArrayList<SealInfoBean> mSearchedSelectedDeviceinfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // autoRefresh fires onRefresh, so the first load takes the same path as pull-to-refresh.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        View rootView = View.inflate(this, R.layout.activity_recharge_stamp_list, null);
        flContainer.addView(rootView);
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(getString(R.string.choose_recharge_device));
        tvTopBarMessage.setText(getString(R.string.select_all));
        tvTopBarMessage.setOnClickListener(v -> {
            if (UiUtils.isFastDouleClick()) return;
            // The flag flips before selectAllorNot reads it. The text then shows "cancel" while
            // all rows are picked and "select all" otherwise.
            isCheckAll = !isCheckAll;
            selectAllorNot();
            tvTopBarMessage.setText(isCheckAll ? getString(R.string.cancel) : getString(R.string.select_all));
        });

        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String search = s.toString();
                // Refresh is off while a search is shown, so a reload can't put the full list
                // under the filtered view. Clearing the text turns it back on.
                if (TextUtils.isEmpty(search)) {//退出搜索模式
                    isSearched = false;
                    srlRefresh.setEnableRefresh(true);
                    showSuccessView();
                } else {
                    isSearched = true;
                    srlRefresh.setEnableRefresh(false);
                    showSearchView(search);
                }
            }
        });
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);

        mRvDevicesAdapter = new RVRechargeDevicesAdapter();
        rvList.setAdapter(mRvDevicesAdapter);
        mRvDevicesAdapter.setOnItemClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        // The whole list comes in one request, so there is no load-more.
        srlRefresh.setEnableLoadMore(false);
    }

    @OnClick({R.id.ll_choose_devices})
    public void onViewClicked(View view) {
        super.onClick(view);
        if (UiUtils.isFastDouleClick()) return;
        switch (view.getId()) {
            case R.id.ll_choose_devices:
                commitRechargeDevices();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes whichever list the adapter was last given: mSearchedDeviceinfo in
        // search mode, otherwise the full list. The two must match, or the wrong bean is toggled.
        SealInfoBean sealInfoBean;
        if (isSearched) {
            sealInfoBean = mSearchedDeviceinfo.get(position);
        } else {
            sealInfoBean = mStampListBean.deviceinfo.get(position);
        }
        // Rows with hiddenPay "1" ignore taps and stay unchecked.
        if ("1".equals(sealInfoBean.hiddenPay)) return;
        sealInfoBean.isChecked = !sealInfoBean.isChecked;
        mRvDevicesAdapter.notifyDataSetChanged();
        if (sealInfoBean.isChecked) {//被选中
            // A pick made while searching goes into both lists. Outside search only the overall
            // list is kept, because showSearchView rebuilds the search list from the isChecked
            // flags.
            if (isSearched) {
                mSelectedDeviceinfo.add(sealInfoBean);
                mSearchedSelectedDeviceinfo.add(sealInfoBean);
            } else {
                mSelectedDeviceinfo.add(sealInfoBean);
            }
        } else {//取消选择
            // The bean is removed from both lists. A list that doesn't hold it is left unchanged.
            mSelectedDeviceinfo.remove(sealInfoBean);
            mSearchedSelectedDeviceinfo.remove(sealInfoBean);
            //全选状态也改为未选中状态
            tvTopBarMessage.setText(getString(R.string.select_all));
            isCheckAll = false;
        }
        // The count shows the picks of the current view. For example, with A and B picked and a
        // search matching B and C, the count is 1.
        tvChoosedCount.setText(isSearched ? String.valueOf(mSearchedSelectedDeviceinfo.size()) : String.valueOf(mSelectedDeviceinfo.size()));
    }

    /**
     * 点击全选时，列表中所有条目均被选中（已选的保留选中状态），
     * 否则所有条目均变成未选中状态。
     */
    private void selectAllorNot() {
        // With nothing loaded this does nothing, though the caller has already flipped isCheckAll
        // and its text.
        if (mStampListBean == null || mStampListBean.deviceinfo == null) return;
        if (isSearched) {//在搜索模式下，全选等的是搜索出的列表
            // Only the matching rows are dropped from the overall picks, then added back if
            // selecting, so picks outside the search are kept. For example, with overall {A,B} and
            // a search matching {B,C}: select all gives {A,B,C} and search picks {B,C}; cancel
            // gives {A} and {}.
            mSelectedDeviceinfo.removeAll(mSearchedDeviceinfo);
            mSearchedSelectedDeviceinfo.clear();
            for (SealInfoBean sealInfoBean : mSearchedDeviceinfo) {
                if ("1".equals(sealInfoBean.hiddenPay)) {
                    sealInfoBean.isChecked = false;
                    continue;
                }
                sealInfoBean.isChecked = isCheckAll;
                if (isCheckAll) {//全选
                    mSearchedSelectedDeviceinfo.add(sealInfoBean);
                    if (!mSelectedDeviceinfo.contains(sealInfoBean)) {
                        mSelectedDeviceinfo.add(sealInfoBean);
                    }
                }
            }
        } else {
            // In full mode the picks are rebuilt from scratch from the loop below.
            mSelectedDeviceinfo.clear();
            for (SealInfoBean sealInfoBean : mStampListBean.deviceinfo) {
                if ("1".equals(sealInfoBean.hiddenPay)) {
                    sealInfoBean.isChecked = false;
                    continue;
                }
                sealInfoBean.isChecked = isCheckAll;
                if (isCheckAll) mSelectedDeviceinfo.add(sealInfoBean);
            }
        }
        mRvDevicesAdapter.notifyDataSetChanged();
        tvChoosedCount.setText(isSearched ? String.valueOf(mSearchedSelectedDeviceinfo.size()) : String.valueOf(mSelectedDeviceinfo.size()));
    }

    private void commitRechargeDevices() {
        // && binds tighter than ||, so this reads as (searching and no search picks) or (not
        // searching and no picks).
        if (isSearched && mSearchedSelectedDeviceinfo.size() < 1
                || !isSearched && mSelectedDeviceinfo.size() < 1) {
            ToastUtils.showInfo(getString(R.string.choose_recharge_device_notice));
            return;
        }
        Intent intent = new Intent(this, RechargeActivity.class);
        // A pick renews the device service, which RechargeActivity prices and sends as isCheckedLeft.
        for (SealInfoBean sealInfoBean : mSelectedDeviceinfo) {
            // In search mode the intent carries mSearchedSelectedDeviceinfo. Its beans were also
            // added to mSelectedDeviceinfo when picked, so they get the flag here too.
            sealInfoBean.isCheckedLeft = sealInfoBean.isChecked;
        }
        //发送选中的印章、原价
        intent.putExtra("sealInfo", isSearched ? mSearchedSelectedDeviceinfo : mSelectedDeviceinfo);
        // The original price comes from the last successful response, the same value the adapter
        // shows as the old price.
        intent.putExtra("originalPrice", mStampListBean.original);
        startActivity(intent);
    }

    private void loadData() {
        // The saved token is posted as a form parameter.
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/companydevice/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the spinner as failed. mStampListBean and the picks stay as they
                        // were, and the adapter is given an error view.
                        srlRefresh.finishRefresh(false);
                        Logger.e("onError---" + e.toString());
                        mRvDevicesAdapter.setEmptyView(UiUtils.getErrorView(RechargeStampListActivity.this));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        srlRefresh.finishRefresh();
                        Logger.e("查询需支付设备---" + response);
                        StampListBean stampListBean = GsonUtils.parseJson(response, StampListBean.class);
                        // rspcode 0 means success. Otherwise rspinfo is shown, and the list on
                        // screen and mStampListBean are left as is.
                        if (stampListBean.rspcode == 0) {
                            mStampListBean = stampListBean;
                            // The rows are new beans, unchecked: earlier picks no longer apply.
                            mSelectedDeviceinfo.clear();
                            showSuccessView();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), stampListBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 显示列表相关信息的view
     */
    private void showSuccessView() {
        // The top-bar action, search box, intro and bottom bar are shown only when there is at
        // least one device. An empty list gets the empty view instead.
        if (mStampListBean != null && mStampListBean.deviceinfo != null) {
            if (mStampListBean.deviceinfo.size() == 0) {
                mRvDevicesAdapter.setEmptyView(UiUtils.getEmptyView(RechargeStampListActivity.this));
            } else {
                if (tvTopBarMessage.getVisibility() != View.VISIBLE)
                    tvTopBarMessage.setVisibility(View.VISIBLE);
                if (llSearch.getVisibility() != View.VISIBLE)
                    llSearch.setVisibility(View.VISIBLE);
                if (rlIntroduce.getVisibility() != View.VISIBLE)
                    rlIntroduce.setVisibility(View.VISIBLE);
                if (llChooseDevices.getVisibility() != View.VISIBLE)
                    llChooseDevices.setVisibility(View.VISIBLE);
            }
        }
        // Both counts refer to the full list, since this view is also shown when a search is
        // cleared.
        tvChoosedCount.setText(String.valueOf(mSelectedDeviceinfo.size()));
        tvAllCount.setText(String.valueOf(mStampListBean.deviceinfo.size()));
        mRvDevicesAdapter.setOldPrice(mStampListBean.original);
        // The adapter gets mStampListBean.deviceinfo, the list onItemClick indexes outside search
        // mode.
        mRvDevicesAdapter.setNewData(mStampListBean.deviceinfo);
    }

    private void showSearchView(String search) {
        // With nothing loaded, typing changes nothing and the view keeps what it showed.
        if (mStampListBean.deviceinfo == null || mStampListBean.deviceinfo.size() == 0)
            return;
        mSearchedDeviceinfo.clear();
        mSearchedSelectedDeviceinfo.clear();
        for (SealInfoBean sealInfoBean : mStampListBean.deviceinfo) {
            // A plain, case-sensitive substring match on strName: "Seal" matches "Main Seal" but
            // not "seal".
            if (sealInfoBean.strName.contains(search)) mSearchedDeviceinfo.add(sealInfoBean);
        }
        // Picks made before the search show up in the search count and stay checked in the
        // filtered rows.
        for (SealInfoBean sealInfoBean : mSearchedDeviceinfo) {
            if (sealInfoBean.isChecked) mSearchedSelectedDeviceinfo.add(sealInfoBean);
        }

        if (mSearchedDeviceinfo.size() == 0) {
            mRvDevicesAdapter.setEmptyView(UiUtils.getEmptyView(RechargeStampListActivity.this));
        }
        tvChoosedCount.setText(String.valueOf(mSearchedSelectedDeviceinfo.size()));
        tvAllCount.setText(String.valueOf(mSearchedDeviceinfo.size()));
        mRvDevicesAdapter.setOldPrice(mStampListBean.original);
        // The adapter now shows mSearchedDeviceinfo, which is cleared and refilled in place on
        // every keystroke. onItemClick therefore always reads the current filter.
        mRvDevicesAdapter.setNewData(mSearchedDeviceinfo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tagged request first keeps its callbacks from touching views of a
        // destroyed activity.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
