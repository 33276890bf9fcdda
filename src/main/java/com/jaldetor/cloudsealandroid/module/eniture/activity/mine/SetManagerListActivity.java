/*
 * Shows a list of users for choosing seal administrators, seal approvers or department approvers,
 * selected by the "key" extra, and sends the choice to the server. A refresh started in onCreate
 * calls loadData, which picks the endpoint by key, fills managerList from the first response that
 * has chosen people, and builds rows: those people pinned on top, an add row when editing is
 * allowed, then all users. onItemChildClick edits managerList and the pinned rows together and
 * redraws through showSuccessView. Save calls commitManager, which posts managerList in a form
 * that depends on key.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVManagerListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ManagerInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.ManagerListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.SuspensionDecoration;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用于设置管理员列表的视图<br/>
 * <b>参数说明：</b><br/>
 * key首先用于区别当前管理员设置的业务类型，共分为三类：
 * 1.印章管理员的设置\"setAdmin\";
 * 2.印章审批人的设置\"setSealApprover\";
 * 3.部门印章审批人设置\"setDepartApprover\";<br/>
 * 印章的strSealid在1和2时作为参数提交，3则提交部门的strDepartmentkey
 * <p>
 */
public class SetManagerListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {
    /**
     * Index tag given to every pinned row, so the index bar and floating header group the chosen
     * people under this one tag rather than by name.
     */
    private static final String INDEX_STRING_TOP = "☆";
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;//指示用户当前所在的位置
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.cb_approve_process)
    CheckBox cbApproveProcess;
    @BindView(R.id.rl_approve_process)
    RelativeLayout rlApproveProcess;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Read in initTopBar and used throughout to choose titles, endpoints, parameters and group
     * labels; a value other than the three known ones matches no branch.
     */
    public String mKey;//印章管理员申请、印章审批人设置的类型key
    /**
     * Only the exact string "1" enables editing; null or any other value is treated as read-only.
     */
    private String strMainflag;//表示当前控件是否可用(1为有权限，0无权限且不可更改)
    private RVManagerListAdapter mRvUserListAdapter;
    /**
     * May be null; loadData then sends an empty strSealid.
     */
    private SealInfoBean mSeal;
    private LinearLayoutManager linearLayoutManager;
    private SuspensionDecoration mDecoration;
    /**
     * The chosen people. After loadData these same objects sit at indexes 0 to size-1 of
     * mManagerListBean.userinfo, and both lists are edited together so that index i means the same
     * person in each.
     */
    private List<ManagerInfoBean> managerList = new ArrayList<>();
    /**
     * Last successful response, its userinfo rebuilt into the row list the adapter shows.
     */
    private ManagerListBean mManagerListBean;
    /**
     * Stays true until a response carries a non-empty chosen list; after that, refreshes keep the
     * local, unsaved edits in managerList instead of overwriting them.
     */
    private boolean isFirstEnter = true;
    /**
     * Set only for setDepartApprover; for other keys it stays null and loadData sends an empty
     * value.
     */
    private String strDepartmentkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because initTopBar and initRV touch bound views; initTopBar must
        // precede initRV because it creates the adapter that initRV attaches.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // Triggers onRefresh, which runs the first loadData.
        srlRefresh.autoRefresh();
    }


    @Override
    public void initChildView(FrameLayout fl_child) {
        View view = View.inflate(this, R.layout.activity_set_manager, null);
        fl_child.addView(view);
    }

    @Override
    public void initTopBar() {
        // The intent supplies key, seal, strMainflag and, for department approvers,
        // strDepartmentkey.
        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");
        mSeal = (SealInfoBean) intent.getSerializableExtra("seal");
        strMainflag = intent.getStringExtra("strMainflag");//"0"表示不可操作，"1"表示可操作
        //初始化顶部设置
        if ("setSealApprover".equals(mKey)) {
            tvTopBarText.setText(R.string.manage_eniture_approve_process);
            // The approval-process row is only made visible for seal approvers, and only when
            // editing is allowed.
            rlApproveProcess.setVisibility("1".equals(strMainflag) ? View.VISIBLE : View.GONE);
            cbApproveProcess.setEnabled("1".equals(strMainflag));
            // Seal and department approvers share the "setManager" row mode; admins use
            // "setAdmin".
            mRvUserListAdapter = new RVManagerListAdapter("setManager", strMainflag);
        } else if ("setDepartApprover".equals(mKey)) {
            tvTopBarText.setText(R.string.manage_depart_approve_process);
            mRvUserListAdapter = new RVManagerListAdapter("setManager", strMainflag);
            strDepartmentkey = intent.getStringExtra("strDepartmentkey");
        } else if ("setAdmin".equals(mKey)) {
            tvTopBarText.setText(R.string.manager_list_of_eniture);
            mRvUserListAdapter = new RVManagerListAdapter("setAdmin", strMainflag);
        }
        tvTopBarMessage.setText(R.string.save);
        tvTopBarMessage.setOnClickListener(this);
        // Save is hidden unless editable, so commitManager is reachable only from an editable
        // page.
        tvTopBarMessage.setVisibility("1".equals(strMainflag) ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化列表
     */
    private void initRV() {
        rvRecyclerview.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        mRvUserListAdapter.setOnItemChildClickListener(this);
        rvRecyclerview.setAdapter(mRvUserListAdapter);
        // mDecoration is kept so showSuccessView can hand it new rows.
        rvRecyclerview.addItemDecoration(mDecoration = new SuspensionDecoration(this, null));//悬停，分割线装饰
        rvRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//隔线
        indexBar.setNeedRealIndex(true);//字母提醒位置修正
        srlRefresh.setOnRefreshListener(this);
        // Pull to refresh only; the whole list comes in one request.
        srlRefresh.setEnableLoadMore(false);//不启用加载更多
    }

    private void showSuccessView() {
        // Only a strJoinapprove of "1" checks the box.
        cbApproveProcess.setChecked("1".equals(mManagerListBean.strJoinapprove));
        // With editing allowed loadData always adds the add row, so this empty branch is reached
        // only on a read-only page with no chosen people and no users.
        if (mManagerListBean.userinfo == null || mManagerListBean.userinfo.size() == 0) {
            mRvUserListAdapter.setEmptyView(UiUtils.getEmptyView(SetManagerListActivity.this));
            rlApproveProcess.setVisibility(View.GONE);
        } else if ("1".equals(strMainflag)) {
            indexBar
                    .setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                    .setmSourceDatas(mManagerListBean.userinfo)//设置索引的来源数据
                    .invalidate();//重新加载索引
            mDecoration.setmDatas(mManagerListBean.userinfo);//数据源修改重新设置
        }
        // Called after every edit, so the adapter always gets the whole rebuilt row list.
        mRvUserListAdapter.setNewData(mManagerListBean.userinfo);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every id; only Save is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_bar_message:
                commitManager();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                // Read-only pages ignore taps on rows.
                if (!"1".equals(strMainflag)) {
                    return;
                }
                // Holds the tapped row; in the add branch it is replaced by a copy.
                ManagerInfoBean remove = mManagerListBean.userinfo.get(position);
                // Rows below managerList.size() are the pinned chosen people, so one index removes
                // the person from both lists. Example: with A and B chosen, tapping position 1
                // removes B from both.
                if (position < managerList.size()) {//移除
                    mManagerListBean.userinfo.remove(position);
                    managerList.remove(position);
                } else {//添加
                    // Keeps a person already chosen from being added twice, matched by strUserid.
                    for (ManagerInfoBean info : managerList) {
                        if (info.strUserid.equals(remove.strUserid)) {
                            return;
                        }
                    }
                    // A fresh copy is pinned so the original row stays in the user list below, and
                    // the new choice starts as not main (mainFlag "0").
                    remove = new ManagerInfoBean()
                            .setStrName(remove.strName).setStrDepartkey(remove.strDepartkey)
                            .setStrDepartname(remove.strDepartname)
                            .setStrEmail(remove.strEmail).setStrJob(remove.strJob)
                            .setMainFlag("0").setStrUserid(remove.strUserid);
                    managerList.add(remove);
                    // Inserted right after the last chosen person, before the add row. Example: A
                    // and B chosen, add row at 2; tapping user D at position 4 makes managerList
                    // size 3, so D's copy lands at index 2 and the add row moves to 3.
                    mManagerListBean.userinfo.add(managerList.size() - 1, (ManagerInfoBean) remove
                            .setTop(true)
                            //以下设置for是否是印章管理员的设置
                            .setGroupType("setAdmin".equals(mKey) ? getString(R.string.setted_manager) : getString(R.string.choosed_approver))
                            .setBaseIndexTag(INDEX_STRING_TOP));
                }
                break;
            case R.id.rl_set_admin:
                //单选设置主管理员
                for (int i = 0; i < managerList.size(); i++) {
                    if (i == position)
                        mManagerListBean.userinfo.get(i).setMainFlag("1");
                    else
                        mManagerListBean.userinfo.get(i).setMainFlag("0");
                }
                break;
            default:
                break;
        }
        // Redraws after any handled tap; the early returns above skip it.
        showSuccessView();
    }

    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL;
        // Each key reads from its own endpoint.
        if ("setAdmin".equals(mKey)) url += "/sealadminlist/";
        else if ("setSealApprover".equals(mKey)) url += "/readdeviceapp/";
        else if ("setDepartApprover".equals(mKey)) url += "/readdepartapp/";
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .addParams("token", token);
        // Parameters the current key does not use are sent as empty strings rather than left out.
        builder.addParams("strSealid", ("setSealApprover".equals(mKey) || "setAdmin".equals(mKey)) && mSeal != null ? mSeal.strSealid : "")
                .addParams("strDepartmentkey", "setDepartApprover".equals(mKey) && !TextUtils.isEmpty(strDepartmentkey) ? strDepartmentkey : "")
                .addParams("selUserflag", "1".equals(strMainflag) ? "1" : "")//判断是否为可配置状态
                .tag(this)//用于取消网络请求的标志
                .build().execute(new StringCallback() {//执行网络请求
            @Override
            public void onError(Call call, Exception e, int i) {//网络请求失败回调方法
                Logger.e("onError---" + e.toString());
                //页面已销毁时不再处理
                if (srlRefresh == null) return;
                srlRefresh.finishRefresh(false);
                showLoadingDialog(false);
                // A failed load leaves managerList and isFirstEnter unchanged, so the next refresh
                // tries again to read the chosen people.
                mRvUserListAdapter.setEmptyView(UiUtils.getErrorView(SetManagerListActivity.this));
            }

            @Override
            public void onResponse(String response, int i) {//网络请求成功回调方法
                Logger.e("管理员设置---" + mKey + "---" + response);
                //页面已销毁时不再处理
                if (srlRefresh == null) return;
                srlRefresh.finishRefresh();
                showLoadingDialog(false);
                ManagerListBean result = GsonUtils.parseJson(response, ManagerListBean.class);
                // Any non-zero rspcode is treated as failure and only shows rspinfo when present.
                if (result.rspcode == 0) {
                    //仅首次加载时读取已选人员
                    if (isFirstEnter) {
                        // Each key takes its chosen people from a different response field.
                        switch (mKey) {
                            case "setAdmin":
                                if (result.strAdminlist != null && result.strAdminlist.size() > 0) {
                                    managerList.clear();
                                    managerList.addAll(result.strAdminlist);
                                    isFirstEnter = false;
                                }
                                break;

                            case "setSealApprover":
                                if (result.strDevicelist != null && result.strDevicelist.size() > 0) {
                                    managerList.clear();
                                    managerList.addAll(result.strDevicelist);
                                    isFirstEnter = false;
                                }
                                break;

                            case "setDepartApprover":
                                if (result.strDepartapprove != null && result.strDepartapprove.size() > 0) {
                                    managerList.clear();
                                    managerList.addAll(result.strDepartapprove);
                                    isFirstEnter = false;
                                }
                                break;
                        }
                    }
                    // Without a user list the rows are just the chosen people.
                    if (result.userinfo == null) {
                        result.userinfo = new ArrayList<>();
                        result.userinfo.addAll(managerList);
                    } else {
                        // Walking from the last chosen person to the first while inserting at 0
                        // keeps their order. Example: chosen A, B and users C, D give B, C, D and
                        // then A, B, C, D.
                        for (int k = managerList.size() - 1; k >= 0; k--) {
                            result.userinfo.add(0, (ManagerInfoBean) managerList.get(k).setTop(true)
                                    .setGroupType("setAdmin".equals(mKey) ? getString(R.string.setted_manager) : getString(R.string.choosed_approver))
                                    .setBaseIndexTag(INDEX_STRING_TOP));
                        }
                    }
                    // The add row, marked by itemType 1, goes right after the pinned people: with
                    // A and B chosen the rows become A, B, add, C, D.
                    if ("1".equals(strMainflag))
                        result.userinfo.add(managerList.size(), (ManagerInfoBean) new ManagerInfoBean()
                                .setTop(true).setItemType(1)
                                //以下设置for是否是印章管理员的设置
                                .setGroupType("setAdmin".equals(mKey) ? getString(R.string.setted_manager) : getString(R.string.choosed_approver))
                                .setBaseIndexTag(INDEX_STRING_TOP));
                    // Stored only after the rows are built, so showSuccessView never sees a
                    // half-built list.
                    mManagerListBean = result;
                    showSuccessView();
                } else if (!TextUtils.isEmpty(result.rspinfo))
                    ToastUtils.showOldInfo(MyApplication.getContext(), result.rspinfo);
            }
        });
    }

    private void commitManager() {
        // Only admins need at least one chosen person; approvers may be saved as an empty list.
        if (managerList.size() <= 0 && "setAdmin".equals(mKey)) {
            ToastUtils.showOldInfo(this, getString(R.string.add_manager_empty_notice));
            return;
        }
        // The dialog is closed again in both callbacks.
        showLoadingDialog(true);
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL;
        if ("setAdmin".equals(mKey)) url += "/setdeviceadmin/";
        else if ("setSealApprover".equals(mKey)) url += "/setdeviceapprove/";
        else if ("setDepartApprover".equals(mKey)) url += "/setdepartapprove/";
        //各类型提交的参数不同，分别处理
        PostFormBuilder builder = OkHttpUtils.post().url(url).addParams("token", token);
        Logger.e(GsonUtils.toJson(managerList));
        //设置管理员的情况，使用strUserinfo
        if ("setAdmin".equals(mKey)) {
            // Admins send the full chosen records, mainFlag included; mSeal must be non-null here.
            builder.addParams("strUserinfo", GsonUtils.toJson(managerList)).addParams("strSealid", mSeal.strSealid);
        } else if ("setSealApprover".equals(mKey)) {
            if (managerList.size() > 0) {
                // Approvers send only user ids; an empty choice sends no strUserarry at all.
                List<String> list = new ArrayList<>();
                for (ManagerInfoBean managerInfoBean : managerList) {
                    list.add(managerInfoBean.strUserid);
                }
                //大于0才会需要提交这个用户列表
                builder.addParams("strUserarry", GsonUtils.toJson(list));
            }
            builder.addParams("strSealid", mSeal.strSealid)
                    .addParams("strJoinapprove", cbApproveProcess.isChecked() ? "1" : "0");
        } else if ("setDepartApprover".equals(mKey)) {
            if (managerList.size() > 0) {
                List<String> list = new ArrayList<>();
                for (ManagerInfoBean managerInfoBean : managerList) {
                    list.add(managerInfoBean.strUserid);
                }
                //大于0才会需要提交这个用户列表
                builder.addParams("strUserarry", GsonUtils.toJson(list));
            }
            builder.addParams("strDepartmentkey", strDepartmentkey);
        }
        builder.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {//网络请求失败回调方法
                Logger.e("onError---" + e.toString());
                //页面已销毁时不再处理
                if (rvRecyclerview == null) return;
                showLoadingDialog(false);
            }

            @Override
            public void onResponse(String response, int i) {//网络请求成功回调方法
                Logger.e("提交信息结果---" + response);
                //页面已销毁时不再处理
                if (rvRecyclerview == null) return;
                showLoadingDialog(false);
                GeneralReturnBean result = GsonUtils.parseJson(response, GeneralReturnBean.class);
                if (result.rspcode == 0) {
                    // Only the admin case reports back, with result code 200 and key "changed";
                    // other cases just close.
                    if ("setAdmin".equals(mKey)) {
                        Intent intent = new Intent();
                        intent.putExtra("key", "changed");
                        setResult(200, intent);
                    }
                    finish();
                } else
                    ToastUtils.showInfo(result.rspinfo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent counts, whatever the request and result codes.
        if (data != null) {
            boolean ischanged = data.getBooleanExtra("ischanged", false);
            // ischanged true stores usertype "0", otherwise "1"; ivAdd is then shown only when
            // EnitureFunctionUtils.getUsertype reports "1".
            SPUtils.setString(SetManagerListActivity.this, "usertype", ischanged ? "0" : "1");
            ivAdd.setVisibility("1".equals(EnitureFunctionUtils.getUsertype(this)) ? View.VISIBLE : View.INVISIBLE);
            srlRefresh.autoRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The only place loadData runs, reached from the pull gesture and from autoRefresh in
        // onCreate and onActivityResult.
        loadData();
    }

    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);//停止网络请求
        super.onDestroy();
    }
}
