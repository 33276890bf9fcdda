/*
 * Shows the monitoring records of one seal, loaded from the server page by page. The seal comes
 * from the "sealInfo" intent extra. Pull-to-refresh and load-more both go through loadData, which
 * posts the seal id and the nCreattime cursor. A cursor of "-1" asks for the first page and
 * replaces the held result; any other value appends the returned page to it, and the last record
 * of each page becomes the next cursor. Tapping a row opens SealMonitorDetailActivity with that
 * record.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVMonitorSearchListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MonitorResultListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * des 公章监控列表页面
 */

public class SealMonitorListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Seal read from the intent in initTopBar. Every request sends its strSealid, so initTopBar
     * must run before the first load.
     */
    private SealInfoBean mSealInfo;
    private LinearLayoutManager mLinearLayoutManager;
    private RVMonitorSearchListAdapter mRVMonitorListAdapter;
    /**
     * Paging cursor: "-1" asks for the first page, otherwise it holds the nCreattime of the last
     * record received. For example, after a page whose last record has nCreattime "X", the next
     * load-more sends "X".
     */
    private String nCreattime = "-1";
    /**
     * Holds the records of all pages loaded so far. Its dicSealapply is the adapter's data and is
     * indexed by onItemClick, so it must stay in step with the list on screen.
     */
    private MonitorResultListBean mMonitorSearchResultBean;
    /**
     * Lets onResume start the automatic refresh only once, so coming back from the detail page
     * keeps the loaded list and its cursor.
     */
    private boolean isFirst = true;

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;
    /**
     * Set when a page comes back empty. onLoadMore then ends at once without a request, until a
     * non-empty response clears the flag.
     */
    private boolean allData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initTopBar and initRV because initRV uses rvRecyclerview and
        // srlRefresh.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
    }

    @Override
    public void initChildView(FrameLayout childContain) {
        // The inflated layout must contain rv_recyclerview and srl_refresh, since both are
        // required bindings.
        childContain.addView(View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            // autoRefresh fires onRefresh, which resets the cursor and loads the first page.
            srlRefresh.autoRefresh();
            isFirst = false;
        }
    }

    @Override
    public void initTopBar() {
        mSealInfo = (SealInfoBean) this.getIntent().getSerializableExtra("sealInfo");
        tvTopBarText.setText(R.string.query_result);
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRVMonitorListAdapter = new RVMonitorSearchListAdapter("monitor");
        rvRecyclerview.setAdapter(mRVMonitorListAdapter);
        mRVMonitorListAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到监控详情
        Intent intent = new Intent(SealMonitorListActivity.this, SealMonitorDetailActivity.class);
        // The position indexes the accumulated list, which is the same list handed to the adapter
        // in showSuccessView.
        intent.putExtra("sealInfoBean", mMonitorSearchResultBean.dicSealapply.get(position));
        startActivity(intent);
    }

    @SuppressLint("StringFormatMatches")
    private void showSuccessView() {
        // The empty view only shows while the adapter has no data, so it is set when the
        // accumulated list is empty.
        if (mMonitorSearchResultBean.dicSealapply.size() == 0) {
            mRVMonitorListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRVMonitorListAdapter.setNewData(mMonitorSearchResultBean.dicSealapply);
        // The title counts every record loaded so far, not just the last page. For example, pages
        // of 10 and 5 records give 15.
        tvTopBarText.setText(String.format(getString(R.string.query_result_with_result), mMonitorSearchResultBean.dicSealapply.size()));
    }

    //------------------------------------------事件处理--------------------------------------------

    /**
     * 获取服务器指定印章的监控记录
     */
    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/monitoringlist_new/";
        OkHttpUtils.post()//
                .url(url)//
                .addParams("token", token)//
                .addParams("strSealid", mSealInfo.strSealid)//
                .addParams("nCreattime", nCreattime)//
                .tag(this)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        if (srlRefresh == null) return;
                        // The same request serves both refresh and load-more, so both indicators
                        // are finished whichever one started it.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        // On failure the data and cursor are unchanged, so a later load-more asks
                        // for the same page again.
                        mRVMonitorListAdapter.setEmptyView(UiUtils.getErrorView(SealMonitorListActivity.this));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("监控模式的列表---" + response);
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        MonitorResultListBean monitorSearchResultBean = GsonUtils.parseJson(response, MonitorResultListBean.class);
                        // Any rspcode other than 0 leaves the data and cursor untouched and shows
                        // rspinfo only when it is not empty.
                        if (monitorSearchResultBean.rspcode == 0) {
                            // The cursor still holds the value this request was sent with, so "-1"
                            // here means the response is a first page.
                            if (nCreattime.equals("-1")) {
                                mMonitorSearchResultBean = monitorSearchResultBean;
                            } else {
                                mMonitorSearchResultBean.dicSealapply.addAll(monitorSearchResultBean.dicSealapply);
                            }
                            // An empty page marks the end of the records. Load-more stays off
                            // until onRefresh turns it back on.
                            if (monitorSearchResultBean.dicSealapply.size() == 0) {
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                            } else {
                                allData = false;
                                // The next cursor comes from this page's last record. That is also
                                // the last record of the whole list, because pages are appended in
                                // order.
                                nCreattime = monitorSearchResultBean.dicSealapply.get(monitorSearchResultBean.dicSealapply.size() - 1).nCreattime;
                            }
                            showSuccessView();
                        } else if (!TextUtils.isEmpty(monitorSearchResultBean.rspinfo)) {
                            ToastUtils.showOldInfo(MyApplication.getContext(), monitorSearchResultBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Turns load-more back on after an earlier empty page switched it off. Resetting the
        // cursor makes the response replace the list.
        srlRefresh.setEnableLoadMore(true);
        nCreattime = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // finishLoadMore is still needed to stop the load-more indicator when no request is sent.
        if (allData) { refreshLayout.finishLoadMore(); return; }
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request tagged in loadData before the activity is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
