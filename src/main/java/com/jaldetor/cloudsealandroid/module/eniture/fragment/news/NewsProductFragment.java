/*
 * Shows a pull-to-refresh news list that is fetched page by page from the articles endpoint with
 * nType "0", and starts the detail screen for a tapped item. The view is built and bound in
 * getCreateView, and onResume decides whether to load. Pull-to-refresh and load-more both call
 * loadData, whose callback moves the shared cursor lastId and the end flag allData. mNewsBean
 * accumulates all pages and backs the adapter. Requests carry the fragment as their tag, which is
 * what onResume and onDestroyView cancel by.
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

public class NewsProductFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {
    private boolean isEnterDetail; // 是否进入新闻详情页

    private boolean isFirst = true; // 是否首次加载

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Filled by ButterKnife.bind; onDestroyView unbinds it, nulling the bound views the callbacks
     * check.
     */
    Unbinder unbinder;

    /**
     * Its data list only grows by appending between refreshes, so list indices equal adapter
     * positions.
     */
    private NewsBean mNewsBean; // 请求结果

    private RVNewsListAdapter mRvNewsAdapter; // recyclerView 适配器

    /**
     * "-1" requests the first page; otherwise it holds the last received dataId, e.g. "42" after a
     * page ending in that item, and the next request sends it back.
     */
    private String lastId = "-1";

    /**
     * Becomes true when a page is empty; onLoadMore then does nothing but close the footer.
     */
    private boolean allData;

    private String nType;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getContext(), R.layout.recyclerview_with_refresh, null);
        // Bind first: initRV reads both bound views.
        unbinder = ButterKnife.bind(this, view);

        initRV();

        return view;
    }

    @Override
    public void onResume() { // 从另一个页面返回，还是走此方法。
        super.onResume();
        // Returning from the detail screen leaves the loaded list and scroll position alone.
        if (isEnterDetail) {
            isEnterDetail = false;
        } else {
            if (isFirst) {
                isFirst = false;
                // Triggers onRefresh through the listener set in initRV, so the first page loads
                // with the header shown.
                srlRefresh.autoRefresh();
            } else {
                // An unfinished request is cancelled so it can't land after the paging reset, then
                // the first page is fetched again silently.
                OkHttpUtils.getInstance().cancelTag(this);
                lastId = "-1";
                allData = false;
                srlRefresh.setEnableLoadMore(true);
                loadData();
            }
        }
    }

    /**
     * 初始化 recyclerView
     */
    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerview.setAdapter(mRvNewsAdapter = new RVNewsListAdapter());

        mRvNewsAdapter.setOnItemClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    /**
     * 展示 recyclerView 数据的方法
     */
    private void showSuccessView() {
        if (mNewsBean.data.size() == 0) {
            mRvNewsAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }
        // After load-more this is the same list instance with new items at the end.
        mRvNewsAdapter.setNewData(mNewsBean.data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsBean.DataBean itemBean = mNewsBean.data.get(position);

        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        intent.putExtra("url", itemBean.strDetailURL);
        intent.putExtra("title", getString(R.string.news_detail));
        intent.putExtra("newsinfo", itemBean);
        // Must be set before startActivity so the onResume after the return skips reloading.
        isEnterDetail = true;
        startActivity(intent);
    }


    /**
     * 访问网络
     */
    private void loadData() {
        String url = MyApplication.BASEURL + "/articles/";
        OkHttpUtils.post()
                .url(url)
                .addParams("lastId", lastId)
                .addParams("nType", "0")
                .addParams("strKey", "YOUR_STR_KEY")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A response that arrives after the views were unbound is ignored.
                        if (srlRefresh == null) return;
                        // Both are finished since the same request may answer either gesture.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();

                        Logger.e("新闻列表---" + response);
                        NewsBean newsBean = GsonUtils.parseJson(response, NewsBean.class);
                        if (newsBean.rspcode == 0) {
                            // With the "-1" cursor the page replaces the list, as after a refresh;
                            // any other cursor appends it.
                            if ("-1".equals(lastId)) {
                                mNewsBean = newsBean;
                            } else {
                                mNewsBean.data.addAll(newsBean.data);
                            }
                            // An empty page ends paging: load-more turns off and lastId stays
                            // unchanged.
                            if (newsBean.data.size() == 0) {
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                            } else {
                                allData = false;
                                lastId = newsBean.data.get(newsBean.data.size() - 1).dataId;
                            }
                            showSuccessView();
                        } else {
                            // A nonzero rspcode keeps whatever was shown.
                            ToastUtils.showInfo(getString(R.string.request_failed));
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Turns load-more back on in case an empty page had disabled it.
        srlRefresh.setEnableLoadMore(true);
        lastId = "-1";

        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Nothing more to fetch, so the load-more footer is closed immediately.
        if (allData) {
            refreshLayout.finishLoadMore();
            return;
        }

        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before unbind nulls the views they would touch.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
