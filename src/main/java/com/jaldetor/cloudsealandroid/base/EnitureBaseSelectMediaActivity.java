/*
 * Activity base on top of EnitureBaseActivity that asks for camera and storage permissions, offers
 * an album-or-camera action sheet, launches PictureSelector, and passes the picked media to
 * subclass hooks. selectPicture and selectVideo each run a PermissionX request and show the sheet
 * only when all three permissions are granted. A sheet item calls takePhoto or takeVideo, with
 * true for the camera and false for the gallery. onActivityResult maps the four request codes onto
 * selectImageSuccess or selectVideoSuccess. initSelectPictureMaxSize and initSelectVideoMaxSize
 * can be overridden to change the gallery limits.
 */
package com.jaldetor.cloudsealandroid.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.view.ActionSheetDialog;
import com.jaldetor.cloudsealandroid.utils.EnitureFunctionUtils;
import com.jaldetor.mybase.http.picselector.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

/**
 * @Description: 选择图片/视频的Activity基类
 */

public abstract class EnitureBaseSelectMediaActivity extends EnitureBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示 选择图片的对话框
     * 权限
     */
    public void selectPicture() {
        // The same three permissions are used for pictures and videos, and a new array is built
        // for each request.
        String[] PERMISSION = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        PermissionX.init(this)
                .permissions(PERMISSION)
                .onExplainRequestReason((scope, deniedList) -> {
                    // Runs for permissions denied once; if the user confirms, PermissionX asks for
                    // them again.
                    scope.showRequestReasonDialog(deniedList, "即将重新申请的权限是添加视频所必须的权限", "确定", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    // Runs for permissions denied for good, and offers to send the user to the app
                    // settings.
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // If even one permission is denied, no sheet is shown and nothing else
                    // happens.
                    if (allGranted) {
                        // Each item's colour comes from testing isJaldetor, isTrace and
                        // isXianChuang in that order, with a default colour when all three are
                        // false.
                        new ActionSheetDialog(this).builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(getString(R.string.open_album), 18, EnitureFunctionUtils.isJaldetor() ?
                                        ActionSheetDialog.SheetItemColor.Blue :
                                        EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                                EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang :
                                                        ActionSheetDialog.SheetItemColor.Lenovo, which -> {
                                    // Opens the image gallery, which is limited by
                                    // initSelectPictureMaxSize.
                                    takePhoto(false);
                                })
                                .addSheetItem(getString(R.string.take_photo), 18, EnitureFunctionUtils.isJaldetor() ?
                                        ActionSheetDialog.SheetItemColor.Blue :
                                        EnitureFunctionUtils.isTrace() ? ActionSheetDialog.SheetItemColor.Xinhua :
                                                EnitureFunctionUtils.isXianChuang() ? ActionSheetDialog.SheetItemColor.Xianchuang :
                                                        ActionSheetDialog.SheetItemColor.Lenovo, which -> {
                                    // Opens the camera for a single photo.
                                    takePhoto(true);
                                })
                                .show();
                    }
                });
    }

    /**
     * 显示 选择视频的对话框
     * 权限
     */
    public void selectVideo() {
        String[] PERMISSION = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        PermissionX.init(this)
                .permissions(PERMISSION)
                .onExplainRequestReason((scope, deniedList) -> {
                    scope.showRequestReasonDialog(deniedList, "即将重新申请的权限是添加视频所必须的权限", "确定", "取消");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // The video sheet always uses Blue for both items and doesn't consult
                        // EnitureFunctionUtils.
                        new ActionSheetDialog(this).builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(getString(R.string.open_album), 18, ActionSheetDialog.SheetItemColor.Blue, which -> {
                                    takeVideo(false);
                                })
                                .addSheetItem(getString(R.string.take_video), 18, ActionSheetDialog.SheetItemColor.Blue, which -> {
                                    takeVideo(true);
                                })
                                .show();
                    }
                });
    }

    // 摄像头
    private final int TAKE_PHOTO = 909;
    // 媒体列表
    private final int TAKE_MEDIA = 188;

    /**
     * A camera shot uses TAKE_PHOTO and a gallery pick uses TAKE_MEDIA. Both reach
     * selectImageSuccess, and both compress at quality 50.
     */
    protected void takePhoto(boolean isFromCamera) {
        if (isFromCamera) {
            // No count limit is set, because the camera returns a single shot.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())// 打开相机拍照
                    .isCompress(true)// 是否压缩
                    .compressQuality(50)
                    .imageEngine(GlideEngine.createGlideEngine())// 选择器图片加载引擎
                    .forResult(TAKE_PHOTO);
        } else {
            // The gallery's own camera button is hidden, since the sheet already offers the
            // camera; the limit is read from the hook at each launch.
            PictureSelector.create(EnitureBaseSelectMediaActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 跳转到图片选择器
                    .isWeChatStyle(true)// 是否开启仿微信选择风格
                    .theme(R.style.picture_WeChat_style)// 设置样式
                    .isCamera(false)// 是否显示拍照按钮
                    .isPreviewImage(false)// 预览图片
                    .isCompress(true)// 是否压缩
                    .compressQuality(50)
                    .maxSelectNum(initSelectPictureMaxSize())// 指定选择图片的数量
                    .imageEngine(GlideEngine.createGlideEngine())// 选择器图片加载引擎
                    .forResult(TAKE_MEDIA);
        }
    }

    protected void takeVideo(boolean isFromCamera) {
        if (isFromCamera) {
            // No compression is set for video. The camera uses TAKE_VIDEO and the gallery uses
            // SELECT_VIDEO; onActivityResult sends both to selectVideoSuccess.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofVideo())// 打开相机录像
                    .imageEngine(GlideEngine.createGlideEngine())// 选择器图片加载引擎
                    .forResult(TAKE_VIDEO);
        } else {
            PictureSelector.create(EnitureBaseSelectMediaActivity.this)
                    .openGallery(PictureMimeType.ofVideo())// 跳转到视频选择器
                    .isWeChatStyle(true)// 是否开启仿微信选择风格
                    .theme(R.style.picture_WeChat_style)// 设置样式
                    .isCamera(false)// 是否显示拍照按钮
                    .isPreviewVideo(false)// 预览视频
                    .maxVideoSelectNum(initSelectVideoMaxSize())// 指定选择视频的数量
                    .imageEngine(GlideEngine.createGlideEngine())// 选择器图片加载引擎
                    .forResult(SELECT_VIDEO);
        }
    }

    // 选中的图片
    protected void selectImageSuccess(List<LocalMedia> mList) {

    }

    // 选中的视频
    protected void selectVideoSuccess(List<LocalMedia> mList) {

    }

    /**
     * Protected, so subclasses can see them, while the image codes stay private. The four codes
     * must not overlap, because onActivityResult switches on them.
     */
    protected final int SELECT_VIDEO = 201;
    protected final int TAKE_VIDEO = 202;

    /**
     * 选择图片的最大数量
     * 默认9个
     */
    public int initSelectPictureMaxSize() {
        // Read at each gallery launch, so an override may vary the limit from one launch to the
        // next.
        return 9;
    }

    /**
     * 选择视频的最大数量
     * 默认3个
     */
    public int initSelectVideoMaxSize() {
        // Read at each video gallery launch and passed to maxVideoSelectNum.
        return 3;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super handles the result first, before it is checked for media.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, and any other result code, trigger neither hook.
        if (resultCode == RESULT_OK) {
            // Null or empty results return early, so both hooks always receive at least one item.
            // The intent is parsed again on each call.
            if (PictureSelector.obtainMultipleResult(data) == null || PictureSelector.obtainMultipleResult(data).isEmpty()) {
                return;
            }
            // Unknown request codes fall through unhandled, so subclasses handle their own
            // requests in their own overrides.
            switch (requestCode) {
                case TAKE_PHOTO:
                case TAKE_MEDIA:
                    selectImageSuccess(PictureSelector.obtainMultipleResult(data));
                    break;
                case SELECT_VIDEO:
                case TAKE_VIDEO:
                    selectVideoSuccess(PictureSelector.obtainMultipleResult(data));
                    break;
            }
        }
    }
}
