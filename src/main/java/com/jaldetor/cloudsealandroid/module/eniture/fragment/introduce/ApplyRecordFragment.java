/*
 * Shows the signed-in user's own seal-use applications as a paged list, fetched from the
 * sealapplylist_new endpoint with the stored token. Pages are keyed by strOrderid: "-1" asks for
 * the first page, and after each full page of 20 rows it holds the last row's strSealapplyid as
 * the cursor for the next request. The first autoRefresh, pull-to-refresh and an ApplyEvent reset
 * the cursor before calling loadData, while load-more reuses the current cursor. Each response
 * either replaces or extends mMyApproveBean, which backs the adapter. Pending requests tagged with
 * this fragment are cancelled and the views unbound in onDestroyView.
 */
package com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.eventmessage.ApplyEvent;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.FilterQueryActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.platform.FilterQueryWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.UserStampApplyActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVStampApplyAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MyApproveBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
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
 * Item clicks open the detail screen, and the refresh and load-more callbacks drive the cursor
 * paging in loadData.
 */
public class ApplyRecordFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ll_record_choose)
    LinearLayout llRecordChoose;
    @BindView(R.id.ll_record_search)
    LinearLayout llRecordSearch;
    @BindView(R.id.ll_record_control)
    LinearLayout llRecordControl;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Accumulated result: the first page replaces it and later pages append to its dicSealapply.
     * onItemClick indexes that same list by adapter position, so the adapter must be given exactly
     * this list.
     */
    private MyApproveBean mMyApproveBean;
    private RVStampApplyAdapter mRvStampApplyAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    Unbinder unbinder;
    /**
     * Paging cursor sent as strOrderid, where "-1" means start from the first page and any other
     * value is the id of the last row already shown.
     */
    private String strOrderid = "-1";
    /**
     * Set once a page shorter than 20 rows arrives, so onLoadMore finishes at once without a
     * request until a refresh clears it.
     */
    private boolean allData;

    @Override
    public View getCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_my_apply, null);
        // Binding must come before initView, because initRV and autoRefresh use the bound
        // rvRecyclerview and srlRefresh.
        unbinder = ButterKnife.bind(this, rootView);
        // Registration lasts until onDestroy, so onApplyEvent can fire after onDestroyView has
        // unbound the views.
        EventBus.getDefault().register(this);
        initView();
        // Called after initRV has set the refresh listener, so this first load goes through
        // onRefresh with the cursor at "-1".
        srlRefresh.autoRefresh();

        return rootView;
    }

    /**
     * 收到申请事件后从头重新加载申请列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyEvent(ApplyEvent event) {
        // A short page earlier may have set allData and disabled load-more, so both are restored
        // here. The srlRefresh null check covers events that arrive while the view is unbound.
        strOrderid = "-1";
        allData = false;
        if (srlRefresh != null) srlRefresh.setEnableLoadMore(true);
        loadData();
    }

    private void initView() {
        // The host activity must be a BaseActivity, whose top-bar views are reused here for this
        // screen's title and apply button.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.tvTopBarText.setText(R.string.my_apply);

        activity.tvTopBarMessage.setText(R.string.use_eniture_apply);
        activity.tvTopBarMessage.setOnClickListener(view -> {
            // The apply button opens one of two apply screens, chosen by
            // EnitureFunctionUtils.isNeedChangeToOSS().
            if (EnitureFunctionUtils.isNeedChangeToOSS()) {
                startActivity(new Intent(getContext(), UserStampApplyActivity.class));
            } else {
                startActivity(new Intent(getContext(), UserStampApplyWoYunActivity.class));
            }
        });
        activity.tvTopBarMessage.setVisibility(View.VISIBLE);

        initRV();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(getContext()));
        // The "apply" argument is passed to the adapter for this list's rows; the approver list
        // passes "approver" instead.
        rvRecyclerview.setAdapter(mRvStampApplyAdapter = new RVStampApplyAdapter("apply"));
        mRvStampApplyAdapter.setOnItemClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.ll_search})
    public void onViewClicked(View view) {
        //防止快速点击
        if (UiUtils.isFastDouleClick()) return;
        switch (view.getId()) {
            case R.id.ll_search:
                //去查询界面
                if (EnitureFunctionUtils.isNeedDivideTable()) {
                    startActivity(new Intent(getContext(), FilterQueryActivity.class).putExtra("key", "apply_record").putExtra("nUsagetype", "1"));
                } else {
                    startActivity(new Intent(getContext(), FilterQueryWoYunActivity.class).putExtra("key", "apply_record").putExtra("nUsagetype", "1"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {
        // The position maps straight to dicSealapply because the adapter adds no header rows; the
        // selected row's strSealapplyid and key "apply" go to the detail screen.
        startActivity(new Intent(getContext(), StampApplyDetailActivity.class)
                .putExtra("key", "apply")
                .putExtra("strSealapplyid", mMyApproveBean.dicSealapply.get(position).strSealapplyid));
    }

    //成功
    private void showSuccessView() {
        // The empty notice is attached only when the merged list has no rows, so a first page of 0
        // rows shows it.
        if (mMyApproveBean.dicSealapply.size() == 0)
            mRvStampApplyAdapter.setEmptyView(UiUtils.getEmptyViewWithNotice(getContext(), true));

        mRvStampApplyAdapter.setNewData(mMyApproveBean.dicSealapply);
    }

    private void loadData() {
        // The token is read from SharedPreferences key "token" on every call, so a re-login takes
        // effect on the next page.
        String token = SPUtils.getString(getContext(), "token");
        String url = MyApplication.BASEURL + "/sealapplylist_new/";        // 获取我的申请列表
        // tag(this) is what lets onDestroyView cancel this request.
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
                        // A null srlRefresh means unbind has run, so the callback stops before
                        // touching any view.
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh(false);
                        srlRefresh.finishLoadMore(false);
                        // Both refresh and load-more indicators are closed as failed, because
                        // either one may have started this request.
                        mRvStampApplyAdapter.setEmptyView(UiUtils.getErrorView(getContext()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("我的申请---" + response);
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        MyApproveBean mBean = GsonUtils.parseJson(response, MyApproveBean.class);
                        if (mBean.rspcode == 0) {
                            // The cursor still being "-1" marks a first-page response, which
                            // replaces the old data; any other value appends. For example, rows
                            // 21–40 are added after rows 1–20.
                            if (strOrderid.equals("-1"))
                                mMyApproveBean = mBean;
                            else
                                mMyApproveBean.dicSealapply.addAll(mBean.dicSealapply);
                            //判断数据是否到头了
                            if (mBean.dicSealapply.size() < 20) {
                                // Fewer than 20 rows means the server has no more pages. For
                                // example, a page of 7 sets allData, turns off load-more and shows
                                // the all-data footer.
                                allData = true;
                                srlRefresh.setEnableLoadMore(false);
                                mRvStampApplyAdapter.removeAllFooterView();
                                mRvStampApplyAdapter.addFooterView(UiUtils.getAllDataView(getContext()));
                            } else {
                                allData = false;
                                // With a full page of 20, the cursor becomes the 20th row's id, so
                                // the next onLoadMore continues after it.
                                strOrderid = mBean.dicSealapply.get(mBean.dicSealapply.size() - 1).strSealapplyid;
                                mRvStampApplyAdapter.removeAllFooterView();
                            }
                            showSuccessView();
                        } else {
                            // On a non-zero rspcode only the server's rspinfo is shown; the list
                            // and cursor stay as they were.
                            ToastUtils.showOldInfo(MyApplication.getContext(), mBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Load-more is re-enabled because a short page may have turned it off. The cursor reset
        // makes the response replace the list.
        if (srlRefresh == null) return;
        srlRefresh.setEnableLoadMore(true);
        strOrderid = "-1";
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once the last page has arrived, the spinner is closed without a request.
        if (allData) { refreshLayout.finishLoadMore(); return; }
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in getCreateView; it is kept out of onDestroyView so
        // events still reach a fragment whose view is only detached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        // Unbinding nulls srlRefresh, which the callbacks and onApplyEvent check so they skip work
        // after the view is gone.
        unbinder.unbind();
    }
}
