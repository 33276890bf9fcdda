/*
 * Shows paged search results of seal-use applications in authorization mode, using the filters
 * held by the hosting SearchResultActivity. Creating the view binds the list and the refresh
 * layout, makes this fragment the item-click, refresh and load-more listener, then starts an
 * automatic refresh. Each refresh or load-more posts the filters plus the paging cursor strLastid,
 * and each response either replaces or extends mMyApproveBean, whose list feeds the adapter and
 * the count in the top bar. An empty page ends paging until the next refresh, and tapping an item
 * opens its detail screen.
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
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SearchResultActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVStampApplyAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MyApproveBean;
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

/**
 * 简介：授权模式搜索结果
 */
public class AccreditSearchResultFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Returned by the bind in getCreateView and released in onDestroyView, where unbinding sets
     * both view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Paging cursor sent as strLastid. "-1" asks for the first page and makes the response replace
     * the list; otherwise it holds the id of the last item received, so a page ending with id 57
     * makes the next load-more send 57 and append.
     */
    private String strLastid = "-1";
    /**
     * Set once a page comes back empty, so onLoadMore then ends at once without a request; cleared
     * by the next non-empty page.
     */
    private boolean allData;

    /**
     * Source of every search filter and of the flags read on item click; set in iniView.
     */
    private SearchResultActivity mResultActivity;
    private RVStampApplyAdapter mRvStampApplyAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Accumulated results, null until the first successful response; item clicks and
     * showSuccessView only work after that.
     */
    private MyApproveBean mMyApproveBean;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.recyclerview_with_refresh_margin_five,
                null);
        // Binding must precede initRV and autoRefresh, which use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Must run before the first loadData, which reads every filter from mResultActivity.
        iniView();
        initRV();
        // The listeners are already set in initRV, so this refresh reaches onRefresh and loads the
        // first page.
        srlRefresh.autoRefresh();
        return view;
    }

    private void iniView() {
        // Throws ClassCastException if the host is any activity other than SearchResultActivity.
        mResultActivity = (SearchResultActivity) getActivity();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(getContext()));
        rvRecyclerview.setAdapter(mRvStampApplyAdapter = new RVStampApplyAdapter("approver"));
        mRvStampApplyAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    /***
     * item子条目点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent it = new Intent(getContext(), StampApplyDetailActivity.class);
        // strApplyflag "0" opens the detail as "approver"; any other value, including empty or
        // null, opens it as "apply".
        it.putExtra("key", "0".equals(mResultActivity.strApplyflag) ? "approver" : "apply");
        // strAct becomes "0" when empty or "0" and "1" for any other value, the same split
        // loadData uses to pick the endpoint.
        it.putExtra("strAct",
                TextUtils.isEmpty(mResultActivity.strAct)
                        || "0".equals(mResultActivity.strAct) ? "0" : "1");
        // position indexes the accumulated list that showSuccessView handed to the adapter, so it
        // spans all loaded pages.
        it.putExtra("strSealapplyid",
                mMyApproveBean.dicSealapply.get(position).strSealapplyid);
        startActivity(it);
    }

    @SuppressLint("StringFormatMatches")
    private void showSuccessView() {
        // Happens when the whole list is empty, for example a refresh that returns no rows.
        if (mMyApproveBean.dicSealapply.size() == 0) {
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyView(getContext()));
        }
        // The count is of the accumulated list, not the last page, so two pages of 10 show 20.
        // requireNonNull throws if the fragment is no longer attached.
        Objects.requireNonNull((BaseActivity) getActivity()).tvTopBarText
                .setText(String.format(getString(R.string.query_result_with_result),
                        mMyApproveBean.dicSealapply.size()));
        mRvStampApplyAdapter.setNewData(mMyApproveBean.dicSealapply);
    }

    private void loadData() {
        // An empty or "0" strAct queries /searchrecord_new/, and anything else queries
        // /searchrecord_history/.
        String baseUrl = MyApplication.BASEURL +
                (TextUtils.isEmpty(mResultActivity.strAct)
                        || "0".equals(mResultActivity.strAct) ?
                        "/searchrecord_new/" : "/searchrecord_history/");
        String strToken = SPUtils.getString(getContext(), "token");
        // Empty filters are sent as empty strings, but a missing strAct is sent as "0". tag(this)
        // lets onDestroyView cancel the request.
        OkHttpUtils.post()
                .url(baseUrl)
                .addParams("token", strToken)
                .addParams("nUsagetype", "1")
                .addParams("strAct",
                        TextUtils.isEmpty(mResultActivity.strAct) ? "0" : mResultActivity.strAct)
                .addParams("strSealid",
                        TextUtils.isEmpty(mResultActivity.strSealid) ? "" : mResultActivity.strSealid)
                .addParams("nStarttime",
                        TextUtils.isEmpty(mResultActivity.nStarttime) ? "" : mResultActivity.nStarttime)
                .addParams("nEndtime",
                        TextUtils.isEmpty(mResultActivity.nEndtime) ? "" : mResultActivity.nEndtime)
                .addParams("strKeyword",
                        TextUtils.isEmpty(mResultActivity.strKeyword) ? "" : mResultActivity.strKeyword)
                .addParams("Statusid",
                        TextUtils.isEmpty(mResultActivity.Statusid) ? "" : mResultActivity.Statusid)
                .addParams("strApplyflag",
                        TextUtils.isEmpty(mResultActivity.strApplyflag) ? "" : mResultActivity.strApplyflag)
                .addParams("strLastid", strLastid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // 页面离开了
                        if (srlRefresh == null) {
                            return;
                        }
                        // Both indicators finish as failed because either a refresh or a load-more
                        // may have started this request.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("授权模式搜索结果--" + response);
                        // 页面离开了
                        if (srlRefresh == null) {
                            return;
                        }
                        // The indicators close before parsing, so they stop even when rspcode is
                        // not 0.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        MyApproveBean stampApplyData =
                                GsonUtils.parseJson(response, MyApproveBean.class);
                        if (stampApplyData.rspcode == 0) {
                            // The cursor still holds the value this request used, so "-1" means
                            // the response answers a refresh.
                            if (strLastid.equals("-1")) {
                                mMyApproveBean = stampApplyData;
                            } else {
                                mMyApproveBean.dicSealapply.addAll(stampApplyData.dicSealapply);
                            }
                            if (stampApplyData.dicSealapply.size() == 0) {
                                // An empty page ends paging. Load-more is disabled and one footer
                                // marks the end until onRefresh enables it again.
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                                mRvStampApplyAdapter.removeAllFooterView();
                                mRvStampApplyAdapter.addFooterView(UiUtils.getFooterView(getContext()));
                            } else {
                                allData = false;
                                // Advance the cursor to the last id of this page; the footer is
                                // removed because more pages may follow.
                                strLastid =
                                        stampApplyData.dicSealapply.get(stampApplyData.dicSealapply.size() - 1).strSealapplyid;
                                mRvStampApplyAdapter.removeAllFooterView();
                            }
                            showSuccessView();
                        } else if (!TextUtils.isEmpty(stampApplyData.rspinfo)) {
                            ToastUtils.showOldInfo(MyApplication.getContext(), stampApplyData.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // After unbind the view is gone, so nothing is reset or loaded.
        if (srlRefresh != null) {
            srlRefresh.setEnableLoadMore(true);
            strLastid = "-1";
            loadData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After an empty page, stop the pull-up animation without sending a request.
        if (allData) {
            refreshLayout.finishLoadMore();
            return;
        }
        loadData();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the tag set in loadData. Callbacks that still arrive later find null views and
        // return.
        OkHttpUtils.getInstance().cancelTag(this); //根据 tag 取消请求
        unbinder.unbind();
    }

}
