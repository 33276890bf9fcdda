/*
 * Collects a seal-use application (seal, start and end time, use count, file name, remark, images,
 * file attachments and approvers) and posts it to the server's /sealapply_accessory/ endpoint.
 * Child screens opened for result return the seal, approvers, edited image list and files;
 * onActivityResult writes them into shared lists, and the show methods rebuild each grid with
 * trailing placeholder tiles. On submit, checkApplyInfo validates and starts one OSS upload for
 * images and one for files. Each upload success calls uploadApplyInfo, which posts only once every
 * non-empty list has its uploaded counterpart, then broadcasts an ApplyEvent and closes the
 * screen.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseSelectMediaActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.eventmessage.ApplyEvent;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.common.service.OssService;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseFileActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui.TbsReaderActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.ManagerListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyAccessoryListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyApproverListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyImageListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.request.ApplyAccessoryBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 用印申请界面
 */
public class UserStampApplyActivity extends BaseSelectMediaActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rl_choose_seal)
    RelativeLayout rlChooseSeal;
    @BindView(R.id.tv_devices_type)
    TextView tvDevicesType;
    @BindView(R.id.ll_devices_use_count)
    LinearLayout llDevicesUseCount;
    @BindView(R.id.tv_use_count_need)
    TextView tvUseCountNeed;
    @BindView(R.id.et_devices_use_count)
    EditText etDevicesUseCount;
    @BindView(R.id.et_use_file_name)
    EditText etUseFileName;
    @BindView(R.id.rl_choose_begin_time)
    RelativeLayout rlChooseBeginTime;
    @BindView(R.id.iv_choose_stamp)
    ImageView ivChooseStamp;
    @BindView(R.id.tv_choose_begin)
    TextView tvChooseBegin;
    @BindView(R.id.rl_choose_end_time)
    RelativeLayout rlChooseEndTime;
    @BindView(R.id.iv_choose_end)
    ImageView ivChooseEnd;
    @BindView(R.id.tv_choose_end)
    TextView tvChooseEnd;
    @BindView(R.id.et_apply_resaons)
    EditText etApplyResaons;
    @BindView(R.id.ll_apply_image_container)
    LinearLayout llApplyImageContainer;
    @BindView(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @BindView(R.id.tv_apply_submit)
    TextView tvApplySubmit;
    @BindView(R.id.rv_apply_image)
    RecyclerView rvApplyImage;
    @BindView(R.id.tv_add_image_sum)
    TextView tvAddImageSum;
    @BindView(R.id.ll_approve_container)
    LinearLayout llApproveContainer;
    @BindView(R.id.rv_apply_approver)
    RecyclerView rvApplyApprover;
    @BindView(R.id.rv_apply_accessory)
    RecyclerView rvApplyAccessory;
    @BindView(R.id.tv_setting_approving)
    TextView tvSettingApproving;
    @BindView(R.id.iv_footview)
    ImageView ivFootview;

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult; both the address
     * book and the manager list return under APPROVER_CODE with the same "user" extra.
     */
    private final int SEAL_CODE = 200;
    private final int APPROVER_CODE = 201;
    private final int IMG_CODE = 202;
    private final int ACCESSOTY_CODE = 203;
    private final static String IMG_CHOOSE = "choose";
    private final static String IMG_OPERATE = "operate";
    private static final int ACCESSOTY_CHANGE = 204;

    /**
     * userList holds the approvers actually chosen; userSumList is the adapter's copy with
     * placeholder tiles appended, so its positions past userList.size() are the add-approver and
     * admin tiles.
     */
    ArrayList<UserinfoBean> userList, userSumList;
    /**
     * Filled only inside uploadApplyInfo just before the post and cleared in both HTTP callbacks,
     * so it holds ids only while a request is in flight.
     */
    ArrayList<String> useridList;
    private SealInfoBean mSealInfoBean;
    private EnsureDialog mEnsureDeleteDialog;
    private NotificationDialog mNotificationDialog;
    private TextView mChangeTime;
    private RVApplyImageListAdapter mRvApplyImageListAdapter;
    private RVApplyApproverListAdapter mRvApplyApproverListAdapter;
    private RVApplyAccessoryListAdapter mRVApplyAccessoryAdapeter;
    /**
     * showImageList holds local paths shown in the grid; uploadedImageList receives the URLs from
     * the image upload and stays empty until it succeeds, which uploadApplyInfo uses as its wait
     * condition.
     */
    private ArrayList<String> showImageList, uploadedImageList;
    private ArrayList<AddFileInfo> showAccessoryList;
    /**
     * Built from the file upload result, one bean per entry of showAccessoryList; an empty list
     * means the file upload has not finished yet.
     */
    private ArrayList<ApplyAccessoryBean> uploadedAccessoryList;
    private String strSealid;
    /**
     * Second-resolution timestamps as decimal strings, set by the time picker and compared with
     * Long.valueOf before submitting.
     */
    private String nStarttime, nEndtime;
    private String mApplyId;
    private TimePickerView pvTime;
    private int nUploadedSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate, so the bound views are only usable from this
        // line on; the init calls below rely on them.
        ButterKnife.bind(this);
        // Must run before the init methods below, because it creates the lists that the grid click
        // handlers and show methods read.
        initTopBar();
        initRVImage();
        initRVAccessory();
        initRVApprover();
        initPickerView();
    }

    @Override
    public void initChildView(FrameLayout frameLayout) {
        frameLayout.addView(View.inflate(this, R.layout.activity_user_stamp_apply_detail, null));
    }

    @Override
    public int initSelectPictureMaxSize() {
        // Remaining room under the 50-image cap also used by showApplyImageList; with 47 images
        // shown the picker may add 3 more.
        return 50 - showImageList.size();
    }

    @Override
    public void initTopBar() {
        // Besides the title, this allocates every list the screen uses, which is why onCreate
        // calls it first.
        tvTopBarText.setText(R.string.use_eniture_apply);
        userList = new ArrayList<>();
        userSumList = new ArrayList<>();
        useridList = new ArrayList<>();
        showImageList = new ArrayList<>();
        uploadedImageList = new ArrayList<>();
        showAccessoryList = new ArrayList<>();
        uploadedAccessoryList = new ArrayList<>();
    }

    private void initRVImage() {
        // Five columns for image thumbnails; the adapter also receives the layout manager.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 5);
        rvApplyImage.setLayoutManager(mGridLayoutManager);
        mRvApplyImageListAdapter = new RVApplyImageListAdapter(mGridLayoutManager);
        rvApplyImage.setAdapter(mRvApplyImageListAdapter);
        mRvApplyImageListAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // The last tile is the add placeholder appended by showApplyImageList, so any position
            // at or past the real image count means add rather than preview.
            if (pos >= showImageList.size()) {
                //添加图片
                selectPicture();
            } else {
                Intent intent = new Intent(this, PreviewUsingImgActivity.class);
                intent.putStringArrayListExtra("imageList", showImageList);
                intent.putExtra("position", pos);
                // The preview may delete images; it returns the remaining list under IMG_CODE,
                // which replaces showImageList.
                intent.putExtra("with_delete", true);
                intent.putExtra("with_save", false);
                startActivityForResult(intent, IMG_CODE);
            }
        });
        // Delete icons on each tile go to onItemChildClick, which this activity shares among all
        // three grids.
        mRvApplyImageListAdapter.setOnItemChildClickListener(this);
        showApplyImageList();
    }

    private void initRVAccessory() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        rvApplyAccessory.setLayoutManager(mGridLayoutManager);
        mRVApplyAccessoryAdapeter = new RVApplyAccessoryListAdapter(mGridLayoutManager);
        rvApplyAccessory.setAdapter(mRVApplyAccessoryAdapeter);
        mRVApplyAccessoryAdapeter.setOnItemClickListener((adapter, view, i) -> {
            // Position past the real file count is the placeholder tile appended by
            // showApplyAccessoryList.
            if (i >= showAccessoryList.size()) {
                //添加附件
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};
                // Storage permissions are requested through PermissionX; the file chooser opens
                // only when every requested permission is granted, and nothing happens otherwise.
                PermissionX.init(this).permissions(permissions).onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList,
                            "\u5373\u5c06\u91cd\u65b0\u7533\u8bf7\u7684\u6743\u9650\u662f\u4fdd\u5b58\u56fe\u7247\u6240\u5fc5\u987b\u7684\u6743\u9650",
                            "\u786e\u5b9a", "\u53d6\u6d88");
                }).onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList,
                            "\u60a8\u9700\u8981\u53bb\u5e94\u7528\u7a0b\u5e8f\u8bbe\u7f6e\u5f53\u4e2d\u624b\u52a8\u5f00\u542f\u6743\u9650",
                            "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88");
                }).request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent intent = new Intent(this, ChooseFileActivity.class);
                        // The current files are passed so the chooser can see what is already
                        // attached; its result is merged without duplicates in onActivityResult.
                        intent.putExtra("accessoryList", showAccessoryList);
                        startActivityForResult(intent, ACCESSOTY_CODE);
                    }
                });
            } else {
                AddFileInfo info = showAccessoryList.get(i);
                // Tapping an existing file opens it in the reader, which can send back a renamed
                // copy under ACCESSOTY_CHANGE.
                Intent intent = new Intent(this, TbsReaderActivity.class);
                intent.putExtra("office_url", info.path);
                intent.putExtra("addFileInfo", info);
                startActivityForResult(intent, ACCESSOTY_CHANGE);
            }
        });
        mRVApplyAccessoryAdapeter.setOnItemChildClickListener(this);
        showApplyAccessoryList();
    }

    private void initRVApprover() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 4);
        rvApplyApprover.setLayoutManager(mGridLayoutManager);
        mRvApplyApproverListAdapter = new RVApplyApproverListAdapter(mGridLayoutManager, "apply");
        rvApplyApprover.setAdapter(mRvApplyApproverListAdapter);
        mRvApplyApproverListAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // Approvers depend on the chosen seal, so the whole grid is inert until a seal has
            // been picked.
            if (mSealInfoBean == null) {
                ToastUtils.showOldInfo(this, getString(R.string.choose_enture_empty_notice));
                return;
            }
            // Matches the tile order built by showApplyApproverList: userList entries, then the
            // add-approver tile at userList.size(), then the admin tile at userList.size() + 1.
            if (pos == userList.size()) {
                //添加审批人
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("key", "chooseApprover");
                startActivityForResult(intent, APPROVER_CODE);
            } else if (pos == userList.size() + 1) {
                //选择管理员
                Intent intent = new Intent(this, ManagerListActivity.class);
                intent.putExtra("key", "apply");
                // The seal's administrators are handed to the manager list so the user picks from
                // that set.
                intent.putExtra("admin", (Serializable) mSealInfoBean.arrUserinfo);
                startActivityForResult(intent, APPROVER_CODE);
            }
        });
        mRvApplyApproverListAdapter.setOnItemChildClickListener(this);
        showApplyApproverList();
    }

    @OnClick({R.id.tv_setting_approving, R.id.rl_choose_seal, R.id.rl_choose_begin_time, R.id.rl_choose_end_time, R.id.tv_apply_submit})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any handling, which also keeps submit from being
        // triggered twice in a row.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            // No action is taken for this view.
            case R.id.tv_setting_approving://选择审批流程
                break;
            case R.id.rl_choose_seal://选择用印名称
                Intent intent = new Intent(this, StampListActivity.class);
                intent.putExtra("key", "apply");
                startActivityForResult(intent, SEAL_CODE);
                break;
            case R.id.rl_choose_begin_time://选择开始时间
                UiUtils.hideSoftKeyboard(tvChooseBegin);
                // mChangeTime tells the shared picker callback which field, and which timestamp,
                // the chosen date belongs to.
                mChangeTime = tvChooseBegin;
                pvTime.show();
                break;
            case R.id.rl_choose_end_time://选择结束时间
                UiUtils.hideSoftKeyboard(tvChooseBegin);
                // An end time can only be chosen after a start time exists.
                if (TextUtils.isEmpty(nStarttime)) {
                    ToastUtils.showInfo(getString(R.string.choose_starttime_empty_notice));
                    return;
                }
                mChangeTime = tvChooseEnd;
                pvTime.show();
                break;
            case R.id.tv_apply_submit://提交用印申请
                checkApplyInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked view's id decides which list loses the item, so one handler serves images,
        // approvers and files.
        showRemoveDialog(view, position);
    }

    private void checkApplyInfo() {
        // The seal check comes first, which also guarantees mSealInfoBean is set before strOverrun
        // is read below.
        if (TextUtils.isEmpty(strSealid)) {
            ToastUtils.showInfo(getString(R.string.choose_apply_seal_empty_notice));
            return;
        }
        if (TextUtils.isEmpty(nStarttime) || TextUtils.isEmpty(nEndtime)) {
            ToastUtils.showInfo(getString(R.string.input_apply_time_empty_notice));
            return;
        }
        // Equal times are rejected as well as reversed ones, so the end must be strictly later
        // than the start.
        if (Long.valueOf(nEndtime) <= Long.valueOf(nStarttime)) {
            ToastUtils.showInfo(getString(R.string.input_apply_time_invalid_notice));
            return;
        }
        String strUseCount = StringUtils.getString(etDevicesUseCount);
        // When strOverrun is "1" the count is optional but may not be 0; otherwise it is required
        // and must be non-zero. For example an empty count passes here for such a seal and fails
        // for any other.
        if ("1".equals(mSealInfoBean.strOverrun)) {
            if (!TextUtils.isEmpty(strUseCount) && Integer.valueOf(strUseCount) == 0) {
                ToastUtils.showInfo(getString(R.string.input_apply_count_invalid_notice));
                return;
            }
        } else {
            if (TextUtils.isEmpty(strUseCount) || Integer.valueOf(strUseCount) == 0) {
                ToastUtils.showInfo(getString(R.string.input_apply_count_invalid_notice));
                return;
            }
        }
        String strPurpose = StringUtils.getString(etUseFileName);//用印文件名称作为用印事由传过去
        if (TextUtils.isEmpty(strPurpose)) {
            ToastUtils.showInfo(getString(R.string.input_apply_file_name_empty_notice));
            return;
        }
        // With nothing to attach the request is posted straight away; otherwise the post waits for
        // the uploads below.
        if (showImageList.isEmpty() && showAccessoryList.isEmpty()) {
            uploadApplyInfo();
            return;
        }
        // Images and files may both upload at once; each success calls uploadApplyInfo, and only
        // the call that finds both results present goes on to post.
        if (!showImageList.isEmpty()) {
            uploadFile("0", showImageList);//上传图片附件
        }
        if (!showAccessoryList.isEmpty()) {
            ArrayList<String> stringList = new ArrayList<>();
            for (AddFileInfo info : showAccessoryList) {
                stringList.add(info.path);
            }
            uploadFile("1", stringList);//上传文件附件
        }
    }

    private void uploadFile(String type, ArrayList<String> stringList) {
        // Each call creates its own OssService uploading to the "agentbucket" bucket, so the image
        // and file uploads run independently.
        OssService service = new OssService(MyApplication.getOSSClient(), "agentbucket", this);
        service.asyncImagesUpLoad(stringList, false, new OssService.ImageUpLoadCallback() {
            @Override
            public void onStart() {
                showLoadingDialog(true, R.string.uploading);
            }

            @Override
            public void onSuccess(ArrayList<String> urllist) {
                if (urllist != null && !urllist.isEmpty()) {
                    // The type string chosen by the caller decides which uploaded list receives
                    // the URLs: "0" for images, "1" for files.
                    if ("0".equals(type)) {
                        uploadedImageList = urllist;
                    } else {
                        //文件附件
                        if (urllist.size() == showAccessoryList.size()) {
                            uploadedAccessoryList.clear();
                            for (int i = 0; i < urllist.size(); i++) {
                                uploadedAccessoryList.add(new ApplyAccessoryBean(
                                        showAccessoryList.get(i).strAccessorytype,//文件类型（后缀名）
                                        showAccessoryList.get(i).strAccessoryname,//文件名
                                        urllist.get(i)));//文件地址
                            }
                        }
                    }
                    // Called after each successful upload; it returns early while the other upload
                    // is still pending.
                    uploadApplyInfo();
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                // Hides the progress dialog that onStart showed.
                showLoadingDialog(false);
                ToastUtils.showInfo("上传失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Set while the application post is in flight so that a second call cannot post the same
     * application again; reset in both HTTP callbacks.
     */
    private boolean mIsUploadingApplyInfo = false;

    private void uploadApplyInfo() {
        // Gate for the two-upload case: if images or files were attached but their uploaded list
        // is still empty, the other upload has not finished, so this call does nothing.
        if ((!showImageList.isEmpty() && uploadedImageList.isEmpty()) || (!showAccessoryList.isEmpty() && uploadedAccessoryList.isEmpty())) {//还未返回已上传的附件，则返回
            return;
        }
        if (mIsUploadingApplyInfo) return;
        // The checks from checkApplyInfo are repeated because this method runs again from the
        // upload callbacks, after the user may have edited the fields.
        if (TextUtils.isEmpty(strSealid)) {
            ToastUtils.showInfo(getString(R.string.choose_apply_seal_empty_notice));
            return;
        }
        if (TextUtils.isEmpty(nStarttime) || TextUtils.isEmpty(nEndtime)) {
            ToastUtils.showInfo(getString(R.string.input_apply_time_empty_notice));
            return;
        }
        if (Long.valueOf(nEndtime) <= Long.valueOf(nStarttime)) {
            ToastUtils.showInfo(getString(R.string.input_apply_time_invalid_notice));
            return;
        }
        String strCount = StringUtils.getString(etDevicesUseCount);
        // For an overrun seal an empty count is replaced by the fixed value "100000000" before
        // sending; a 0 count is still refused.
        if ("1".equals(mSealInfoBean.strOverrun)) {
            if (TextUtils.isEmpty(strCount)) {
                strCount = "100000000";
            } else if (Integer.valueOf(strCount) == 0) {
                ToastUtils.showInfo(getString(R.string.input_apply_count_invalid_notice));
                return;
            }
        } else {
            if (TextUtils.isEmpty(strCount) || Integer.valueOf(strCount) == 0) {
                ToastUtils.showInfo(getString(R.string.input_apply_count_invalid_notice));
                return;
            }
        }
        String strPurpose = StringUtils.getString(etUseFileName);//用印文件名称作为用印事由传过去
        if (TextUtils.isEmpty(strPurpose)) {
            ToastUtils.showInfo(getString(R.string.input_apply_file_name_empty_notice));
            return;
        }
        String strRemark = StringUtils.getString(etApplyResaons);//备注
        // Approver ids are the chosen approvers followed by every administrator of the seal,
        // serialized as one JSON array.
        for (UserinfoBean bean : userList) {
            useridList.add(bean.strUserid);
        }
        for (UserinfoBean bean : mSealInfoBean.arrUserinfo) {//管理员也作为审批人
            useridList.add(bean.strUserid);
        }
        mIsUploadingApplyInfo = true;
        showLoadingDialog(true, R.string.submitting);
        // The session token is read from shared preferences and sent as a form field with each
        // request.
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/sealapply_accessory/";
        // Tagged with this activity so onDestroy can cancel the request if the screen closes
        // first.
        OkHttpUtils.post().url(url).tag(this).addParams("token", token)
                .addParams("imgurl", uploadedImageList == null ? "[]" : GsonUtils.toJson(uploadedImageList))//图片附件
                .addParams("strSealid", strSealid)//用印名称
                .addParams("strPurpose", strPurpose)//用印事由
                .addParams("strRemark", TextUtils.isEmpty(strRemark) ? "" : strRemark)//用印备注
                .addParams("nCount", strCount)//用印次数
                .addParams("nCreattime", MeUtils.getDateLong())//申请时间
                .addParams("arrApprover", GsonUtils.toJson(useridList))//审批人id数组
                .addParams("nStarttime", nStarttime)//用印开始时间
                .addParams("nEndtime", nEndtime)//用印结束时间
                .addParams("strHastime", "1")
                .addParams("strAccessory", uploadedAccessoryList == null ? "[]" : GsonUtils.toJson(uploadedAccessoryList))//上传的文件
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                useridList.clear();//清空，以免重新提交时审批人重复
                // The uploaded lists are emptied in both callbacks, so a later submit uploads the
                // attachments again before posting.
                uploadedImageList.clear();
                uploadedAccessoryList.clear();
                mIsUploadingApplyInfo = false;
                showLoadingDialog(false);
                ToastUtils.showInfo(getString(R.string.request_failed));
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("用印申请---" + response);
                useridList.clear();
                uploadedImageList.clear();
                uploadedAccessoryList.clear();
                mIsUploadingApplyInfo = false;
                // The response body is parsed as a GeneralReturnBean and judged by rspcode.
                GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                // rspcode 0 means accepted: listeners are notified through EventBus and the screen
                // closes; any other code shows rspinfo in a dialog and keeps the form for another
                // try.
                if (bean.rspcode == 0) {
                    mApplyId = bean.strSealapplyid;
                    EventBus.getDefault().post(new ApplyEvent());
                    showLoadingDialog(false);
                    ToastUtils.showInfo(getString(R.string.upload_apply_success));
                    finish();
                } else {
                    showLoadingDialog(false);
                    showNotifyDislog(bean.rspinfo);
                }
            }
        });
    }

    @Override
    protected void selectPictureSuccess(final List<LocalMedia> selectList) {
        for (LocalMedia media : selectList) {
            // The compressed path, or the realPath of media that were not compressed, is what
            // gets shown and uploaded.
            showImageList.add(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
        }
        showApplyImageList();
    }

    /**
     * 图片+添加图片图标
     */
    private void showApplyImageList() {
        // At 50 images no add tile is appended, so the grid stops offering more; below that a copy
        // with the "img_add_image" marker is shown and showImageList itself stays free of it.
        if (50 <= showImageList.size()) {
            mRvApplyImageListAdapter.setNewData(showImageList);
        } else {
            List<String> newShowImageList = new ArrayList<>();
            newShowImageList.addAll(showImageList);
            newShowImageList.add("img_add_image");
            mRvApplyImageListAdapter.setNewData(newShowImageList);
        }
    }

    /**
     * 文件+添加文件图标
     */
    private void showApplyAccessoryList() {
        // Same 50-item cap as images: below it a placeholder AddFileInfo is appended to a copy,
        // leaving showAccessoryList holding only real files.
        if (50 <= showAccessoryList.size()) {
            mRVApplyAccessoryAdapeter.setNewData(showAccessoryList);
        } else {
            List<AddFileInfo> newShowFileList = new ArrayList<>();
            newShowFileList.addAll(showAccessoryList);
            newShowFileList.add(new AddFileInfo("img_add_image", Long.valueOf("0"), "", true, "img_add_image"));
            mRVApplyAccessoryAdapeter.setNewData(newShowFileList);
        }
    }

    private void showApplyApproverList() {
        // Rebuilt from userList on every change; the admin tile only appears once a seal is
        // chosen, matching the position checks in the approver click handler.
        userSumList.clear();
        userSumList.addAll(userList);
        if (mSealInfoBean != null) {
            userSumList.add(new UserinfoBean().setStrName("img_add_approver"));//添加审批人
            userSumList.add(new UserinfoBean().setStrName("img_admin"));//管理员
        } else {
            userSumList.add(new UserinfoBean().setStrName("img_add_approver"));//添加审批人
        }
        mRvApplyApproverListAdapter.setNewData(userSumList);
    }

    private void initPickerView() {
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            // getTime gives milliseconds, and cutting the last three digits turns them into
            // seconds, e.g. 1234567890123 becomes "1234567890".
            String dateString = "" + date.getTime();
            if (mChangeTime == tvChooseBegin) {
                nStarttime = dateString.substring(0, dateString.length() - 3);//秒级时间戳
            } else {
                nEndtime = dateString.substring(0, dateString.length() - 3);//秒级时间戳
            }
            // The picker shows year to minute only, so the label is formatted without seconds.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            String dateStr = format.format(date);
            mChangeTime.setText(dateStr);
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.ensure))
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText(getString(R.string.choose_time))
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(0xFF2E8BDD) //标题背景颜色
                .setBgColor(Color.WHITE) //滚轮背景颜色

                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so every case below may read extras directly.
        if (data == null) return;
        switch (requestCode) {
            case SEAL_CODE://选择的印章
                // The returned seal replaces the previous one and resets the approver list to the
                // seal's own approvers.
                mSealInfoBean = (SealInfoBean) data.getSerializableExtra("sealInfo");
                tvDevicesType.setText(mSealInfoBean.strSealname);
                strSealid = mSealInfoBean.strSealid;
                // For a seal with strOverrun "1" the required mark is hidden and the hint shows
                // the optional wording, matching the count rule in checkApplyInfo.
                tvUseCountNeed.setVisibility("1".equals(mSealInfoBean.strOverrun) ? View.INVISIBLE : View.VISIBLE);
                etDevicesUseCount.setHint("1".equals(mSealInfoBean.strOverrun) ? getString(R.string.input_use_times_optional) : getString(R.string.input_use_times));
                userList.clear();
                if (mSealInfoBean.arrApprover != null && mSealInfoBean.arrApprover.size() > 0) {
                    for (UserinfoBean bean : mSealInfoBean.arrApprover) {
                        // Seal approvers carry the seal's strJoinapprove value, or "" when it is
                        // empty; approvers picked by hand below get "0".
                        userList.add(bean.setJoinApprove(TextUtils.isEmpty(mSealInfoBean.strJoinapprove) ? "" : mSealInfoBean.strJoinapprove));
                    }
                }
                showApplyApproverList();//同时会将管理员图标添加进来
                break;
            case APPROVER_CODE://审批人
                UserinfoBean userinfoBean = (UserinfoBean) data.getSerializableExtra("user");
                for (UserinfoBean infoBean : userList) {
                    // Picking an approver already present by strUserid returns at once, leaving
                    // the list and grid unchanged.
                    if (infoBean.strUserid.equals(userinfoBean.strUserid)) {//防止添加重复
                        return;
                    }
                }
                userList.add(userinfoBean.setStrDepartname(userinfoBean.strDepartmentname).setJoinApprove("0"));
                showApplyApproverList();
                break;
            case IMG_CODE:
                // The preview returns the full remaining list, which replaces the shown images
                // instead of merging.
                showImageList = data.getStringArrayListExtra("imageList");
                showApplyImageList();
                break;
            case ACCESSOTY_CODE://选择的文件
                ArrayList<AddFileInfo> allInfoList = (ArrayList<AddFileInfo>) data.getSerializableExtra("accessoryList");
                if (allInfoList != null && allInfoList.size() > 0) {
                    for (AddFileInfo info : allInfoList) {
                        // Newly chosen files are merged in, skipping any that the list already
                        // contains by equals.
                        if (!showAccessoryList.contains(info)) {
                            showAccessoryList.add(info);
                        }
                    }
                    showApplyAccessoryList();
                }
                break;
            case ACCESSOTY_CHANGE://查看的文件
                AddFileInfo info = (AddFileInfo) data.getSerializableExtra("accessory_change");
                for (AddFileInfo showFile : showAccessoryList) {
                    // Only the name is copied from the edited file onto each matching entry; the
                    // rest of the entry is kept.
                    if (showFile.equals(info)) {
                        showFile.strAccessoryname = info.strAccessoryname;
                    }
                }
                showApplyAccessoryList();
                break;
            default:
                break;
        }
    }

    private void showNotifyDislog(String message) {
        // Both dialogs are created once and reused, with only the message changed on each show.
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog().cancelable(false).confirmBtn(getString(R.string.ensure));
        }
        mNotificationDialog.message(message);
        mNotificationDialog.showInActivity(this);
    }

    private void showRemoveDialog(View view, int pos) {
        if (mEnsureDeleteDialog == null) {
            mEnsureDeleteDialog = new EnsureDialog().cancelable(false);
        }
        // The message fills the delete notice with image, approver or file according to the
        // clicked icon; any id that is not the image or approver icon is labelled as a file.
        mEnsureDeleteDialog
                .message(String.format(getString(R.string.apply_delete_notice), view.getId() == R.id.iv_delete_image ? getString(R.string.image) : (view.getId() == R.id.iv_delete_approver ? getString(R.string.approver) : getString(R.string.accessory))))
                .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17, false)
                .confirmBtn(getString(R.string.ensure), (dialog, which, type) -> {
                    dialog.dismiss();
                    if (R.id.iv_delete_image == view.getId()) {
                        // pos indexes the real list directly, which works because each grid's
                        // placeholder tiles sit after all real items.
                        showImageList.remove(pos);
                        showApplyImageList();
                    } else if (R.id.iv_delete_approver == view.getId()) {
                        userList.remove(pos);
                        showApplyApproverList();
                    } else if (R.id.iv_delete_accessory == view.getId()) {
                        showAccessoryList.remove(pos);
                        showApplyAccessoryList();
                    }
                })
                .showInActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending application post tagged with this activity so its callbacks do not
        // run after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
