/*
 * Shows the user's payment orders as a paged list fetched from the orderlist endpoint, with
 * pull-to-refresh, load-more and a local filter on the amount. onRefresh and onLoadMore set
 * strPage and call loadData. A response for page 1 replaces mOrderListBean and a later page is
 * appended to it, then showSuccessView hands the accumulated list to the adapter. Typing in the
 * search box switches the adapter to the filtered mSearchedPayinfo and turns off refresh and
 * load-more; clearing the box restores the full list. onItemClick reads from whichever list is on
 * screen and opens OrderDetailActivity with that order's number.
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

public class OrderListActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private LinearLayoutManager layoutManager;
    private RVOrderListAdapter mRVOrderListAdapter;
    /**
     * One-based page number kept as a string. onLoadMore advances it before the request, a failure
     * rolls it back, and a non-empty page replaces it with the server's currentpage.
     */
    private String strPage = "1";
    /**
     * All pages loaded so far; null until the first successful response.
     */
    private OrderListBean mOrderListBean;
    /**
     * Set once a page comes back empty, after which onLoadMore finishes at once without a request.
     */
    private boolean allData;
    /**
     * The first onResume follows onCreate's autoRefresh, which is already loading page 1, so that
     * resume must not start a second load.
     */
    private boolean isFirst = true;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * True while the search box holds text; decides which list onItemClick and onResume use.
     */
    boolean isSearched;
    /**
     * Reused for every search; it is cleared and refilled on each text change.
     */
    private ArrayList<OrderListBean.PayinfoBean> mSearchedPayinfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initTopBar();
        initRV();
        // Starts the refresh animation and fires onRefresh, which loads page 1.
        srlRefresh.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, for example on returning from the detail screen, reload from page 1. The
        // reload is skipped while searching, because its response would put the full list back in
        // place of the filtered one.
        if (isFirst) {
            isFirst = false;
        } else if (!isSearched) {
            // Reloads from page 1, as a refresh does, so no page is appended twice.
            onRefresh(srlRefresh);
        }
    }

    @Override
    public void initChildView(FrameLayout flBaseContainer) {
        flBaseContainer.addView(View.inflate(this, R.layout.activity_order_list, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.order_manager);
        // Fires on every edit. An empty box restores the full list, and any other text re-filters
        // the loaded orders.
        etSearch.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (TextUtils.isEmpty(input)) {
                    isSearched = false;
                    srlRefresh.setEnableRefresh(true);
                    srlRefresh.setEnableLoadMore(true);
                    showSuccessView();
                } else {
                    isSearched = true;
                    // Refresh and load-more are off during a search, because their responses call
                    // showSuccessView and would replace the filtered rows with the full list.
                    srlRefresh.setEnableRefresh(false);
                    srlRefresh.setEnableLoadMore(false);
                    showSearchView(input);
                }
            }
        });
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        rvRecyclerview.setAdapter(mRVOrderListAdapter = new RVOrderListAdapter());
        mRVOrderListAdapter.setOnItemClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
        // while searching, the adapter shows the filtered list
        OrderListBean.PayinfoBean payinfo = isSearched
                ? mSearchedPayinfo.get(position)
                : mOrderListBean.payinfo.get(position);
        // The detail screen receives only the order number, under the key "strOrdernum".
        intent.putExtra("strOrdernum", payinfo.strOrdernum);
        startActivity(intent);
    }

    private void showSuccessView() {
        if (mOrderListBean != null && mOrderListBean.payinfo != null) {
            // The empty view is installed only when the server returned no orders; the adapter
            // shows it when its data is empty.
            if (mOrderListBean.payinfo.size() == 0) {
                mRVOrderListAdapter.setEmptyView(UiUtils.getEmptyView(this));
            }
            // Each call hands over the whole accumulated list, so appended pages appear after this
            // call.
            mRVOrderListAdapter.setNewData(mOrderListBean.payinfo);
        }
    }
    private void showSearchView(String input) {
        // If nothing has loaded yet there is nothing to filter, and the adapter keeps whatever it
        // already shows.
        if (mOrderListBean == null || mOrderListBean.payinfo == null || mOrderListBean.payinfo.size() == 0) {
            return;
        }
        mSearchedPayinfo.clear();
        //模糊查询
        for (OrderListBean.PayinfoBean data : mOrderListBean.payinfo) {
            //按照金额查询
            if (data.strPaymoney.contains(input)) {
                mSearchedPayinfo.add(data);
            }
        }

        if (mSearchedPayinfo.size() == 0) {
            mRVOrderListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        // The adapter gets mSearchedPayinfo itself, which the next keystroke clears and refills.
        mRVOrderListAdapter.setNewData(mSearchedPayinfo);
    }

    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/orderlist/";
        // Sends the cached token, the current page and a fixed page size of 20. The tag lets
        // onDestroy cancel the request.
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strPage", strPage)
                .addParams("strPagesize", "20")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                srlRefresh.finishRefresh(false);
                srlRefresh.finishLoadMore(false);
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again. For example, a failed page "3" goes back to "2", and the next load-more
                // retries 3. Page 1 is never lowered.
                if (!"1".equals(strPage)) {
                    strPage = String.valueOf(Integer.valueOf(strPage) - 1);
                }
                // The error view replaces the empty view and shows only while the adapter has no
                // rows.
                mRVOrderListAdapter.setEmptyView(UiUtils.getErrorView(OrderListActivity.this));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("支付列表---" + response);
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                OrderListBean orderListBean = GsonUtils.parseJson(response, OrderListBean.class);
                // An rspcode of 0 means success; any other code takes the rollback branch below.
                if (orderListBean.rspcode == 0) {
                    // Page 1, or having no earlier data, replaces the stored result; any later
                    // page is appended to payinfo.
                    if ("1".equals(strPage) || mOrderListBean == null) {
                        mOrderListBean = orderListBean;
                    } else {
                        mOrderListBean.payinfo.addAll(orderListBean.payinfo);
                    }
                    // An empty page means everything is loaded, so load-more is switched off until
                    // the next onRefresh turns it back on.
                    if (orderListBean.payinfo.size() == 0) {
                        allData = true;
                        srlRefresh.setEnableLoadMore(false);
                    } else {
                        allData = false;
                        // Taking currentpage from the server keeps the local counter in step with
                        // what was actually returned.
                        strPage = String.valueOf(orderListBean.currentpage);
                    }
                    showSuccessView();
                } else {
                    if (!"1".equals(strPage)) {
                        strPage = String.valueOf(Integer.valueOf(strPage) - 1);
                    }
                    // The toast and the empty view appear only when the server sent a message.
                    if (!TextUtils.isEmpty(orderListBean.rspinfo)) {
                        ToastUtils.showOldInfo(MyApplication.getContext(), orderListBean.rspinfo);
                        mRVOrderListAdapter.setEmptyView(UiUtils.getEmptyView(OrderListActivity.this));
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables load-more, which an earlier empty page may have turned off.
        srlRefresh.setEnableLoadMore(true);
        strPage = "1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (allData) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Parses and increments the page, for example "2" becomes "3", before the request goes
        // out.
        strPage = String.valueOf(Integer.valueOf(strPage) + 1);
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancels in-flight requests tagged with this activity so their callbacks don't reach a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
