/*
 * Lists search results for seal usage records with pull-to-refresh and paging, taking the search
 * criteria from the host SearchResultActivity. getCreateView binds the views, caches the host,
 * wires the adapter and then calls autoRefresh, which leads to onRefresh and the first loadData.
 * Each request sends the criteria plus the strLastid cursor. A reply for cursor "-1" replaces
 * mMonitorSearchResultBean, later replies append to it, and the last item's id becomes the next
 * cursor. An empty page stops paging until onRefresh resets the cursor.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealMonitorDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SearchResultActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVMonitorListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MonitorResultListBean;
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

import java.util.Objects;

import okhttp3.Call;

public class MonitorSearchResultFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;

    /**
     * The paging cursor. "-1" asks for the first page; after each non-empty reply it holds the
     * strSealapplyid of the last item received.
     */
    private String strLastid = "-1";

    /**
     * Set once a page comes back empty; onLoadMore then finishes without sending a request.
     */
    private boolean allData;

    private RVMonitorListAdapter mRVMonitorListAdapter;
    private SearchResultActivity mResultActivity;
    /**
     * Results accumulated across pages. It stays null until the first successful reply, and
     * onItemClick and showSuccessView read it.
     */
    private MonitorResultListBean mMonitorSearchResultBean;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.recyclerview_with_refresh_margin_five, null);
        unbinder = ButterKnife.bind(this, view);
        initTopBar();
        initRV();
        srlRefresh.autoRefresh();
        return view;
    }

    private void initTopBar() {
        // The host must be a SearchResultActivity, because loadData reads the search fields from
        // it.
        mResultActivity = (SearchResultActivity) getActivity();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview.setAdapter(mRVMonitorListAdapter = new RVMonitorListAdapter("search"));
        mRVMonitorListAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), SealMonitorDetailActivity.class);
        intent.putExtra("key", "search");
        // The position indexes the accumulated list, which showSuccessView hands to the adapter.
        intent.putExtra("sealInfoBean", mMonitorSearchResultBean.dicSealapply.get(position));
        startActivity(intent);
    }

    @SuppressLint("StringFormatMatches")
    private void showSuccessView() {
        if (mMonitorSearchResultBean.dicSealapply.size() == 0) {
            mRVMonitorListAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }
        ((BaseActivity) Objects.requireNonNull(getActivity())).tvTopBarText.setText(String.format(getString(R.string.query_result_with_result), mMonitorSearchResultBean.dicSealapply.size()));
        mRVMonitorListAdapter.setNewData(mMonitorSearchResultBean.dicSealapply);
    }

    private void loadData() {
        String token = SPUtils.getString(getContext(), "token");
        String url;
        // An empty or "0" strAct uses searchrecord_new and any other value uses
        // searchrecord_history. The strAct parameter below is normalised the same way, with empty
        // sent as "0".
        if (TextUtils.isEmpty(mResultActivity.strAct) || "0".equals(mResultActivity.strAct)) {
            url = MyApplication.BASEURL  + "/searchrecord_new/";
        }else {
            url = MyApplication.BASEURL  + "/searchrecord_history/";
        }
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("nUsagetype", "0")
                .addParams("strAct", TextUtils.isEmpty(mResultActivity.strAct) ? "0" : mResultActivity.strAct)
                .addParams("strSealid", TextUtils.isEmpty(mResultActivity.strSealid) ? "" : mResultActivity.strSealid)
                .addParams("nStarttime", TextUtils.isEmpty(mResultActivity.nStarttime) ? "" : mResultActivity.nStarttime)
                .addParams("nEndtime", TextUtils.isEmpty(mResultActivity.nEndtime) ? "" : mResultActivity.nEndtime)
                .addParams("strKeyword", TextUtils.isEmpty(mResultActivity.strKeyword) ? "" : mResultActivity.strKeyword)
                .addParams("strLastid", strLastid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // After onDestroyView the bindings are null, so the callback stops after
                        // logging.
                        if (srlRefresh == null) return;

                        srlRefresh.finishRefresh(false);
                        // Both indicators are finished because the request may have come from
                        // either gesture.
                        srlRefresh.finishLoadMore(false);

                        mRVMonitorListAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (srlRefresh == null) return;

                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        Logger.e("监控模式的列表---" + response);
                        MonitorResultListBean monitorSearchResultBean = GsonUtils.parseJson(response, MonitorResultListBean.class);
                        if (monitorSearchResultBean.rspcode == 0) {
                            // A refresh resets the cursor to "-1", so its reply replaces the list.
                            // Load-more requests carry a real id, so their replies are appended.
                            if (strLastid.equals("-1")) {
                                mMonitorSearchResultBean = monitorSearchResultBean;
                            } else {
                                mMonitorSearchResultBean.dicSealapply.addAll(monitorSearchResultBean.dicSealapply);
                            }

                            // An empty page, including an empty first page, ends paging: load-more
                            // is disabled and the end footer is shown.
                            if (monitorSearchResultBean.dicSealapply.size() == 0) {
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                                mRVMonitorListAdapter.removeAllFooterView();
                                mRVMonitorListAdapter.addFooterView(UiUtils.getFooterView(getContext()));
                            } else {
                                allData = false;
                                // The cursor moves to the last item of this page only. For
                                // example, a page ending with id "107" makes the next request send
                                // strLastid "107".
                                strLastid = monitorSearchResultBean.dicSealapply.get(monitorSearchResultBean.dicSealapply.size() - 1).strSealapplyid;
                                mRVMonitorListAdapter.removeAllFooterView();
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
        // Load-more is re-enabled because an earlier empty page may have turned it off, and the
        // cursor is reset so the reply replaces the list.
        srlRefresh.setEnableLoadMore(true);
        strLastid = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once every page is loaded, the spinner is finished at once instead of sending another
        // request.
        if (allData) { refreshLayout.finishLoadMore(); return; }
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged in loadData are cancelled. Any late callback finds srlRefresh null after
        // unbind and returns.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
