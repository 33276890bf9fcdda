/*
 * Shows a paged list of seal applications fetched from the server's "/sort_sel_time/" endpoint
 * with strType "1", inside a pull-to-refresh RecyclerView, and opens a detail screen when a row is
 * tapped. Paging works by cursor: strOrderid is "-1" for the first page, and after each full page
 * it becomes the strSealapplyid of the last row received. A page with fewer than 20 rows ends
 * paging. The list reloads from the first page on resume, except when returning from the detail
 * screen, and on every ApproveEvent posted through EventBus. Shared state (cursor, end flag,
 * accumulated bean) is changed by the listeners and by the network callback, all on the main
 * thread.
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

/**
 * 我的审批:用印中记录
 */
public class ApproveUsingRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled by ButterKnife.bind in getCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    /**
     * Null once the view is unbound; the network callbacks check it for that reason.
     */
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private View mView;
    Unbinder unbinder;
    private MessageListBean.ResultBean mResultBean;
    /**
     * Paging cursor sent as strOrderid; "-1" asks for the first page.
     */
    private String strOrderid = "-1";
    /**
     * Becomes true when a page returns fewer than 20 rows, which makes onLoadMore stop without
     * sending a request.
     */
    private boolean allData;
    /**
     * Holds every row shown so far: a first-page response replaces it, and later pages are
     * appended to its dicSealapply.
     */
    private MyApproveBean mApproveBean;
    private RVStampApplyAdapter mRvStampApplyAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The first resume starts a visible refresh through autoRefresh; later resumes reload without
     * the animation.
     */
    private boolean isFirst = true;
    /**
     * Set when a row is tapped, so the next onResume keeps the loaded pages instead of reloading.
     */
    private boolean isEnterDetail = false;

    @Override
    public View getCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        // EventBus is registered here but unregistered only in onDestroy, so the subscription
        // lasts past onDestroyView.
        mView = layoutInflater.inflate(R.layout.recyclerview_with_refresh, null);
        unbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);//注册EventBus
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEnterDetail) {//进过详情页面,不用刷新
            isEnterDetail = false;
        } else {
            if (isFirst) {
                isFirst = false;
                srlRefresh.autoRefresh();
            } else {
                // Resetting the cursor and the end flag makes loadData fetch the first page again,
                // which then replaces the list.
                strOrderid = "-1";
                allData = false;
                loadData();
            }
        }
    }

    /**
     * Delivered on the main thread, so it touches the same state as the UI callbacks without
     * locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApproveEvent(ApproveEvent approveEvent) {
        strOrderid = "-1";
        allData = false;
        loadData();
    }

    private void initView() {
        // The parent is cast to ApproverRecordFragment; its mResultBean is null when the parent
        // got no "resultBean" argument.
        ApproverRecordFragment fragment = (ApproverRecordFragment) getParentFragment();
        if (fragment != null) {
            mResultBean = fragment.mResultBean;
        }
        initRV();
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRvStampApplyAdapter = new RVStampApplyAdapter("approver");
        rvRecyclerview.setAdapter(mRvStampApplyAdapter);
        mRvStampApplyAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    private void showSuccessView() {
        // The empty view is set only for an empty list; a non-empty list just replaces the adapter
        // data.
        if (mApproveBean.dicSealapply.size() == 0) {
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyViewWithNotice(getContext(), true));
        }
        mRvStampApplyAdapter.setNewData(mApproveBean.dicSealapply);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped row's strSealapplyid, the "approver" key and, when present, the result
        // bean to the detail activity.
        isEnterDetail = true;
        Intent intent = new Intent(getContext(), StampApplyDetailActivity.class);
        intent.putExtra("key", "approver");
        intent.putExtra("strSealapplyid", mApproveBean.dicSealapply.get(position).strSealapplyid);
        if (mResultBean != null) {
            intent.putExtra("mResultBean", mResultBean);
        }
        startActivity(intent);
    }

    private void loadData() {
        String token;
        // Uses the result bean's token when there is one, otherwise the token saved under "token"
        // in preferences.
        if (mResultBean == null) {
            token = SPUtils.getString(getContext(), "token");
        } else {
            token = mResultBean.token;
        }
        String url = MyApplication.BASEURL + "/sort_sel_time/";//我的审批
        // Records which cursor this request was sent with, so its response can be checked against
        // the current cursor.
        final String requestOrderid = strOrderid;
        // Tagged with this fragment so onDestroyView can cancel any request still in flight.
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strType", "1")
                .addParams("strOrderid", strOrderid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // The view may be unbound by the time the request fails, so the callback
                        // stops here.
                        if (srlRefresh == null) {
                            return;
                        }
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("我的审批用印中列表---" + response);
                        if (srlRefresh == null) {
                            return;
                        }
                        // Both spinners are stopped before the stale-response check, so they end
                        // even when the response is then dropped.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        // Drops a page whose cursor is no longer current; for example, if a
                        // refresh resets the cursor to "-1" while a load-more is in flight, that
                        // old page is not appended to the fresh list.
                        if (!requestOrderid.equals(strOrderid)) {
                            return;
                        }
                        MyApproveBean approveBean = GsonUtils.parseJson(response, MyApproveBean.class);
                        // rspcode 0 means success; any other value leaves the list unchanged and
                        // only shows rspinfo.
                        if (approveBean.rspcode == 0) {
                            if (strOrderid.equals("-1")) {
                                mApproveBean = approveBean;
                            } else {
                                mApproveBean.dicSealapply.addAll(approveBean.dicSealapply);
                            }
                            // Page size 20: a page of 7 rows ends paging and shows the all-data
                            // footer, while a full page of 20 moves the cursor to its 20th row's
                            // id.
                            if (approveBean.dicSealapply.size() < 20) {
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                                // Footers are cleared first so repeated last pages never stack two
                                // all-data footers.
                                mRvStampApplyAdapter.removeAllFooterView();
                                mRvStampApplyAdapter.addFooterView(UiUtils.getAllDataView(getContext()));
                            } else {
                                allData = false;
                                srlRefresh.setEnableLoadMore(true);
                                strOrderid = approveBean.dicSealapply.get(approveBean.dicSealapply.size() - 1).strSealapplyid;
                                mRvStampApplyAdapter.removeAllFooterView();
                            }
                            showSuccessView();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), approveBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Turns load-more back on, since reaching the end of the data had turned it off.
        srlRefresh.setEnableLoadMore(true);
        strOrderid = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Finishes the load-more spinner right away when the end has already been reached.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment before the views are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }
}
