/*
 * Shows a paged list of news articles in a pull-to-refresh list and opens a detail screen when an
 * item is tapped. getCreateView inflates and binds the layout, and initRV then wires the adapter
 * and refresh listeners to this fragment. Refreshes, load-mores and most resumes all go through
 * loadData, which posts lastId as a paging cursor. A cursor of "-1" replaces the whole list, any
 * other value appends the next page, and an empty page ends paging. Requests are tagged with this
 * fragment so they can be cancelled on resume and in onDestroyView.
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
 * desc   : 新闻全部列表界面
 */
public class NewsAllFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private String nType;

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private RVNewsListAdapter mRvNewsAdapter;
    /**
     * Set once a page comes back empty; onLoadMore then finishes at once without sending a
     * request.
     */
    private boolean allData;
    Unbinder unbinder;
    /**
     * Paging cursor sent with each request: "-1" asks for the first page, otherwise it holds the
     * dataId of the last item received.
     */
    private String lastId = "-1";
    /**
     * Only the first resume uses autoRefresh, which shows the refresh header and leads to
     * onRefresh; later resumes reload without the animation.
     */
    private boolean isFirst = true;
    /**
     * Set just before the detail screen opens, so the resume on return keeps the list as it was
     * instead of reloading.
     */
    private boolean isEnterDetail;
    /**
     * Accumulated response whose data list backs the adapter and is indexed by onItemClick; it
     * stays null until the first successful response.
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

        // The flag is consumed once, so only the resume right after the detail screen is skipped.
        if (isEnterDetail) {
            isEnterDetail = false;
            return;
        }

        if (isFirst) {
            isFirst = false;
            srlRefresh.autoRefresh();
        } else {
            // Drops any request still in flight before the cursor is reset, so its response cannot
            // be appended after the reload starts.
            OkHttpUtils.getInstance().cancelTag(this);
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
        // The empty view is only set when the whole accumulated list is empty, not when a single
        // page is empty.
        if (mNewsBean.data.size() == 0) {
            mRvNewsAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }
        mRvNewsAdapter.setNewData(mNewsBean.data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions line up with mNewsBean.data because that same list is what showSuccessView
        // hands to the adapter.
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
        OkHttpUtils.post().url(url)
                .addParams("lastId", lastId)
                .addParams("strKey", "STR_KEY_PLACEHOLDER")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (srlRefresh == null) {
                    return;
                }
                // Passing false marks the operation as failed on the indicator. Both the refresh
                // and the load-more are finished because one callback serves either kind of
                // request.
                srlRefresh.finishRefresh(false);
                srlRefresh.finishLoadMore(false);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(String result, int id) {
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                Logger.e("新闻列表---" + result);
                NewsBean newsBean = GsonUtils.parseJson(result, NewsBean.class);
                if (newsBean.rspcode == 0) {
                    // If lastId is still "-1", this is a first page and replaces the list. For
                    // example, a first page whose last item has dataId "57" sets lastId to "57",
                    // so the next load-more posts "57" and its items are appended.
                    if ("-1".equals(lastId)) {
                        mNewsBean = newsBean;
                    } else {
                        mNewsBean.data.addAll(newsBean.data);
                    }

                    // An empty page ends paging. A non-empty page moves the cursor to its last
                    // item's dataId.
                    if (newsBean.data.size() == 0) {
                        allData = true;
                        srlRefresh.setEnableLoadMore(false);
                    } else {
                        allData = false;
                        lastId = newsBean.data.get(newsBean.data.size() - 1).dataId;
                    }
                    showSuccessView();
                } else {
                    // A non-zero rspcode leaves the list and cursor unchanged and only shows a
                    // toast.
                    ToastUtils.showInfo(getString(R.string.request_failed));
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables the load-more that an earlier empty page may have turned off; allData is then
        // recomputed from the response.
        srlRefresh.setEnableLoadMore(true);
        lastId = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (allData) {
            // Stops the footer's loading indicator, since no request will arrive to finish it.
            refreshLayout.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels tagged requests before the views are released. Callbacks that still arrive see a
        // null srlRefresh and return.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
