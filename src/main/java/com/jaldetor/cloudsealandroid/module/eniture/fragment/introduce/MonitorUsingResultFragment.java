/*
 * Shows a paged list of monitor-mode seal usage records in a pull-to-refresh RecyclerView.
 * Creating the view binds the layout, wires the adapter and the refresh listeners, then triggers
 * an automatic refresh. Both refresh and load-more call loadData, which posts the token and the
 * nCreattime cursor to the monitoring list endpoint. The response either replaces the held result
 * or appends to it, moves the cursor forward, and hands the accumulated list to the adapter.
 * Tapping a row opens the detail screen for that record.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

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

import okhttp3.Call;

/**
 * Description: 监控模式用印记录列表
 */
public class MonitorUsingResultFragment extends BaseFragment implements
    BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

  Unbinder unbinder;
  @BindView(R.id.rv_recyclerview)
  RecyclerView rvRecyclerview;
  @BindView(R.id.srl_refresh)
  SmartRefreshLayout srlRefresh;
  private RVMonitorListAdapter mRVMonitorListAdapter;
  private MonitorResultListBean mMonitorSearchResultBean;
  private BaseActivity mResultActivity;
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * Paging cursor sent to the server: "-1" requests the first page; otherwise it holds the
   * nCreattime of the last record received, so the next load continues after it.
   */
  private String nCreattime = "-1";
  /**
   * Set when a page comes back empty; onLoadMore then finishes at once without a request, until a
   * later response contains records.
   */
  private boolean allData;

  @Override
  public View getCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = View.inflate(getContext(), R.layout.recyclerview_with_refresh, null);
    unbinder = ButterKnife.bind(this, view);
    initRV();
    // autoRefresh fires onRefresh, which resets the cursor and makes the first request, so initRV
    // must register the listener before this call.
    srlRefresh.autoRefresh();
    return view;
  }

  private void initRV() {
    mLinearLayoutManager = new LinearLayoutManager(getContext());
    rvRecyclerview.setLayoutManager(mLinearLayoutManager);
    mRVMonitorListAdapter = new RVMonitorListAdapter("search");
    rvRecyclerview.setAdapter(mRVMonitorListAdapter);
    mRVMonitorListAdapter.setOnItemClickListener(this);
    srlRefresh.setOnRefreshListener(this);
    srlRefresh.setOnLoadMoreListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Intent intent = new Intent(getContext(), SealMonitorDetailActivity.class);
    intent.putExtra("key", "search");
    // The position indexes the same list the adapter shows, because showSuccessView hands that
    // list to setNewData.
    intent.putExtra("sealInfoBean", mMonitorSearchResultBean.dicSealapply.get(position));
    startActivity(intent);
  }

  private void showSuccessView() {
    if (0 == mMonitorSearchResultBean.dicSealapply.size()) {
      mRVMonitorListAdapter.setEmptyView(UiUtils.getEmptyViewWithNotice(getContext(), true));
    }
    mRVMonitorListAdapter.setNewData(mMonitorSearchResultBean.dicSealapply);
  }

  private void loadData() {
    String token = SPUtils.getString(getContext(), "token");
    String URL = MyApplication.BASEURL + "/monitoringlist_new/";
    Logger.e("nCreattime---"+nCreattime);
    OkHttpUtils.post()
        .url(URL)
        .addParams("token", token)
        .addParams("nCreattime", nCreattime)
        .tag(this)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            Logger.e("onError---"+e.toString());
            // unbind nulls srlRefresh, so a callback that arrives after the view is destroyed
            // returns here without touching released views.
            if (null==srlRefresh){return;}
            srlRefresh.finishRefresh(false);
            srlRefresh.finishLoadMore(false);
            mRVMonitorListAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
          }

          @Override
          public void onResponse(String response, int id) {
            if (null==srlRefresh){return;}
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            Logger.e("监控模式用印记录---" + response);
            MonitorResultListBean monitorResultListBean = GsonUtils
                .parseJson(response, MonitorResultListBean.class);
            if (monitorResultListBean.rspcode == 0) {
              // "-1" marks the first page: replace the list instead of appending
              if (nCreattime.equals("-1")) {
                mMonitorSearchResultBean = monitorResultListBean;
              } else {
                mMonitorSearchResultBean.dicSealapply.addAll(monitorResultListBean.dicSealapply);
              }
              // An empty page means nothing lies past the cursor: show the all-data footer and
              // turn off load more until onRefresh turns it back on.
              if (0 == monitorResultListBean.dicSealapply.size()) {
                allData = true;
                mRVMonitorListAdapter.removeAllFooterView();
                mRVMonitorListAdapter.addFooterView(UiUtils.getAllDataView(getContext()));
                srlRefresh.setEnableLoadMore(false);
              } else{
                allData = false;
                mRVMonitorListAdapter.removeAllFooterView();
                // Example: if this page ends with a record whose nCreattime is "X", the next
                // load-more posts nCreattime=X.
                nCreattime = monitorResultListBean.dicSealapply
                    .get(monitorResultListBean.dicSealapply.size() - 1).nCreattime;
              }
              showSuccessView();
            } else {
              if (!TextUtils.isEmpty(monitorResultListBean.rspinfo)) {
                ToastUtils.showOldInfo(MyApplication.getContext(), monitorResultListBean.rspinfo);
              }
            }
          }
        });
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    if (null != srlRefresh) {
      srlRefresh.setEnableLoadMore(true);
    }
    // Starting over from the top page.
    nCreattime = "-1";
    loadData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    if (allData) {
      refreshLayout.finishLoadMore();
      return;
    }
    loadData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending requests are cancelled before unbinding; any callback that still arrives is stopped
    // by the srlRefresh null checks.
    OkHttpUtils.getInstance().cancelTag(this);
    unbinder.unbind();
  }
}
