/*
 * Shows the user's payment orders as a list fetched from the server twenty at a time, with a local
 * filter on payment amount. Pull to refresh and later resumes call onRefresh, which resets strPage
 * to "1", while load more raises strPage by one. Both then go through loadData, whose callback
 * replaces or extends mOrderListBean and redraws through showSuccessView, or through
 * showSearchView while search text is present. The search box sets isSearched and turns refresh
 * and load more off while filtering, and onItemClick reads from whichever list the adapter is
 * showing.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVOrderListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.OrderListBean;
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

import java.util.ArrayList;

import okhttp3.Call;

/**
 * @des:支付列表页面
 */
public class MyOrderListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Holds every order fetched since the last page-1 load; load more appends each new page to its
     * payinfo list.
     */
    private OrderListBean mOrderListBean;
    private RVOrderListAdapter mRVOrderListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set once a page comes back empty, after which onLoadMore stops without a request; it is
     * cleared only when a later response carries orders.
     */
    private boolean allData;//是否所有数据都请求下来了
    /**
     * Page number kept as a string because it is sent as a form parameter: it is set to the
     * requested page before the call, moved back by one on failure, and replaced by the server's
     * currentpage on success.
     */
    private String strPage = "1";
    //判断当前是否显示搜索页面
    boolean isSearched;
    /**
     * Lets the first onResume, which follows the autoRefresh in onCreate, skip a second load.
     */
    private boolean isFirst = true;
    //保存搜索出来的订单信息
    private ArrayList<OrderListBean.PayinfoBean> mSearchedPayinfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // Relies on the listeners set in initRV, since the automatic refresh reaches onRefresh
        // through them.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // On later resumes, such as returning from order detail, the list reloads from page 1,
            // as a refresh does, so no page is appended twice.
            onRefresh(srlRefresh);
        }
    }

    @Override
    public void initChildView(FrameLayout flBaseBinding) {
        flBaseBinding.addView(View.inflate(this, R.layout.activity_order_list, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.order_manager);
        // Every edit re-runs the filter with the whole current text; clearing the box restores the
        // full list and turns refresh and load more back on.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (TextUtils.isEmpty(s)) {
                    isSearched = false;
                    srlRefresh.setEnableRefresh(true);//开启下拉刷新
                    srlRefresh.setEnableLoadMore(true);
                    showSuccessView();
                } else {
                    isSearched = true;
                    srlRefresh.setEnableRefresh(false);//关闭下拉刷新
                    srlRefresh.setEnableLoadMore(false);
                    showSearchView(s);
                }
            }
        });
    }

    private void initRV() {
        layoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(layoutManager);
        mRVOrderListAdapter = new RVOrderListAdapter();
        rvRecyclerview.setAdapter(mRVOrderListAdapter);
        mRVOrderListAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    /**
     * position indexes the list the adapter was last given, so the choice between the filtered and
     * full list must follow isSearched; the order number goes to OrderDetailActivity under
     * "strOrdernum".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //搜索时列表显示的是搜索结果
        OrderListBean.PayinfoBean item = isSearched ? mSearchedPayinfo.get(position) : mOrderListBean.payinfo.get(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("strOrdernum", item.strOrdernum);
        startActivity(intent);
    }

    private void showSuccessView() {
        // Does nothing until a successful response has stored data; an empty first page sets the
        // empty placeholder before the empty list is shown.
        if (mOrderListBean != null && mOrderListBean.payinfo != null) {
            if (mOrderListBean.payinfo.size() == 0) {
                mRVOrderListAdapter.setEmptyView(UiUtils.getEmptyView(this));
            }
            // The adapter is given the same payinfo list that later pages are appended to, and
            // this call is repeated after each page.
            mRVOrderListAdapter.setNewData(mOrderListBean.payinfo);
        }
    }

    /**
     * Keeps orders whose strPaymoney contains the typed text, e.g. "50" matches both "50.00" and
     * "150.00"; with no data loaded it returns and leaves the adapter as it was.
     */
    private void showSearchView(String searchKey) {
        if (mOrderListBean == null || mOrderListBean.payinfo == null
                || mOrderListBean.payinfo.size() == 0) {
            return;
        }
        // The result list is reused between passes, so it is emptied first.
        mSearchedPayinfo.clear();
        for (OrderListBean.PayinfoBean baseInfo : mOrderListBean.payinfo) {
            if (baseInfo.strPaymoney.contains(searchKey)) {
                mSearchedPayinfo.add(baseInfo);
            }
        }
        if (mSearchedPayinfo.size() == 0) {
            mRVOrderListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRVOrderListAdapter.setNewData(mSearchedPayinfo);
    }

    /**
     * Posts the token saved in preferences and the current strPage with a page size of 20, tagged
     * with this activity so onDestroy can cancel it.
     */
    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String strUrl = MyApplication.BASEURL + "/orderlist/";
        OkHttpUtils.post()
                .url(strUrl)
                .addParams("token", token)
                .addParams("strPage", strPage)
                .addParams("strPagesize", "20")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // Both are finished because the same callback serves refresh and load
                        // more.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        // A failed load more gives back the page it requested, so the next one
                        // asks for it again.
                        if (!"1".equals(strPage)) {
                            strPage = String.valueOf(Integer.valueOf(strPage) - 1);
                        }
                        mRVOrderListAdapter.setEmptyView(UiUtils.getErrorView(MyOrderListActivity.this));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("支付列表---" + response);
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        OrderListBean orderListBean = GsonUtils.parseJson(response, OrderListBean.class);

                        if (orderListBean.rspcode == 0) {//查询成功
                            // Page 1 means a refresh, so the response replaces the stored data;
                            // the null check covers a load more that completes before any page has
                            // been stored.
                            if ("1".equals(strPage) || mOrderListBean == null) {//说明是下拉刷新
                                mOrderListBean = orderListBean;
                            } else {//说明是上拉加载更多
                                mOrderListBean.payinfo.addAll(orderListBean.payinfo);
                            }
                            // An empty page ends paging; otherwise strPage follows the server's
                            // currentpage, so the next load more asks for currentpage + 1.
                            if (orderListBean.payinfo.size() == 0) {//所有数据都请求下来了
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                            } else {
                                allData = false;
                                strPage = String.valueOf(orderListBean.currentpage);//保存当前页
                            }

                            // A refresh that lands while the search box holds text, such as one
                            // started by onResume, is shown through the filter rather than as the
                            // full list.
                            if (isSearched) {
                                showSearchView(etSearch.getText().toString());
                            } else {
                                showSuccessView();
                            }
                        } else {
                            // A rejected load more rolls strPage back as a network error does,
                            // e.g. a refused request for page 4 leaves strPage at "3".
                            if (!"1".equals(strPage)) {
                                strPage = String.valueOf(Integer.valueOf(strPage) - 1);
                            }
                            if (!TextUtils.isEmpty(orderListBean.rspinfo)) {
                                ToastUtils.showOldInfo(MyApplication.getContext(), orderListBean.rspinfo);
                                mRVOrderListAdapter.setEmptyView(UiUtils.getEmptyView(MyOrderListActivity.this));
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load more may have been turned off by an empty page or by searching; a refresh turns it
        // back on.
        srlRefresh.setEnableLoadMore(true);//开启加载更多
        strPage = "1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Ends the loading indicator at once, without a request, once an empty page has been seen.
        if (allData) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Example: after page 2 has loaded, strPage becomes "3" before loadData sends it.
        strPage = String.valueOf(Integer.valueOf(strPage) + 1);
        loadData();
    }


    @Override
    protected void onDestroy() {
        // Cancels the requests that loadData tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
