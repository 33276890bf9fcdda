/*
 * Opens one document in an X5 reader view, first downloading it into the cache when the address is
 * remote. initUI reads the extras, sets the title and optional rename button, then either sets
 * mLocalFile from the given path or starts downloadFile, whose success callback sets mLocalFile
 * and calls openFile. openFile replaces any current reader view in liRoot, and shows llReset
 * whenever the reader cannot take the file. The reset button reinitialises X5 and retries from
 * mLocalFile, or downloads again. Renaming edits mAddFileInfo in place and records it as the
 * activity result.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.AddFileInfo;
import com.jaldetor.cloudsealandroid.module.eniture.activity.accessory.utils.DownloadUtil;
import com.jaldetor.cloudsealandroid.module.eniture.dialog.InputVerificationCodeDialog;
import com.jaldetor.mybase.utils.ToastUtils;
import com.coder.zzq.smartshow.dialog.EnsureDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a document (doc/docx/ppt/pdf/...) with Tencent X5's TbsReaderView.
 * <p>
 * Extras: "office_url" is a local path or an http(s) address (a remote file is first downloaded
 * into the cache, with the progress in numberProgressBar); "addFileInfo" is the attachment being
 * viewed; "permission" = "read" opens it read-only. Otherwise a local file may be renamed from the
 * toolbar, and the renamed entry is returned as "accessory_change" (RESULT_OK).
 * <p>
 * When the reader cannot open the file (no X5 reader plugin), llReset is shown; tvReset resets the
 * X5 core and tries again.
 */
