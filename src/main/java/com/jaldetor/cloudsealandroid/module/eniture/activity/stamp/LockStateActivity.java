/*
 * Lists a seal's lock and unlock records in a pull-to-refresh list with paging. The seal arrives
 * as the "seal" serializable extra read in initTopBar. loadData posts its strSealid, the token, a
 * page size of 20 and the strLasttime cursor to the countlocal endpoint. Each response either
 * replaces the held LockStateBean on a first page or appends to its list on later pages. It then
 * advances the cursor or marks the end, and showSuccessView hands the list to the adapter.
 * onRefresh resets the cursor to start over; onLoadMore reuses the cursor to fetch the next page.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChangeListStateAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.LockStateBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 印章的开关锁记录
 *
 */
public class LockStateActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;


    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Empty means the first page; otherwise it holds the strOrdertime of the last record received,
     * sent as strLasttime with the next request.
     */
    private String strLasttime = "";//下一页的参数
    private RVChangeListStateAdapter mRVLockStateAdapter;
    /**
     * Set true when the latest page came back with fewer than 20 records, false after a full page.
     */
    private boolean allData;
    /**
     * Must be present in the intent, since loadData reads its strSealid and a null here would fail
     * there.
     */
    private SealInfoBean mSealInfoBean;
    /**
     * Accumulated records across pages; replaced on a first-page response and extended on later
     * ones.
     */
    private LockStateBean mLockStateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Order matters: initTopBar sets mSealInfoBean and initRV creates the adapter, and
        // loadData and its callback use both.
        initTopBar();
        initRV();
        loadData();
    }

    @Override
    public void initChildView(FrameLayout flBody) {
        View child = View.inflate(this, R.layout.activity_lock_state, null);
        flBody.addView(child);
    }

    @Override
    public void initTopBar() {
        mSealInfoBean = (SealInfoBean) getIntent().getSerializableExtra("seal");
        tvTopBarText.setText(String.format(getString(R.string.switch_lock_record), ""));
        tvTopBarMessage.setVisibility(View.GONE);
    }

    private void showSuccessView() {
        // A missing or empty list installs the empty placeholder view before the data is set.
        if (mLockStateBean == null || mLockStateBean.Localist == null || mLockStateBean.Localist.size() == 0) {
            mRVLockStateAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        // The adapter receives the same list object that later pages append to.
        mRVLockStateAdapter.setNewData(mLockStateBean == null ? null : mLockStateBean.Localist);
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRVLockStateAdapter = new RVChangeListStateAdapter("lock_list");
        rvRecyclerview.setAdapter(mRVLockStateAdapter);

        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
        srlRefresh.setEnableLoadMore(true);
    }

    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/countlocal/";
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strSealid", mSealInfoBean.strSealid)
                .addParams("strLasttime", strLasttime)
                .addParams("strPagesize", "20")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls run because the request may have come from either a
                        // refresh or a load-more; false marks that attempt as failed.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("开关锁的列表---" + response);
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        LockStateBean bean = GsonUtils.parseJson(response, LockStateBean.class);
                        // A non-empty cursor means this response is a load-more, so the page is
                        // appended. A first page, or no earlier data, replaces the whole bean.
                        if (!TextUtils.isEmpty(strLasttime) && mLockStateBean != null) {
                            if (bean.Localist != null) {
                                mLockStateBean.Localist.addAll(bean.Localist);
                            }
                        } else {
                            mLockStateBean = bean;
                        }
                        // A page shorter than the requested 20 is taken as the last: a footer is
                        // shown and load-more is disabled until the next refresh. For example, 20
                        // records keep paging, while 7 records end it.
                        if (bean.Localist == null || bean.Localist.size() < 20) {
                            //加载完了
                            allData = true;
                            // Clearing first keeps at most one footer across repeated responses.
                            mRVLockStateAdapter.removeAllFooterView();
                            mRVLockStateAdapter.addFooterView(UiUtils.getFooterView(LockStateActivity.this));
                            srlRefresh.setEnableLoadMore(false);
                        } else {
                            allData = false;
                            // A full page removes any end footer and moves the cursor to the last
                            // record's strOrdertime.
                            mRVLockStateAdapter.removeAllFooterView();
                            //更新下次请求的strLasttime
                            strLasttime = "" + bean.Localist.get(bean.Localist.size() - 1).strOrdertime;
                        }
                        showSuccessView();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more must be re-enabled here because an earlier short page may have turned it off.
        srlRefresh.setEnableLoadMore(true);
        strLasttime = "";//从第一页开始刷新
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Continues from the cursor left by the previous response.
        loadData();
    }
}
