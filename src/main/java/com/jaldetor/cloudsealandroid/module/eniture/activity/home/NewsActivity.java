/*
 * Shows a paged list of articles of one category, taken from the "type" extra, fetched from the
 * server's /articles/ endpoint with pull-to-refresh and load-more. onCreate binds the views, sets
 * the title and wires the adapter and listeners, then autoRefresh fires onRefresh, which resets
 * lastId to "-1" and calls loadData. Each successful response either replaces mNewsBean (first
 * page) or appends to its list, then stores the last item's dataId in lastId as the cursor for the
 * next request. An empty page sets allData and turns load-more off until the next refresh. Tapping
 * an item opens NewsDetailActivity with that item's URL and the item itself.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

import android.content.Intent;
import android.os.Bundle;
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
 * Description:新闻列表
 */
public class NewsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreate through NewsActivity_ViewBinding, which is why these
     * fields are not private.
     */
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private LinearLayoutManager mLinearLayoutManager;
    private RVNewsListAdapter mRvNewsAdapter;

    /**
     * Category code sent as the nType parameter; "0", "1" and "2" pick a title in initTopBar, and
     * any other value leaves the title unchanged.
     */
    private String nType;
    /**
     * Paging cursor: "-1" marks the first page, and loadData checks it to replace rather than
     * append the list.
     */
    private String lastId = "-1";
    /**
     * Accumulated list that backs the adapter and onItemClick; null until the first successful
     * response.
     */
    private NewsBean mNewsBean;
    /**
     * Set to true once a page comes back empty. From then on onLoadMore only stops its spinner
     * until a pull-to-refresh clears it.
     */
    private boolean allData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initRV, because rvRecyclerview and srlRefresh stay null until bound.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        //刷新数据, 触发OnRefresh
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout frameContentLayout) {
        // The inflated layout must contain rv_recyclerview and srl_refresh, since the bindings
        // require both ids.
        View view = View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null);
        frameContentLayout.addView(view);
    }

    @Override
    public void initTopBar() {
        nType = getIntent().getStringExtra("type");
        switch (nType) {
            case "0":
                tvTopBarText.setText("产品动态");
                break;
            case "1":
                tvTopBarText.setText("干货分享");
                break;
            case "2":
                tvTopBarText.setText("企业新闻");
                break;
        }
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRvNewsAdapter = new RVNewsListAdapter();
        rvRecyclerview.setAdapter(mRvNewsAdapter);
        mRvNewsAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    private void showSuccessView() {
        // The empty view is only set when the whole accumulated list is empty, so an empty
        // load-more page after earlier data shows no empty view.
        if (mNewsBean.data.size() == 0) {
            //RecyclerView没有数据时的提示视图
            mRvNewsAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        // Hands over the whole accumulated list each time, so after load-more the adapter gets the
        // first page plus every appended page.
        mRvNewsAdapter.setNewData(mNewsBean.data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mNewsBean.data, the same list the adapter was given, so rows and beans
        // line up.
        NewsBean.DataBean dataBean = mNewsBean.data.get(position);
        //点击跳转详情
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("url", dataBean.strDetailURL);
        intent.putExtra("title", " 资讯详情");
        // The bean goes as a Serializable extra; the detail screen reads it back for its header
        // and share content.
        intent.putExtra("newsinfo", dataBean);
        startActivity(intent);
    }

    /**
     * 网络请求
     */
    private void loadData() {
        String url_news_url = MyApplication.BASEURL + "/articles/";
        // Tagged with this activity so onDestroy can cancel it with cancelTag.
        OkHttpUtils
                .post()
                .url(url_news_url)
                .addParams("lastId", lastId)
                .addParams("nType", nType)
                .addParams("strKey", "YOUR_STR_KEY")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both finishes are called because the same request serves refresh and
                        // load-more and the callback does not know which one started it.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        Logger.e("新闻列表---" + s);
                        // rspcode 0 is treated as success; any other code leaves mNewsBean and
                        // lastId unchanged.
                        NewsBean newsBean = GsonUtils.parseJson(s, NewsBean.class);
                        if (newsBean.rspcode == 0) {
                            //请求成功
                            if ("-1".equals(lastId)) {
                                //第一次加载的 lastId=-1 直接展示
                                mNewsBean = newsBean;
                            } else {
                                //加载更多, 追加数据
                                mNewsBean.data.addAll(newsBean.data);
                            }
                            //之后每次加载list会取最后一条的dataId赋值给lastId
                            if (newsBean.data.size() == 0) {
                                //没加载到数据，上拉加载不再展示
                                allData = true;
                                // onRefresh turns load-more back on and clears the end state by
                                // reloading from "-1".
                                srlRefresh.setEnableLoadMore(false);
                            } else {
                                //加载到数据
                                allData = false;
                                // Example: a page whose items have dataId "12", "11", "10" sets
                                // lastId to "10", which the next load-more sends.
                                lastId = newsBean.data.get(newsBean.data.size() - 1).dataId;
                            }
                            // Also runs after an empty page, so the list is redrawn unchanged.
                            showSuccessView();
                        } else {
                            // A non-zero rspcode only shows a toast; the spinners were already
                            // finished above.
                            ToastUtils.showOldInfo(MyApplication.getContext(), "加载数据失败, 请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //上拉加载是否可用
        srlRefresh.setEnableLoadMore(true);
        //刷新
        lastId = "-1";
        // lastId is reset first, so the response replaces the list instead of appending to it.
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once a page came back empty, no request is sent; only the spinner is stopped.
        if (allData) {
            //数据已不再增长
            refreshLayout.finishLoadMore();
        } else {
            //加载更多
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity is torn down, so their callbacks do not
        // touch views afterwards.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
