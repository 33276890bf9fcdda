package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.eventmessage.ApproveEvent;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui.TbsReaderActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.ManagerListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.record.AppendApproverActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.SupplementPicWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform.UserStampApplyWoYunActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyDetailAccessoryListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyDetailApplyListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyDetailSupplementListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.ApplyDialog;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.ApproveDialog;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.AccreditResultDetailBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MessageListBean;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.device.DeviceRecordPresenter;
import com.jaldetor.cloudsealandroid.module.eniture.presenter.device.view.DeviceRecordResponseView;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Detail screen for one seal application, opened as "apply" by the applicant or "approver" by an
 * approver. Info and progress are loaded by two separate requests and merged into one bean before
 * drawing.
 */
public class StampApplyDetailActivity extends BaseActivity implements OnRefreshListener, DeviceRecordResponseView {

    private static final int PREVIEW_IMG = 200;
    private static final int ADD_IMG = 201;
    private static final int ADD_SIGN = 202;
    private static final int APPEND_APPROVER = 203;
    @BindView(R.id.ll_detail_top)
    LinearLayout llDetailTop;
    @BindView(R.id.ll_apply_starttime)
    LinearLayout llApplyStarttime;
    @BindView(R.id.ll_apply_endtime)
    LinearLayout llApplyEndtime;
    @BindView(R.id.ll_applyer_operate)
    LinearLayout llApplyerOperate;
    @BindView(R.id.ll_apply_container)
    LinearLayout llApplyContainer;
    @BindView(R.id.ll_supplement_container)
    LinearLayout llSupplementContainer;
    @BindView(R.id.ll_apply_image_sum)
    LinearLayout llApplyImageSum;
    @BindView(R.id.ll_supplement_image_sum)
    LinearLayout llSupplementImageSum;
    @BindView(R.id.ll_accessory_container)
    LinearLayout llAccessoryContainer;
    @BindView(R.id.ll_approver_container)
    LinearLayout llApproverContainer;
    @BindView(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @BindView(R.id.nsv_scrollview)
    NestedScrollView nsvScrollview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_approve_state)
    TextView tvApproveState;
    @BindView(R.id.tv_devices)
    TextView tvDevices;
    @BindView(R.id.tv_devices_code)
    TextView tvDevicesCode;
    @BindView(R.id.tv_apply_sum)
    TextView tvApplySum;
    @BindView(R.id.tv_apply_remian)
    TextView tvApplyRemian;
    @BindView(R.id.tv_applyer)
    TextView tvApplyer;
    @BindView(R.id.tv_apply_reasons)
    TextView tvApplyReasons;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_apply_starttime)
    TextView tvApplyStarttime;
    @BindView(R.id.tv_apply_endtime)
    TextView tvApplyEndtime;
    @BindView(R.id.tv_use_no_limit)
    TextView tvUseNoLimit;
    @BindView(R.id.ll_use_count)
    LinearLayout llUserCount;
    @BindView(R.id.rv_apply_image)
    RecyclerView rvApplyImage;
    @BindView(R.id.tv_apply_image_sum)
    TextView tvApplyImageSum;
    @BindView(R.id.rv_accessory_image)
    RecyclerView rvAccessoryImage;
    @BindView(R.id.rv_supplement_image)
    RecyclerView rvSupplementImage;
    @BindView(R.id.tv_supplement_image_sum)
    TextView tvSupplementImageSum;
    @BindView(R.id.img_link)
    ImageView ImgLink;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.iv_seal)
    ImageView ivSeal;
    @BindView(R.id.iv_apply_sum)
    ImageView ivApplySum;
    @BindView(R.id.ll_using_container)
    LinearLayout llUsingContainer;
    @BindView(R.id.tv_using_image_sum)
    TextView tvUsingImageSum;
    @BindView(R.id.ll_using_image_sum)
    LinearLayout llUsingImageSum;
    @BindView(R.id.ll_using_image)
    LinearLayout llUsingImage;
    @BindView(R.id.iv_footview)
    ImageView iv;
    @BindView(R.id.rl_operate_detail)
    RelativeLayout rlOperateDetail;
    @BindView(R.id.rl_operate_record_container)
    RelativeLayout rlOperateRecordContainer;
    @BindView(R.id.ll_approver_operate)
    LinearLayout llApproverOperate;
    public String mKey;
    public String mPreviewKey;
    private boolean isInfoSuccess = false;
    private boolean isProgressSuccess = false;
    private RVApplyDetailSupplementListAdapter mRvSupplementImageListAdapter;
    private List<String> supplementImageList = new ArrayList<>();
    private DeviceRecordPresenter mDeviceRecordPresenter;
    private AccreditResultDetailBean.DicSealapplyBean mDicSealapplyBean;
    private AccreditResultDetailBean.DicSealapplyBean.ArrApproverBean lastArrApproverBean;
    private String strSealapplyid, strAct, nState, mToken, strUserid;
    private MessageListBean.ResultBean mResultBean;
    private ApproveDialog mApproveDialog;
    private EnsureDialog mEnsureCancelApplyDialog;
    private Call mAppendReviewsealaplyCall;
    private boolean mIsSave;
    private File mFile;
    private ImageView mIvSign;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        mDeviceRecordPresenter = new DeviceRecordPresenter(this);
        // initTopBar must run first: it reads the extras used by the requests and registers this
        // activity as the refresh listener that autoRefresh triggers.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout frameLayout) {
        frameLayout.addView(View.inflate(this, R.layout.activity_stamp_apply_detail, null));
    }

    @Override
    public void initTopBar() {
        mKey = getIntent().getStringExtra("key");
        tvTopBarText.setText("apply".equals(mKey) ? getString(R.string.apply_detail) : getString(R.string.approve_detail));
        tvTopBarMessage.setOnClickListener(this);
        strSealapplyid = getIntent().getStringExtra("strSealapplyid");
        strAct = getIntent().getStringExtra("strAct");
        mResultBean = (MessageListBean.ResultBean) getIntent().getSerializableExtra("mResultBean");
        // The token and user id come from the passed message bean when present. Otherwise the
        // stored login token and user id are used. An empty token in the bean also falls back to
        // the stored one.
        mToken = null != mResultBean && !TextUtils.isEmpty(mResultBean.token) ? mResultBean.token : SPUtils.getString(this, "token");
        strUserid = null == mResultBean ? EnitureFunctionUtils.getUserid(this) : mResultBean.strUserid;
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);
    }

    @Override
    @OnClick({R.id.ll_apply_image_sum, R.id.tv_top_bar_message, R.id.tv_agree, R.id.ll_supplement_image_sum, R.id.tv_disagree, R.id.tv_cancel, R.id.ll_using_image_sum, R.id.rl_operate_detail})
    public void onClick(View view) {
        // Repeated fast taps are dropped before any handling.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_top_bar_message: //重新申请 //开始使用
                // Reapply only for an expired (5) application viewed by the applicant. The form
                // screen depends on isNeedChangeToOSS, and this screen closes.
                if (5 == mDicSealapplyBean.nState && "apply".equals(mKey)) { //重新申请
                    if (EnitureFunctionUtils.isNeedChangeToOSS()) {
                        startActivity(new Intent(this, UserStampApplyActivity.class));
                    } else {
                        startActivity(new Intent(this, UserStampApplyWoYunActivity.class));
                    }
                    finish();
                } else if ((1 == mDicSealapplyBean.nState || 8 == mDicSealapplyBean.nState) && ("1".equals(mDicSealapplyBean.strAdmin) || "1".equals(mDicSealapplyBean.strApplyReview))) { //开始使用/结束使用
                    if (getString(R.string.start_use_eniture).equals(StringUtils.getString(tvTopBarMessage))) {
                        mDicSealapplyBean.strAppflg = "0";
                    } else {
                        mDicSealapplyBean.strAppflg = "1";
                    }
                    nState = "5";
                    agreeApply(null);
                }
                break;
            case R.id.tv_agree: //同意申请/用印
                // Users of type "2" cannot agree, disagree or cancel. All three actions also
                // require a pending (0) application.
                if (EnitureFunctionUtils.getUsertype(this).equals("2")) {
                    return;
                }
                if (mDicSealapplyBean.nState == 0) {
                    nState = "1";
                    showApproveDialog();
                }
                break;
            case R.id.tv_disagree: //拒绝申请/用印
                if (EnitureFunctionUtils.getUsertype(this).equals("2")) {
                    return;
                }
                if (mDicSealapplyBean.nState == 0) {
                    nState = "2";
                    showApproveDialog();
                }
                break;
            case R.id.tv_cancel: //取消申请
                if (EnitureFunctionUtils.getUsertype(this).equals("2")) {
                    return;
                }
                if (mDicSealapplyBean.nState == 0) { //没被使用或撤销才能取消
                    nState = "3";
                    showApplyDialog();
                }
                break;
            case R.id.ll_apply_image_sum: //查看所有申请时使用的图片
                showAllImage(0, "apply");
                break;
            case R.id.ll_supplement_image_sum: //查看所有补充的使用图片
                showAllImage(0, "supplement");
                break;
            case R.id.ll_using_image_sum:
                Intent intent = new Intent(this, SealUsingActivity.class);
                intent.putExtra("mToken", mToken);
                intent.putExtra("mKey", mKey);
                intent.putExtra("strSealapplyid", strSealapplyid);
                intent.putExtra("strAct", strAct);
                startActivity(intent);
                break;
            case R.id.rl_operate_detail:
                Intent intent1 = new Intent(this, OperateDetailListActivity.class);
                intent1.putExtra("strSealapplyid", mDicSealapplyBean.strSealapplyid);
                startActivity(intent1);
                break;
            default:
        }
    }

    private void refreshInfoView() { //setInfo
        llDetailTop.setVisibility(View.VISIBLE);
        //是否需要时间限制
        llApplyStarttime.setVisibility("0".equals(mDicSealapplyBean.strHastime) ? View.GONE : View.VISIBLE);
        llApplyEndtime.setVisibility("0".equals(mDicSealapplyBean.strHastime) ? View.GONE : View.VISIBLE);
        //设备
        tvDevices.setText(mDicSealapplyBean.strName);
        //证书图标
        if (!TextUtils.isEmpty(mDicSealapplyBean.StrQuantumFlag)) {
            if (mDicSealapplyBean.StrQuantumFlag.equals("1")) {
                ivSeal.setImageResource(R.drawable.newseal);
            } else {
                ivSeal.setImageResource(R.drawable.seal);
            }
        } else {
            ivSeal.setImageResource(R.drawable.seal);
        }
        //链图标
        if (!TextUtils.isEmpty(mDicSealapplyBean.strBlockchainType)) {
            if (mDicSealapplyBean.strBlockchainType.equals("0")) {
                ImgLink.setVisibility(View.GONE);
            } else {
                ImgLink.setVisibility(View.VISIBLE);
            }
        }
        String s = mDicSealapplyBean.strSealid;
        //设备产品编号
        tvDevicesCode.setText(s);
        //申请次数和剩余次数

        if ("100000000".equals(mDicSealapplyBean.nCount) && !EnitureFunctionUtils.isNMG(this)) {//内蒙古单独
            llUserCount.setVisibility(View.GONE);
            tvUseNoLimit.setVisibility(View.VISIBLE);
        } else {
            tvUseNoLimit.setVisibility(View.GONE);
            llUserCount.setVisibility(View.VISIBLE);
            tvApplySum.setText(mDicSealapplyBean.nCount);
            tvApplyRemian.setText(mDicSealapplyBean.nValidcount);
        }
        //申请人
        tvApplyer.setText(mDicSealapplyBean.strApplicant);
        //申请事由
        tvApplyReasons.setText(mDicSealapplyBean.strPurpose);
        //申请备注
        tvRemark.setText(mDicSealapplyBean.strRemark);
        //申请开始时间
        long strStarttime = Long.parseLong(TextUtils.isEmpty(mDicSealapplyBean.nStarttime) ? "0" : mDicSealapplyBean.nStarttime + "000");
        tvApplyStarttime.setText(MeUtils.getDate(strStarttime));
        //申请结束时间
        long strEndtime = Long.parseLong(TextUtils.isEmpty(mDicSealapplyBean.nEndtime) ? "0" : mDicSealapplyBean.nEndtime + "000");
        tvApplyEndtime.setText(MeUtils.getDate(strEndtime));
        //申请状态
        showProgressState();
        refreshBothView();
    }

    private void refreshPregressView() {
        llDetailBottom.setVisibility(View.VISIBLE);
        //申请时的图片
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvApplyImage.setLayoutManager(gridLayoutManager);
        RVApplyDetailApplyListAdapter adapter = new RVApplyDetailApplyListAdapter(gridLayoutManager, "");
        rvApplyImage.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> displayImageClick(position, "apply"));

        // Index 1 of SealApplyimg holds thumbnails for the grid. Index 0 holds the originals
        // opened on tap, so positions assume both lists line up.
        if (null != mDicSealapplyBean.SealApplyimg && mDicSealapplyBean.SealApplyimg.size() > 1 && mDicSealapplyBean.SealApplyimg.get(1).arrThumb.size() > 0) {
            adapter.setNewData(mDicSealapplyBean.SealApplyimg.get(1).arrThumb);
            llApplyContainer.setVisibility(View.VISIBLE);
            // The "see all" row appears only when there are more than 8 thumbnails.
            llApplyImageSum.setVisibility(mDicSealapplyBean.SealApplyimg.get(1).arrThumb.size() > 8 ? View.VISIBLE : View.GONE);
            tvApplyImageSum.setText(String.valueOf(mDicSealapplyBean.SealApplyimg.get(1).arrThumb.size()));//是缩略图
        } else {
            llApplyContainer.setVisibility(View.GONE);
        }
        //申请的附件
        GridLayoutManager accessoryManager = new GridLayoutManager(this, 4);
        rvAccessoryImage.setLayoutManager(accessoryManager);
        RVApplyDetailAccessoryListAdapter accessoryListAdapter = new RVApplyDetailAccessoryListAdapter(accessoryManager);
        rvAccessoryImage.setAdapter(accessoryListAdapter);
        accessoryListAdapter.setOnItemClickListener((adapter1, view, position) -> displayAccessoryClick(position));

        if (null != mDicSealapplyBean.strAccessoryinfo && mDicSealapplyBean.strAccessoryinfo.size() > 0) {
            accessoryListAdapter.setNewData(mDicSealapplyBean.strAccessoryinfo);
            llAccessoryContainer.setVisibility(View.VISIBLE);
        } else {
            llAccessoryContainer.setVisibility(View.GONE);
        }
        //审批补充
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        rvSupplementImage.setLayoutManager(gridLayoutManager2);
        mRvSupplementImageListAdapter = new RVApplyDetailSupplementListAdapter(gridLayoutManager2, "img_add_image");
        rvSupplementImage.setAdapter(mRvSupplementImageListAdapter);
        mRvSupplementImageListAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // The add tile is either the last entry or slot 7. Slot 7 holds it once more than 7
            // thumbnails exist, and only for the applicant or an admin, matching how
            // initSupplementImageView places it. Every other position previews an image.
            if ((position + 1 == supplementImageList.size() || position == 7) && ("apply".equals(mKey) || "1".equals(mDicSealapplyBean.strAdmin))) {
                Intent intent;
                if (EnitureFunctionUtils.isNeedChangeToOSS()) {
                    intent = new Intent(StampApplyDetailActivity.this, SupplementPicActivity.class);
                } else {
                    intent = new Intent(StampApplyDetailActivity.this, SupplementPicWoYunActivity.class);
                }
                intent.putExtra("strSealapplyid", mDicSealapplyBean.strSealapplyid);
                startActivityForResult(intent, ADD_IMG);
            } else {
                displayImageClick(position, "supplement");
            }
        });
        refreshBothView();
    }

    /**
     * Runs only after both the info and the progress responses of the current refresh have
     * succeeded. Each response fills half of the bean, so drawing after just one could show stale
     * progress next to fresh info.
     */
    private void refreshBothView() {
        if (isProgressSuccess && isInfoSuccess) {//防止信息刷新更快，导致景点的原来的进度

            //设置使用记录信息/如果没有使用记录不设置
            if (null != mDicSealapplyBean.arrSealHistory && mDicSealapplyBean.arrSealHistory.size() > 0) {
                showUsingImagetDisplay(mDicSealapplyBean.arrSealHistory);
                llUsingContainer.setVisibility(View.VISIBLE);
                llUsingImageSum.setVisibility(mDicSealapplyBean.arrSealHistory.size() > 4 ? View.VISIBLE : View.GONE);
                tvUsingImageSum.setText(String.valueOf(mDicSealapplyBean.arrSealHistory.size()));
            } else {
                llUsingContainer.setVisibility(View.GONE);
            }
            //审批补充
            initSupplementImageView();
            //审批人信息
            if (null != mDicSealapplyBean.arrApprover) {
                showApprover();
            }
            //状态变化, 设置按钮显示
            if ("apply".equals(mKey)) { //底部按钮只有在申请者为本人情况下显示的
                //还要判断是否已结束
                rlOperateRecordContainer.setVisibility(!isApprovedFisnished() && strUserid.equals(mDicSealapplyBean.strSealApplyerId) ? View.VISIBLE : View.GONE);
            } else {//已结束的就没必要再显示了
                rlOperateRecordContainer.setVisibility(isApprovedFisnished() ? View.GONE : View.VISIBLE);
            }
            llApplyerOperate.setVisibility("apply".equals(mKey) ? View.VISIBLE : View.GONE);
            llApproverOperate.setVisibility("approver".equals(mKey) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 这里看选择的是哪一个界面
     */
    public void displayImageClick(int position, String previewKey) {
        mPreviewKey = previewKey;
        Intent intent = new Intent(this, PreviewUsingImgActivity.class);
        //切换显示界面,查看大图
        switch (previewKey) {
            case "apply":
                if (mDicSealapplyBean.SealApplyimg == null) {
                    return;
                }
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) mDicSealapplyBean.SealApplyimg.get(0).arrOriginal);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
            case "supplement":
                // Supplement previews read the originals at index 0 of SealReshoot, while the grid
                // shows thumbnails from index 1.
                if (mDicSealapplyBean.SealReshoot == null) {
                    return;
                }
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) mDicSealapplyBean.SealReshoot.get(0).arrOriginal);
                intent.putExtra("position", position);
                startActivity(intent);
                break;
        }
    }

    public void displayAccessoryClick(int position) {  //回看附件
        Intent intent = new Intent(StampApplyDetailActivity.this, TbsReaderActivity.class);
        AddFileInfo addFileInfo = mDicSealapplyBean.strAccessoryinfo.get(position);
        intent.putExtra("office_url", addFileInfo.strAccessoryurl);
        intent.putExtra("addFileInfo", addFileInfo);
        startActivity(intent);
    }

    /**
     * 显示全部的图片
     */
    public void showAllImage(int position, String previewKey) {
        mPreviewKey = previewKey;
        Intent intent = new Intent(this, ShowAllPicActivity.class);
        //切换显示界面,查看大图
        switch (previewKey) {
            case "apply":
                // "See all" always starts at the first image.
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) mDicSealapplyBean.SealApplyimg.get(0).arrOriginal);
                break;
            case "supplement":
                intent.putStringArrayListExtra("imageList", (ArrayList<String>) mDicSealapplyBean.SealReshoot.get(0).arrOriginal);
                break;
        }
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 添加补充图片的View
     */
    private void initSupplementImageView() {
        // Rejected (2) and cancelled (3) applications hide the supplement section entirely, before
        // the list is touched.
        if (2 == mDicSealapplyBean.nState || 3 == mDicSealapplyBean.nState) { //被拒绝和取消不显示
            llSupplementContainer.setVisibility(View.GONE);
            return;
        }
        // The list is rebuilt from scratch on every redraw, so marker entries never pile up.
        supplementImageList.clear();
        //添加补充图片到data数据源
        if ("apply".equals(mKey)) {
            //添加补充图片到data数据源 // 申请者显示
            if (null != mDicSealapplyBean.SealReshoot && mDicSealapplyBean.SealReshoot.size() > 1 && mDicSealapplyBean.SealReshoot.get(1).arrThumb.size() > 0) { //第二维，代表为缩略图
                supplementImageList.addAll(mDicSealapplyBean.SealReshoot.get(1).arrThumb);
                // With more than 7 thumbnails, slot 7 is overwritten by the add marker instead of
                // appending one. For example, 10 thumbnails keep size 10 with index 7 as the
                // marker, while 3 thumbnails become 4 entries.
                if (supplementImageList.size() > 7) {
                    supplementImageList.set(7, "img_add_image");
                } else {
                    supplementImageList.add("img_add_image");
                }
                // The count label uses the real thumbnail count, not the list size, since the list
                // may contain the marker.
                llSupplementImageSum.setVisibility(mDicSealapplyBean.SealReshoot.get(1).arrThumb.size() > 7 ? View.VISIBLE : View.GONE);
                tvSupplementImageSum.setText(String.valueOf(mDicSealapplyBean.SealReshoot.get(1).arrThumb.size()));
            } else {
                supplementImageList.add("img_add_image");
            }
            mRvSupplementImageListAdapter.setNewData(supplementImageList);//刷新
            llSupplementContainer.setVisibility(View.VISIBLE);
        } else {
            //添加补充图片到data数据源 // 审批人不一定都显示，根据当前状态，如果已取消和已拒绝不显示
            if (null != mDicSealapplyBean.SealReshoot && mDicSealapplyBean.SealReshoot.size() > 1 && mDicSealapplyBean.SealReshoot.get(1).arrThumb.size() > 0) {
                supplementImageList.addAll(mDicSealapplyBean.SealReshoot.get(1).arrThumb);
                if ("1".equals(mDicSealapplyBean.strAdmin)) {
                    if (supplementImageList.size() > 7) {
                        supplementImageList.set(7, "img_add_image");
                    } else {
                        supplementImageList.add("img_add_image");
                    }
                }
                llSupplementImageSum.setVisibility(mDicSealapplyBean.SealReshoot.get(1).arrThumb.size() > 7 ? View.VISIBLE : View.GONE);
                tvSupplementImageSum.setText(String.valueOf(mDicSealapplyBean.SealReshoot.get(1).arrThumb.size()));
                mRvSupplementImageListAdapter.setNewData(supplementImageList);//刷新
                llSupplementContainer.setVisibility(View.VISIBLE);
            } else if ("1".equals(mDicSealapplyBean.strAdmin)) {
                supplementImageList.add("img_add_image");
                mRvSupplementImageListAdapter.setNewData(supplementImageList);//刷新
                llSupplementContainer.setVisibility(View.VISIBLE);
            } else {
                llSupplementContainer.setVisibility(View.GONE);
            }
        }
    }

    /*当前状态能否继续审批*/
    private boolean isApprovedFisnished() {
        // For the applicant, the application is over once it is no longer pending (nState != 0) or
        // a time-limited window has passed.
        if ("apply".equals(mKey)) {
            if (mDicSealapplyBean.nState != 0) {
                Logger.e("已被处理，无法取消");
                return true;
            }
            if ("1".equals(mDicSealapplyBean.strHastime)) {
                // The current time from MeUtils.getDateLong is compared raw with nEndtime. No
                // "000" is appended here, unlike the display path.
                if (Long.valueOf(MeUtils.getDateLong()) > Long.valueOf(mDicSealapplyBean.nEndtime)) {
                    Logger.e("时间已过");
                    return true;
                }
            }
        } else {
            if (mDicSealapplyBean.nState != 0) {
                Logger.e("已被处理，无需审批");
                return true;
            }
            if ("1".equals(mDicSealapplyBean.strHastime)) {
                if (Long.valueOf(MeUtils.getDateLong()) > Long.valueOf(mDicSealapplyBean.nEndtime)) {
                    Logger.e("用印时间已经结束后不可点击");
                    return true;
                }
            }
            // The first approver still at nState "0" decides. A non-admin step belonging to
            // another user, or an admin step when this user is not admin, means this user cannot
            // act yet. If no step is pending, the loop falls through to "can approve".
            for (AccreditResultDetailBean.DicSealapplyBean.ArrApproverBean bean : mDicSealapplyBean.arrApprover) {

                if ("0".equals(bean.nState)) {
                    if ("0".equals(bean.strAdminflag) && !bean.strUserid.equals(strUserid)) {
                        Logger.e("还未轮到你审批");
                        return true;
                    } else if ("1".equals(bean.strAdminflag) && "0".equals(mDicSealapplyBean.strAdmin)) {
                        Logger.e("轮到管理员审批了，但你不是admin");
                        return true;
                    } else {
                        Logger.e("轮到你审批");
                        return false;
                    }
                }
            }
        }
        Logger.e("可以审批");
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both flags are cleared so refreshBothView waits for a full new pair of responses before
        // redrawing.
        isInfoSuccess = false;
        isProgressSuccess = false;
        refreshRecordData();
    }

    @Override
    public void successAppendReviewSealapply(String response) {
        // A null bound view means there are no views left to update, so the response is dropped.
        if (llDetailTop == null) {
            return;
        }
        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
        if (bean.rspcode == 0) {
            EventBus.getDefault().post(new ApproveEvent());
            //需要保存图片的操作
            if ((nState.equals("1") || nState.equals("2")) && mIsSave) {
                mIsSave = false;
                uploadSign();
            } else {
                showLoadingDialog(false);
                refreshRecordData();
            }
        } else {
            if (!TextUtils.isEmpty(bean.rspinfo)) {
                showLoadingDialog(false);
                ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
            }
        }
    }

    @Override
    public void failedData(String msg) {
        if (llDetailTop == null) {
            return;
        }
        showLoadingDialog(false);
        ToastUtils.showInfo(msg);
    }

    @Override
    public void responseData(String data) {

    }

    private void agreeApply(String message) {
        // A null message from the top bar path becomes "" so the reason parameter is never null.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        showLoadingDialog(true);
        // The direct form post is used by the applicant, for any action other than agree (1) or
        // disagree (2), or when strApprovedflag is not "1". Only an approver's agree or disagree
        // on such an application goes through the presenter. That result comes back via
        // successAppendReviewSealapply or failedData.
        if ("apply".equals(mKey) || (!"1".equals(nState) && !"2".equals(nState)) || !"1".equals(mDicSealapplyBean.strApprovedflag)) {
            String url = MyApplication.BASEURL + "/reviewsealapply_new_time/";
            // 申请者或者不是审批中的,strApprovedflag掺不进去，一起请求
            PostFormBuilder builder = OkHttpUtils.post()
                    .url(url)
                    .addParams("token", mToken)
                    .addParams("strSealapplyid", mDicSealapplyBean.strSealapplyid);
            // nState "5" is a local marker for start/end use. It sends strAppflg instead of nState
            // and nTime. This string field is separate from the bean's int nState.
            if ("5".equals(nState)) {
                builder.addParams("strAppflg", mDicSealapplyBean.strAppflg);
            } else {
                builder.addParams("nState", nState)
                        .addParams("nTime", MeUtils.getDateLong());
            }

            // A reason is attached only for agree, disagree and cancel, and may be an empty
            // string.
            if ("1".equals(nState) || "2".equals(nState) || "3".equals(nState)) {
                builder.addParams("strReason", message);
            }
            builder.tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                    Logger.e("onError---" + e.toString());
                    // Skips UI work when the bound views or the window are gone by the time the
                    // error arrives.
                    if (llDetailTop == null || getWindowManager() == null) {
                        return;
                    }
                    showLoadingDialog(false);
                    ToastUtils.showOldInfo(MyApplication.getContext(), "请求失败, 请稍后再试 ! ");
                }

                @Override
                public void onResponse(String response, int id) {
                    Logger.e("审批结果---" + nState + response);
                    GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                    if (bean.rspcode == 0) {
                        EventBus.getDefault().post(new ApproveEvent());
                        //需要保存图片的操作
                        if ((nState.equals("1") || nState.equals("2")) && mIsSave) {
                            mIsSave = false;
                            uploadSign();
                        } else {
                            showLoadingDialog(false);
                            refreshRecordData();
                        }
                    } else {
                        showLoadingDialog(false);
                        ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                    }
                }
            });
        } else {
            mAppendReviewsealaplyCall = mDeviceRecordPresenter.getAppendReviewsealaply(mToken, mDicSealapplyBean.strSealapplyid, nState, MeUtils.getDateLong(), message);
        }
    }

    private void uploadSign() {
        String url = MyApplication.BASEURL + "/upload/";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", mToken)
                .addParams("type", "image")
                .addParams("strSealapplyid", mDicSealapplyBean.strSealapplyid)
                .addParams("imageOrder", "6")
                .addFile("file", "jpg", mFile)
                .addParams("nTime", MeUtils.getDateLong())
                .addParams("uploadBy", strUserid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        showLoadingDialog(false);
                        Logger.e("onError---" + e.toString());
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("图片上传---" + response);
                        // The page reloads whatever the upload response says. Errors only end the
                        // dialog and show a toast.
                        refreshRecordData();
                    }
                });
    }

    private void refreshRecordData() {
        //刷新申请信息
        loadDetailInfo();
        //刷新审批进度
        loadDetailProgress();
    }

    /**
     * 刷新申请界面的Info
     */
    private void loadDetailInfo() {
        String url = MyApplication.BASEURL;
        if (mKey.equals("apply")) {
            url = url + "/application_info_apply/";
        } else {
            url = url + "/application_info_approve/";
        }
        OkHttpUtils.post()
                .url(url)
                .addParams("token", mToken)
                .addParams("strSealapplyid", strSealapplyid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        srlRefresh.finishRefresh(false);
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("刷新申请或者审批界面的Info---" + response);
                        AccreditResultDetailBean bean = GsonUtils.parseJson(response, AccreditResultDetailBean.class);
                        if (bean.rspcode == 0) {
                            isInfoSuccess = true;
                            if (mDicSealapplyBean != null) {
                                // On the very first load the bean is still null here, so the first
                                // response to arrive leaves the refresh spinner and loading dialog
                                // running. They are ended by whichever response comes second.
                                srlRefresh.finishRefresh();
                                showLoadingDialog(false);
                                AccreditResultDetailBean.DicSealapplyBean applyBean = mDicSealapplyBean;
                                // The info response replaces the whole bean, so the image,
                                // attachment, reshoot, history and approver lists are carried over
                                // from the previous bean. Otherwise a progress response that
                                // arrived first would be wiped out.
                                mDicSealapplyBean = bean.dicSealapply;
                                mDicSealapplyBean.SealApplyimg = applyBean.SealApplyimg;
                                mDicSealapplyBean.strAccessoryinfo = applyBean.strAccessoryinfo;
                                mDicSealapplyBean.SealReshoot = applyBean.SealReshoot;
                                mDicSealapplyBean.arrSealHistory = applyBean.arrSealHistory;
                                mDicSealapplyBean.arrApprover = applyBean.arrApprover;
                            } else {
                                mDicSealapplyBean = bean.dicSealapply;
                            }
                            refreshInfoView();
                        } else {
                            srlRefresh.finishRefresh(false);
                            showLoadingDialog(false);
                            ToastUtils.showInfo(bean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 刷新申请界面的Progress
     */
    private void loadDetailProgress() {
        String url = MyApplication.BASEURL;
        if (mKey.equals("apply")) {
            url = url + "/apply_process/";
        } else {
            url = url + "/approve_process/";
        }
        OkHttpUtils.post()
                .url(url)
                .addParams("token", mToken)
                .addParams("strSealapplyid", strSealapplyid)
                .addParams("strAct", TextUtils.isEmpty(strAct) ? "0" : strAct)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        srlRefresh.finishRefresh(false);
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("刷新申请或者审批界面的Progress---" + response);
                        AccreditResultDetailBean bean = GsonUtils.parseJson(response, AccreditResultDetailBean.class);
                        if (bean.rspcode == 0) {
                            isProgressSuccess = true;
                            if (mDicSealapplyBean != null) {
                                srlRefresh.finishRefresh();
                                showLoadingDialog(false);
                                // Progress only patches its five lists into the existing bean,
                                // leaving the info fields alone. When no bean exists yet, the
                                // whole parsed bean is taken and the later info response carries
                                // these lists forward.
                                mDicSealapplyBean.SealApplyimg = bean.dicSealapply.SealApplyimg;
                                mDicSealapplyBean.strAccessoryinfo = bean.dicSealapply.strAccessoryinfo;
                                mDicSealapplyBean.SealReshoot = bean.dicSealapply.SealReshoot;
                                mDicSealapplyBean.arrSealHistory = bean.dicSealapply.arrSealHistory;
                                mDicSealapplyBean.arrApprover = bean.dicSealapply.arrApprover;
                            } else {
                                mDicSealapplyBean = bean.dicSealapply;
                            }
                            refreshPregressView();
                        } else {
                            srlRefresh.finishRefresh(false);
                            showLoadingDialog(false);
                            ToastUtils.showOldInfo(MyApplication.getContext(), bean.rspinfo);
                        }
                    }
                });
    }

    private void showApplyDialog() {
        // The dialog is built once and reused. Its confirm handler passes the entered text on as
        // the cancel reason.
        if (null == mEnsureCancelApplyDialog) {
            mEnsureCancelApplyDialog = new ApplyDialog()
                    .cancelable(false)
                    .message(getString(R.string.ensure_cancel_apply_notice))
                    .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17f, false)
                    .confirmBtn(getString(R.string.ensure), (dialog, which, value) -> {
                        dialog.dismiss();
                        agreeApply((String) value);
                    });
        }
        mEnsureCancelApplyDialog.showInActivity(this);
    }

    private void showApproveDialog() {
        // Built once and reused. Agree and disagree share this dialog, and nState set before
        // showing decides which action is sent.
        if (null == mApproveDialog) {
            mApproveDialog = new ApproveDialog()
                    .message(getString(R.string.reply))
                    .messageStyle(getResources().getColor(R.color.colorPrimaryDark), 17f, false)
                    .setOnAddsignClickListener(new ApproveDialog.OnAddsignClickListener() {
                        @Override
                        public void addSign() {
                            // The signature screen opens only after the storage permissions are
                            // granted.
                            initPermission(); //开始请求权限
                        }

                        @Override
                        public void deleteSign() {
                            // Removing the signature in the dialog clears the save flag, so
                            // agreeing will not upload a file.
                            mIsSave = false;
                        }
                    })
                    .confirmBtn(getString(R.string.ensure), ((dialog, which, value) -> {
                        dialog.dismiss();
                        agreeApply((String) value);
                    }));
        }
        mApproveDialog.showInActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for every request code, including ADD_IMG and
        // APPEND_APPROVER.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case ADD_IMG:
                // Only progress is reloaded. The flags from the last refresh stay true, so its
                // response alone is enough to redraw through refreshBothView.
                loadDetailProgress();
                break;
            case ADD_SIGN:
                // The signature is uploaded after approval only when the returned "isSave" extra
                // was true. It defaults to false.
                mIsSave = data.getBooleanExtra("isSave", false);
                // The signature is read from a fixed file name in the app's pictures directory.
                // The dialog is pointed at that same file.
                mFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "signature.png");
                if (null == mApproveDialog) {
                    return;
                }
                mApproveDialog.setIvSignFile(mFile);
                break;
            case APPEND_APPROVER:
                refreshRecordData();
                break;
        }
    }

    private void initPermission() {
        String[] locAlertPermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",  //写入外部空间
                "android.permission.READ_EXTERNAL_STORAGE"};    //读取外部空间
        PermissionX.init(this)
                .permissions(locAlertPermissions)
                .onExplainRequestReason((scope, deniedList) -> {
                    String message = "即将重新申请的权限是保存图片所必须的权限";
                    scope.showRequestReasonDialog(deniedList, message, "确定", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    String message = "您需要去应用程序设置当中手动开启权限";
                    scope.showForwardToSettingsDialog(deniedList, message, "去设置", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // If any permission is denied, nothing happens and the dialog keeps its
                    // current signature.
                    if (allGranted) {
                        Intent intent = new Intent(StampApplyDetailActivity.this, AddSignatureActivity.class);
                        startActivityForResult(intent, ADD_SIGN);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only the presenter call is cancelled here. The OkHttp requests are tagged with this
        // activity.
        if (null != mAppendReviewsealaplyCall) {
            mAppendReviewsealaplyCall.cancel();
        }
        super.onDestroy();
    }

    private void showUsingImagetDisplay(List<AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean> arrSealHistory) {
        llUsingImage.removeAllViews();
        if (arrSealHistory == null || arrSealHistory.size() == 0) {
            return;
        }
        // At most 4 history rows are drawn. The "see all" row appears above 4 entries.
        for (int i = 0; i < arrSealHistory.size() && i < 4; i++) {
            AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean arrSealHistoryBean = arrSealHistory.get(i);
            View view = View.inflate(this, R.layout.item_apply_detail_using, null);
            //第一行
            ((TextView) view.findViewById(R.id.tv_using_size)).setText(String.format("%s%s", (arrSealHistory.size() - i), ("100000000".equals(mDicSealapplyBean.nCount) ? "" : String.format("/%s", mDicSealapplyBean.nCount))));
            ((TextView) view.findViewById(R.id.tv_using_time)).setText(MeUtils.getDate(Long.valueOf(arrSealHistoryBean.createtime + "000")));
            //第二行
            ((TextView) view.findViewById(R.id.tv_applyer)).setText(arrSealHistoryBean.strUseseal);
            ((TextView) view.findViewById(R.id.tv_location)).setText(arrSealHistoryBean.strLocation);
            //第三行
            ImageView ivImage1 = view.findViewById(R.id.iv_seal_1);
            ImageView ivImage2 = view.findViewById(R.id.iv_seal_2);
            ImageView ivHashImage1 = view.findViewById(R.id.iv_hash_1);
            ImageView ivHashImage2 = view.findViewById(R.id.iv_hash_2);
            GlideImgManager.loadNormal(this,arrSealHistoryBean.arrPicturepath.chn0,ivImage1);
            GlideImgManager.loadNormal(this,arrSealHistoryBean.arrPicturepath.chn1,ivImage2);
            // With no hashvalue object, the hash icons keep their layout default visibility.
            if (arrSealHistoryBean.hashvalue != null) {
                if (!TextUtils.isEmpty(arrSealHistoryBean.hashvalue.hashvalue_chn0)) {
                    ivHashImage1.setVisibility(View.VISIBLE);
                    ivHashImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(StampApplyDetailActivity.this, HashResultActivity.class).putExtra("value", arrSealHistoryBean.hashvalue.hashvalue_chn0));
                        }
                    });
                } else {
                    ivHashImage1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(arrSealHistoryBean.hashvalue.hashvalue_chn1)) {
                    ivHashImage2.setVisibility(View.VISIBLE);
                    ivHashImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(StampApplyDetailActivity.this, HashResultActivity.class).putExtra("value", arrSealHistoryBean.hashvalue.hashvalue_chn1));
                        }
                    });
                } else {
                    ivHashImage2.setVisibility(View.GONE);
                }
            }
            // Both seal images open the same two-picture preview. Only the start position differs.
            ivImage1.setOnClickListener(v -> {
                Intent intent = new Intent(StampApplyDetailActivity.this, PreviewUsingImgActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(arrSealHistoryBean.arrOriginal.chn0);
                list.add(arrSealHistoryBean.arrOriginal.chn1);
                intent.putStringArrayListExtra("imageList", list);
                intent.putExtra("position", 0);
                startActivity(intent);
            });
            ivImage2.setOnClickListener(v -> {
                Intent intent = new Intent(StampApplyDetailActivity.this, PreviewUsingImgActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add(arrSealHistoryBean.arrOriginal.chn0);
                list.add(arrSealHistoryBean.arrOriginal.chn1);
                intent.putStringArrayListExtra("imageList", list);
                intent.putExtra("position", 1);
                startActivity(intent);
            });
            llUsingImage.addView(view);
        }
    }

    private void showApprover() {
        llApproverContainer.removeAllViews();
        // Entries with strApproveflag "2" are skipped, so drawSum counts only the rows actually
        // drawn. This lets drawCount == drawSum identify the last drawn row.
        int drawSum = 0;
        for (AccreditResultDetailBean.DicSealapplyBean.ArrApproverBean arrApproverBean : mDicSealapplyBean.arrApprover) {
            if (!("2".equals(arrApproverBean.strApproveflag))) { //排除忽略条目
                drawSum++;
            }
        }
        int drawCount = 0;
        for (int i = 0; i < mDicSealapplyBean.arrApprover.size(); i++) {
            AccreditResultDetailBean.DicSealapplyBean.ArrApproverBean arrApprover = mDicSealapplyBean.arrApprover.get(i);
            if ("2".equals(arrApprover.strApproveflag)) {  //忽略则直接continue
                continue;
            } else {
                drawCount++;
            }
            boolean isNext;
            // The last visible approver gets a trailing arrow only when the "append approver" row
            // is drawn after it. This condition must stay identical to the one guarding that row
            // below.
            if (drawCount == drawSum && !EnitureFunctionUtils.isNMG(this) && 1 == mDicSealapplyBean.nState && tvTopBarMessage.getVisibility() == View.VISIBLE && getString(R.string.start_use_eniture).equals(StringUtils.getString(tvTopBarMessage)) && "1".equals(mDicSealapplyBean.strAppendapprove) && "1".equals(mDicSealapplyBean.strAdmin)) {
                isNext = true;
            } else if (drawCount != drawSum) {
                isNext = true;
            } else {
                isNext = false;
            }
            showApproverInfo(arrApprover, isNext);
        }
        //追加审批人
        if (!EnitureFunctionUtils.isNMG(this) && 1 == mDicSealapplyBean.nState && tvTopBarMessage.getVisibility() == View.VISIBLE && getString(R.string.start_use_eniture).equals(StringUtils.getString(tvTopBarMessage)) && "1".equals(mDicSealapplyBean.strAppendapprove) && "1".equals(mDicSealapplyBean.strAdmin)) {
            View view = View.inflate(this, R.layout.item_approver_append, null);
            view.setOnClickListener(v -> {
                Intent intent = new Intent(StampApplyDetailActivity.this, AppendApproverActivity.class);
                intent.putExtra("strSealapplyid", mDicSealapplyBean.strSealapplyid);
                if (mResultBean != null) {
                    intent.putExtra("strRequstToken", mResultBean.token);
                }
                startActivityForResult(intent, APPEND_APPROVER);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llApproverContainer.addView(view, params);
        }
    }

    private void showApproverInfo(AccreditResultDetailBean.DicSealapplyBean.ArrApproverBean arrApproverBean, boolean isNext) {
        if ("2".equals(arrApproverBean.strApproveflag)) {//忽略的条目直接不显示
            return;
        }
        View view = View.inflate(this, R.layout.item_approver_progress, null);
        if ("1".equals(arrApproverBean.strAdminflag)) {
            ((TextView) view.findViewById(R.id.tv_approver_name)).setText("0".equals(arrApproverBean.nState) ? getString(R.string.manager) : String.format(getString(R.string.manager_with_name), arrApproverBean.strName));
            view.findViewById(R.id.iv_all_manager).setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> {
                Intent intent = new Intent(StampApplyDetailActivity.this, ManagerListActivity.class);
                intent.putExtra("key", "detail");//进入详情页
                intent.putExtra("strSealapplyid", mDicSealapplyBean.strSealapplyid);
                startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.tv_approver_name)).setText(arrApproverBean.strName);
        }
        view.findViewById(R.id.iv_approver_next).setVisibility(isNext ? View.VISIBLE : View.GONE);

        if ("0".equals(arrApproverBean.nState)) { //暂未处理
            if (mKey.equals("apply") && "1".equals(mDicSealapplyBean.strHastime)) { //时间还有的之后的才要显示
                if (Long.valueOf(MeUtils.getDateLong()) < Long.valueOf(mDicSealapplyBean.nEndtime)) {
                    // The remind button shows only for a pending step where the applicant views a
                    // time-limited application before its end. The previously drawn entry must
                    // also exist and not be pending.
                    if (lastArrApproverBean != null && (!"0".equals(lastArrApproverBean.nState) || "6".equals(lastArrApproverBean.nState))) { //前审批状态
                        //提醒
                        view.findViewById(R.id.tv_message_remind).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.tv_message_remind).setOnClickListener(v -> {
                            showLoadingDialog(true);
                            // Any strAdminflag other than "0" counts as an admin step, which may
                            // be routed to the all-admin reminder endpoint.
                            remindApprove(!"0".equals(arrApproverBean.strAdminflag));
                        });
                    }
                }
            }
        } else {
            ((TextView) view.findViewById(R.id.tv_approver_time)).setText(MeUtils.getDate(Long.valueOf(arrApproverBean.nTime + "000")));
            view.findViewById(R.id.tv_approver_time).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(arrApproverBean.strRemark)) {
                TextView tvRemark = view.findViewById(R.id.tv_approver_remark);
                tvRemark.setText(arrApproverBean.strRemark);
                tvRemark.setVisibility(View.VISIBLE);
            }
            if (null != arrApproverBean.arrPicturepath && arrApproverBean.arrPicturepath.size() != 0) {
                view.findViewById(R.id.ll_sign_name).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_sign_name).setOnClickListener(v -> {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(arrApproverBean.arrPicturepath.get(0));
                    displayImage(images, 0);
                });
            }
        }
        TextView tvApproverState = view.findViewById(R.id.tv_approver_state);
        switch (arrApproverBean.nState) {
            case "0":
                tvApproverState.setText(R.string.state_approving);
                tvApproverState.setTextColor(UiUtils.getColor(R.color.textWait));
                break;
            case "1":
                tvApproverState.setText(R.string.state_agreed);
                tvApproverState.setTextColor(UiUtils.getColor(R.color.textGreen));
                break;
            case "2":
                tvApproverState.setText(R.string.state_disagree);
                tvApproverState.setTextColor(UiUtils.getColor(R.color.red));
                break;
            case "3":
                tvApproverState.setText(R.string.state_canceled);
                tvApproverState.setTextColor(UiUtils.getColor(R.color.red));
                break;
            case "4":
                tvApproverState.setText(R.string.state_finished);
                tvApproverState.setTextColor(UiUtils.getColor(R.color.red));
                break;
            case "5":
                tvApproverState.setText(R.string.state_expired);
                tvApproverState.setTextColor(UiUtils.getColor(R.color.red));
                break;
            case "6":
                tvApproverState.setText(R.string.state_initiate_application);
                break;
            case "7":
                tvApproverState.setText(R.string.click_start_use_eniture);
                break;
        }
        // The field keeps the last drawn entry so the next row can check the state of the step
        // before it. It is not cleared between renders.
        lastArrApproverBean = arrApproverBean;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llApproverContainer.addView(view, params);
    }

    /**
     * 0 正在审批中
     * 1 已同意
     * 2 已拒绝
     * 3 已取消
     * 4 已完成
     * 5 已过期
     * 8 结束使用
     */
    private void showProgressState() {
        // An mKey other than "approver" or "apply" leaves the state label and top bar untouched.
        switch (mKey) {
            case"approver":
                switch (mDicSealapplyBean.nState) {
                    case 0:
                        tvApproveState.setText(R.string.state_approving);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.textWait));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvApproveState.setText(R.string.state_using);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.textGreen));
                        tvTopBarMessage.setText(R.string.start_use_eniture);
                        // An admin approver sees "start use" only while nValidcount equals nCount,
                        // that is, before any use is counted.
                        tvTopBarMessage.setVisibility("1".equals(mDicSealapplyBean.strAdmin) && mDicSealapplyBean.nValidcount.equals(mDicSealapplyBean.nCount) ? View.VISIBLE : View.GONE);
                        break;
                    case 2:
                        tvApproveState.setText(R.string.state_disagree);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvApproveState.setText(R.string.state_canceled_apply);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvApproveState.setText(R.string.state_finished_using_eniture);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 5:
                        tvApproveState.setText(R.string.state_expired);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 8:
                        tvApproveState.setText(R.string.state_finishing);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.textGreen));
                        tvTopBarMessage.setText(R.string.finish_use_eniture);
                        // "Finish use" stays available while the valid count is not "0".
                        tvTopBarMessage.setVisibility("1".equals(mDicSealapplyBean.strAdmin) && !"0".equals(mDicSealapplyBean.nValidcount) ? View.VISIBLE : View.GONE);
                        break;
                }
                break;
            case "apply":
                switch (mDicSealapplyBean.nState) {
                    case 0:
                        tvApproveState.setText(R.string.state_approving);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.textWait));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 1: //已同意
                        tvApproveState.setText(R.string.state_using);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.textGreen));
                        tvTopBarMessage.setText(R.string.start_use_eniture);
                        // The applicant's buttons depend on strApplyReview, where the approver's
                        // depend on strAdmin.
                        tvTopBarMessage.setVisibility("1".equals(mDicSealapplyBean.strApplyReview) && mDicSealapplyBean.nValidcount.equals(mDicSealapplyBean.nCount) ? View.VISIBLE : View.GONE);
                        break;
                    case 2:
                        tvApproveState.setText(R.string.state_disagree);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvApproveState.setText(R.string.state_canceled_apply);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 4:
                        tvApproveState.setText(R.string.state_finished_using_eniture);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        tvTopBarMessage.setVisibility(View.GONE);
                        break;
                    case 5:
                        tvApproveState.setText(R.string.state_expired);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.red));
                        // An expired application always offers reapply to the applicant.
                        tvTopBarMessage.setText(R.string.reapply);
                        tvTopBarMessage.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        tvApproveState.setText(R.string.state_finishing);
                        tvApproveState.setTextColor(UiUtils.getColor(R.color.textGreen));
                        tvTopBarMessage.setText(R.string.finish_use_eniture);
                        tvTopBarMessage.setVisibility("1".equals(mDicSealapplyBean.strApplyReview) && !"0".equals(mDicSealapplyBean.nValidcount) ? View.VISIBLE : View.GONE);
                        break;
                }
                break;
        }
    }

    private void remindApprove(boolean isAdmin) {
        // The all-admin endpoint is used only for admin steps when isNeedSendMessageToAllAdmin is
        // true.
        String url = MyApplication.BASEURL + (isAdmin && EnitureFunctionUtils.isNeedSendMessageToAllAdmin(this) ? "/sendmsg_adminapprove/" : "/sendmsg_approve/");
        OkHttpUtils.post()
                .url(url)
                .addParams("token", mToken)
                .addParams("strSealapplyid", mDicSealapplyBean.strSealapplyid)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("提醒审批---" + response);
                        showLoadingDialog(false);
                        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        if (bean.rspcode == 0) {
                            ToastUtils.showInfo(getString(R.string.approve_remind_sended));
                        } else {
                            ToastUtils.showInfo(bean.rspinfo);
                        }
                    }
                });
    }

    /**
     * 显示图片
     */
    public void displayImage(ArrayList<String> imageList, int position) {
        Intent intent = new Intent(this, PreviewUsingImgActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("position", position);
        // No case in onActivityResult handles request code 1000, so the preview result is ignored.
        startActivityForResult(intent, 1000);
    }
}
