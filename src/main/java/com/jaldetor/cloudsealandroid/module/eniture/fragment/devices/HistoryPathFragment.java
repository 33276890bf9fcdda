/*
 * Shows a paged track history for the seal held by SealManagerActivity, loaded from the locations
 * endpoint with pull-to-refresh and load-more. mStrLocationid is the paging cursor: "-1" requests
 * the first page and replaces the list. Any other value appends the page, and after each non-empty
 * page the cursor moves to the last item's strLocationid. Tapping a row copies its coordinates
 * into the host activity and asks it to switch to fragment 1. The host must be a
 * SealManagerActivity whose mSealInfoBean is set before loading.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.devices;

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
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealManagerActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVHistoryPathListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.HistoryPathBean;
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

public class HistoryPathFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;
    private RVHistoryPathListAdapter mRVListAdapter;
    private HistoryPathBean mHistoryPathBean;
    private SealManagerActivity mSealManagerActivity;
    /**
     * Paging cursor sent as strLocationid; "-1" marks a first-page load and is restored by
     * onRefresh.
     */
    private String mStrLocationid = "-1";

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.recyclerview_with_refresh_margin_ten, null);
        unbinder = ButterKnife.bind(this, view);

        initTopBar();
        initRV();
        // Triggers onRefresh through the listener set in initRV, so initRV must run first.
        srlRefresh.autoRefresh();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initTopBar();
        }
    }

    private void initTopBar() {
        mSealManagerActivity = (SealManagerActivity) getActivity();
        if (mSealManagerActivity != null) {
            mSealManagerActivity.tvTopBarText.setText(R.string.track_history);
            mSealManagerActivity.tvTopBarMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the empty view when there is no data, then hands the current list to the adapter.
     */
    private void showSuccessView() {
        if (mHistoryPathBean == null || mHistoryPathBean.result == null
                || mHistoryPathBean.result.size() == 0) {
            mRVListAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }

        if (mHistoryPathBean != null) {
            mRVListAdapter.setNewData(mHistoryPathBean.result);
        }


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the end of the loaded list.
        if (mHistoryPathBean == null || mHistoryPathBean.result == null ||
                mHistoryPathBean.result.size() <= position) {
            return;
        }
        HistoryPathBean.ResultBean resultBean = mHistoryPathBean.result.get(position);

        //保存数据
        mSealManagerActivity.latitude = resultBean.Latb;
        mSealManagerActivity.longitude = resultBean.Lngb;

        //切换到地图界面
        mSealManagerActivity.changeFragment(1);
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        mRVListAdapter = new RVHistoryPathListAdapter();
        rvRecyclerview.setAdapter(mRVListAdapter);

        //监听器
        mRVListAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);

    }

    /**
     * Serves both refresh and load-more; the cursor value alone decides whether the result
     * replaces or extends the list.
     */
    private void loadData() {
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL + "/locations/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strLocationid", mStrLocationid)
                .addParams("strSealid", mSealManagerActivity.mSealInfoBean.strSealid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // srlRefresh becomes null once unbinder.unbind runs in onDestroyView, so a
                        // late callback returns without touching views.
                        if (srlRefresh == null) {
                            return;
                        }
                        // Both refresh and load-more are finished as failed, since this request
                        // may have started from either one.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);

                        Logger.e("onError---" + e.toString());
                        //请求失败，轻提示
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();

                        Logger.e("轨迹列表---" + response);
                        HistoryPathBean historyPathBean = GsonUtils.parseJson(response, HistoryPathBean.class);
                        if (historyPathBean != null) {
                            // Only rspcode 0 changes the list; otherwise rspinfo is shown as a
                            // toast and both the list and the cursor stay as they were.
                            if (historyPathBean.rspcode == 0) {
                                //第一次加载，赋值
                                if (mStrLocationid.equals("-1")) {
                                    mHistoryPathBean = historyPathBean;

                                } else {//加载更多完成，加载
                                    // A page is appended only when the existing list is non-null;
                                    // otherwise the page's items are not added.
                                    if (mHistoryPathBean.result != null) {
                                        if (historyPathBean.result != null && historyPathBean.result.size() > 0) {
                                            mHistoryPathBean.result.addAll(historyPathBean.result);
                                        }
                                    }

                                }

                                // Example: a page whose last item has strLocationid 28 sets the
                                // cursor to "28" for the next load-more. An empty page disables
                                // load-more until onRefresh enables it again.
                                if (historyPathBean.result != null && historyPathBean.result.size() != 0) {
                                    mStrLocationid = historyPathBean.result.get(historyPathBean.result.size() - 1).strLocationid + "";
                                } else {
                                    //没啦，禁用自动加载更多
                                    srlRefresh.setEnableLoadMore(false);
                                }

                                showSuccessView();
                            } else {
                                //请求失败，轻提示
                                ToastUtils.showInfo(historyPathBean.rspinfo);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the cursor and re-enables load-more that an earlier empty page may have turned
        // off.
        mStrLocationid = "-1";
        srlRefresh.setEnableLoadMore(true);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests tagged with this fragment; unbinding afterwards nulls
        // srlRefresh, which any callback that still arrives checks.
        OkHttpUtils.getInstance().cancelTag(this);
        //注意：Fragment 中需要
        unbinder.unbind();
    }

}
