/*
 * Shows the departments of one company, passed in the intent, as a pull-to-refresh list. On
 * create, the screen inflates its layout into the base content frame, binds the views and fills
 * the title bar. It then sets up the list and starts a refresh. Each refresh posts the saved token
 * and the company id to the department endpoint. A successful reply replaces mDepartListBean and
 * rebuilds mMorganizeList, and tapping a department opens UserListActivity. Requests are tagged
 * with the activity so that onDestroy can cancel them.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVOrganizeStructureAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartManagerBean;
import com.jaldetor.mybase.ui.ActivityManager;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.UiUtils;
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

public class OrganizationalStructureChildActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_orgnize_container)
    LinearLayout llOrgnizeContainer;
    @BindView(R.id.hsv_orgnize_container)
    HorizontalScrollView hsvOrgnizeContainer;


    /**
     * The last reply with rspcode 0, or null before the first success. A failed request leaves the
     * older value in place.
     */
    private DepartManagerBean mDepartListBean;
    /**
     * The company from the "company" extra. It supplies the title text and the company id for
     * every request.
     */
    private DepartManagerBean.UsersinfoBean.ArrcompanyBean mCompany;

    /**
     * One entry per department, in reply order. It is handed to the adapter, so list positions in
     * onItemClick index into it directly.
     */
    private List<DepartManagerBean.UsersinfoBean.OrganizeStructureBean> mMorganizeList = new ArrayList<>();
    private RVOrganizeStructureAdapter mRvDepartAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.tv_address_book)
    TextView tvAddressBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because initTopBar and initRV use the bound views.
        ButterKnife.bind(this);
        initTopBar();
        // initRV registers this activity as the refresh listener before autoRefresh runs, so the
        // automatic refresh reaches onRefresh and loads the data.
        initRV();

        //手动触发刷新，请求网络获取数据
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout flContentChild) {
        View view = View.inflate(this, R.layout.activity_organizeational_structure, null);
        flContentChild.addView(view);
    }

    //初始化TopBar中的控件
    @Override
    public void initTopBar() {
        // The default title, replaced by the company name when that name is present.
        tvTopBarText.setText(R.string.organization_stucture);
        mCompany = (DepartManagerBean.UsersinfoBean.ArrcompanyBean) getIntent().getSerializableExtra("company");
        if (mCompany != null && !TextUtils.isEmpty(mCompany.strCompanyname)) {
            tvTopBarText.setText(mCompany.strCompanyname);
        }

        String companyTitle = getIntent().getStringExtra("companyTitle");
        // A non-empty "companyTitle" means this screen was opened from a parent company. The
        // breadcrumb row then gets the parent's title, which finishes this screen when tapped,
        // followed by the current company's name.
        if (!TextUtils.isEmpty(companyTitle)) {
            //子公司的点击标题
            View itemTitleView = LayoutInflater.from(this).inflate(R.layout.item_organize_title, null);
            TextView tvOrganizedName = itemTitleView.findViewById(R.id.tv_organized_name);
            tvOrganizedName.setText(companyTitle);
            itemTitleView.setOnClickListener(view -> finish());
            llOrgnizeContainer.addView(itemTitleView);
            //子公司的对应的平级的View
            View itemTitleView2 = LayoutInflater.from(this).inflate(R.layout.item_organize_title, null);
            TextView tvOrganizedName2 = itemTitleView2.findViewById(R.id.tv_organized_name);
            tvOrganizedName2.setText(TextUtils.isEmpty(mCompany.strCompanyname) ? "" : mCompany.strCompanyname);
            llOrgnizeContainer.addView(itemTitleView2);
        }
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);

        mRvDepartAdapter = new RVOrganizeStructureAdapter();
        rvRecyclerview.setAdapter(mRvDepartAdapter);
        // The activity handles both item taps and refreshes, which ties the list to the network
        // code below.
        mRvDepartAdapter.setOnItemClickListener(this);
        //设置刷新监听
        srlRefresh.setOnRefreshListener(this);
        //下拉加载更多是否可用
        srlRefresh.setEnableLoadMore(false);
    }

    @OnClick({R.id.tv_address_book})
    public void onClicked(View view) {
        // Taps that come too close together are ignored before any screen is closed.
        if (UiUtils.isFastDouleClick()) return;
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_address_book:
                // Closes the parent structure screen and then this one, so the address book action
                // returns past both.
                ActivityManager.getInstance().finishActivity(OrganizationalStructureActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight into mMorganizeList because that list is the adapter's data.
        DepartManagerBean.UsersinfoBean.OrganizeStructureBean data = mMorganizeList.get(position);
        //部门条目：利用公司id和部门id进入用户列表界面
        if ("0".equals(data.mItemType)) {
            Intent intent = new Intent(this, UserListActivity.class);
            // The company id comes from the last reply rather than from the intent's company.
            intent.putExtra("strCompanyid", mDepartListBean.usersinfo.strCompanyid);
            intent.putExtra("strDepartmentid", data.strDepartmentid);
            intent.putExtra("strDepartmentName", data.strDepartmentname);
            startActivity(intent);
        } else {
            Logger.e("点击子公司");
        }

        Logger.e(data.toString());
    }

    //展示部门数据
    private void showSuccessView() {
        // If the reply has no usersinfo or no department array, the list and the adapter stay as
        // they were.
        if (mDepartListBean.usersinfo != null && mDepartListBean.usersinfo.strarrdepart != null) {
            //清空数据
            mMorganizeList.clear();
            for (DepartManagerBean.UsersinfoBean.StrarrdepartBean strarrdepartBean : mDepartListBean.usersinfo.strarrdepart) {
                DepartManagerBean.UsersinfoBean.OrganizeStructureBean organizeStructureBean = new DepartManagerBean.UsersinfoBean.OrganizeStructureBean();
                // Every department from this reply is given item type "0", which onItemClick
                // treats as a department.
                organizeStructureBean.mItemType = "0";
                organizeStructureBean.strDepartmentid = strarrdepartBean.strDepartmentid;
                organizeStructureBean.strDepartmentname = strarrdepartBean.strDepartmentname;
                organizeStructureBean.strUsercount = strarrdepartBean.strUsercount;
                mMorganizeList.add(organizeStructureBean);
            }
            // With an empty array, for example zero departments, the adapter gets the empty
            // placeholder view.
            if (mMorganizeList.size() == 0) {
                mRvDepartAdapter.setEmptyView(UiUtils.getEmptyView(this));
            }
            mRvDepartAdapter.setNewData(mMorganizeList);

        }
    }

    //拉取部门列表信息
    private void oprateDepart() {
        String url = MyApplication.BASEURL + "/userlist_depart/";
        String token = SPUtils.getString(this, "token");
        OkHttpUtils.post()
                .url(url)
                .tag(this)
                .addParams("token", token)
                .addParams("strCompanyid", TextUtils.isEmpty(mCompany.strCompanyid) ? "" : mCompany.strCompanyid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // If the bound views have already been cleared, the callback ends before
                        // touching them.
                        if (srlRefresh == null) return;
                        // Passing false marks the refresh as failed.
                        srlRefresh.finishRefresh(false);
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("部门列表管理---" + response);
                        if (srlRefresh == null) return;
                        srlRefresh.finishRefresh();//第一步:关闭下拉刷新
                        showLoadingDialog(false);

                        // Any rspcode other than 0 shows the server's rspinfo and keeps the old
                        // data.
                        DepartManagerBean departListBean = GsonUtils.parseJson(response, DepartManagerBean.class);
                        //请求成功
                        if (departListBean.rspcode == 0) {
                            mDepartListBean = departListBean;
                            showSuccessView();
                        } else {
                            ToastUtils.showOldInfo(MyApplication.getContext(), departListBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //每当下拉刷新时，就从网络获取数据
        oprateDepart();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before teardown so their callbacks do not update a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