public class TbsReaderActivity extends EnitureBaseActivity implements TbsReaderView.ReaderCallback {

    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;
    @BindView(R.id.li_root)
    FrameLayout liRoot;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.llReset)
    LinearLayout llReset;
    @BindView(R.id.tvResetIntroduce2)
    TextView tvResetIntroduce2;

    /**
     * Reader currently attached to liRoot, or null; openFile replaces it and closeReader releases
     * it.
     */
    private TbsReaderView mTbsReaderView;
    private AddFileInfo mAddFileInfo;
    private String mOfficeUrl;
    /**
     * The local file shown, once known (the given path, or the finished download).
     */
    private File mLocalFile;
    /**
     * Built on first use with the entry's name at that moment, then reused for later renames.
     */
    private EnsureDialog mRenameDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tbs_reader;
    }

    @Override
    public void initUI() {
        mOfficeUrl = getIntent().getStringExtra("office_url");
        // Null when the extra is absent; the title then falls back to the address and no rename is
        // offered.
        mAddFileInfo = (AddFileInfo) getIntent().getSerializableExtra("addFileInfo");
        refreshTitle();

        boolean readOnly = "read".equals(getIntent().getStringExtra("permission"));
        // Rename needs a writable screen, an entry to carry the new name, and a local file; remote
        // addresses are never renamed here.
        if (!readOnly && mAddFileInfo != null && !isRemote(mOfficeUrl)) {
            mToolbarHelper.getToolbarRightText().setText("重命名");
            mToolbarHelper.getToolbarRightText().setVisibility(View.VISIBLE);
            mToolbarHelper.getToolbarRightText().setOnClickListener(v -> showRenameDialog());
        }

        // Both start hidden: the progress bar appears only while downloading, the reset panel only
        // after a failed open.
        llReset.setVisibility(View.GONE);
        numberProgressBar.setVisibility(View.GONE);

        // With no address nothing opens, but the title has already been set from the entry if
        // there is one.
        if (TextUtils.isEmpty(mOfficeUrl)) {
            ToastUtils.showInfo("文件地址无效");
            return;
        }
        if (isRemote(mOfficeUrl)) {
            downloadFile();
        } else {
            mLocalFile = new File(mOfficeUrl);
            openFile();
        }
    }

    @OnClick({R.id.tvReset})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvReset) {
            // Drops the installed X5 core, initialises it again and reopens the file.
            llReset.setVisibility(View.GONE);
            showLoadingDialog(true);
            QbSdk.reset(getApplicationContext());
            QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    Logger.e("X5 重置后初始化完成---" + isX5);
                    // Handled on the UI thread and skipped once the activity is finishing, since
                    // views are touched.
                    runOnUiThread(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        showLoadingDialog(false);
                        // A file already on disk (given path or completed download) is reopened; a
                        // remote file whose download never completed is fetched again.
                        if (mLocalFile != null) {
                            openFile();
                        } else if (isRemote(mOfficeUrl)) {
                            downloadFile();
                        }
                    });
                }
            });
        }
    }

    private static boolean isRemote(String url) {
        // Case-sensitive prefix check; null or any other text counts as a local path.
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private void refreshTitle() {
        String title = null;
        if (mAddFileInfo != null && !TextUtils.isEmpty(mAddFileInfo.strAccessoryname)) {
            // For example name "report" with type "docx" gives "report.docx"; an empty type gives
            // just "report".
            title = TextUtils.isEmpty(mAddFileInfo.strAccessorytype) ? mAddFileInfo.strAccessoryname
                    : mAddFileInfo.strAccessoryname + "." + mAddFileInfo.strAccessorytype;
        } else if (!TextUtils.isEmpty(mOfficeUrl)) {
            title = fileNameOf(mOfficeUrl);
        }
        mToolbarHelper.getToolbarTitle().setText(title == null ? "" : title);
    }

    /**
     * Last path segment without any query, e.g. "https://h/a/b.docx?x=1" gives "b.docx".
     */
    private static String fileNameOf(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no '/', lastIndexOf is -1 and the whole string is kept; an address ending in '/'
        // gives "".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Suffix after the last dot, lower-cased; "" when there is none.
     */
    private static String extensionOf(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // For example "a.PDF" gives "pdf", "x.tar.gz" gives "gz", and ".hidden" gives "hidden".
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    private File readerDir() {
        // Shared folder for downloaded files and the reader's temporary files, created on demand.
        File dir = new File(getCacheDir(), "TbsReader");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void downloadFile() {
        String fileName = fileNameOf(mOfficeUrl);
        if (TextUtils.isEmpty(extensionOf(fileName)) && mAddFileInfo != null
                && !TextUtils.isEmpty(mAddFileInfo.strAccessorytype)) {
            fileName = fileName + "." + mAddFileInfo.strAccessorytype;
        }
        // Reached when the address ends in '/' and no type is known.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "document";
        }
        // Progress is reset each time, so a retry starts from zero.
        numberProgressBar.setMax(100);
        numberProgressBar.setProgress(0);
        numberProgressBar.setVisibility(View.VISIBLE);
        DownloadUtil.get().download(mOfficeUrl, readerDir().getAbsolutePath(), fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Download callbacks are moved to the UI thread; success stores the file so a
                // later reset can reopen it without downloading.
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    numberProgressBar.setVisibility(View.GONE);
                    mLocalFile = file;
                    openFile();
                });
            }

            @Override
            public void onDownloading(int progress) {
                runOnUiThread(() -> {
                    if (numberProgressBar != null) {
                        // Clamped to 0–100, so -1 shows 0 and 120 shows 100.
                        numberProgressBar.setProgress(Math.max(0, Math.min(100, progress)));
                    }
                });
            }

            @Override
            public void onDownloadFailed(Exception e) {
                Logger.e("文件下载失败---" + e);
                // mLocalFile stays null and the reset panel is not shown; the user only sees the
                // toast.
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    numberProgressBar.setVisibility(View.GONE);
                    ToastUtils.showInfo("文件下载失败");
                });
            }
        });
    }

    private void openFile() {
        if (mLocalFile == null || !mLocalFile.exists()) {
            ToastUtils.showInfo("文件不存在");
            return;
        }
        // Any earlier reader is released first, so liRoot never holds two.
        closeReader();
        boolean opened = false;
        try {
            mTbsReaderView = new TbsReaderView(this, this);
            liRoot.addView(mTbsReaderView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // preOpen with the lower-cased suffix decides whether the reader supports the type;
            // false leads to the reset panel.
            if (mTbsReaderView.preOpen(extensionOf(mLocalFile.getName()), false)) {
                Bundle bundle = new Bundle();
                bundle.putString(TbsReaderView.KEY_FILE_PATH, mLocalFile.getAbsolutePath());
                // The reader's temporary files go in the same cache folder as downloads.
                bundle.putString(TbsReaderView.KEY_TEMP_PATH, readerDir().getAbsolutePath());
                mTbsReaderView.openFile(bundle);
                opened = true;
            }
        } catch (RuntimeException | LinkageError e) {
            // The served X5 SDK (44286) refuses TbsReaderView with an IllegalAccessError.
            Logger.e("TbsReaderView 打开失败---" + e);
        }
        // Covers both a refused type and a thrown error: the half-built view is removed before the
        // panel shows.
        if (!opened) {
            closeReader();
            llReset.setVisibility(View.VISIBLE);
        }
    }

    private void closeReader() {
        if (mTbsReaderView != null) {
            // Stopped before being detached so the reader releases the file.
            mTbsReaderView.onStop();
            liRoot.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }
    }

    /**
     * Reader actions are not used by this screen.
     */
    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    private void showRenameDialog() {
        if (mRenameDialog == null) {
            mRenameDialog = new InputVerificationCodeDialog(mAddFileInfo.strAccessoryname)
                    .setContentHint("请输入文件名称")
                    .cancelable(false)
                    .title("重命名")
                    .message("请输入新的文件名称")
                    .confirmBtn(getString(R.string.ensure), (dialog, which, data) -> {
                        // An empty name keeps the dialog open with a hint.
                        String name = (String) data;
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showInfo("请输入文件名称");
                            return;
                        }
                        dialog.dismiss();
                        // Only the name changes; path and type stay, so callers find the entry
                        // again by equals and copy the name back.
                        mAddFileInfo.strAccessoryname = name;
                        refreshTitle();
                        // The result is set without finishing; each later rename overwrites it,
                        // and the caller gets the last one on leaving.
                        Intent intent = new Intent();
                        intent.putExtra("accessory_change", mAddFileInfo);
                        setResult(Activity.RESULT_OK, intent);
                    });
        }
        mRenameDialog.showInActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the reader before the base class tears down the activity.
        closeReader();
        super.onDestroy();
    }
}
