/*
 * Shows the server's contact list in a RecyclerView grouped by suspension tag, with a side index
 * bar, and a second RecyclerView that filters the list by name. The "key" intent extra sets the
 * mode. With no key it is a plain address book: a tap opens user details, and some users get a
 * manage button. The keys "chooseApprover", "appendApprover" and "chooseAdmin" instead pick a
 * user, return it through setResult and finish. Start-up runs initTopBar, initRV, then
 * autoRefresh; that leads to onRefresh, then loadData, whose callback stores mUserListBean and
 * calls showSuccessView. Taps index mUserListBean.usersinfo or mSerachResultList by position, and
 * isSearchResult decides which one.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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
import com.jaldetor.cloudsealandroid.module.eniture.activity.record.AppendApproverActivity;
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
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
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

/**
 * Listens for taps on child views of both adapters' rows and for pull-to-refresh on srlRefresh.
 */
public class AddressBookActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
OnRefreshListener{

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;

    @BindView(R.id.rv_recyclerview_search)
    RecyclerView rvRecyclerviewSearch;

    @BindView(R.id.rl_operate_address_book)
    RelativeLayout rlOperateAddressBook;

    @BindView(R.id.tv_add_user)
    TextView tvAddUser;

    @BindView(R.id.tv_add_depart)
    TextView tvAddDepart;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.tvSideBarHint)//附着在右方的提示
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar indexBar;

    private EnsureDialog mEnsureCallDialog;

    private RVUserListAdapter mRvUserListAdapter;
    private SuspensionDecoration mDecoration;

    /**
     * Null or empty in plain address-book mode; otherwise one of the three picking keys tested
     * below.
     */
    public String mKey;
    /**
     * Last successful server response; replaced only when rspcode is 0, so a failed reload keeps
     * the old list on screen.
     */
    private UserListBean mUserListBean;
    /**
     * Shared with the index bar so that a letter press can scroll the main list.
     */
    private LinearLayoutManager lm;//indexbar

    private RVUserListAdapter mRvSearchUserListAdapter;//search
    /**
     * True while the search box has text; it tells onItemChildClick that positions refer to
     * mSerachResultList.
     */
    private boolean isSearchResult = false;
    /**
     * One list instance reused by every search; it is cleared and refilled on each keystroke.
     */
    private List<UserinfoBean> mSerachResultList = new ArrayList<>();
    /**
     * Read from the intent only in the two approver modes; loadData uses it only for
     * "appendApprover".
     */
    private String strRequstToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run before initRV, because it creates mRvUserListAdapter, which initRV attaches and
        // registers the click listener on.
        initTopBar();
        initRV();

        // Triggers onRefresh, which does the first load; there is no other initial fetch.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        flContainer.addView(View.inflate(this,R.layout.activity_address_book,null));
    }

    @Override
    public void initTopBar() {

        Intent extra = getIntent();
        //动态判断
        mKey = extra.getStringExtra("key");

        // Both approver modes keep the caller's request token. "chooseAdmin" reuses the
        // "chooseApprover" row style but keeps no token.
        if("chooseApprover".equals(mKey)||"appendApprover".equals(mKey)){
            strRequstToken = extra.getStringExtra("strRequstToken");
            tvTopBarText.setText(R.string.choose_approvc_notice);
            mRvUserListAdapter = new RVUserListAdapter("chooseApprover");
        }else if("chooseAdmin".equals(mKey)){
            tvTopBarText.setText(R.string.choose_manager_notice);
            mRvUserListAdapter = new RVUserListAdapter("chooseApprover");
        }else{
            tvTopBarText.setText(R.string.address_book);
            mRvUserListAdapter = new RVUserListAdapter("userManager");
            String usertype = EnitureFunctionUtils.getUsertype(AddressBookActivity.this);
            // The manage button is wired only when usertype is "1"; showSuccessView makes it
            // visible after data arrives.
            if("1".equals(usertype)){
                tvTopBarMessage.setText(R.string.manage);
                tvTopBarMessage.setOnClickListener(this);
            }
        }



        // An empty box restores the main list and pull-to-refresh. Any text disables refresh,
        // swaps in the search list and filters on every change.
        etSearch.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                if(TextUtils.isEmpty(key)){
                    isSearchResult = false;
                    srlRefresh.setEnableRefresh(true);
                    srlRefresh.setEnableLoadMore(false);
                    rvRecyclerviewSearch.setVisibility(View.GONE);
                    rvRecyclerview.setVisibility(View.VISIBLE);
                }else{
                    isSearchResult = true;
                    srlRefresh.setEnableRefresh(false);
                    srlRefresh.setEnableLoadMore(false);
                    rvRecyclerview.setVisibility(View.GONE);
                    rvRecyclerviewSearch.setVisibility(View.VISIBLE);
                    showSearchView(key);
                }
            }
        });

    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(lm = new LinearLayoutManager(this));
        mRvUserListAdapter.setOnItemChildClickListener(this);
        rvRecyclerview.setAdapter(mRvUserListAdapter);
        mDecoration = new SuspensionDecoration(this,null);
        rvRecyclerview.addItemDecoration(mDecoration);

        rvRecyclerviewSearch.setLayoutManager(new LinearLayoutManager(this));
        // The approver keys pass through unchanged. "chooseAdmin" and plain mode both get
        // "userManager" here, although the main adapter uses "chooseApprover" for "chooseAdmin".
        mRvSearchUserListAdapter = new RVUserListAdapter("chooseApprover".equals(mKey)||"appendApprover".equals(mKey)?mKey:"userManager");
        rvRecyclerviewSearch.setAdapter(mRvSearchUserListAdapter);
        mRvSearchUserListAdapter.setOnItemChildClickListener(this);


        indexBar.setNeedRealIndex(true);//设置需要真实的索引

        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);

    }

    @SuppressLint("StringFormatMatches")
    private void showSuccessView() {
        // Plain mode only, and only for usertype "1": the manage button is revealed once a load
        // has finished.
        if(tvTopBarMessage.getVisibility()!=View.VISIBLE&&TextUtils.isEmpty(mKey)&&"1".equals(EnitureFunctionUtils.getUsertype(this))){
            tvTopBarMessage.setVisibility(View.VISIBLE);
        }


        if(llSearch.getVisibility()!=View.VISIBLE){//刚开始加载才需要
            llSearch.setVisibility(View.VISIBLE);
        }

        // Empty or missing data shows the adapter's empty view and hides the search bar, so a
        // search cannot start.
        if(mUserListBean==null||mUserListBean.usersinfo==null||mUserListBean.usersinfo.size()==0){
            mRvUserListAdapter.setEmptyView(UiUtils.getEmptyView(AddressBookActivity.this));
            llSearch.setVisibility(View.GONE);
        }else{
            // The index bar reads the same list instance the adapter shows and scrolls through lm.
            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(lm)//设置RecyclerView的LayoutManager
                    .setmSourceDatas(mUserListBean.usersinfo)
                    .invalidate();

            UserinfoBean userinfoBean;
            //设置组标识，置顶、置底 从上到下
            for(int i=0;i<mUserListBean.usersinfo.size();i++){
                userinfoBean = mUserListBean.usersinfo.get(i);
                if(i==0){
                    userinfoBean.isGroupTop = true;
                    if(mUserListBean.usersinfo.size()==1){
                        userinfoBean.isGroupBottom = true;
                    }

                }else{
                    if(!userinfoBean.getSuspensionTag().equals(mUserListBean.usersinfo.get(i-1).getSuspensionTag())){
                        mUserListBean.usersinfo.get(i-1).isGroupBottom = true;
                        userinfoBean.isGroupTop = true;

                    }

                    if(i==mUserListBean.usersinfo.size()-1){//最后一个添加置底
                        mUserListBean.usersinfo.get(i).isGroupBottom = true;
                    }

                }


            }

            llSearch.setVisibility(View.VISIBLE);
            // Formatted before the header row is inserted, so the count covers users only.
            etSearch.setHint(String.format(getString(R.string.search_contactor_result),mUserListBean.usersinfo.size()));

            if(!"chooseApprover".equals(mKey)&&!"appendApprover".equals(mKey)){//非选择/追加审批人
                // Outside the approver modes, a header row of item type 1 is put at index 0 unless
                // the first row already has a non-zero type. Positions in onItemChildClick include
                // it, so they still line up with the adapter.
                if(mUserListBean.usersinfo.get(0).nItemType==0){
                    UserinfoBean userinfoBeanTop = new UserinfoBean().setTop(true).setItemType(1);
                    mUserListBean.usersinfo.add(0,userinfoBeanTop);
                }

            }
        }
        // The adapter gets the same list object that onItemChildClick and showSearchView read, so
        // positions match.
        mRvUserListAdapter.setNewData(mUserListBean.usersinfo);

    }

    /**
     * Substring match on strName, with case as typed. With no loaded data nothing changes, and the
     * search list keeps its previous contents.
     */
    private void showSearchView(String key) {
        if(mUserListBean==null||mUserListBean.usersinfo==null||mUserListBean.usersinfo.size()==0){
        }else{
            mSerachResultList.clear();
            for(UserinfoBean userInfo:mUserListBean.usersinfo){
                // Rows with an empty strName are always skipped, so they never show up in search
                // results.
                if(!(!TextUtils.isEmpty(userInfo.strName)&&userInfo.strName.contains(key))){
                    continue;
                }

                mSerachResultList.add(userInfo);
            }

            // The empty view is set only when nothing matches; with matches the rows replace it.
            if(mSerachResultList.size()==0){//暂无搜索结果
                mRvSearchUserListAdapter.setEmptyView(UiUtils.getEmptyView(AddressBookActivity.this));
            }

            mRvSearchUserListAdapter.setNewData(mSerachResultList);
        }
    }

    @Override
    @OnClick(R.id.tv_top_bar_message)//管理
    public void onClick(View v) {

        // 屏蔽按钮双击
        if (UiUtils.isFastDouleClick()) {
            // Drops a second tap that comes too quickly, before any navigation starts.
            return;
        }

        super.onClick(v);

        switch (v.getId()){

            case R.id.tv_top_bar_message:
                Intent editIntent = new Intent(this, AddressBookEditActivity.class);
                editIntent.putExtra("key","add");
                // Request code 201 is the one onActivityResult reloads on.
                startActivityForResult(editIntent,201);
                break;
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        // Position comes from whichever RecyclerView was tapped; isSearchResult picks the matching
        // backing list, so the two must stay in step.
        Intent intent = null;
        switch (view.getId()){

            case R.id.iv_user_call:
                UserinfoBean userinfoBean = isSearchResult?mSerachResultList.get(position):mUserListBean.usersinfo.get(position);
                showCallDialog(userinfoBean.strPhone);
                break;

            case R.id.ll_user_info:
                UserinfoBean userInfo = isSearchResult?mSerachResultList.get(position):mUserListBean.usersinfo.get(position);
                // Request code 200 is not handled in onActivityResult, so returning from the
                // detail screen does not reload.
                if(TextUtils.isEmpty(mKey)){//通讯录
                    intent = new Intent(this,UserEditActivity.class);
                    intent.putExtra("key","detail");
                    intent.putExtra("user",userInfo);
                    startActivityForResult(intent,200);
                }else {
                    if("chooseApprover".equals(mKey)){//选择审批人
                        // Users with nUsertype 2 are refused with a toast in all three picking
                        // modes.
                        if(2==userInfo.nUsertype){
                            ToastUtils.showInfo(getString(R.string.cannot_choose_tripartite));
                            return;
                        }

                        intent = new Intent();
                        intent.putExtra("user",userInfo);
                        // Approver picks return result code 200; "chooseAdmin" returns 201.
                        setResult(200,intent);
                        finish();

                    }else if("appendApprover".equals(mKey)){//追加审批人


                        if(2==userInfo.nUsertype){
                            ToastUtils.showInfo(getString(R.string.cannot_choose_tripartite));
                            return;
                        }

                        // The component set on this Intent is never started; the Intent only
                        // carries the user back as result data.
                        intent = new Intent(AddressBookActivity.this, AppendApproverActivity.class);
                        intent.putExtra("user",userInfo);
                        setResult(200,intent);
                        finish();

                    }else if("chooseAdmin".equals(mKey)){//选择administartor
                        if(2==userInfo.nUsertype){
                            ToastUtils.showInfo(getString(R.string.cannot_choose_tripartite));
                            return;
                        }

                        intent = new Intent();
                        intent.putExtra("user",userInfo);
                        setResult(201,intent);
                        finish();
                    }

                }
                break;

            // The header row inserted in showSuccessView opens the organisation screen.
            case R.id.ll_header_address_book:
                startActivity(new Intent(AddressBookActivity.this, OrganizationalStructureActivity.class));

                break;
        }
    }

    /**
     * Back from the management screen (request code 201): the list reloads with what was changed
     * there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            // resultCode is not checked, so leaving the management screen without changes reloads
            // as well.
            srlRefresh.autoRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Posts the token and strUserid, which is "-1" in plain mode and empty otherwise. The
     * callbacks end the refresh animation and either show the list or show an error.
     */
    private void loadData() {

        String token = null;

        String url = null;

        // Only "appendApprover" with a non-empty request token uses that token; every other case,
        // "chooseApprover" included, uses the stored login token.
        if("appendApprover".equals(mKey)&&!TextUtils.isEmpty(strRequstToken)){
            token = strRequstToken;
        }else{
            token = SPUtils.getString(AddressBookActivity.this,"token");
        }

        url = MyApplication.BASEURL+"/userlist_new/";

        // 获取联系人列表
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", token)
                .addParams("strUserid",TextUtils.isEmpty(mKey)?-1+"":"")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // Views are nulled by unbind once the screen is gone, so a late callback
                        // must not touch them.
                        if(srlRefresh==null){//崩溃bug:界面销毁，再接口回调刷新界面
                            return;
                        }

                        srlRefresh.finishRefresh(false);

                        showLoadingDialog(false);

                        // The error view appears only when the adapter has no rows; otherwise the
                        // old list remains.
                        mRvUserListAdapter.setEmptyView(UiUtils.getErrorView(AddressBookActivity.this));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("用户列表---" + response);
                        if(srlRefresh==null){//崩溃bug:界面销毁，再接口回调刷新界面
                            return;
                        }

                        srlRefresh.finishRefresh();

                        showLoadingDialog(false);

                        // On success, mUserListBean is replaced before showSuccessView, which
                        // reads it.
                        UserListBean userListBean = GsonUtils.parseJson(response, UserListBean.class);
                        // A non-zero rspcode leaves the lists and their data as they were and only
                        // shows rspinfo.
                        if(userListBean.rspcode == 0){
                            mUserListBean = userListBean;
                            showSuccessView();
                        }else{
                            ToastUtils.showOldInfo(MyApplication.getContext(), userListBean.rspinfo);
                        }
                    }
                });

    }

    /**
     * 拨号确认对话框
     */
    private void showCallDialog(String strPhone) {
        // Built once and reused; message and confirm action are reset on every call, so the button
        // dials the number just tapped.
        if (mEnsureCallDialog == null) {
            mEnsureCallDialog = new EnsureDialog().cancelable(false)
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17, false);
        }

        mEnsureCallDialog
                .message(strPhone)
                .confirmBtn(getString(R.string.call), (dialog, which, data) ->{
                    dialog.dismiss();
                    callServices(strPhone);
                })
                .showInActivity(this);
    }

    /**
     * Asks for CALL_PHONE and dials only if it is granted; on refusal nothing further happens.
     */
    private void callServices(String strPhone) {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        PermissionX.init(AddressBookActivity.this).permissions(permissions)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, getString(R.string.call_permission),"确定","取消");
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList,"您需要去应用程序设置当中手动开启权限","去设置","取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // The stored phone string is put into a tel: URI unchanged.
                        intent.setData(Uri.parse("tel:" + strPhone));
                        startActivity(intent);

                    }
                });
    }


}
