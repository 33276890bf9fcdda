/*
 * Lists the devices returned by a POST to /companydevice/, lets the user tick a left and a right
 * option on each seal, shows the summed price and hands the picks to RechargeActivity.
 * Pull-to-refresh calls loadData. A successful response is stored in mStampListBean, and
 * showSuccessView(0) then re-applies earlier picks and fills the adapter. Typing in the search box
 * sets isSearched, turns refresh off and shows a list filtered by name through showSearchView;
 * clearing the box calls showSuccessView(1). The adapter calls notice after a tick changes, which
 * keeps mSelectedDeviceinfo (and, in search mode, mSearchedSelectedDeviceinfo) in step and
 * recomputes the total, and commitRechargeDevices sends whichever list matches the current mode.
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
import com.jaldetor.cloudsealandroid.base.CheckCallBack;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.RechargeActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVNewRechargeDevicesAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.StampListBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.MathUtils;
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

/**
 * 新版充值印章选择列表
 */
public class NewRechargeStampListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, CheckCallBack {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Shows the total as "¥ " followed by the sum built with MathUtils.add, and every path that
     * changes a pick rewrites it.
     */
    @BindView(R.id.tv_choosed_count)
    TextView tvChoosedCount;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.ll_choose_devices)
    LinearLayout llChooseDevices;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    /**
     * 数据列表对象
     */
    private RVNewRechargeDevicesAdapter mRvDevicesAdapter;
    /**
     * 布局管理器
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * 网络返回的设备信息列表对象
     */
    private StampListBean mStampListBean;
    /**
     * 是否处于查询状态
     */
    private boolean isSearched = false;
    /**
     * 选择印章ArrayList
     */
    private ArrayList<SealInfoBean> mSelectedDeviceinfo = new ArrayList<>();
    /**
     * 查询过的设备信息
     */
    private ArrayList<SealInfoBean> mSearchedDeviceinfo = new ArrayList<>();
    /**
     * 查询并勾选了的设备信息
     */
    private ArrayList<SealInfoBean> mSearchedSelectedDeviceinfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before initTopBar and initRV touch etSearch, rvList and srlRefresh;
        // autoRefresh then fires onRefresh, which starts the first loadData.
        ButterKnife.bind(this);
        initTopBar();
        initRV();

        //刷新界面
        srlRefresh.autoRefresh();
    }

    /**
     * 绑定视图
     *
     * @param container 需要加载视图的容器
     */
    @Override
    public void initChildView(FrameLayout container) {
        // Supplies this screen's layout to the container, and every @BindView target above is
        // looked up in it.
        container.addView(View.inflate(this, R.layout.activity_recharge_stamp_new_list, null));
    }

    /**
     * 初始化 表头
     */
    @Override
    public void initTopBar() {
        tvTopBarText.setText(getString(R.string.choose_recharge_device));
        // Each text change switches mode: an empty box restores the full list and turns
        // pull-to-refresh back on, while any other text filters by name with refresh off, so the
        // list being filtered is not replaced under it.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                if (TextUtils.isEmpty(keyword)) {
                    isSearched = false;
                    srlRefresh.setEnableRefresh(true);
                    showSuccessView(1);
                } else {
                    isSearched = true;
                    srlRefresh.setEnableRefresh(false);
                    showSearchView(keyword);
                }
            }
        });
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        mRvDevicesAdapter = new RVNewRechargeDevicesAdapter();
        rvList.setAdapter(mRvDevicesAdapter);
        // notice treats its position as an index into the list last passed to setNewData, which is
        // mSearchedDeviceinfo in search mode and deviceinfo otherwise.
        mRvDevicesAdapter.setCheckCallBack(this);
        //设置刷新监听
        srlRefresh.setOnRefreshListener(this);
        // loadData sends no paging parameters and the whole list arrives in one response, so only
        // pull-down refresh is enabled.
        srlRefresh.setEnableLoadMore(false);
    }

    /**
     * 初始点击监听
     */
    @OnClick({R.id.ll_choose_devices})
    public void onViewClicked(View view) {
        super.onClick(view);
        // Returns early when UiUtils.isFastDouleClick reports a rapid repeat tap, so the confirm
        // action cannot start twice.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_choose_devices:    //确定选择印章
                commitRechargeDevices();
                break;
        }
    }

    /**
     * 确认充值印章列表
     */
    private void commitRechargeDevices() {
        // Requires at least one pick in the list that matches the current mode. In search mode
        // only picks visible in the filtered list count: with keyword "A", a seal picked earlier
        // whose name lacks "A" is neither checked here nor sent.
        if ((isSearched && mSearchedSelectedDeviceinfo.size() < 1) || (!isSearched && mSelectedDeviceinfo.size() < 1)) {
            ToastUtils.showInfo(getString(R.string.choose_recharge_device_notice));
            return;
        }
        Intent chooseRechargeStampNotice = new Intent(this, RechargeActivity.class);
        chooseRechargeStampNotice.putExtra("sealInfo", isSearched ? mSearchedSelectedDeviceinfo : mSelectedDeviceinfo);
        chooseRechargeStampNotice.putExtra("originalPrice", mStampListBean.original);
        startActivity(chooseRechargeStampNotice);
    }

    /**
     * 网络加载数据
     */
    private void loadData() {
        //获取token
        String token = SPUtils.getString(this, "token");
        //拼接url
        String url = MyApplication.BASEURL + "/companydevice/";
        // Posts the token saved in SPUtils; tag(this) lets onDestroy cancel the request if the
        // screen closes first.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //隐藏加载
                        srlRefresh.finishRefresh(false);
                        Logger.e("onError---" + e.toString());
                        // On failure the refresh ends as failed and the adapter's empty slot shows
                        // the error view, while any earlier mStampListBean and the picks are kept.
                        mRvDevicesAdapter.setEmptyView(UiUtils.getErrorView(NewRechargeStampListActivity.this));

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        srlRefresh.finishRefresh();
                        Logger.e("查询需支付设备---" + response);
                        //解析
                        StampListBean stampListBean = GsonUtils.parseJson(response, StampListBean.class);
                        //根据返回码显示
                        if (stampListBean.rspcode == 0) {
                            mStampListBean = stampListBean;
                            //初始化页面
                            showSuccessView(0);
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), stampListBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 刷新界面
     *
     * @param operate 0-网络数据加载完成 1-清空搜索内容
     */
    private void showSuccessView(int operate) {
        // Shows the search bar and the confirm bar once the list has at least one device, and an
        // empty list gets the empty view instead; a null bean or device list skips this block.
        if (mStampListBean != null && mStampListBean.deviceinfo != null) {
            if (mStampListBean.deviceinfo.size() == 0) {
                mRvDevicesAdapter.setEmptyView(UiUtils.getEmptyView(this));
            } else {
                if (llSearch.getVisibility() != View.VISIBLE) {
                    llSearch.setVisibility(View.VISIBLE);
                }
                if (llChooseDevices.getVisibility() != View.VISIBLE) {
                    llChooseDevices.setVisibility(View.VISIBLE);
                }
            }
        }
        String count = "0";
        // operate 0 means freshly parsed data, so each new item is matched to earlier picks by
        // strSealid and takes their tick flags. For example, a seal S picked earlier with only the
        // right box ticked gets isCheckedLeft false and isCheckedRight true on the reloaded item.
        if (operate == 0) {
            if (mSelectedDeviceinfo.size() == 0) {
                //设置充值金额
                tvChoosedCount.setText("¥ " + count);
            } else {
                for (int i = 0; i < mStampListBean.deviceinfo.size(); i++) {
                    for (int j = 0; j < mSelectedDeviceinfo.size(); j++) {
                        if (mStampListBean.deviceinfo.get(i).strSealid.equals(mSelectedDeviceinfo.get(j).strSealid)) {
                            mStampListBean.deviceinfo.get(i).isCheckedLeft = mSelectedDeviceinfo.get(j).isCheckedLeft;
                            mStampListBean.deviceinfo.get(i).isCheckedRight = mSelectedDeviceinfo.get(j).isCheckedRight;
                        }
                    }
                }
            }
            // The total comes from mSelectedDeviceinfo: a left tick adds strDiscount and a right
            // tick adds StoragePrice, so a seal with both ticked adds both amounts.
            for (int i = 0; i < mSelectedDeviceinfo.size(); i++) {
                if (mSelectedDeviceinfo.get(i).isCheckedLeft) {
                    count = MathUtils.add(count, mSelectedDeviceinfo.get(i).strDiscount);
                }
                if (mSelectedDeviceinfo.get(i).isCheckedRight) {
                    count = MathUtils.add(count, mSelectedDeviceinfo.get(i).StoragePrice);
                }
            }
            //设置充值金额
            tvChoosedCount.setText("¥ " + count);
        } else {
            // operate 1 (search cleared) copies no flags, because search mode ticked the
            // deviceinfo items directly; only the total over all picks is rebuilt.
            for (int i = 0; i < mSelectedDeviceinfo.size(); i++) {
                if (mSelectedDeviceinfo.get(i).isCheckedLeft) {
                    count = MathUtils.add(count, mSelectedDeviceinfo.get(i).strDiscount);
                }
                if (mSelectedDeviceinfo.get(i).isCheckedRight) {
                    count = MathUtils.add(count, mSelectedDeviceinfo.get(i).StoragePrice);
                }
            }
            //设置充值金额
            tvChoosedCount.setText("¥ " + count);
        }
        // Both modes end by giving the adapter the original price and the full device list, which
        // replaces any filtered list.
        mRvDevicesAdapter.setOldPrice(mStampListBean.original);
        //设置数据
        mRvDevicesAdapter.setNewData(mStampListBean.deviceinfo);
    }

    /**
     * Rebuilds the filtered view from scratch on every keystroke. mSearchedDeviceinfo gets each
     * device whose strName contains the keyword, a case-sensitive substring test ("Ab" matches
     * "CAbc" but not "cab"). mSearchedSelectedDeviceinfo gets the matches with either box ticked,
     * and the total covers only those. The filtered items are the same objects as in deviceinfo,
     * so ticks made here still show once the full list returns. With no devices it returns at once
     * and leaves the shown list untouched.
     */
    private void showSearchView(String keyword) {
        if (mStampListBean.deviceinfo == null || mStampListBean.deviceinfo.size() == 0) {
            return;
        }
        mSearchedDeviceinfo.clear();
        mSearchedSelectedDeviceinfo.clear();
        for (SealInfoBean chosedSealInfo : mStampListBean.deviceinfo) {
            if (chosedSealInfo.strName.contains(keyword)) {
                mSearchedDeviceinfo.add(chosedSealInfo);
            }
        }
        for (SealInfoBean chosedSealInfo : mSearchedDeviceinfo) {
            if (chosedSealInfo.isCheckedLeft || chosedSealInfo.isCheckedRight) {
                mSearchedSelectedDeviceinfo.add(chosedSealInfo);
            }
        }
        // With no match the empty view is set, and setNewData below still receives the empty list.
        if (mSearchedDeviceinfo.size() == 0) {
            mRvDevicesAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        String count = "0";
        for (int i = 0; i < mSearchedSelectedDeviceinfo.size(); i++) {
            if (mSearchedSelectedDeviceinfo.get(i).isCheckedLeft) {
                count = MathUtils.add(count, mSearchedSelectedDeviceinfo.get(i).strDiscount);
            }
            if (mSearchedSelectedDeviceinfo.get(i).isCheckedRight) {
                count = MathUtils.add(count, mSearchedSelectedDeviceinfo.get(i).StoragePrice);
            }
        }
        //设置充值金额
        tvChoosedCount.setText("¥ " + count);
        mRvDevicesAdapter.setOldPrice(mStampListBean.original);
        mRvDevicesAdapter.setNewData(mSearchedDeviceinfo);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Both the first autoRefresh and each pull-down arrive here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        //取消本页面的网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Called after a tick changes on the row at position, and the bean's current flags decide the
     * outcome. An entry with the same strSealid is dropped if both boxes are now clear, or moved
     * to the end if one is still ticked; a seal not yet listed is appended. The total shown is
     * then the sum over the list for the current mode.
     */
    @Override
    public void notice(int position) {
        if (isSearched) {
            // In search mode position indexes mSearchedDeviceinfo, the list the adapter currently
            // shows.
            SealInfoBean sealInfoBean = mSearchedDeviceinfo.get(position);
            mRvDevicesAdapter.notifyDataSetChanged();
            boolean isContained = false;
            if (mSearchedSelectedDeviceinfo.size() != 0) {
                for (int i = 0; i < mSearchedSelectedDeviceinfo.size(); i++) {
                    if (mSearchedSelectedDeviceinfo.get(i).strSealid.equals(sealInfoBean.strSealid)) {
                        isContained = true;
                        if (sealInfoBean.isCheckedRight || sealInfoBean.isCheckedLeft) {
                            mSearchedSelectedDeviceinfo.remove(i);
                            mSearchedSelectedDeviceinfo.add(sealInfoBean);
                        } else {
                            mSearchedSelectedDeviceinfo.remove(i);
                        }
                        break;
                    }
                }
                if (!isContained) {
                    mSearchedSelectedDeviceinfo.add(sealInfoBean);
                }
            } else {
                mSearchedSelectedDeviceinfo.add(sealInfoBean);
            }
            // The full selection follows too, so the pick stays once the search is cleared.
            for (int i = mSelectedDeviceinfo.size() - 1; i >= 0; i--) {
                // The loop runs from the end, so a removal at i does not shift entries still to be
                // checked. Every entry with this strSealid goes, and the bean is added back below
                // only if still ticked.
                if (mSelectedDeviceinfo.get(i).strSealid.equals(sealInfoBean.strSealid)) {
                    mSelectedDeviceinfo.remove(i);
                }
            }
            if (sealInfoBean.isCheckedRight || sealInfoBean.isCheckedLeft) {
                mSelectedDeviceinfo.add(sealInfoBean);
            }

            // An empty pick list shows "¥ 0" directly; otherwise the total is summed as in
            // showSearchView, only over picks visible in the filter.
            if (mSearchedSelectedDeviceinfo.size() == 0) {
                tvChoosedCount.setText("¥ 0");
            } else {
                String count = "0";
                for (int i = 0; i < mSearchedSelectedDeviceinfo.size(); i++) {
                    if (mSearchedSelectedDeviceinfo.get(i).isCheckedLeft) {
                        count = MathUtils.add(count, mSearchedSelectedDeviceinfo.get(i).strDiscount);
                    }
                    if (mSearchedSelectedDeviceinfo.get(i).isCheckedRight) {
                        count = MathUtils.add(count, mSearchedSelectedDeviceinfo.get(i).StoragePrice);
                    }
                }
                tvChoosedCount.setText("¥ " + count);
            }
        } else {
            //获取当前的印章信息
            SealInfoBean sealInfoBean = mStampListBean.deviceinfo.get(position);
            //刷新列表
            mRvDevicesAdapter.notifyDataSetChanged();
            // Outside search, position indexes mStampListBean.deviceinfo and only
            // mSelectedDeviceinfo is updated.
            boolean isContained = false;
            if (mSelectedDeviceinfo.size() != 0) {
                for (int i = 0; i < mSelectedDeviceinfo.size(); i++) {
                    if (mSelectedDeviceinfo.get(i).strSealid.equals(sealInfoBean.strSealid)) {
                        isContained = true;
                        if (sealInfoBean.isCheckedRight || sealInfoBean.isCheckedLeft) {
                            mSelectedDeviceinfo.remove(i);
                            mSelectedDeviceinfo.add(sealInfoBean);
                        } else {
                            mSelectedDeviceinfo.remove(i);
                        }
                        break;
                    }
                }
                if (!isContained) {
                    mSelectedDeviceinfo.add(sealInfoBean);
                }
            } else {
                mSelectedDeviceinfo.add(sealInfoBean);
            }

            // The total is rebuilt from every pick in mSelectedDeviceinfo with the same left/right
            // rule as showSuccessView.
            if (mSelectedDeviceinfo.size() == 0) {
                tvChoosedCount.setText("¥ 0");
            } else {
                String count = "0";
                for (int i = 0; i < mSelectedDeviceinfo.size(); i++) {
                    if (mSelectedDeviceinfo.get(i).isCheckedLeft) {
                        count = MathUtils.add(count, mSelectedDeviceinfo.get(i).strDiscount);
                    }
                    if (mSelectedDeviceinfo.get(i).isCheckedRight) {
                        count = MathUtils.add(count, mSelectedDeviceinfo.get(i).StoragePrice);
                    }
                }
                tvChoosedCount.setText("¥ " + count);
            }
        }
    }
}
