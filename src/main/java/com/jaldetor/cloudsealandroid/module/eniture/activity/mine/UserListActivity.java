/*
 * Shows the users of one department in a pull-to-refresh list fetched from the server's user list
 * endpoint. initTopBar reads the company id, department id and department name from intent extras.
 * Each refresh posts those ids with the stored token through loadData, and a successful response
 * replaces mUserListBean and the adapter's rows. A refresh runs on start, on pull, or when a child
 * screen returns data. Row taps use the position to index mUserListBean.usersinfo, which opens the
 * user detail screen or a confirm dialog that leads to a permission-checked phone call.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVUserListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.SuspensionDecoration;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private String strCompanyid;              //选中的company id

    private String strDepartmentid;           //选中的department id

    private String strDepartmentName;         //选中的department name

    private RVUserListAdapter mRvUserListAdapter;
    /**
     * Last successfully parsed response. It stays null until the first reply with rspcode 0
     * arrives. The adapter's rows are its usersinfo list, so row positions index straight into it.
     */
    private UserListBean mUserListBean;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager layoutManager;

    /**
     * Created on first use and reused for every later call.
     */
    private EnsureDialog mEnsureCallDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar and initRV, because both use the bound views.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // Called last so the refresh listener set in initRV is already in place. autoRefresh then
        // reaches onRefresh and the first loadData.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout baseLayout) {
        // Inflates the layout that holds rv_recyclerview and srl_refresh into baseLayout. These
        // are the views bound in onCreate.
        View paramLayout = View.inflate(this, R.layout.recyclerview_with_refresh_margin_ten, null);
        baseLayout.addView(paramLayout);
    }

    @Override
    public void initTopBar() {
        // Default title, replaced below by the department name when that extra is non-empty. The
        // two id extras read here are sent later by loadData.
        tvTopBarText.setText(R.string.person_of_depart);

        Intent intent = getIntent();
        strCompanyid = intent.getStringExtra("strCompanyid");
        strDepartmentid = intent.getStringExtra("strDepartmentid");
        strDepartmentName = intent.getStringExtra("strDepartmentName");
        if (!TextUtils.isEmpty(strDepartmentName)) {
            tvTopBarText.setText(strDepartmentName);
        }
    }

    private void initRV() {
        layoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(layoutManager);
        // The adapter starts with no rows; showSuccessView fills it.
        mRvUserListAdapter = new RVUserListAdapter("");


        rvRecyclerview.setAdapter(mRvUserListAdapter);
        mRvUserListAdapter.setOnItemChildClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is used, since loadData fetches the whole department list and sends
        // no paging parameter.
        srlRefresh.setEnableLoadMore(false);
    }

    private void showSuccessView() {
        // An empty result sets the empty view before the rows are replaced, so a placeholder shows
        // instead of blank space.
        if (mUserListBean.usersinfo.size() == 0) {
            mRvUserListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRvUserListAdapter.setNewData(mUserListBean.usersinfo);
    }

    /**
     * 控件点击事件处理
     */
    @Override
    @OnClick({R.id.tv_top_bar_message})
    public void onClick(View view) {
        // A fast repeated tap is dropped before the base class sees it.
        if (UiUtils.isFastDouleClick())
            return;

        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_top_bar_message:
                Intent intent = new Intent(this, AddressBookEditActivity.class);
                intent.putExtra("key", "add");
                // Request code 201 identifies this screen's result, but onActivityResult does not
                // check it and refreshes whenever data comes back.
                startActivityForResult(intent, 200 + 1);
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is the adapter row, which matches mUserListBean.usersinfo because the adapter
        // was given that same list. For example, tapping the third row reads usersinfo.get(2).
        switch (view.getId()) {
            case R.id.ll_user_info:
                UserinfoBean userinfoBean = mUserListBean.usersinfo.get(position);
                Intent intent = new Intent(this, UserEditActivity.class);
                // The detail screen gets key "detail" plus the whole user object, while the top
                // bar action sends key "add" to a different screen.
                intent.putExtra("key", "detail");
                intent.putExtra("user", userinfoBean);
                startActivity(intent);
                break;
            case R.id.iv_user_call:
                String nowPhone = mUserListBean.usersinfo.get(position).strPhone;
                showCallDialog(nowPhone);
                break;
        }
    }

    private void loadData() {
        // The token is read from shared preferences on each call, so a refresh uses whatever token
        // is currently saved.
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/userlist_new/";
        // The request is tagged with this activity so onDestroy can cancel it by tag. The company
        // and department ids come from the launching intent and are null if those extras were
        // absent.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strUserid", "-1")
                .addParams("strCompanyid", strCompanyid)
                .addParams("strDepartmentid", strDepartmentid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Logger.e("onError---" + e.toString());
                        // Both callbacks return early once the bound refresh view has been
                        // cleared, so a late reply does not touch views. Otherwise they close the
                        // refresh spinner and the loading dialog before handling the result.
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh(false);
                        showLoadingDialog(false);
                        // A failed request shows the error view in place of the list.
                        mRvUserListAdapter.setEmptyView(UiUtils.getErrorView(UserListActivity.this));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Logger.e("用户列表---" + s);
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh();
                        showLoadingDialog(false);
                        UserListBean userListBean = GsonUtils.parseJson(s, UserListBean.class);
                        // Only rspcode 0 replaces the stored list. Any other code keeps the
                        // previous rows and shows rspinfo as a toast.
                        if (userListBean.rspcode == 0) {
                            mUserListBean = userListBean;
                            showSuccessView();
                        } else {
                            ToastUtils.showInfo(userListBean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 按照内容查找需要的人
     */
    private List<UserinfoBean> searchMember(String content) {
        // Keeps users whose strName contains content as a case-sensitive substring, in list order,
        // and skips users with an empty name. For example, "Wang" matches "Wang Li" but not "wang
        // li". Returns an empty list when nothing is loaded or nothing matches.
        List<UserinfoBean> userinfoBeans = new ArrayList<>();
        if (mUserListBean.usersinfo == null || mUserListBean.usersinfo.size() == 0) {
            return userinfoBeans;
        }
        for (UserinfoBean userBean : mUserListBean.usersinfo) {
            if (!TextUtils.isEmpty(userBean.strName) && userBean.strName.contains(content)) {
                userinfoBeans.add(userBean);
            }
        }
        return userinfoBeans;
    }

    /**
     * 子页面返回来的其他数据处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing changes and no refresh happens.
        if (data == null) return;
        //刷新界面数据
        boolean ischanged = data.getBooleanExtra("ischanged", false);
        // ischanged true stores usertype "0", and false stores "1". The add icon is then visible
        // only when EnitureFunctionUtils.getUsertype returns "1"; otherwise it is INVISIBLE and
        // still keeps its space.
        SPUtils.setString(this, "usertype", ischanged ? "0" : "1");
        ivAdd.setVisibility("1".equals(EnitureFunctionUtils.getUsertype(this)) ? View.VISIBLE : View.INVISIBLE);

        // Reloads the list so changes made on the child screen appear.
        srlRefresh.autoRefresh();
    }

    private void showCallDialog(String phone) {
        if (mEnsureCallDialog == null) {
            mEnsureCallDialog = new EnsureDialog()
                    .cancelable(false)
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17f, false);
        }
        // The message and confirm action are reset on each call, so the reused dialog always dials
        // the number of the row just tapped. Confirming dismisses the dialog before the permission
        // request starts.
        mEnsureCallDialog.message(phone).confirmBtn(getString(R.string.call), (dialog, which, input) -> {
            dialog.dismiss();
            callServices(phone);
        }).showInActivity(this);
    }

    private void callServices(String phone) {

        String[] permission = {Manifest.permission.CALL_PHONE};

        // Asks for CALL_PHONE, showing an explanation dialog for a denial that can still be asked
        // again and a settings prompt when it cannot. The call starts only if the permission is
        // granted; a denial ends without any message.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) ->
                        scope.showRequestReasonDialog(deniedList, getString(R.string.call_permission), "确定", "取消"))
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why CALL_PHONE is required first.
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every refresh, whether pulled, automatic or after a child result, fetches the full list
        // again.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still tagged with this activity before the base class finishes
        // teardown.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
