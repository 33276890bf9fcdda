/*
 * Shows the approval list fetched from the sort_sel_time endpoint, paged 20 rows at a time with
 * the same strOrderid cursor scheme as the apply list. The token comes from the parent
 * ApproverRecordFragment's mResultBean when present, otherwise from stored preferences. onResume
 * reloads from the start on every return except the one right after opening a detail screen, and
 * an ApproveEvent also reloads. Each request remembers the cursor it was sent with, and a response
 * is dropped if the cursor has moved since then.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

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
import com.jaldetor.cloudsealandroid.eventmessage.ApproveEvent;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVStampApplyAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveAllRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private MyApproveBean mApproveBean;
    private RVStampApplyAdapter mRvStampApplyAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Copied from the parent fragment in initView. When set, it supplies the request token and is
     * passed on to the detail screen.
     */
    private MessageListBean.ResultBean mResultBean;
    Unbinder unbinder;
    private String strOrderid = "-1";
    private boolean allData;
    private View mView;
    /**
     * Together these flags pick what onResume does: isFirst is true only until the first resume,
     * and onItemClick sets isEnterDetail.
     */
    private boolean isFirst = true,
            isEnterDetail;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.recyclerview_with_refresh, null);
        unbinder = ButterKnife.bind(this, mView);
        // Registered here and unregistered in onDestroy, so onApproveEvent may fire while the view
        // is unbound.
        EventBus.getDefault().register(this);
        initView();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: on the first resume isFirst is true, so autoRefresh runs with its indicator. On
        // the resume after a detail screen, only the flag is cleared and the list and scroll stay.
        // Any other resume resets the cursor and reloads quietly.
        if (isEnterDetail) {
            isEnterDetail = false;
        } else if (isFirst) {
            isFirst = false;
            srlRefresh.autoRefresh();
        } else {
            strOrderid = "-1";
            allData = false;
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApproveEvent(ApproveEvent event) {
        // Load-more is not turned back on here; a full page arriving in onResponse re-enables it.
        strOrderid = "-1";
        allData = false;
        loadData();
    }

    private void initView() {
        // The parent must be an ApproverRecordFragment or absent; any other parent type makes this
        // cast throw.
        ApproverRecordFragment fragment = (ApproverRecordFragment) getParentFragment();
        if (fragment != null)
            mResultBean = fragment.mResultBean;

        initRV();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(getContext()));
        rvRecyclerview.setAdapter(mRvStampApplyAdapter = new RVStampApplyAdapter("approver"));
        mRvStampApplyAdapter.setOnItemClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    //成功
    private void showSuccessView() {
        if (mApproveBean.dicSealapply.size() == 0)
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyViewWithNotice(getContext(), true));

        mRvStampApplyAdapter.setNewData(mApproveBean.dicSealapply);
    }

    @Override
    public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
        // Set before leaving so the next onResume skips reloading the list.
        isEnterDetail = true;
        Intent intent = new Intent(getContext(), StampApplyDetailActivity.class)
                .putExtra("key", "approver")
                .putExtra("strSealapplyid", mApproveBean.dicSealapply.get(position).strSealapplyid);
        // mResultBean is added as an extra only when it is present; key "approver" and the row's
        // strSealapplyid are always sent.
        if (mResultBean != null)
            intent.putExtra("mResultBean", mResultBean);
        startActivity(intent);
    }

    private void loadData() {
        String token;
        // Parent-supplied token first, stored token otherwise; the choice is made on every
        // request.
        if (mResultBean == null)
            token = SPUtils.getString(getContext(), "token");
        else
            token = mResultBean.token;
        String url = MyApplication.BASEURL + "/sort_sel_time/";        // 获取审批时间排序列表
        // The cursor at send time is captured here for the staleness check in onResponse.
        final String requestOrderid = strOrderid;
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strOrderid", strOrderid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("我的审批全部---" + response);
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        // Example: load-more is sent with cursor X, then a pull-to-refresh resets
                        // strOrderid to "-1". When X's response arrives, "X" differs from "-1", so
                        // it is ignored and cannot append to the fresh list.
                        if (!requestOrderid.equals(strOrderid)) {
                            return;
                        }
                        MyApproveBean mBean = GsonUtils.parseJson(response, MyApproveBean.class);
                        if (mBean.rspcode == 0) {
                            // A "-1" cursor means this response replaces mApproveBean; otherwise
                            // its rows are appended to the existing list.
                            if (strOrderid.equals("-1"))
                                mApproveBean = mBean;
                            else
                                mApproveBean.dicSealapply.addAll(mBean.dicSealapply);
                            //判断数据是否到头了
                            if (mBean.dicSealapply.size() < 20) {
                                // A page under 20 rows is the last one, so load-more stops and the
                                // all-data footer replaces any old footer.
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                                mRvStampApplyAdapter.removeAllFooterView();
                                mRvStampApplyAdapter.addFooterView(UiUtils.getAllDataView(getContext()));
                            } else {
                                allData = false;
                                // A full page of 20 turns load-more back on, even after
                                // onApproveEvent or onResume reset the cursor while it was off.
                                // The cursor then moves to the 20th row's id.
                                srlRefresh.setEnableLoadMore(true);
                                strOrderid = mBean.dicSealapply.get(mBean.dicSealapply.size() - 1).strSealapplyid;
                                mRvStampApplyAdapter.removeAllFooterView();
                            }
                            showSuccessView();
                        } else {
                            // A failed rspcode only shows rspinfo; the previous list and cursor
                            // are kept.
                            ToastUtils.showOldInfo(MyApplication.getContext(), mBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables load-more that a short page turned off; the "-1" cursor makes the response
        // replace the list.
        srlRefresh.setEnableLoadMore(true);
        strOrderid = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When allData is set, the spinner is closed with no request.
        if (allData) { refreshLayout.finishLoadMore(); return; }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        // Cancelling first and then unbinding leaves srlRefresh null, so late callbacks stop at
        // their null checks.
        unbinder.unbind();
    }
}
