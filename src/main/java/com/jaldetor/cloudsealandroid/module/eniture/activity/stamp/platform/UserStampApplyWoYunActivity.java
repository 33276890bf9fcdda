/*
 * Collects a seal-use application and submits it to the server, then uploads the attached photos
 * under the application id that the server returns. Picking a seal (through the seal list screen)
 * sets the seal, its default approvers and the rules for the use count. A picker fills the start
 * and end times, while three grids hold photos, accessory files and approvers, each ending in
 * "add" tiles. Accessory files are uploaded as soon as they are chosen, so only their server ids
 * go with the application. The init calls in onCreate must run in order, because initTopBar
 * creates the lists that the grid setup methods read right away.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform;

import android.Manifest;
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

import androidx.annotation.Nullable;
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
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ChooseFileActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui.TbsReaderActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.ManagerListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.mine.AddressBookActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.StampListActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyAccessoryListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyApproverListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVApplyImageListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UploadBean;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.UserinfoBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.StringUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.coder.zzq.smartshow.dialog.NotificationDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*
申请
 */
public class UserStampApplyWoYunActivity extends BaseSelectMediaActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Request code for viewing an accessory in TbsReaderActivity; that screen may return a renamed
     * copy of the file under "accessory_change".
     */
    private static final int ACCESSOTY_CHANGE = 204;
    @BindView(R.id.tv_devices_type)
    TextView tvDevicesType;
    @BindView(R.id.iv_choose_stamp)
    ImageView ivChooseStamp;
    @BindView(R.id.tv_use_count_need)
    TextView tvUseCountNeed;
    @BindView(R.id.et_devices_use_count)
    EditText etDevicesUseCount;
    @BindView(R.id.ll_devices_use_count)
    LinearLayout llDevicesUseCount;
    @BindView(R.id.rl_choose_begin_time)
    RelativeLayout rlChooseBeginTime;
    @BindView(R.id.tv_choose_begin)
    TextView tvChooseBegin;
    @BindView(R.id.iv_choose_end)
    ImageView ivChooseEnd;
    @BindView(R.id.tv_choose_end)
    TextView tvChooseEnd;
    @BindView(R.id.et_use_file_name)
    EditText etUseFileName;
    @BindView(R.id.tv_add_image_sum)
    TextView tvAddImageSum;
    @BindView(R.id.rl_choose_seal)
    RelativeLayout rlChooseSeal;
    @BindView(R.id.ll_add_image)
    LinearLayout ll_add_image;
    @BindView(R.id.rv_apply_image)
    RecyclerView rvApplyImage;
    @BindView(R.id.ll_apply_image_container)
    LinearLayout llApplyImageContainer;
    @BindView(R.id.et_apply_resaons)
    EditText etApplyResaons;
    @BindView(R.id.rv_apply_approver)
    RecyclerView rvApplyApprover;
    @BindView(R.id.rl_choose_end_time)
    RelativeLayout rlChooseEndTime;
    @BindView(R.id.tv_setting_approving)
    TextView tvSettingApproving;
    @BindView(R.id.ll_approve_container)
    LinearLayout llApproveContainer;
    @BindView(R.id.tv_apply_submit)
    TextView tvApplySubmit;
    @BindView(R.id.iv_footview)
    ImageView ivFootview;
    @BindView(R.id.rv_apply_accessory)
    RecyclerView rvApplyAccessory;

    /**
     * Adapter data includes a trailing "img_add_image" placeholder path while fewer than 50 photos
     * are held; see showApplyImageList.
     */
    private RVApplyImageListAdapter mRvApplyImageListAdapter;
    private RVApplyApproverListAdapter mRvApplyApproverListAdapter;
    /**
     * Approvers picked for this application, either the seal's defaults or users added by hand;
     * their indexes match the approver grid positions because the action tiles are always appended
     * after them.
     */
    ArrayList<UserinfoBean> userList;
    /**
     * Data actually shown in the approver grid: userList followed by one or two action tiles,
     * rebuilt in place by showApplyApproverList.
     */
    ArrayList<UserinfoBean> userSumList;
    /**
     * Scratch list filled only during sealApply and cleared in both request callbacks, so a failed
     * submit followed by a retry does not send duplicate ids.
     */
    ArrayList<String> useridList;
    private ArrayList<String> imageList;
    private SealInfoBean mSealInfoBean;
    private String strSealid;
    /**
     * Start and end times as decimal strings of seconds, set by the time picker and compared
     * numerically in sealApply.
     */
    private String nStarttime;
    private String nEndtime;
    private GeneralReturnBean mGeneralReturnBean;

    private final int SEAL_CODE = 200;
    private final int APPROVER_CODE = 201;
    private final int IMG_CODE = 202;
    private final int ACCESSOTY_CODE = 203;
    private static final String IMG_CHOOSE = "choose";
    private static final String IMG_OPERATE = "operate";


    private TimePickerView pvTime;
    /**
     * Points at whichever time TextView opened the picker, so the shared picker callback knows
     * which of nStarttime or nEndtime to write.
     */
    private TextView mChangeTime;
    private RVApplyAccessoryListAdapter mRVApplyAccessoryAdapeter;
    private ArrayList<AddFileInfo> mShowingAccessoryList;
    /**
     * Last batch returned by the file chooser; its size is the target that nUploadedSize counts up
     * to before the upload dialog is hidden.
     */
    private ArrayList<AddFileInfo> mResultChoosedFileInfo;
    /**
     * Count of files in the current batch that are finished, whether uploaded, failed or skipped
     * as already shown.
     */
    private int nUploadedSize;
    private NotificationDialog mNotificationDialog;
    private EnsureDialog mEnsureDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initTopBar();
        initRVImage();
        initRVAccessory();
        initRVApprover();
        initPickerView();
    }

    /**
     * 将子界面布局填充到父类的容器中
     *
     * @param llContent 父类提供的容器
     */
    @Override
    public void initChildView(FrameLayout llContent) {
        // The layout is inflated with no parent and then added, so the base class container owns
        // it.
        llContent.addView(View.inflate(this,R.layout.activity_user_stamp_apply_detail, null));
    }

    @Override
    public int initSelectPictureMaxSize() {
        // Lets the picker offer only the remaining slots of the 50-photo limit, e.g. with 47
        // photos held only 3 more can be chosen; imageList must already exist, which initTopBar
        // ensures.
        return 50-imageList.size();
    }

    /**
     * 初始化顶部条目及标题
     */
    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.use_eniture_apply);

        // These lists are created here rather than in onCreate, and initTopBar runs before the
        // grid setup methods that read them.
        userList = new ArrayList<>();
        userSumList = new ArrayList<>();
        useridList = new ArrayList<>();
        imageList = new ArrayList<>();
        mShowingAccessoryList = new ArrayList<>();
    }

    private void initRVImage() {
        // Five photos per row.
        GridLayoutManager manager = new GridLayoutManager(this,5);
        rvApplyImage.setLayoutManager(manager);
        rvApplyImage.setAdapter(mRvApplyImageListAdapter = new RVApplyImageListAdapter(manager));
        mRvApplyImageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any position past the real photos is the "add" placeholder appended by
            // showApplyImageList; e.g. with 3 photos, position 3 opens the picker and 0 to 2 open
            // the preview.
            if (position >= imageList.size()) {
                selectPicture();
            }else {
                Intent intent = new Intent(this, PreviewUsingImgActivity.class);
                intent.putStringArrayListExtra("imageList",imageList);
                intent.putExtra("position", position);
                // The preview may delete photos, and it hands the edited list back under IMG_CODE,
                // where it replaces imageList.
                intent.putExtra("with_delete", true);
                intent.putExtra("with_save", false);
                startActivityForResult(intent,IMG_CODE);
            }
        });
        mRvApplyImageListAdapter.setOnItemChildClickListener(this);
        showApplyImageList();
    }

    private void initRVAccessory() {
        GridLayoutManager manager = new GridLayoutManager(this,4);
        rvApplyAccessory.setLayoutManager(manager);
        rvApplyAccessory.setAdapter(mRVApplyAccessoryAdapeter = new RVApplyAccessoryListAdapter(manager));

        mRVApplyAccessoryAdapeter.setOnItemClickListener((adapter, view, position) -> {
            // The position past the shown files is the "add" tile; picking files needs storage
            // permission, and nothing opens unless every requested permission is granted.
            if (position >= mShowingAccessoryList.size()) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionX.init(this)
                        .permissions(permissions)
                        .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, "即将重新申请的权限是保存图片所必须的权限", "确定", "取消"))
                        .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消"))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                Intent intent = new Intent(this, ChooseFileActivity.class);
                                // The current list is passed so the chooser can see what is
                                // already attached; the chosen result comes back under
                                // ACCESSOTY_CODE.
                                intent.putExtra("accessoryList",mShowingAccessoryList);
                                startActivityForResult(intent, ACCESSOTY_CODE);
                            }
                        });
            }else {
                // Tapping an existing file opens it for reading; a renamed copy may come back
                // under ACCESSOTY_CHANGE.
                AddFileInfo addFileInfo = mShowingAccessoryList.get(position);
                Intent intent = new Intent(this, TbsReaderActivity.class);
                intent.putExtra("office_url", addFileInfo.path);
                intent.putExtra("addFileInfo", addFileInfo);
                startActivityForResult(intent,ACCESSOTY_CHANGE);
            }
        });
        mRVApplyAccessoryAdapeter.setOnItemChildClickListener(this);
        showApplyAccessoryList();
    }

    private void initRVApprover() {
        GridLayoutManager manager = new GridLayoutManager(this,4);
        rvApplyApprover.setLayoutManager(manager);
        rvApplyApprover.setAdapter(mRvApplyApproverListAdapter = new RVApplyApproverListAdapter(manager, "apply"));
        mRvApplyApproverListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Approver tiles do nothing until a seal is chosen, because the admin list and default
            // approvers come from the seal.
            if (mSealInfoBean == null) {
                ToastUtils.showOldInfo(this,getString(R.string.choose_enture_empty_notice));
                return;
            }
            // Grid layout is userList, then the "add approver" tile at userList.size(), then the
            // "admin" tile at userList.size()+1; e.g. with 2 approvers, position 2 opens the
            // address book and 3 opens the admin list, while taps on an approver do nothing.
            if (position == userList.size()) {
                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("key","chooseApprover");
                startActivityForResult(intent,APPROVER_CODE);
            }else if (position == userList.size()+1) {
                Intent intent = new Intent(this, ManagerListActivity.class);
                intent.putExtra("key","apply");
                // The seal's admin users are passed so the admin list screen can show them; either
                // screen returns the picked user under APPROVER_CODE.
                intent.putExtra("admin", (Serializable) mSealInfoBean.arrUserinfo);
                startActivityForResult(intent,APPROVER_CODE);
            }
        });
        mRvApplyApproverListAdapter.setOnItemChildClickListener(this);
        showApplyApproverList();
    }

    @OnClick({R.id.rl_choose_seal, R.id.rl_choose_end_time, R.id.rl_choose_begin_time, R.id.tv_setting_approving, R.id.tv_apply_submit})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps, so one tap cannot open two screens or submit the application
        // twice.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_choose_seal:
                Intent intent = new Intent(this, StampListActivity.class);
                intent.putExtra("key","apply");
                startActivityForResult(intent, SEAL_CODE);
                break;
            case R.id.rl_choose_begin_time:
                UiUtils.hideSoftKeyboard(tvChooseBegin);
                // Both time rows share one picker, and mChangeTime tells the picker's callback
                // which field to fill.
                mChangeTime = tvChooseBegin;
                pvTime.show();
                break;
            case R.id.rl_choose_end_time:
                UiUtils.hideSoftKeyboard(tvChooseBegin);
                // The end time can only be picked after a start time exists; the order of the two
                // is checked later in sealApply.
                if (TextUtils.isEmpty(nStarttime)) {
                    ToastUtils.showInfo(getString(R.string.choose_starttime_empty_notice));
                    return;
                }
                mChangeTime = tvChooseEnd;
                pvTime.show();
                break;
            // Tapping this view has no effect.
            case R.id.tv_setting_approving:
                break;
            case R.id.tv_apply_submit:
                sealApply();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Shared by all three grids; showRemoveDialog tells image, approver and accessory deletes
        // apart by the id of the tapped view.
        showRemoveDialog(view, position);
    }

    private void uploadImg() {
        String token = SPUtils.getString(this,"token");
        String url = MyApplication.BASEURL + "/upload/";
        // Called only after the application was accepted, so every photo is sent in one multipart
        // request tied to mGeneralReturnBean.strSealapplyid.
        PostFormBuilder builder = OkHttpUtils.post().
                url(url).
                addParams("token", token).
                addParams("type", "image").
                addParams("strSealapplyid", mGeneralReturnBean.strSealapplyid).
                addParams("imageOrder", "1").
                addParams("nTime", MeUtils.getDateLong());
        for (String filePath : imageList) {
            // Blank paths are skipped, which keeps the "add" placeholder and empty entries out of
            // the request.
            if (!TextUtils.isEmpty(filePath)) {
                builder.addFile("file","jpg",new File(filePath));
            }
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The application already exists on the server at this point, so a failed photo
                // upload still closes the screen after the toast.
                showLoadingDialog(false);
                Logger.e("onError---" + e.toString());
                ToastUtils.showInfo(getString(R.string.upload_img_failed));
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("图片上传---" + response);
                showLoadingDialog(false);
                ToastUtils.showInfo(getString(R.string.upload_apply_success));
                finish();
            }
        });
    }

    private void uploadAccessory(AddFileInfo addFileInfo) {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/upload_accessory/";
        // One request per file, with two-minute connect, read and write timeouts for large files;
        // this request is not tagged, so onDestroy does not cancel it.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addFile("file", "accessory" , new File(addFileInfo.path))
                .addParams("strAccessorytype", addFileInfo.strAccessorytype)
                .addParams("strAccessoryname", addFileInfo.strAccessoryname)
                .build()
                .connTimeOut(2 * 60 * 1000L)
                .readTimeOut(2 * 60 * 1000L)
                .writeTimeOut(2 * 60 * 1000L)
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure still counts toward the batch total, so the loading dialog closes even
                // when some files fail.
                nUploadedSize += 1;
                if (nUploadedSize >= mResultChoosedFileInfo.size()) {
                    showLoadingDialog(false);
                }
                Logger.e("onError---" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("附件上传---" + response);
                nUploadedSize += 1;
                // E.g. with a batch of 3 where 1 was already shown, the loop in onActivityResult
                // starts the count at 1, and the two callbacks bring it to 3, which hides the
                // dialog.
                if (nUploadedSize >= mResultChoosedFileInfo.size()) {
                    showLoadingDialog(false);
                }
                UploadBean uploadBean = GsonUtils.parseJson(response, UploadBean.class);
                // A file is shown only when the server accepted it and returned an id; that id is
                // what sealApply later sends in strAccessoryid.
                if (uploadBean.rspcode == 0 && !TextUtils.isEmpty(uploadBean.strAccessoryid)) {
                    mShowingAccessoryList.add(addFileInfo);
                    addFileInfo.strAccessoryid = uploadBean.strAccessoryid;
                    showApplyAccessoryList();
                }else {
                    ToastUtils.showInfo(uploadBean.rspinfo);
                }
            }
        });
    }

    private void removeAccessory(AddFileInfo addFileInfo) {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/delete_accessory/";
        // Tagged with this activity so onDestroy can cancel it.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("strAccessoryid", addFileInfo.strAccessoryid)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingDialog(false);
                Logger.e("onError---" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.e("附件删除---" + response);
                showLoadingDialog(false);
                // The file is dropped from the list on any response, whatever the body says.
                mShowingAccessoryList.remove(addFileInfo);
                showApplyAccessoryList();
            }
        });
    }

    private void sealApply() {
        // strSealid is set only together with mSealInfoBean in onActivityResult, so passing this
        // check means the seal bean used below is present.
        if (TextUtils.isEmpty(strSealid)) {
            ToastUtils.showInfo(getString(R.string.choose_apply_seal_empty_notice));
            return;
        }
        if (TextUtils.isEmpty(nStarttime) || TextUtils.isEmpty(nEndtime)) {
            ToastUtils.showInfo(getString(R.string.input_apply_time_empty_notice));
            return;
        }

        // Both times are seconds, so they compare numerically; an end equal to the start is
        // rejected as well as an earlier one.
        if (Long.valueOf(nEndtime) <= Long.valueOf(nStarttime)) {
            ToastUtils.showInfo(getString(R.string.input_apply_time_invalid_notice));
            return;
        }

        String nCount = StringUtils.getString(etDevicesUseCount);
        // When strOverrun is "1" the count is optional and a blank field sends "100000000";
        // otherwise a count is required. In both cases zero is rejected, e.g. "0" shows the
        // invalid-count notice while "" only passes for such seals.
        if ("1".equals(mSealInfoBean.strOverrun)) {
            if (TextUtils.isEmpty(nCount)) {
                nCount = "100000000";
            }else if (Integer.valueOf(nCount) == 0) {
                ToastUtils.showInfo(getString(R.string.input_apply_count_invalid_notice));
                return;
            }
        }else {
            if (TextUtils.isEmpty(nCount) || Integer.valueOf(nCount) == 0) {
                ToastUtils.showInfo(getString(R.string.input_apply_count_invalid_notice));
                return;
            }
        }

        String strPurpose = StringUtils.getString(etUseFileName);
        if (TextUtils.isEmpty(strPurpose)) {
            ToastUtils.showInfo(getString(R.string.input_apply_file_name_empty_notice));
            return;
        }

        String strRemark = StringUtils.getString(etApplyResaons);
        // Approvers go first, in grid order, followed by every admin of the chosen seal.
        for (UserinfoBean user : userList) {
            useridList.add(user.strUserid);
        }
        for (UserinfoBean user : mSealInfoBean.arrUserinfo) {
            useridList.add(user.strUserid);
        }

        List<String> strAccessoryid = new ArrayList<>();
        // Only accessories that the server accepted carry an id, so only those are linked to the
        // application.
        for (AddFileInfo addFileinfo : mShowingAccessoryList) {
            if (!TextUtils.isEmpty(addFileinfo.strAccessoryid)) {
                strAccessoryid.add(addFileinfo.strAccessoryid);
            }
        }

        showLoadingDialog(true, R.string.submitting);
        String token = SPUtils.getString(UserStampApplyWoYunActivity.this, "token");
        String url = MyApplication.BASEURL + "/sealapply_new_time/";
        OkHttpUtils.post().tag(this).
                url(url).
                addParams("token", token).
                addParams("strSealid", strSealid).
                addParams("strPurpose", strPurpose).
                addParams("strRemark", TextUtils.isEmpty(strRemark) ? "" : strRemark).
                addParams("nCount", nCount).
                addParams("nCreattime", MeUtils.getDateLong()).
                addParams("arrApprover", GsonUtils.toJson(useridList)).
                addParams("nStarttime", nStarttime).
                addParams("nEndtime", nEndtime).
                addParams("strHastime", "1").
                addParams("strAccessoryid", GsonUtils.toJson(strAccessoryid)).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cleared in both callbacks so the next submit rebuilds the id list from
                        // scratch.
                        useridList.clear();
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("用印申请---" + response);
                        useridList.clear();
                        mGeneralReturnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        if (mGeneralReturnBean.rspcode == 0) {
                            // Other screens are told about the new application before any photo
                            // upload starts.
                            EventBus.getDefault().post(new ApplyEvent());
                            // With photos, the screen stays open until uploadImg finishes; without
                            // photos, it closes at once.
                            if (imageList != null && imageList.size() > 0) {
                                showLoadingDialog(true, R.string.uploading_img);
                                uploadImg();
                            }else {
                                showLoadingDialog(false);
                                ToastUtils.showInfo(getString(R.string.upload_apply_success));
                                finish();
                            }
                        }else {
                            showLoadingDialog(false);
                            // A rejected application keeps the form open and shows the server's
                            // message in a dialog that must be confirmed.
                            showNotifyDislog(mGeneralReturnBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    protected void selectPictureSuccess(List<LocalMedia> result) {
        for (LocalMedia localMedia : result) {
            // The compressed file is used when the picker made one, otherwise the original path.
            imageList.add(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath());
        }
        showApplyImageList();
    }

    private void showApplyImageList() {
        // At 50 photos the "add" placeholder is left out, so the picker tile disappears; below
        // that, a copy gets the placeholder so imageList itself never holds it.
        if (50 <= imageList.size()) {
            mRvApplyImageListAdapter.setNewData(imageList);
        }else {
            List<String> newImageList = new ArrayList<>();
            newImageList.addAll(imageList);
            newImageList.add("img_add_image");
            mRvApplyImageListAdapter.setNewData(newImageList);
        }
    }

    private void showApplyAccessoryList() {
        if (50 <= mShowingAccessoryList.size()) {
            mRVApplyAccessoryAdapeter.setNewData(mShowingAccessoryList);
        }else {
            List<AddFileInfo> newFileInfoList = new ArrayList<>();
            newFileInfoList.addAll(mShowingAccessoryList);
            // Placeholder entry that the accessory adapter draws as the "add" tile; it is added
            // only to a copy, never to mShowingAccessoryList.
            newFileInfoList.add(new AddFileInfo("img_add_image",Long.valueOf("0"),"",true,"img_add_image"));
            mRVApplyAccessoryAdapeter.setNewData(newFileInfoList);
        }
    }

    private void showApplyApproverList() {
        userSumList.clear();
        userSumList.addAll(userList);
        // The admin tile appears only once a seal is chosen, since its data comes from the seal.
        if (mSealInfoBean != null) {
            userSumList.add(new UserinfoBean().setStrName("img_add_approver"));
            userSumList.add(new UserinfoBean().setStrName("img_admin"));
        }else {
            userSumList.add(new UserinfoBean().setStrName("img_add_approver"));
        }
        mRvApplyApproverListAdapter.setNewData(userSumList);
    }

    private void initPickerView() {
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            // 毫秒时间戳去掉末三位，得到秒
            String times = date.getTime() + "";
            if (mChangeTime == tvChooseBegin) {
                // E.g. a date whose millisecond string is "123456789012" gives "123456789", so
                // both fields hold whole seconds.
                nStarttime = times.substring(0, times.length() - 3);
            }else {
                nEndtime = times.substring(0, times.length() - 3);
            }
            // The shown text has a two-space gap between date and time; the stored value is the
            // seconds string above.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            String time = sdf.format(date);
            mChangeTime.setText(time);
        })
                .setType(new boolean[]{true, true, true, true, true, false})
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
                .setTitleBgColor(0xFF2E8BDD)
                .setBgColor(Color.WHITE)
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), getString(R.string.second))
                .build();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens closed without a result deliver no Intent, and every case below reads extras
        // from it.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case SEAL_CODE:
                mSealInfoBean = (SealInfoBean) data.getSerializableExtra("sealInfo");
                tvDevicesType.setText(mSealInfoBean.strSealname);
                strSealid = mSealInfoBean.strSealid;

                // Seals with strOverrun "1" hide the required marker and switch the hint to
                // optional, matching the count rules in sealApply.
                tvUseCountNeed.setVisibility("1".equals(mSealInfoBean.strOverrun) ? View.INVISIBLE : View.VISIBLE);
                etDevicesUseCount.setHint("1".equals(mSealInfoBean.strOverrun) ? getString(R.string.input_use_times_optional) : getString(R.string.input_use_times));

                // Choosing a seal replaces any approvers picked before with that seal's defaults,
                // each tagged with the seal's strJoinapprove or "" when it has none.
                userList.clear();
                if (mSealInfoBean.arrApprover != null && mSealInfoBean.arrApprover.size() > 0) {
                    for (UserinfoBean userinfoBean : mSealInfoBean.arrApprover) {
                        userList.add(userinfoBean.setJoinApprove(TextUtils.isEmpty(mSealInfoBean.strJoinapprove) ? "" : mSealInfoBean.strJoinapprove));
                    }
                }
                showApplyApproverList();
                break;
            case APPROVER_CODE:
                UserinfoBean user = (UserinfoBean) data.getSerializableExtra("user");
                // A user already in the list ends the whole handler, so duplicates are ignored and
                // the grid is not redrawn.
                for (UserinfoBean u : userList) {
                    if (u.strUserid.equals(user.strUserid)) {
                        return;
                    }
                }
                // Approvers added by hand always get a JoinApprove of "0", and the department name
                // is copied into the field the approver grid uses.
                userList.add(user.setStrDepartname(user.strDepartmentname).setJoinApprove("0"));
                showApplyApproverList();
                break;
            case IMG_CODE:
                // The preview returns the whole edited list, which replaces the current one.
                imageList = data.getStringArrayListExtra("imageList");
                showApplyImageList();
                break;
            case ACCESSOTY_CODE:
                mResultChoosedFileInfo = (ArrayList<AddFileInfo>) data.getSerializableExtra("accessoryList");
                if (mResultChoosedFileInfo != null && mResultChoosedFileInfo.size() > 0) {
                    nUploadedSize = 0;
                    // Files already shown are not uploaded again but still count toward the batch
                    // total; which ones count as shown depends on AddFileInfo's equals.
                    for (AddFileInfo addfileInfo : mResultChoosedFileInfo) {
                        if (!mShowingAccessoryList.contains(addfileInfo)) {
                            // If every chosen file is already shown, no upload starts and the
                            // loading dialog is never opened.
                            showLoadingDialog(true, R.string.uploading_accessory);
                            uploadAccessory(addfileInfo);
                        }else {
                            nUploadedSize++;
                        }
                    }
                }
                break;
            case ACCESSOTY_CHANGE:
                AddFileInfo changeAccessory = (AddFileInfo) data.getSerializableExtra("accessory_change");
                for (AddFileInfo addFileInfo : mShowingAccessoryList) {
                    // Matches by AddFileInfo's equals and copies only the new name; the server id
                    // and path stay as they were.
                    if (addFileInfo.equals(changeAccessory)) {
                        addFileInfo.strAccessoryname = changeAccessory.strAccessoryname;
                    }
                }
                showApplyAccessoryList();
                break;
        }
    }

    private void showNotifyDislog(String msg) {
        // Created once and reused, with only the message changing between calls; it can only be
        // closed with its confirm button.
        if (mNotificationDialog == null) {
            mNotificationDialog = new NotificationDialog()
                    .cancelable(false)
                    .confirmBtn(getString(R.string.ensure));
        }
        mNotificationDialog.message(msg);
        mNotificationDialog.showInActivity(this);
    }

    private void showRemoveDialog(View view, int position) {
        if (mEnsureDeleteDialog == null) {
            mEnsureDeleteDialog = new EnsureDialog().cancelable(false);
        }
        String typeStr = "";
        // The tapped view id picks the wording; any id other than the image and approver delete
        // buttons is worded as an accessory.
        if (R.id.iv_delete_image == view.getId()) {
            typeStr = getString(R.string.image);
        }else if (R.id.iv_delete_approver  == view.getId()) {
            typeStr = getString(R.string.approver);
        }else {
            typeStr = getString(R.string.accessory);
        }
        mEnsureDeleteDialog.message(String.format(getString(R.string.apply_delete_notice), typeStr))
                .messageStyle(getResources().getColor(R.color.default_show_dialog_text_color), 17f, false)
                .confirmBtn(getString(R.string.ensure), (dialog, which, extra) -> {
                    dialog.dismiss();
                    if (R.id.iv_delete_image == view.getId()) {
                        // Photos and approvers are removed locally, and position matches the list
                        // index because the action tiles always come after the real entries.
                        imageList.remove(position);
                        showApplyImageList();
                    }else if (R.id.iv_delete_approver  == view.getId()) {
                        userList.remove(position);
                        showApplyApproverList();
                    }else if (R.id.iv_delete_accessory  == view.getId()){
                        // Accessories are deleted on the server first, and removeAccessory drops
                        // them from the grid when the response arrives.
                        removeAccessory(mShowingAccessoryList.get(position));
                    }
                }).showInActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, which are the ones from sealApply and
        // removeAccessory.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
