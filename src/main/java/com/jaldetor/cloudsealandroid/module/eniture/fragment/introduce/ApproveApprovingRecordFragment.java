/*
 * Shows a paged, pull-to-refresh list of seal applications from the sort_sel_time endpoint with
 * strType 0, and opens the detail screen for a tapped row. Every load goes through loadData. Its
 * cursor strOrderid is "-1" for the first page and otherwise the strSealapplyid of the last row
 * received. onRefresh, onResume and onApproveEvent reset the cursor, while onLoadMore keeps it.
 * Each reply either replaces or extends mApproveBean, whose list the adapter shows, and a reply is
 * dropped if the cursor changed while it was in flight. The views must be bound before initView
 * runs.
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
 * 用印申请--自己审批--我的审批--审批中
 */
public class ApproveApprovingRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    private View mView;
    private RVStampApplyAdapter mRvStampApplyAdapter;
    /**
     * Paging cursor sent as strOrderid: "-1" asks for the first page, and any other value is the
     * id of the last row already shown, so the next page continues after it.
     */
    private String strOrderid = "-1";
    /**
     * True until the first onResume, which uses the animated autoRefresh instead of a silent
     * reload.
     */
    private boolean isFirst = true;
    /**
     * Set when a row opens the detail screen, so the next onResume skips one reload;
     * onApproveEvent reloads if an approval there changed the list.
     */
    private boolean isEnterDetail;
    /**
     * True once a page came back with fewer than 20 rows; onLoadMore then finishes without a
     * request.
     */
    private boolean allData;
    /**
     * Replaced by a first-page reply and extended by later pages; its dicSealapply list is what
     * the adapter shows and what onItemClick indexes.
     */
    private MyApproveBean mApproveBean;
    /**
     * Taken from the parent ApproverRecordFragment when there is one; it supplies the token and is
     * forwarded to the detail screen.
     */
    private MessageListBean.ResultBean mResultBean;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout must hold rv_recyclerview and srl_refresh, which the bind call requires.
        mView = inflater.inflate(R.layout.recyclerview_with_refresh, null);
        unbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        // initView uses the bound views, so it has to follow the bind call.
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Three cases: back from a tapped row, the reload is skipped once; first resume,
        // autoRefresh shows the header and fires onRefresh; any other resume silently reloads the
        // first page.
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

    /**
     * 接收EventBus事件-审批操作完成--刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApproveEvent(ApproveEvent event) {
        // An approval can move rows out of this list, so the end-of-list flag is cleared and the
        // first page is fetched again.
        strOrderid = "-1";
        allData = false;
        loadData();
    }

    private void initView() {
        // getParentFragment is null when this fragment is not nested, and loadData then falls back
        // to the stored token; the cast requires the parent to be an ApproverRecordFragment.
        ApproverRecordFragment recordFragment = (ApproverRecordFragment) getParentFragment();
        if (recordFragment != null) {
            mResultBean = recordFragment.mResultBean;
        }
        initRV();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager((mLinearLayoutManager = new LinearLayoutManager(getContext())));
        rvRecyclerview.setAdapter(mRvStampApplyAdapter = new RVStampApplyAdapter("approver"));
        mRvStampApplyAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    private void showSuccessView() {
        // The empty notice is set only when the merged list has no rows; setNewData then hands the
        // adapter the list that later pages are appended to.
        if (mApproveBean.dicSealapply.size() == 0) {
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyViewWithNotice(getContext(), true));
        }
        mRvStampApplyAdapter.setNewData(mApproveBean.dicSealapply);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        isEnterDetail = true;
        Intent intent = new Intent(getContext(), StampApplyDetailActivity.class);
        intent.putExtra("key", "approver");
        // position indexes mApproveBean.dicSealapply, which is the list given to the adapter in
        // showSuccessView.
        intent.putExtra("strSealapplyid", mApproveBean.dicSealapply.get(position).strSealapplyid);
        if (mResultBean != null) {
            intent.putExtra("mResultBean", mResultBean);
        }
        startActivity(intent);
    }

    /**
     * 请求网络数据--加载列表数据
     */
    private void loadData() {
        String token;
        // The token comes from the parent's result bean when present, otherwise from the value
        // saved under "token".
        if (mResultBean == null) {
            token = SPUtils.getString(getContext(), "token");
        } else {
            token = mResultBean.token;
        }
        String url = MyApplication.BASEURL + "/sort_sel_time/";
        // The cursor at send time is kept so the reply can be checked against the cursor at
        // arrival.
        final String requestOrderid = strOrderid;
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strType", "0")
                .addParams("strOrderid", strOrderid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // srlRefresh is null once the views are unbound, so a late callback
                        // returns before touching any view.
                        if (srlRefresh == null) {
                            return;
                        }
                        // Passing false marks both the refresh and the load-more as failed, and
                        // the error view takes the place of the empty notice.
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("我的审批中---" + response);
                        if (srlRefresh == null) {
                            return;
                        }
                        // Both spinners stop before the stale check, so a dropped reply still ends
                        // the gesture on screen. Example: a load-more sent with cursor "A" is
                        // pending when a pull-to-refresh sets the cursor to "-1"; its reply finds
                        // "A" differs from "-1" and is discarded.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        if (!requestOrderid.equals(strOrderid)) {
                            return;
                        }
                        final MyApproveBean aMyApprove = GsonUtils.parseJson(response, MyApproveBean.class);
                        // rspcode 0 means success; any other code shows rspinfo and leaves the
                        // list and cursor unchanged.
                        if (aMyApprove.rspcode == 0) {
                            // A "-1" cursor means this reply is the first page and replaces the
                            // list; otherwise its rows are appended.
                            if (strOrderid.equals("-1")) {
                                mApproveBean = aMyApprove;
                            } else {
                                mApproveBean.dicSealapply.addAll(aMyApprove.dicSealapply);
                            }
                            // A page with fewer than 20 rows is taken as the last. Example: a page
                            // of 20 sets the cursor to the 20th row's strSealapplyid and keeps
                            // load-more on; a following page of 7 is appended, sets allData,
                            // disables load-more and adds the all-data footer.
                            if (aMyApprove.dicSealapply.size() < 20) {
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                                // Clearing footers before adding one keeps a single all-data
                                // footer after repeated last pages.
                                mRvStampApplyAdapter.removeAllFooterView();
                                mRvStampApplyAdapter.addFooterView(UiUtils.getAllDataView(getContext()));
                            } else {
                                allData = false;
                                srlRefresh.setEnableLoadMore(true);
                                strOrderid = aMyApprove.dicSealapply.get(aMyApprove.dicSealapply.size() - 1).strSealapplyid;
                                mRvStampApplyAdapter.removeAllFooterView();
                            }
                            showSuccessView();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), aMyApprove.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Re-enables load-more that a last page may have disabled; allData keeps its old value
        // until the reply sets it.
        srlRefresh.setEnableLoadMore(true);
        strOrderid = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (allData) {//没有更多数据，不发网络请求
            refreshLayout.finishLoadMore();
            return;
        }
        // Uses the cursor left by the previous reply, so the request asks for the rows after the
        // last one shown.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        // Unbinding nulls rvRecyclerview and srlRefresh; requests are cancelled first, and any
        // callback that still runs finds srlRefresh null and returns.
        unbinder.unbind();
    }

    //*********以下为View变量********//
    Unbinder unbinder;
    /**
     * Set by the bind in getCreateView and nulled by unbind in onDestroyView.
     */
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    //*********以上为View变量********//

}
