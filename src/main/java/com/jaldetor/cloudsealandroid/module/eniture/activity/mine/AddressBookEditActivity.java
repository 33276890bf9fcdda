/*
 * Shows an editable address book of departments, companies and users, with a search box and an
 * index bar for fast scrolling. Every refresh sends two POST requests in parallel, one for users
 * and one for departments and companies. Each response sets its own success flag and calls
 * showSuccessView, which draws nothing until both flags are true. It then marks the index groups,
 * puts department and company rows at the head of the user list and hands the list to the adapter.
 * Typed text swaps in a second list filtered from that same list, and row or top-bar clicks open
 * edit screens.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.jaldetor.cloudsealandroid.listener.SimpleTextWatcher;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVUserEditListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.DepartListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserListBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
This class is the address book edit activity. It lists departments, companies
and users, and provides a menu dialog for adding departments and companies.
The indexBar on the right side of the screen is used for fast scrolling.
*/
public class AddressBookEditActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {
    @BindView(R.id.indexBar)
    IndexBar indexBar;

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.rvRecyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.rv_recyclerview_search)
    RecyclerView rvRecyclerviewSearch;

    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    public String mKey;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager searchLayoutManager;
    private DepartListBean mDepartListBean;
    private DepartListBean.ArrDepartmentBean mDepartmentBean;
    private UserListBean mUserListBean;
    /**
     * The exact list instance that last had department and company rows put at its head. It is
     * compared by identity, so those rows are removed again only when that same instance is drawn
     * a second time.
     */
    private List<UserinfoBean> mPrependedTarget;
    /**
     * How many rows at the head of mPrependedTarget are department or company rows rather than
     * users.
     */
    private int mPrependedCount = 0;
    /**
     * True while the search box holds text; onItemChildClick uses it to pick which list a click
     * position indexes.
     */
    private boolean isSearchResult = false;
    /**
     * Both flags are cleared before each pair of requests. showSuccessView draws only when both
     * are true, so whichever response arrives second draws the list.
     */
    private boolean isSuccessUserInfo = false;
    private boolean isSuccessDepartInfo = false;
    private RVUserEditListAdapter mRvUserListAdapter;
    /**
     * Reused on every keystroke: it is cleared, refilled and handed to the search adapter.
     */
    private List<UserinfoBean> mSerachResultList = new ArrayList<>();
    private RVUserEditListAdapter mRvSearchUserListAdapter;

    @BindView(R.id.tv_add_user)
    TextView tvAddUser;
    @BindView(R.id.tv_add_depart)
    TextView tvAddDepart;
    @BindView(R.id.rl_operate_address_book)
    RelativeLayout rlOperateAddressBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because initTopBar and initRV use the bound views.
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // autoRefresh leads to onRefresh, which starts both requests.
        srlRefresh.autoRefresh();
    }

    /**
     * Skips the reload in the first onResume, since onCreate already
     * triggers a refresh of the data
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes reload both lists, so edits made on screens opened from here show on
        // return.
        if (isFirst) {
            isFirst = false;
        } else {
            isSuccessUserInfo = false;
            isSuccessDepartInfo = false;
            loadData();
            oprateDepart();
        }
    }

    @Override
    public void initChildView(FrameLayout parent) {
        parent.addView(View.inflate(this, R.layout.activity_address_book, null));
    }

    @Override
    public void initTopBar() {
        mKey = getIntent().getStringExtra("key");
        tvTopBarText.setText(getString(R.string.home_address_book));
        // Empty text restores the main list and pull-to-refresh. Any other text hides the main
        // list, turns refresh off and filters by name.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String searchStr = s.toString();
                if(TextUtils.isEmpty(searchStr)) {
                    isSearchResult = false;
                    srlRefresh.setEnableRefresh(true);
                    rvRecyclerviewSearch.setVisibility(View.GONE);
                    rvRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    isSearchResult = true;
                    srlRefresh.setEnableRefresh(false);
                    rvRecyclerview.setVisibility(View.GONE);
                    rvRecyclerviewSearch.setVisibility(View.VISIBLE);
                    showSearchView(searchStr);
                }
            }
        });
    }

    /**
     * Both lists use the same adapter type and share this activity as child-click listener;
     * onItemChildClick tells them apart through isSearchResult.
     */
    private void initRV() {
        rvRecyclerview.setLayoutManager(linearLayoutManager = new LinearLayoutManager(this));
        rvRecyclerview.setAdapter(mRvUserListAdapter = new RVUserEditListAdapter("userManager"));
        mRvUserListAdapter.setOnItemChildClickListener(this);

        rvRecyclerviewSearch.setLayoutManager(searchLayoutManager = new LinearLayoutManager(this));
        rvRecyclerviewSearch.setAdapter(mRvSearchUserListAdapter = new RVUserEditListAdapter("userManager"));
        mRvSearchUserListAdapter.setOnItemChildClickListener(this);

        indexBar.setNeedRealIndex(true);
        srlRefresh.setOnRefreshListener(this);
        // Load-more is off because each request returns the whole list at once.
        srlRefresh.setEnableLoadMore(false);
    }

    @SuppressLint("StringFormatMatches")
    private void showSuccessView() {
        // Runs from both response callbacks and leaves the screen unchanged until both succeed.
        if (isSuccessUserInfo && isSuccessDepartInfo) {
            if (llSearch.getVisibility() != View.VISIBLE) {
                llSearch.setVisibility(View.VISIBLE);
            }
            // Rows prepended by an earlier render of this same user list are taken out first.
            if (mUserListBean.usersinfo == mPrependedTarget && mPrependedCount > 0) {
                // Example: if the last draw put 3 rows at the head of this same list, subList(0,
                // 3).clear() removes them so a second draw does not stack them twice. A freshly
                // parsed list is a different instance and is left whole.
                mUserListBean.usersinfo.subList(0, mPrependedCount).clear();
            }
            mPrependedCount = 0;

            if (rlOperateAddressBook.getVisibility() != View.VISIBLE) {
                // The operate bar shows only when the user type is "1". The check runs only while
                // the bar is hidden, so once it is shown this code never hides it.
                int visibility = "1".equals(EnitureFunctionUtils.getUsertype(this)) ? View.VISIBLE : View.GONE;
                rlOperateAddressBook.setVisibility(visibility);
            }
            // Only when users, companies and departments are all empty does the empty view replace
            // the list and the search box hide.
            if (mUserListBean.usersinfo.size() == 0 && mDepartListBean.arrCompany.size() == 0 && mDepartListBean.arrDepartment.size() == 0) {
                mRvUserListAdapter.setEmptyView(UiUtils.getEmptyView(this));
                llSearch.setVisibility(View.GONE);
            } else {
                // The layout manager passed here is the one the index bar scrolls when a letter is
                // pressed; the hint view shows the pressed letter.
                indexBar.setmPressedShowTextView(tvSideBarHint)
                        .setNeedRealIndex(true)
                        .setmLayoutManager(linearLayoutManager)
                        .setmSourceDatas(mUserListBean.usersinfo)
                        .invalidate();

                // Marks the first and last row of each run of equal suspension tags. Example: tags
                // A, A, B make row 0 top, row 1 bottom (because B differs), and row 2 both top and
                // bottom (it starts a group and is last). Flags are only set here, never cleared.
                for (int i = 0; i < mUserListBean.usersinfo.size(); i++) {
                    UserinfoBean user = mUserListBean.usersinfo.get(i);
                    if (i == 0) {
                        //第一个是GroupTop
                        user.isGroupTop = true;
                        //第一个如果同时也是GroupBottom,比如列表只有一个元素
                        if (mUserListBean.usersinfo.size() == 1) {
                            user.isGroupBottom = true;
                        }
                    } else {
                        if (!user.getSuspensionTag().equals(mUserListBean.usersinfo.get(i - 1).getSuspensionTag())) {
                            //当前的不等于上个,说明是新组的开始，需要将上一个赋值成GroupBottom
                            mUserListBean.usersinfo.get(i - 1).isGroupBottom = true;
                            user.isGroupTop = true;
                        }
                        //最后一个是GroupBottom
                        if (i == mUserListBean.usersinfo.size() - 1) {
                            mUserListBean.usersinfo.get(i).isGroupBottom = true;
                        }
                    }
                }
                llSearch.setVisibility(View.VISIBLE);
                // The count shown is of users only, because the department and company rows are
                // added later.
                etSearch.setHint(String.format(getString(R.string.find_person), mUserListBean.usersinfo.size()));
                // Department rows get type "0" and company rows type "1". Both use item type 2, so
                // the adapter can draw them apart from users.
                List<UserinfoBean> list = new ArrayList<>();
                for (DepartListBean.ArrDepartmentBean department : mDepartListBean.arrDepartment) {
                    list.add(new UserinfoBean()
                            .setStrUserDeptName(department.strDeptName)
                            .setStrUserDeptType("0")
                            .setStrUserDeptId(department.strDeptId)
                            .setTop(true)
                            .setStrUserDeptcount(department.strDeptcount)
                            .setItemType(2));
                }
                for (DepartListBean.ArrCompanyBean arrCompanyBean : mDepartListBean.arrCompany) {
                    list.add(new UserinfoBean()
                            .setStrUserDeptName(arrCompanyBean.strCompanyname)
                            .setTop(true)
                            .setPhone(arrCompanyBean.strPhone)
                            .setStrUserDeptType("1")
                            .setStrUserDeptId(arrCompanyBean.strCompanyid)
                            .setItemType(2));
                }
                // The first and last rows of the block are marked so departments and companies
                // show as one group.
                if (list.size() > 0) {
                    list.get(0).setGroupTop(true);
                    list.get(list.size() - 1).setGFroupBottom(true);
                }
                // These rows go at index 0, so adapter positions equal indices in usersinfo, which
                // onItemChildClick and editDepart use directly.
                mUserListBean.usersinfo.addAll(0, list);
                mPrependedTarget = mUserListBean.usersinfo;
                mPrependedCount = list.size();
            }
            mRvUserListAdapter.setNewData(mUserListBean.usersinfo);
        }
    }

    /**
     * Returns with nothing shown if no user list has loaded yet. Matching is a plain,
     * case-sensitive substring test on strName; rows with an empty strName are skipped.
     */
    private void showSearchView(String key) {
        if (mUserListBean == null || mUserListBean.usersinfo == null || mUserListBean.usersinfo.size() == 0) return;
        mSerachResultList.clear();
        for (UserinfoBean user : mUserListBean.usersinfo) {
            if (!TextUtils.isEmpty(user.strName) && user.strName.contains(key)) {
                mSerachResultList.add(user);
            }
        }
        if (mSerachResultList.size() == 0) {
            // The empty view is set only when nothing matches; setNewData below still replaces the
            // data either way.
            mRvSearchUserListAdapter.setEmptyView(UiUtils.getEmptyView(this));
        }
        mRvSearchUserListAdapter.setNewData(mSerachResultList);
    }

    @Override
    @OnClick({R.id.tv_add_user, R.id.tv_add_depart, R.id.tv_top_bar_message})
    public void onClick(View view) {
        // A fast repeat click returns before the base class handles the view.
        if (UiUtils.isFastDouleClick()) return;
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_user:
                startActivity(new Intent(this, UserEditActivity.class));
                break;
            case R.id.tv_add_depart:
                showAddDialog();
                break;
            case R.id.tv_top_bar_message:
                // Opens another instance of this screen with key "add". Request code 201 brings
                // its result back through onActivityResult.
                Intent intent = new Intent(this, AddressBookEditActivity.class);
                intent.putExtra("key", "add");
                startActivityForResult(intent, 201);
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_user_edit:
                UserinfoBean user;
                if (isSearchResult) {
                    // Checks the position against whichever list is on screen before reading it.
                    if (mSerachResultList.size() <= position) return;
                    user = mSerachResultList.get(position);
                } else {
                    if (mUserListBean.usersinfo.size() <= position) return;
                     user = mUserListBean.usersinfo.get(position);
                }
                Intent intent = new Intent(this, UserEditActivity.class);
                intent.putExtra("key", "edit");
                intent.putExtra("user", user);
                startActivity(intent);
                break;
            case R.id.tv_depart_edit:
                // Reads the main list only, even while search results are shown. A company row
                // (type "1") opens the company editor for result code 200; any other row opens the
                // editDepart menu.
                if ("1".equals(mUserListBean.usersinfo.get(position).strUserDeptType)) {
                    Intent intent1 = new Intent(this, CompanyEditActivity.class);
                    intent1.putExtra("key", "edit");
                    intent1.putExtra("user", mUserListBean.usersinfo.get(position));
                    startActivityForResult(intent1, 200);
                } else {
                    editDepart(position);
                }
                break;
        }
    }

    private void loadData() {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/userlist_new/";
        // Sends the stored token with strUserid "-1". The request is tagged with this activity.
        OkHttpUtils.post().url(url)
                .addParams("token", token)
                .addParams("strUserid", "-1")
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                // Unbinding sets the bound views to null, so a null srlRefresh means the screen is
                // gone and the response is dropped.
                if (srlRefresh == null) {
                    return;
                }
                isSuccessUserInfo = false;
                srlRefresh.finishRefresh(false);
                showLoadingDialog(false);
                mRvUserListAdapter.setEmptyView(UiUtils.getErrorView(AddressBookEditActivity.this));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("用户列表---" + response);
                if (srlRefresh == null) {
                    return;
                }
                srlRefresh.finishRefresh();
                showLoadingDialog(false);
                // Only a rspcode of 0 replaces mUserListBean and tries to draw; any other code
                // shows rspinfo as a toast.
                UserListBean bean = GsonUtils.parseJson(response, UserListBean.class);
                if(bean.rspcode == 0) {
                    mUserListBean = bean;
                    isSuccessUserInfo = true;
                    showSuccessView();
                } else {
                    isSuccessUserInfo = false;
                    ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                }
            }
        });
    }

    private void oprateDepart() {
        String url = MyApplication.BASEURL + "/departmentlist_new/";
        String token = SPUtils.getString(this, "token");
        // Asks for the department and company list with strType "sel".
        OkHttpUtils.post().url(url).addParams("token", token).addParams("strType", "sel").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e("onError---" + e.toString());
                if (srlRefresh == null) {
                    return;
                }
                isSuccessDepartInfo = false;
                srlRefresh.finishRefresh(false);
                showLoadingDialog(false);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("部门列表管理---" + response);
                srlRefresh.finishRefresh();
                showLoadingDialog(false);
                // The bean is stored before its code is checked, but showSuccessView uses it only
                // after isSuccessDepartInfo has been set true.
                mDepartListBean = GsonUtils.parseJson(response, DepartListBean.class);
                if(mDepartListBean.rspcode == 0) {
                    isSuccessDepartInfo = true;
                    showSuccessView();
                } else {
                    isSuccessDepartInfo = false;
                    ToastUtils.showOldInfo(MyApplication.getContext(), mDepartListBean.rspinfo);
                }
            }
        });
    }

    /**
     * Both items take their text colour from the first EnitureFunctionUtils check that matches,
     * and fall back to the last colour if none does.
     */
    private void showAddDialog() {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.add_depart), 18, EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue : EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua
        : EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang : ActionSheetDialog.SheetItemColor.Lenovo, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startActivity(new Intent(AddressBookEditActivity.this, DepartEditActivity.class));
                    }

                }).addSheetItem(getString(R.string.add_child_company), 18, EnitureFunctionUtils.isJaldetor() ? ActionSheetDialog.SheetItemColor.Blue : EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua
        : EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang : ActionSheetDialog.SheetItemColor.Lenovo, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startActivity(new Intent(AddressBookEditActivity.this, CompanyEditActivity.class));
                    }

                }).show();
    }

    /**
     * position indexes the main list at the moment an item is tapped, not when the menu was built.
     */
    private void editDepart(final int position) {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.change_depart_name), 18, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                UserinfoBean user = mUserListBean.usersinfo.get(position);
                // Type "0" opens the department editor and type "1" opens the company editor; any
                // other type only logs the row.
                if ("0".equals(user.strUserDeptType)) {
                    Intent intent = new Intent(AddressBookEditActivity.this, DepartEditActivity.class);
                    intent.putExtra("key", "edit");
                    intent.putExtra("user", user);
                    startActivity(intent);
                } else if ("1".equals(user.strUserDeptType)) {
                    Intent intent = new Intent(AddressBookEditActivity.this, CompanyEditActivity.class);
                    intent.putExtra("key", "edit");
                    intent.putExtra("user", user);
                    startActivity(intent);
                }
                Logger.e(user.toString());
            }
        })
                .addSheetItem(getString(R.string.change_depart_approve_process), 18, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        UserinfoBean user = mUserListBean.usersinfo.get(position);
                        Intent intent = new Intent(AddressBookEditActivity.this, SetManagerListActivity.class);
                        intent.putExtra("key", "setDepartApprover");
                        // Passes the row's department id with strMainflag "1" to the
                        // approver-setting list.
                        intent.putExtra("strDepartmentkey", user.strUserDeptId);
                        intent.putExtra("strMainflag", "1");
                        startActivity(intent);
                    }

                }).show();
    }

    /**
     * Stores the user type returned by the started screen and refreshes the list
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            boolean ischanged = data.getBooleanExtra("ischanged", false);
            // ischanged true stores user type "0", and anything else stores "1". The add icon then
            // shows only for "1".
            SPUtils.setString(this, "usertype", ischanged ? "0" : "1");
            ivAdd.setVisibility("1".equals(EnitureFunctionUtils.getUsertype(this)) ? View.VISIBLE : View.INVISIBLE);
            // A result with no Intent leaves everything unchanged; resultCode is not checked.
            srlRefresh.autoRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing both flags first means the list is drawn only once both fresh responses have
        // arrived.
        isSuccessUserInfo = false;
        isSuccessDepartInfo = false;
        loadData();
        oprateDepart();
    }
}
