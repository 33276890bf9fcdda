/*
 * Lists the companies returned for the current token and switches the session to the one the user
 * confirms. Pull-to-refresh, which initData starts automatically, asks ChangeCompanyPresenter for
 * the list. The presenter answers through the ChangeCompanyView callbacks on this activity.
 * Tapping a row opens a confirm dialog, and confirming requests a switch with that row's
 * strUserid. A successful switch writes the new token, ids and user info to shared preferences,
 * posts CompanyEvent and opens MainActivity. Both pending calls are kept so onDestroy can pass
 * them to removeCall.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.eventmessage.CompanyEvent;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChangeCompanyAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ChangeCompanyBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.RegisterBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.mine.ChangeCompanyPresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.mine.view.ChangeCompanyView;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Description:  切换公司页面
 */

public class ChangeCompanyActivity extends EnitureBaseActivity implements OnRefreshListener, ChangeCompanyView {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private EnsureDialog mEnsureChangeCompanyDialog;
    private ChangeCompanyPresenter mChangeCompanyPresenter;
    private ChangeCompanyBean mChangeCompanyBean;
    private ChangeCompanyBean.CompanylistBean mSwitchCompanyBean;
    private RVChangeCompanyAdapter mRVChangeCompanyAdapter;
    private Call mCompanyUserListCall;
    private Call mSwitchLoginCall;

    @Override
    public void initUI() {
        // The presenter gets this activity as its view, so responseData, responseChangeCompanyData
        // and failedData are where its results arrive.
        mChangeCompanyPresenter = new ChangeCompanyPresenter(this);
        mToolbarHelper.getToolbarTitle().setText(R.string.switch_company);
        initRV();
    }

    @Override
    public void initData() {
        // autoRefresh fires onRefresh through the listener set in initRV, so the list request
        // starts without a pull.
        srlRefresh.autoRefresh();
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRVChangeCompanyAdapter = new RVChangeCompanyAdapter();
        rvRecyclerview.setAdapter(mRVChangeCompanyAdapter);
        //点击监听
        mRVChangeCompanyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mChangeCompanyBean.companylist, the same list handed to the
            // adapter in responseData, so rows and entries stay aligned.
            showExitgNotify(mChangeCompanyBean.companylist.get(position));
        });
        srlRefresh.setOnRefreshListener(this);
        // Load-more is off because the whole list arrives in one response.
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Each refresh replaces the stored call, so only the most recent list request is handed to
        // removeCall in onDestroy.
        mCompanyUserListCall = mChangeCompanyPresenter.getCompanyUserList(EnitureFunctionUtils.getToken(this));
    }

    /**
     * 返回数据（列表数据）
     */
    @Override
    public void responseData(String jsonData) {
        // The spinner is stopped first, so it ends whether the server accepts or rejects the
        // request.
        srlRefresh.finishRefresh();
        ChangeCompanyBean changeCompanyBean = GsonUtils.parseJson(jsonData, ChangeCompanyBean.class);
        if (changeCompanyBean.rspcode == 0) {
            // A null list keeps the previous data and the previous click mapping unchanged.
            if (changeCompanyBean.companylist != null) {
                mChangeCompanyBean = changeCompanyBean;
                // With zero companies, the empty view is set before the empty list is applied, so
                // the adapter shows the notice and its footer.
                if (mChangeCompanyBean.companylist.size() == 0) {
                    mRVChangeCompanyAdapter.setEmptyView(getEmptyView());
                }
                mRVChangeCompanyAdapter.setNewData(mChangeCompanyBean.companylist);
            }
        } else {
            ToastUtils.showInfo(changeCompanyBean.rspinfo);
        }
    }

    /**
     * 空视图
     */
    private View getEmptyView(){
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.no_more_than_one_company_notice);
        // 只有一个公司的时候才显示返回
        View rlBottom = emptyView.findViewById(R.id.rl_foot_view);
        rlBottom.setVisibility(View.VISIBLE);
        return emptyView;
    }

    @Override
    public void responseChangeCompanyData(String jsonData) {
        RegisterBean registerBean = GsonUtils.parseJson(jsonData, RegisterBean.class);
        // On a nonzero rspcode, only rspinfo is shown, and no stored value is changed.
        if (registerBean.rspcode != 0) {
            ToastUtils.showInfo(registerBean.rspinfo);
        } else {
            //更新数据
            String userInfoJson = GsonUtils.toJson(registerBean.userinfo);
            UserCacheBean userCacheBean = GsonUtils.parseJson(userInfoJson, UserCacheBean.class);
            EnitureSPUtils.setLocalUserInfo(this, "user_info", GsonUtils.toJson(userCacheBean));
            // The new token replaces the old one, so later requests that read the stored "token"
            // run under the switched company.
            SPUtils.setString(this, "token", registerBean.token);
            SPUtils.setString(this, "userid", registerBean.userinfo.strUserid);
            SPUtils.setString(this, "companyid", registerBean.userinfo.strCompanyid);
            SPUtils.setString(this, "usertype", registerBean.userinfo.nUsertype + "");
            // The event is posted after every preference is written, so subscribers that read them
            // see the new company.
            EventBus.getDefault().post(new CompanyEvent());
            //跳转首页
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void failedData(String message) {
        srlRefresh.finishRefresh(false);
        ToastUtils.showInfo(message);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.recyclerview_with_refresh_margin_five;
    }
    /**
     * 确认切换公司dialog
     */
    private void showExitgNotify(ChangeCompanyBean.CompanylistBean companyBean) {
        // The dialog is built once and reused. Its message and the company its button switches to
        // are set again on each call, and it cannot be dismissed by tapping outside.
        mSwitchCompanyBean = companyBean;
        // The confirm lambda reads mSwitchCompanyBean when it is clicked, not the parameter, which
        // is why the field is assigned before the dialog is reused.
        if (mEnsureChangeCompanyDialog == null) {
            mEnsureChangeCompanyDialog = new EnsureDialog()
                    .cancelable(false)
                    .confirmBtn(getString(R.string.ensure), (dialog, which, data) -> {
                        //关闭对话框
                        dialog.dismiss();
                        //切换公司
                        mSwitchLoginCall = mChangeCompanyPresenter.getSwitchLogin(EnitureFunctionUtils.getToken(ChangeCompanyActivity.this), mSwitchCompanyBean.strUserid);
                    });
        }
        mEnsureChangeCompanyDialog
                .message(String.format(getString(R.string.ensure_switch_conpany_notice), companyBean.strCompanyname))
                .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17, false)
                .showInActivity(this);
    }

    @Override
    protected void onDestroy() {
        // mSwitchLoginCall stays null until a switch has been confirmed, so removeCall may receive
        // null here.
        removeCall(mCompanyUserListCall);
        removeCall(mSwitchLoginCall);
        super.onDestroy();
    }

}
