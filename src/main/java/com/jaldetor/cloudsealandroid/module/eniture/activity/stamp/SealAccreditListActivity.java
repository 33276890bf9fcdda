/*
 * Shows a paged list of seal applications for the seal passed in the "sealInfo" extra, loaded by
 * form POST to BASEURL + "/searchrecord_new/". Pull-to-refresh clears the strLastid cursor and
 * loads the first page, while load-more sends the id of the last row received so the server
 * continues after it. Pages are merged into mMyApproveBean, and its dicSealapply list is what the
 * adapter shows, so a row position is also an index into that list. A page shorter than 20 rows
 * sets allData and turns load-more off until the next refresh turns it back on. Tapping a row
 * opens StampApplyDetailActivity for that application.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVStampApplyAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MyApproveBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 授权印章列表
 */
public class SealAccreditListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    Unbinder unbinder;

    private LinearLayoutManager mLinearLayoutManager;
    private RVStampApplyAdapter mRvStampApplyAdapter;

    /**
     * Only compared in loadData, where it picks the strApplyflag value; any other value, including
     * null, sends no flag.
     */
    private String mKey;
    /**
     * Paging cursor: empty means "first page", otherwise the strSealapplyid of the last row of the
     * previous full page.
     */
    private String strLastid = "";
    /**
     * True once a page came back with fewer than 20 rows, so onLoadMore finishes at once instead
     * of requesting again.
     */
    private boolean allData;
    /**
     * Read in initTopBar and dereferenced in every loadData call, so the "sealInfo" extra must be
     * present.
     */
    private SealInfoBean mSealInfo;
    private MyApproveBean mMyApproveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        // Runs after initTopBar, so the refresh listener is already registered and this first
        // refresh triggers onRefresh and the first loadData.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout v) {
        View childView = View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null);
        v.addView(childView);
    }

    @Override
    public void initTopBar() {
        mSealInfo = (SealInfoBean) getIntent().getSerializableExtra("sealInfo");
        tvTopBarText.setText(R.string.query_result);
        initRV();
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRvStampApplyAdapter = new RVStampApplyAdapter("apply");
        rvRecyclerview.setAdapter(mRvStampApplyAdapter);
        mRvStampApplyAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, StampApplyDetailActivity.class);
        intent.putExtra("key", "apply");
        // Works because the adapter was given this same dicSealapply list in showSuccessView, so
        // the adapter position matches the index here.
        intent.putExtra("strSealapplyid", mMyApproveBean.dicSealapply.get(position).strSealapplyid);
        startActivity(intent);
    }

    @SuppressLint("StringFormatMatches")
    private void showSuccessView() {
        // The empty view is set only for an empty result; it is not cleared when later data
        // arrives.
        if (mMyApproveBean.dicSealapply.size() == 0) {
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }

        mRvStampApplyAdapter.setNewData(mMyApproveBean.dicSealapply);
        // The count includes every page merged so far, e.g. 20 rows then 7 more gives 27.
        tvTopBarText.setText(String.format(getString(R.string.query_result_with_result), mMyApproveBean.dicSealapply.size()));
    }

    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/searchrecord_new/";
        PostFormBuilder post = OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("nUsagetype", "1")
                .addParams("strSealid", mSealInfo.strSealid)
                .addParams("strLastid", strLastid);
        // "apply_record" and "using_record" both send "1"; "approval_record" sends "0".
        if ("approval_record".equals(mKey)) {
            post.addParams("strApplyflag", "0");
        } else if ("apply_record".equals(mKey)) {
            post.addParams("strApplyflag", "1");
        } else if ("using_record".equals(mKey)) {
            post.addParams("strApplyflag", "1");
        }

        // The request is tagged with this activity so onDestroy can cancel it by tag.
        post.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                // ButterKnife unbinding sets srlRefresh to null, so a response that arrives after
                // that stops here before touching any view.
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh(false);
                srlRefresh.finishLoadMore(false);
                mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(SealAccreditListActivity.this));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("我的申请---" + response);
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                MyApproveBean bean = GsonUtils.parseJson(response, MyApproveBean.class);
                if (bean.rspcode == 0) {
                    // An empty cursor means this is the first page, so it replaces the old data;
                    // otherwise the new rows are appended to the list the adapter already holds.
                    if (TextUtils.isEmpty(strLastid)) {
                        mMyApproveBean = bean;
                    } else {
                        mMyApproveBean.dicSealapply.addAll(bean.dicSealapply);
                    }

                    // Example: 20 rows sets the cursor to row 20's id and keeps load-more on; a
                    // following page of 7 rows sets allData and disables load-more.
                    if (bean.dicSealapply.size() < 20) {
                        allData = true;
                        srlRefresh.setEnableLoadMore(false);
                    } else {
                        allData = false;
                        strLastid = bean.dicSealapply.get(bean.dicSealapply.size() - 1).strSealapplyid;
                    }
                    showSuccessView();
                } else {
                    // On a non-zero rspcode the list and the cursor stay unchanged, and only the
                    // server message is shown.
                    ToastUtils.showInfo(bean.rspinfo);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables load-more, which a short page turned off. allData stays as it was until this
        // refresh's response resets it.
        if (srlRefresh != null)
            srlRefresh.setEnableLoadMore(true);
        strLastid = "";
        loadData();
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A load-more gesture after the last page only closes the footer animation.
        if (allData) {
            refreshLayout.finishLoadMore();
            return;
        }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any request still running for this activity, so its callback does not run on a
        // finished screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
