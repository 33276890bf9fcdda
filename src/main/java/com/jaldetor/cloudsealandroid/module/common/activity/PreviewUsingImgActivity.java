/*
 * Shows a full-screen, swipeable pager of images, with a 1-based page counter and optional delete
 * and save buttons. onCreate binds the views, then initTopBar reads the intent extras and fills
 * the counter, then initViewPager builds one PhotoView per entry. The page listener and the delete
 * button both rewrite curPage, which picks the entry in mImages for saving and deleting. Deleting
 * rebuilds the whole pager, and deleting the last image or tapping any image finishes with the
 * list as the result. Saving asks for storage permissions, downloads the current image as a bitmap
 * and writes it as a PNG on a worker thread.
 */
package com.jaldetor.cloudsealandroid.module.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.GuideVPAdapter;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;
import com.jaldetor.mybase.utils.ToastUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.orhanobut.logger.Logger;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述: 预览图片，可删除或保存
 */
public class PreviewUsingImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_cur_item)
    TextView tvCurItem;
    @BindView(R.id.tv_sum_item)
    TextView tvSumItem;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private ArrayList<String> mImages;   //所有的文件
    /**
     * Holds a 1-based page number once initTopBar has run, so every lookup into mImages subtracts
     * one.
     */
    private int curPage;    // 当前显示的第几页
    private boolean mIsDelete;   // 是否能删除
    private boolean mIsSave;    // 是否能保存

    /**
     * Rebuilt on each initViewPager call, with one view per entry in mImages.
     */
    private List<ImageView> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initTopBar, which sets visibility and text on the bound views.
        ButterKnife.bind(this);
        vp.addOnPageChangeListener(this);
        initTopBar();
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViewPager();
    }

    @Override
    public void initChildView(FrameLayout layout) {
        layout.addView(View.inflate(this, R.layout.activity_preview_img, null));
    }

    @Override
    public void initTopBar() {
        // The base class's top bar is hidden because this screen shows its own counter and buttons
        // instead.
        rlTopBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Expects the list extra to be present, since mImages.size() is called on it below.
        mImages = intent.getStringArrayListExtra("imageList");
        curPage = intent.getIntExtra("position", 0);
        mIsDelete = intent.getBooleanExtra("with_delete", false);
        mIsSave = intent.getBooleanExtra("with_save", true);

        ivDelete.setVisibility(mIsDelete ? View.VISIBLE : View.GONE);
        tvSave.setVisibility(mIsSave ? View.VISIBLE : View.GONE);

        // Turns the 0-based start position into a 1-based page number, so position 2 displays "3".
        tvCurItem.setText((++curPage) + "");
        tvSumItem.setText(mImages.size() + "");
    }

    // start a intent to this activity
    public static void start(Context context, ArrayList<String> imgs, int position, boolean withDelete, boolean withSave) {
        Intent intent = new Intent(context, PreviewUsingImgActivity.class);
        intent.putExtra("imageList", imgs);
        intent.putExtra("position", position);
        intent.putExtra("with_delete", withDelete);  //默认不能删除
        intent.putExtra("with_save", withSave);    //默认能保存
        context.startActivity(intent);
    }

    @Override
    @OnClick({R.id.iv_delete, R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                if (curPage > 0) {
                    // The predecrement turns the 1-based page into the index of the shown image
                    // and removes it. curPage is left as the 1-based number of the image before
                    // it: with three images and page 2 shown, index 1 is removed and curPage
                    // becomes 1.
                    mImages.remove(--curPage);
                }
                // 表示全部删光，就不展示这个预览页面了，否则当删除的值为0的时候，会有一个默认选定
                if (mImages.size() == 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imageList", mImages);
                    // Hands back the emptied list with result code 200 rather than RESULT_OK.
                    setResult(200, intent);
                    finish();
                    return;
                }
                // 删除的是第一张时当前页为0，为了不下标越界，直接赋值为1
                if (curPage == 0) {
                    tvCurItem.setText((++curPage) + "");
                } else {
                    tvCurItem.setText(curPage + "");
                }
                tvSumItem.setText(mImages.size() + "");
                // The pager is rebuilt from scratch, and setCurrentItem(curPage - 1) then shows
                // the updated page.
                initViewPager();
                break;
            case R.id.tv_save:
                // 图片地址不为空时申请权限并保存
                if (!TextUtils.isEmpty(mImages.get(curPage - 1))) {
                    initPermission();
                }
                break;
        }
    }

    private void initViewPager() {
        views = new ArrayList<>();
        for (String str : mImages) {
            PhotoView photoView = new PhotoView(this);
            try {
                // Falls back to the compressed load only if the uncompressed call throws.
                GlideImgManager.loadNormalWithoutCompress(this, str, photoView);
            } catch (Exception e) {
                e.printStackTrace();
                GlideImgManager.loadNormal(this, str, photoView);
            }
            views.add(photoView);
            // Tapping an image closes the preview and returns the possibly shortened list with
            // RESULT_OK.
            photoView.setOnClickListener(v -> {
                if (UiUtils.isFastDouleClick()) {   // 防止重复点击
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("imageList", mImages);
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }

        GuideVPAdapter adapter = new GuideVPAdapter(views);
        vp.setAdapter(adapter);
        // Converts the 1-based curPage back into a pager index.
        vp.setCurrentItem(curPage - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("当前的---" + position);
        // Keeps curPage 1-based so the delete and save paths act on the image now shown.
        curPage = position + 1;
        tvCurItem.setText(curPage + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    private void initPermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList) -> scope.showRequestReasonDialog(deniedList, "即将重新申请的权限是保存图片所必须的权限", "确定", "取消"))
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "去设置", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    // Nothing happens when any permission is denied, because the dialogs above
                    // handle the explanation and the redirect to settings.
                    if (allGranted) {
                        showLoadingDialog(true);
                        // Downloads the image on the current page, and the loading dialog stays up
                        // until the save finishes or fails.
                        loadNetPic(mImages.get(curPage - 1));
                    }
                });
    }

    // loading NetImage
    public void loadNetPic(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download only hides the loading dialog, and no message is
                        // shown.
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        // Compression and file writes run on a new thread, so saveBitmapToGallery
                        // posts its UI updates back with runOnUiThread.
                        new Thread(() -> saveBitmapToGallery(bitmap)).start();
                    }
                });
    }

    /**
     * 保存图片到下载目录并刷新相册
     *
     * @param bmp 要保存的图片
     */
    final void saveBitmapToGallery(Bitmap bmp) {
        try {
            // Names the file after the current time in milliseconds and places it in the download
            // picture directory supplied by FileUtils.
            File file = new File(FileUtils.getDownloadPictureDir(this), System.currentTimeMillis() + ".png");
            if (file.exists()) {
                return;
            }
            // Creates the directory chain first, since createNewFile throws when the parent
            // directory is absent.
            file.getParentFile().mkdirs();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            //刷新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan target is a file URI built from the saved file, so the new image gets
            // indexed.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            UiUtils.getContext().sendBroadcast(intent);

            runOnUiThread(() -> {
                showLoadingDialog(false);
                ToastUtils.showSuccess(getString(R.string.save_success));
            });

        } catch (Exception e) {
            // Any failure during the write only hides the loading dialog.
            runOnUiThread(() -> showLoadingDialog(false));
        }
    }
}
