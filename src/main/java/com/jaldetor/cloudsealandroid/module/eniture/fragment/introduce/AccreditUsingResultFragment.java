/*
 * Shows the user's seal-use records in authorization mode as a paged list with pull-to-refresh and
 * load-more. Requests send no search filters: each one posts only the token, usage type 1 and the
 * strLastid cursor to /searchrecord_new/. A first-page response replaces mMyApproveBean, and later
 * pages extend it. An empty page ends paging until the next refresh, and tapping an item opens its
 * detail as "apply".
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
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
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

import okhttp3.Call;

/**
 * 简介：授权模式用印记录
 */
public class AccreditUsingResultFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Paging cursor: "-1" requests the first page and makes the response replace the list;
     * otherwise it holds the id of the last item loaded.
     */
    private String strLastid = "-1";
    /**
     * True after an empty page, so load-more returns without a request.
     */
    private boolean allData;

    private RVStampApplyAdapter mRvStampApplyAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Null until the first successful response; item clicks index into its list.
     */
    private MyApproveBean mMyApproveBean;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.recyclerview_with_refresh,
                null);
        // Must come before initRV and autoRefresh, which use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initRV();
        // Reaches onRefresh through the listener set in initRV and loads the first page.
        srlRefresh.autoRefresh();
        return view;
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
        // Records always open in "apply" mode, whatever their status.
        it.putExtra("key", "apply");
        // position matches the accumulated list passed to the adapter in showSuccessView, across
        // all pages.
        it.putExtra("strSealapplyid",
                mMyApproveBean.dicSealapply.get(position).strSealapplyid);
        startActivity(it);
    }

    private void showSuccessView() {
        // This empty view carries a notice and appears only when the whole list is empty.
        if (mMyApproveBean.dicSealapply.size() == 0) {
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyViewWithNotice(getContext(), true));
        }
        mRvStampApplyAdapter.setNewData(mMyApproveBean.dicSealapply);
    }

    private void loadData() {
        String baseUrl = MyApplication.BASEURL + "/searchrecord_new/";
        String strToken = SPUtils.getString(getContext(), "token");
        // Only the cursor changes between requests; tag(this) lets onDestroyView cancel the
        // request.
        OkHttpUtils.post()
                .url(baseUrl)
                .addParams("token", strToken)
                .addParams("nUsagetype", "1")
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
                        // Both indicators close as failed because either gesture may have sent the
                        // request.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("授权模式用印记录--" + response);
                        // 页面离开了
                        if (srlRefresh == null) {
                            return;
                        }
                        // They close before parsing, so they stop even on a non-zero rspcode.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        MyApproveBean stampApplyData =
                                GsonUtils.parseJson(response, MyApproveBean.class);
                        if (stampApplyData.rspcode == 0) {
                            // "-1" still means the request was a refresh, so its rows replace the
                            // list.
                            if (strLastid.equals("-1")) {
                                mMyApproveBean = stampApplyData;
                            } else {
                                mMyApproveBean.dicSealapply.addAll(stampApplyData.dicSealapply);
                            }
                            // No more rows: an all-data footer is shown and pull-up is disabled
                            // until onRefresh enables it again.
                            if (stampApplyData.dicSealapply.size() == 0) {
                                allData = true;
                                mRvStampApplyAdapter.removeAllFooterView();
                                mRvStampApplyAdapter.addFooterView(UiUtils.getAllDataView(getContext()));
                                srlRefresh.setEnableLoadMore(false);
                            } else {
                                allData = false;
                                mRvStampApplyAdapter.removeAllFooterView();
                                // Move the cursor to this page's last id, so a page ending with id
                                // 57 makes the next request send 57.
                                strLastid =
                                        stampApplyData.dicSealapply.get(stampApplyData.dicSealapply.size() - 1).strSealapplyid;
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
        if (srlRefresh != null) {
            srlRefresh.setEnableLoadMore(true);
        }
        // The cursor resets and loadData runs even when the view is gone; the response callbacks
        // then return early.
        strLastid = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (allData) { refreshLayout.finishLoadMore(); return; }
        loadData();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the tag set in loadData; unbind then nulls the views that late callbacks
        // check.
        OkHttpUtils.getInstance().cancelTag(this); //根据 tag 取消请求
        unbinder.unbind();
    }

}
