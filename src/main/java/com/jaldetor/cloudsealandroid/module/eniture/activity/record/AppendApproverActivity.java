/*
 * Lets the user build a list of extra approvers for one seal application and submit it. Approvers
 * picked in AddressBookActivity come back through onActivityResult into userList.
 * showApplyApproverList then copies userList into userSumList and adds one trailing placeholder
 * item, which the four-column grid shows as the add cell. Submitting turns the user ids into
 * integers and sends them, with the application id and a token, through AppendApproverPresenter.
 * The reply arrives in responseData or failedData: success closes the screen with result 200, and
 * anything else shows a message.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampApplyDetailActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyApproverListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.BaseResponseView;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.device.AppendApproverPresenter;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AppendApproverActivity extends EnitureBaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseResponseView {


    @BindView(R.id.tv_setting_approving)
    TextView tvSettingApproving;
    @BindView(R.id.rv_apply_approver)
    RecyclerView rvApplyApprover;
    @BindView(R.id.tv_apply_submit)
    TextView tvApplySubmit;

    private RVApplyApproverListAdapter mRvApplyApproverListAdapter;
    /**
     * Approvers chosen so far, in pick order and without repeated user ids; this is the list that
     * gets submitted.
     */
    ArrayList<UserinfoBean> userList = new ArrayList<>();
    /**
     * Display list handed to the adapter: userList followed by one placeholder, so it always holds
     * userList.size() + 1 items.
     */
    ArrayList<UserinfoBean> userSumList = new ArrayList<>();
    /**
     * Request code that ties the address book launch in onItemClick to its result in
     * onActivityResult.
     */
    private static final int APPROVER_CODE = 201;
    private String mStrSealapplyid;
    private String strRequstToken;
    private AppendApproverPresenter mAppendApproverPresenter;
    /**
     * Pending submit request, kept so onDestroy can pass it to removeCall.
     */
    private Call mAppendApproveCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_append_approver;
    }

    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText(R.string.append_approver);
        // Id of the seal application the approvers are appended to; it is read from the intent and
        // sent unchanged.
        mStrSealapplyid = getIntent().getStringExtra("strSealapplyid");
        strRequstToken = getIntent().getStringExtra("strRequstToken");
        mAppendApproverPresenter =  new AppendApproverPresenter(this);
        initRVApprover();
    }

    @OnClick(R.id.tv_apply_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_submit:
                appendApprover();
                break;

            default:
                break;
        }
    }

    private void appendApprover() {
        // Submitting with no approvers only shows a notice and sends nothing.
        if (userList == null || userList.size() == 0) {
            ToastUtils.showInfo(getString(R.string.append_approver_empty_notice));
            return;
        }
        showLoadingDialog(true);
        List<Integer> approvers = new ArrayList<>();
        // Each strUserid must parse as a decimal integer or Integer.valueOf throws; for example,
        // ids "12" and "7" become the list [12, 7] before GsonUtils.toJson serializes it.
        for (UserinfoBean item : userList) approvers.add(Integer.valueOf(item.strUserid));
        // A token passed in the intent wins; when it is null or empty, the token stored under
        // "token" in SPUtils is used instead.
        final String token = TextUtils.isEmpty(strRequstToken) ? SPUtils.getString(this, "token") : strRequstToken;
        mAppendApproveCall = mAppendApproverPresenter.getAppendApprove(token, mStrSealapplyid, GsonUtils.toJson(approvers));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // Only the trailing placeholder, whose index equals userList.size(), reacts to a tap; taps
        // on real approver cells do nothing here.
        if (position == userList.size()) {
            intent = new Intent(this, AddressBookActivity.class);
            intent.putExtra("key", "appendApprover");
            if (!TextUtils.isEmpty(strRequstToken))
                intent.putExtra("strRequstToken", strRequstToken);
            startActivityForResult(intent, APPROVER_CODE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are taken to come from real approver cells, whose positions match userList
        // indexes; the grid is then rebuilt from userList.
        userList.remove(position);
        showApplyApproverList();
    }

    /******************************************* 申请列表 *******************************************/

    private void initRVApprover() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvApplyApprover.setLayoutManager(gridLayoutManager);
        mRvApplyApproverListAdapter = new RVApplyApproverListAdapter(gridLayoutManager, "append");//申请列表适配器
        mRvApplyApproverListAdapter.setOnItemClickListener(this);
        mRvApplyApproverListAdapter.setOnItemChildClickListener(this);
        rvApplyApprover.setAdapter(mRvApplyApproverListAdapter);
        showApplyApproverList();
    }

    private void showApplyApproverList() {
        userSumList.clear();
        userSumList.addAll(userList);
        // Placeholder bean whose only set field is its name; the adapter receives it last, after
        // every real approver.
        userSumList.add(new UserinfoBean().setStrName("img_add_approver"));
        mRvApplyApproverListAdapter.setNewData(userSumList);
    }

    @Override
    public void responseData(String data) {
        // tvApplySubmit is set to null when the bindings are released, so a reply arriving after
        // that is dropped before it touches the dialog or finishes the screen.
        if (tvApplySubmit == null) return;
        showLoadingDialog(false);
        GeneralReturnBean result = GsonUtils.parseJson(data, GeneralReturnBean.class);
        Intent intent;
        // rspcode 0 means success: result code 200 is set for the caller and the screen closes.
        // Any other code shows rspinfo when it is not empty.
        if (result.rspcode == 0) {
            intent = new Intent(this, StampApplyDetailActivity.class);
            setResult(200, intent);
            finish();
        }else if (!TextUtils.isEmpty(result.rspinfo))
            ToastUtils.showInfo(result.rspinfo);
    }

    @Override
    public void failedData(String msg) {
        if (tvApplySubmit == null) return;
        showLoadingDialog(false);
        ToastUtils.showInfo(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as when the address book is left without a pick, changes
        // nothing.
        if (data == null) return;
        switch (requestCode) {
            case APPROVER_CODE:
                final UserinfoBean user = (UserinfoBean) data.getSerializableExtra("user");
                // A user whose strUserid is already in userList is ignored, so each approver
                // appears once.
                for (UserinfoBean item: userList) if (item.strUserid.equals(user.strUserid)) return;
                // The department name is copied through setStrDepartname and the join flag is set
                // to "0" before the bean joins the list; these setters return the bean itself.
                userList.add(user.setStrDepartname(user.strDepartmentname).setJoinApprove("0"));
                showApplyApproverList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The pending request is handed to removeCall before the base class teardown runs.
        removeCall(mAppendApproveCall);
        super.onDestroy();
    }
}
