/*
 * Shows the operation records for one seal application. initTopBar reads the "strSealapplyid"
 * extra, and the auto-refresh fired in onCreate calls loadData, which POSTs the token and
 * strSealapplyid to /operate_record/. A response with rspcode 0 is stored in mUserListBean and
 * rendered by showSuccessView. Other codes toast rspinfo when it is non-empty, and a failed
 * request sets the error view. Each refresh replaces the whole list, and onDestroy cancels
 * requests tagged with this activity.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVOperateDetailListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserListBean;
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
 * 操作记录列表界面
 */
public class OperateDetailListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

  @BindView(R.id.rv_recyclerview)
  RecyclerView rvRecyclerview;
  @BindView(R.id.srl_refresh)
  SmartRefreshLayout srlRefresh;

  /**
   * 操作记录RecyclerView数据适配器
   */
  private RVOperateDetailListAdapter mRvOperateDetailAdapter;
  private LinearLayoutManager mLinearLayoutManager;
  /**
   * 包含所有信息的对象
   */
  private UserListBean mUserListBean;
  private String strSealapplyid;

  private Intent mIntent;
  private String mKey;

  /**
   * 创建
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding, then initTopBar, must come before autoRefresh so strSealapplyid is read from the
    // Intent before the first request is built.
    ButterKnife.bind(this);
    initTopBar();
    initRV();
    //刷新界面
    srlRefresh.autoRefresh();
  }

  /**
   * 绑定视图
   *
   * @param container 需要加载视图的容器
   */
  @Override
  public void initChildView(FrameLayout container) {
    // Uses the shared layout holding rv_recyclerview inside srl_refresh.
    container.addView(View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null));
  }

  @Override
  public void initTopBar() {
    tvTopBarText.setText(R.string.operate_record);
    mIntent = getIntent();
    //获取数据
    mKey = mIntent.getStringExtra("key");
    // Read once here and sent unchanged with every refresh.
    strSealapplyid = mIntent.getStringExtra("strSealapplyid");
  }

  /**
   * 初始化RecyclerView
   */
  private void initRV() {
    mLinearLayoutManager = new LinearLayoutManager(this);
    rvRecyclerview.setLayoutManager(mLinearLayoutManager);
    mRvOperateDetailAdapter = new RVOperateDetailListAdapter();
    rvRecyclerview.setAdapter(mRvOperateDetailAdapter);
    mRvOperateDetailAdapter.setOnItemClickListener(this);
    //设置刷新监听
    srlRefresh.setOnRefreshListener(this);
    srlRefresh.setEnableLoadMore(false);
  }

  /**
   * 将数据设置到相应的View中
   */
  private void showSuccessView() {
    // An empty content list sets the empty view, and setNewData still runs so the old rows are
    // replaced.
    if (mUserListBean.content.size() == 0) {
      mRvOperateDetailAdapter.setEmptyView(UiUtils.getEmptyView(this));
    }
    mRvOperateDetailAdapter.setNewData(mUserListBean.content);
    // Removing footers first keeps repeated refreshes from stacking one more footer each time.
    mRvOperateDetailAdapter.removeAllFooterView();
    mRvOperateDetailAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_view, null));
  }

  /**
   * 加载数据
   */
  private void loadData() {
    //获取token
    String token = SPUtils.getString(this, "token");
    //拼接url
    String url = MyApplication.BASEURL + "/operate_record/";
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
                //隐藏加载
                srlRefresh.finishRefresh(false);
                // Failure marks the refresh as failed and makes the error view the adapter's empty
                // view, and the rows already shown stay.
                mRvOperateDetailAdapter.setEmptyView(UiUtils.getErrorView(OperateDetailListActivity.this));
              }

              @Override
              public void onResponse(String response, int id) {
                //隐藏加载
                srlRefresh.finishRefresh();
                Logger.e("管理员列表---" + response);
                //解析
                mUserListBean = GsonUtils.parseJson(response, UserListBean.class);
                // mUserListBean is overwritten before this check, so a non-zero rspcode still
                // replaces the stored response while the list on screen stays as it was.
                if (mUserListBean.rspcode == 0) {
                  //初始化页面
                  showSuccessView();
                } else {
                  if (!TextUtils.isEmpty(mUserListBean.rspinfo)) {
                    ToastUtils.showOldInfo(MyApplication.getContext(), mUserListBean.rspinfo);
                  }
                }
              }
            });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Load-more is off, so every call, the first auto-refresh included, fetches the full record
    // list.
    loadData();
  }

  @Override
  protected void onDestroy() {
    //取消本页面的网络请求
    OkHttpUtils.getInstance().cancelTag(this);
    super.onDestroy();
  }
}
