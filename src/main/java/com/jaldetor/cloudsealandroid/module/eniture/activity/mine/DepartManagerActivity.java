/*
 * Lists departments from the departmentlist_new endpoint and, in selection mode, returns the
 * tapped one to the caller. onCreate binds the views, sets the title from the "key" extra, sets up
 * the list and starts a refresh. Each refresh sends strType "sel", and the parsed response
 * replaces mDepartListBean before the adapter is refilled. With a non-empty key, tapping a row
 * puts that department into an intent as "depart" and finishes with result 201. Results coming
 * back from another screen under the key chooseAdmin or chooseApprover are passed on as "user"
 * with result 200.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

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
import com.jaldetor.cloudsealandroid.module.eniture.activity.login.WriteInfomationActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVDepartListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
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

import okhttp3.Call;

/**
 * 描述：部门的查询管理
 */
public class DepartManagerActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The mode supplied by the caller: empty means plain management, while edit_user and
     * improve_user pick a department for those screens.
     */
    public String mKey;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;


    private RVDepartListAdapter mRvDepartListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    //请求的分类
    private String strType = "sel";
    //请求的返回结果列表
    private DepartListBean mDepartListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // autoRefresh fires onRefresh through the listener set in initRV, so initRV must run
        // first; this call is what loads the list initially.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout flContent) {
        View view = View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null);
        flContent.addView(view);
    }

    @Override
    public void initTopBar() {
        mKey = getIntent().getStringExtra("key");
        if (TextUtils.isEmpty(mKey)) {
            tvTopBarText.setText("部门管理");
        } else {
            tvTopBarText.setText("请选择部门");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        rvRecyclerview.setAdapter(mRvDepartListAdapter = new RVDepartListAdapter());
        mRvDepartListAdapter.setOnItemClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        // Load-more is turned off, so only pull-to-refresh sends list requests.
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!TextUtils.isEmpty(mKey)) {
            Intent intent = new Intent();
            // The class chosen here only fills in the intent's component; setResult delivers the
            // extras to whichever activity started this one for a result.
            if ("edit_user".equals(mKey)) {
                intent = new Intent(this, UserEditActivity.class);
            } else if ("improve_user".equals(mKey)) {
                //上传完善信息
                intent = new Intent(this, WriteInfomationActivity.class);
            }

            // position indexes mDepartListBean.arrDepartment directly, which lines up because
            // setNewData gave the adapter that same list.
            intent.putExtra("depart", mDepartListBean.arrDepartment.get(position));
            this.setResult(201, intent);
            finish();
        } else {
            boolean isUserTypeOne = "1".equals(EnitureFunctionUtils.getUsertype(this));
        }
    }

    private void showSuccessView() {
        // The empty view is set only when the list exists and has no items; a null list goes
        // straight to setNewData.
        if (mDepartListBean.arrDepartment != null && mDepartListBean.arrDepartment.size() == 0) {
            mRvDepartListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRvDepartListAdapter.setNewData(mDepartListBean.arrDepartment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Only chooseAdmin and chooseApprover forward returned data; for any other key the result
        // is ignored.
        switch (mKey) {
            case "chooseAdmin":
            case "chooseApprover":
                //添加部门管理员 添加审批者
                Intent intent = new Intent();
                intent.putExtra("user", data.getSerializableExtra("user"));
                // Result 200 carries a user, which keeps it distinct from the 201 used when a
                // department is picked.
                this.setResult(200, intent);
                finish();
                break;
        }

    }

    //接口请求部门列表
    private void oprateDepart() {
        String url = MyApplication.BASEURL + "/departmentlist_new/";
        String token = SPUtils.getString(this, "token");
        // Sends only the token and strType; a listing needs no department name or id.
        OkHttpUtils.post().url(url).addParams("token", token).addParams("strType", strType).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                srlRefresh.finishRefresh(false);
                // On a network error the refresh is marked as failed and the error view becomes
                // the list's empty view.
                mRvDepartListAdapter.setEmptyView(UiUtils.getErrorView(DepartManagerActivity.this));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("部门列表管理---" + response);
                // finishRefresh runs before parsing, so the spinner stops even when rspcode
                // reports a failure.
                srlRefresh.finishRefresh();
                DepartListBean bean = GsonUtils.parseJson(response, DepartListBean.class);
                if (bean.rspcode == 0) {
                    // For addchildcompany only arrCompany is merged into the existing bean; any
                    // other type replaces the whole bean.
                    if ("addchildcompany".equals(strType)) {
                        mDepartListBean.arrCompany = bean.arrCompany;
                    } else {
                        mDepartListBean = bean;
                    }
                    showSuccessView();
                } else {
                    ToastUtils.showInfo(bean.rspinfo);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each pull resets strType to "sel", so a refresh always reloads the department list.
        strType = "sel";
        oprateDepart();
    }
}
