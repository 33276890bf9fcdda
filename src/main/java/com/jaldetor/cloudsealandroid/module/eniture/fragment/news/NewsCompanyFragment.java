/*
 * Shows a paged, pull-to-refresh list of news articles and opens a detail screen on tap. It uses
 * the same endpoint as the full news list but adds a fixed nType parameter. getCreateView binds
 * the layout and initRV connects the adapter and the refresh listeners to this fragment. Refresh,
 * load-more and most resumes call loadData, which posts lastId as a cursor: "-1" replaces the
 * list, any other value appends, and an empty page ends paging. Each request remembers the cursor
 * it was sent with, and its response is dropped if the cursor has changed since.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.news;

import android.content.Intent;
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
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVNewsListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.NewsBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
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
 * desc   : 公司新闻列表界面
 */
public class NewsCompanyFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private String nType;

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private RVNewsListAdapter mRvNewsAdapter;
    /**
     * True after an empty page; onLoadMore then sends no request.
     */
    private boolean allData;
    Unbinder unbinder;
    /**
     * Paging cursor: "-1" for the first page, otherwise the dataId of the last item received.
     */
    private String lastId = "-1";
    /**
     * Only the first resume goes through autoRefresh, which shows the header and leads to
     * onRefresh; later resumes call loadData directly.
     */
    private boolean isFirst = true;
    /**
     * Set before the detail screen opens, so returning from it keeps the current list.
     */
    private boolean isEnterDetail;
    /**
     * Accumulated response backing the adapter; onItemClick indexes its data list directly.
     */
    private NewsBean mNewsBean;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = View.inflate(getContext(), R.layout.recyclerview_with_refresh, null);
        unbinder = ButterKnife.bind(this, rootView);
        initRV();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isEnterDetail) {
            isEnterDetail = false;
            return;
        }

        if (isFirst) {
            isFirst = false;
            srlRefresh.autoRefresh();
        } else {
            // In-flight requests are not cancelled here. Any response whose cursor no longer
            // matches lastId is dropped in onResponse instead.
            lastId = "-1";
            allData = false;
            srlRefresh.setEnableLoadMore(true);
            loadData();
        }
    }

    private void initRV() {
        //设置布局管理器
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvNewsAdapter = new RVNewsListAdapter();
        rvRecyclerview.setAdapter(mRvNewsAdapter);
        mRvNewsAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    private void showSuccessView() {
        // The empty view appears only when the accumulated list has no items.
        if (mNewsBean.data.size() == 0) {
            mRvNewsAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }
        mRvNewsAdapter.setNewData(mNewsBean.data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions match because showSuccessView passes exactly this list to the adapter.
        NewsBean.DataBean newsInfo = mNewsBean.data.get(position);

        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        intent.putExtra("url", newsInfo.strDetailURL);
        intent.putExtra("title", getString(R.string.news_detail));
        intent.putExtra("newsinfo", newsInfo);
        isEnterDetail = true;
        startActivity(intent);
    }

    private void loadData() {
        String url = MyApplication.BASEURL + "/articles/";
        // Snapshot of the cursor at send time, compared with lastId when the response arrives.
        final String requestLastId = lastId;
        OkHttpUtils.post().url(url)
                .addParams("lastId", lastId)
                .addParams("nType", "2")
                .addParams("strKey", "STR_KEY_PLACEHOLDER")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (srlRefresh == null) {
                    return;
                }
                // false marks the operation as failed. Both indicators are finished because either
                // kind of request can end here.
                srlRefresh.finishRefresh(false);
                srlRefresh.finishLoadMore(false);
            }

            @Override
            public void onResponse(String result, int id) {
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                // Checked after the indicators are stopped, so a discarded response still ends the
                // spinner. For example, if a page requested with "57" is in flight and a refresh
                // resets lastId to "-1", that page's response is ignored here.
                if (!requestLastId.equals(lastId)) {
                    return;
                }
                Logger.e("新闻列表---" + result);
                NewsBean newsBean = GsonUtils.parseJson(result, NewsBean.class);
                if (newsBean.rspcode == 0) {
                    // If the cursor is "-1", the response replaces the list; otherwise its items
                    // are appended to the existing list.
                    if ("-1".equals(lastId)) {
                        mNewsBean = newsBean;
                    } else {
                        mNewsBean.data.addAll(newsBean.data);
                    }

                    // An empty page disables load-more. A non-empty page moves the cursor to its
                    // last item's dataId.
                    if (newsBean.data.size() == 0) {
                        allData = true;
                        srlRefresh.setEnableLoadMore(false);
                    } else {
                        allData = false;
                        lastId = newsBean.data.get(newsBean.data.size() - 1).dataId;
                    }
                    showSuccessView();
                } else {
                    // A non-zero rspcode keeps the current list and cursor.
                    ToastUtils.showInfo(getString(R.string.request_failed));
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the cursor and the end-of-data state, so a refresh can page through the list
        // again from the start.
        srlRefresh.setEnableLoadMore(true);
        lastId = "-1";
        allData = false;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once every page has been received, no request is made.
        if (allData) {
            return;
        }

        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels tagged requests before releasing the views; any late callback finds srlRefresh
        // null and returns.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
