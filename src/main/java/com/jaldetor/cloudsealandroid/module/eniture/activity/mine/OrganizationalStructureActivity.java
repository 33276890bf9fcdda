/*
 * Shows a company's organization: title rows with the company name above a list that mixes
 * departments and branch companies from the userlist_depart endpoint. Pull-to-refresh (load-more
 * is off) calls oprateDepart. A successful response is stored in mDepartListBean, and
 * showSuccessView flattens its department and branch arrays into mMorganizeList, departments first
 * and then branches. Item taps depend on that order. A department opens UserListActivity with the
 * company and department ids, and a branch opens OrganizationalStructureChildActivity with the
 * matching branch object. The title and top bar first come from cached user info and are updated
 * from the server response.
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
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserCacheBean;
import com.jaldetor.cloudsealandroid.utils.EnitureSPUtils;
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

/**
 * 组织架构
 */
public class OrganizationalStructureActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.hsv_orgnize_container)
    HorizontalScrollView hsvOrgnizeContainer;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_address_book)
    TextView tvAddressBook;
    /**
     * Holds the company title rows; showSuccessView adds one only while it has fewer than two
     * children.
     */
    @BindView(R.id.ll_orgnize_container)
    LinearLayout llOrgnizeContainer;
    private RVOrganizeStructureAdapter mRvDepartAdapter;
    private UserCacheBean mUserInfo;
    /**
     * Null until the first successful response; onItemClick reads the company id and the branch
     * array from it.
     */
    private DepartManagerBean mDepartListBean;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The flattened rows, all departments before all branches. The adapter is given this list
     * instance, and tap positions index into it.
     */
    private List<DepartManagerBean.UsersinfoBean.OrganizeStructureBean> mMorganizeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initTopBar();
        initRV();
        // Fires onRefresh, which makes the first request.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout flBaseContainer) {
        flBaseContainer.addView(View.inflate(this, R.layout.activity_organizeational_structure, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.organization_stucture);

        // Cached user info under the key "user_info". When it holds a company name, a title row
        // and the top-bar text appear before the network responds.
        mUserInfo = EnitureSPUtils.getLocalUserInfo(this, "user_info");
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.strCompanyname)) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_organize_title, null);
                TextView tvOrgnizeName = view.findViewById(R.id.tv_organized_name);
                tvOrgnizeName.setText(mUserInfo.strCompanyname);

                llOrgnizeContainer.addView(view);
                tvTopBarText.setText(mUserInfo.strCompanyname);
            }
        }
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        rvRecyclerview.setAdapter(mRvDepartAdapter = new RVOrganizeStructureAdapter());
        mRvDepartAdapter.setOnItemClickListener(this);

        srlRefresh.setOnRefreshListener(this);
        // Only refresh is wired; the whole structure comes back in one response, so there is no
        // paging.
        srlRefresh.setEnableLoadMore(false);
    }

    @OnClick(R.id.tv_address_book)
    public void onClicked(View view) {
        // Ignores a tap that comes too soon after the previous one.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_address_book:
                // The address-book tab closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DepartManagerBean.UsersinfoBean.OrganizeStructureBean organizeStructureBean = mMorganizeList.get(position);
        //0部门；1分公司
        if ("0".equals(organizeStructureBean.mItemType)) {
            Intent intent = new Intent(OrganizationalStructureActivity.this, UserListActivity.class);
            //传递公司信息
            intent.putExtra("strCompanyid", mDepartListBean.usersinfo.strCompanyid);
            //传递部门信息
            intent.putExtra("strDepartmentid", organizeStructureBean.strDepartmentid);
            intent.putExtra("strDepartmentName", organizeStructureBean.strDepartmentname);
            startActivity(intent);
        } else {
            Intent intent = new Intent(OrganizationalStructureActivity.this, OrganizationalStructureChildActivity.class);
            //传递公司信息
            intent.putExtra("company", mDepartListBean.usersinfo.arrcompany.get(position - mDepartListBean.usersinfo.strarrdepart.size()));
            // Passes the current company name along under the key "companyTitle".
            intent.putExtra("companyTitle", mDepartListBean.usersinfo.strCompanyname);
            startActivity(intent);
        }
        Logger.e(organizeStructureBean.toString());
    }

    private void showSuccessView() {
        if (mDepartListBean.usersinfo != null) {
            // Adds a title row only while the container has fewer than two children, so repeated
            // refreshes stop adding rows once two are there.
            if (llOrgnizeContainer.getChildCount() < 2) {
                DepartManagerBean.UsersinfoBean usersinfoBean = mDepartListBean.usersinfo;
                if (!TextUtils.isEmpty(usersinfoBean.strCompanyname)) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_organize_title, null);
                    TextView tvOrgnizeName = view.findViewById(R.id.tv_organized_name);
                    tvOrgnizeName.setText(usersinfoBean.strCompanyname);

                    llOrgnizeContainer.addView(view);
                    tvTopBarText.setText(usersinfoBean.strCompanyname);
                }
            }
        }

        if (mDepartListBean.usersinfo != null) {
            // Cleared and rebuilt on each success, keeping the same list instance that the adapter
            // already holds.
            mMorganizeList.clear();
            if (mDepartListBean.usersinfo.strarrdepart != null) {
                for (DepartManagerBean.UsersinfoBean.StrarrdepartBean strarrdepartBean : mDepartListBean.usersinfo.strarrdepart) {
                    DepartManagerBean.UsersinfoBean.OrganizeStructureBean organizeStructureBean = new DepartManagerBean.UsersinfoBean.OrganizeStructureBean();
                    // Departments are tagged "0" and added before branches tagged "1"; onItemClick
                    // relies on both the tag and this order.
                    organizeStructureBean.mItemType = "0";
                    organizeStructureBean.strDepartmentid = strarrdepartBean.strDepartmentid;
                    organizeStructureBean.strDepartmentname = strarrdepartBean.strDepartmentname;
                    organizeStructureBean.strUsercount = strarrdepartBean.strUsercount;
                    mMorganizeList.add(organizeStructureBean);
                }
            }
            if (mDepartListBean.usersinfo.arrcompany != null) {
                for (DepartManagerBean.UsersinfoBean.ArrcompanyBean arrcompanyBean : mDepartListBean.usersinfo.arrcompany) {
                    DepartManagerBean.UsersinfoBean.OrganizeStructureBean organizeStructureBean = new DepartManagerBean.UsersinfoBean.OrganizeStructureBean();
                    organizeStructureBean.mItemType = "1";
                    organizeStructureBean.strCompanycode = arrcompanyBean.strCompanycode;
                    organizeStructureBean.strCompanyname = arrcompanyBean.strCompanyname;
                    organizeStructureBean.strPhone = arrcompanyBean.strPhone;
                    organizeStructureBean.strUsercount = arrcompanyBean.strUsercount;
                    organizeStructureBean.strCompanyid = arrcompanyBean.strCompanyid;
                    mMorganizeList.add(organizeStructureBean);
                }
            }
            // The empty view is installed only when there are neither departments nor branches.
            if (mMorganizeList.size() == 0) {
                mRvDepartAdapter.setEmptyView(UiUtils.getEmptyView(this));
            }
            mRvDepartAdapter.setNewData(mMorganizeList);
        }
    }

    private void oprateDepart() {
        String url = MyApplication.BASEURL + "/userlist_depart/";
        String token = SPUtils.getString(this, "token");
        OkHttpUtils.post().url(url)
                .tag(OrganizationalStructureActivity.this)
                .addParams("token", token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                // Returns early if the bound view field has been cleared, so the callback touches
                // no UI.
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh(false);
                showLoadingDialog(false);
                ToastUtils.showInfo(getString(R.string.request_failed));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("部门列表管理---" + response);
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh();
                showLoadingDialog(false);
                // Only an rspcode of 0 replaces mDepartListBean; any other code keeps the previous
                // data on screen and shows rspinfo.
                DepartManagerBean departListBean = GsonUtils.parseJson(response, DepartManagerBean.class);
                if (departListBean.rspcode == 0) {
                    mDepartListBean = departListBean;
                    showSuccessView();
                } else {
                    ToastUtils.showInfo(departListBean.rspinfo);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each refresh reloads the whole structure from scratch.
        oprateDepart();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity before it is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
