/*
 * Lists seal administrators in a refreshable list, in one of two modes picked by the "key" extra.
 * With "apply", the list comes ready-made from the intent's "admin" extra and pull-to-refresh is
 * off. Otherwise autoRefresh fires onRefresh, which posts the token and strSealapplyid to the
 * sealadmin endpoint and fills the adapter from admininfo. initTopBar must run before initRV,
 * because it sets the mIntent and mKey that initRV reads.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.home;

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

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVAdminListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 管理员列表页面
 */
public class ManagerListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private RVAdminListAdapter mRvAdminAdapter;
    /**
     * Starts empty and is replaced wholesale, never appended to, by either the intent list or the
     * server response.
     */
    private List<UserinfoBean> mUserList = new ArrayList<>();
    private Intent mIntent;
    private String mKey;
    /**
     * Set only in server mode, and sent as the strSealapplyid form parameter.
     */
    private String strSealapplyid;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields. Binding throws if rv_recyclerview or srl_refresh is not yet
        // in the window.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(ManagerListActivity.this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRvAdminAdapter = new RVAdminListAdapter();
        rvRecyclerview.setAdapter(mRvAdminAdapter);
        mRvAdminAdapter.setOnItemClickListener(this);
        if ("apply".equals(mKey)) {
            srlRefresh.setEnableRefresh(false);
            // The extra must be a Serializable List of UserinfoBean. A missing extra yields null,
            // which showSuccessView passes on to the adapter without setting the empty view.
            mUserList = (List<UserinfoBean>) mIntent.getSerializableExtra("admin");
            showSuccessView();
        } else {
            strSealapplyid = mIntent.getStringExtra("strSealapplyid");
            srlRefresh.setOnRefreshListener(this);
            // autoRefresh reaches onRefresh through the listener registered on the line above, so
            // that registration has to come first.
            srlRefresh.autoRefresh();
        }
        // Load-more is off in both modes, since the whole list arrives in a single response.
        srlRefresh.setEnableLoadMore(false);
    }


    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.manager);
        mIntent = getIntent();
        mKey = mIntent.getStringExtra("key");
    }

    @Override
    public void initChildView(FrameLayout content) {
        View view = View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null);
        content.addView(view);
    }

    /**
     * Item taps are accepted but trigger nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private void showSuccessView() {
        // The empty view is attached only for a non-null list of size zero. setNewData then
        // replaces whatever the adapter held.
        if (mUserList != null && mUserList.size() == 0) {
            mRvAdminAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRvAdminAdapter.setNewData(mUserList);
    }


    private void loadData() {
        // The token saved under "token" via SPUtils goes with every request. The request is tagged
        // with this activity so onDestroy can cancel it.
        String token = SPUtils.getString(this, "token");

        String url = MyApplication.BASEURL + "/apply_approve_sealadmin/";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strSealapplyid", strSealapplyid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // finishRefresh(false) ends the spinner as failed, and the error view
                        // replaces the list's empty state.
                        srlRefresh.finishRefresh(false);
                        mRvAdminAdapter.setEmptyView(UiUtils.getErrorView(ManagerListActivity.this));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        srlRefresh.finishRefresh();
                        Logger.e("管理员列表---" + response);
                        // rspcode 0 means success. Any other code keeps the current list and shows
                        // rspinfo as a toast, but only when rspinfo is non-empty.
                        UserListBean userListBean = GsonUtils.parseJson(response, UserListBean.class);
                        int rspcode = userListBean.rspcode;
                        if (rspcode == 0) {
                            mUserList = userListBean.admininfo;
                            showSuccessView();
                        } else {
                            if (!TextUtils.isEmpty(userListBean.rspinfo)) {
                                ToastUtils.showOldInfo(MyApplication.getContext(), userListBean.rspinfo);
                            }
                        }

                    }
                });


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending loadData request tagged with this activity before the base class
        // tears down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
