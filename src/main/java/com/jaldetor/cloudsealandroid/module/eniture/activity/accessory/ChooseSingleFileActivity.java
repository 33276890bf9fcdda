/*
 * Lets the user pick one document file, up to a size limit, and returns it to the caller as the
 * "accessory" extra. The first initData starts a pull-to-refresh, which calls searchFile.
 * searchFile shows paths cached from an earlier scan at once, then runs a media scan. The scan's
 * callback, on a new thread, merges the results with Word files found under the app's download
 * folder and two folders belonging to other apps, sorts them by modification time and re-caches
 * the paths. The worker posts showSuccessView to the UI thread, which copies mSearchFileList into
 * mShowFileList; that is the list the adapter shows, and its check flags hold the selection.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.EnitureBaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVChooseFileAdapter;
import com.jaldetor.cloudsealandroid.utils.FileUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.utils.DataCleanManager;
import com.jaldetor.mybase.utils.MathUtils;
import com.jaldetor.mybase.utils.SystemUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChooseSingleFileActivity extends EnitureBaseActivity implements OnRefreshListener {

    // 20 MB limit for the chosen accessory
    static final long MAX_FILE_SIZE = 20971520L;

    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_choose_count)
    TextView tvChooseCount;
    @BindView(R.id.ll_ensure)
    LinearLayout llEnsure;
    @BindView(R.id.ll_choose_container)
    LinearLayout llChooseContainer;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;

    RVChooseFileAdapter mRVChooseFileAdapter;

    /**
     * Built by searchFile, partly on the worker thread; showSuccessView is the only place that
     * copies it into mShowFileList.
     */
    private List<AddFileInfo> mSearchFileList = new ArrayList<>();
    List<AddFileInfo> mShowFileList = new ArrayList<>();
    private ACache aCache;
    private String fileDate = "";
    /**
     * Guards initData so the cache is opened and the automatic refresh is started only on the
     * first call.
     */
    private boolean isFirst = true;
    /**
     * True from the start of searchFile until the worker thread has finished; onRefresh skips a
     * new scan while it is set.
     */
    private boolean isSearching;
    /**
     * Stays true until a non-empty cache has been read once, so later refreshes skip the cached
     * shortcut and rely on the scan.
     */
    private boolean isFirstGetCache = true;

    public ProgressDialog dialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_file;
    }

    @Override
    public void initUI() {
        mToolbarHelper.getToolbarTitle().setText(R.string.add_accessory);
        initRV();
    }

    @OnClick({R.id.ll_ensure})
    public void onViewClicked(View view) {
        // If nothing is checked, no result is set, so the caller gets no data.
        if (view.getId() == R.id.ll_ensure) {
            AddFileInfo bean = null;
            // Takes the first checked entry; the item click handler keeps at most one entry
            // checked.
            for (AddFileInfo fileBean : mShowFileList) {
                if (fileBean.isCheck) {
                    bean = fileBean;
                    break;
                }
            }

            if (bean != null) {
                Intent intent = new Intent();
                intent.putExtra("accessory", bean);
                setResult(Activity.RESULT_OK, intent);
            }
            // The result is set before finish, so it is delivered when the activity closes.
            finish();
        }
    }

    private void initRV() {
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        rvRecyclerview.setAdapter(mRVChooseFileAdapter = new RVChooseFileAdapter());
        // Single selection: tapping an unchecked item unchecks all others. Tapping a checked item
        // leaves it checked. A file over the limit is refused before anything is checked.
        mRVChooseFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddFileInfo item = mShowFileList.get(position);
            // The test is strictly greater, so a file of exactly 20971520 bytes (20 × 1024 × 1024)
            // can still be chosen.
            if (item.size > MAX_FILE_SIZE) {
                ToastUtils.showInfo(getString(R.string.choose_accessory_too_large_notice));
                return;
            }
            if (!item.isCheck) {
                for (AddFileInfo mAddFileInfo : mShowFileList) {
                    mAddFileInfo.isCheck = false;
                }
                item.isCheck = true;
            }
            // The loop may have unchecked any row, so the whole list is redrawn, then the count
            // and size labels.
            mRVChooseFileAdapter.notifyDataSetChanged();
            refreshChoosedFileSize();
        });
        // Pulling down calls onRefresh, which rescans; load-more is off because the whole list
        // arrives at once.
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);
    }

    /**
     * Sums the sizes of checked entries; under single selection that is the checked file's size or
     * 0.
     */
    private long getChoosedTotalSize() {
        long size = 0;
        for (AddFileInfo bean : mShowFileList) {
            if (bean.isCheck) {
                size += bean.size;
            }
        }
        return size;
    }

    /**
     * The count is 0 or 1 under the click handler's rule; the size label is formatted by
     * DataCleanManager.getFormatSize.
     */
    void refreshChoosedFileSize() {
        long totalSize = 0;
        int count = 0;
        for (AddFileInfo bean : mShowFileList) {
            if (bean.isCheck) {
                totalSize += bean.size;
                count++;
            }
        }
        tvTotalSize.setText(DataCleanManager.getFormatSize(totalSize));
        tvChooseCount.setText(String.valueOf(count));
    }

    @Override
    public void initData() {
        if (isFirst) {
            isFirst = false;
            // aCache must exist before autoRefresh, since the refresh leads to searchFile, which
            // reads and writes it.
            aCache = ACache.get(this);
            srlRefresh.autoRefresh();
        }
    }

    private void showSuccessView(boolean success) {
        Logger.e("showSuccessView");
        // The refresh view is null after unbind, so a scan that finishes after the views are
        // released stops here.
        if (srlRefresh == null) {
            return;
        }
        srlRefresh.finishRefresh(success);
        if (success) {
            // An empty result shows the empty view; otherwise the bottom bar with the count and
            // size is revealed.
            if (mSearchFileList.size() == 0) {
                mRVChooseFileAdapter.setEmptyView(UiUtils.getEmptyView(this));
            } else if (llChooseContainer.getVisibility() == View.GONE) {
                llChooseContainer.setVisibility(View.VISIBLE);
            }
            // Every entry in mSearchFileList is created with its check flag false, so replacing
            // the shown list clears any earlier choice and the labels return to 0.
            mShowFileList.clear();
            mShowFileList.addAll(mSearchFileList);
            mRVChooseFileAdapter.setNewData(mShowFileList);
            refreshChoosedFileSize();
        }
    }

    public void searchFile() {
        isSearching = true;
        // Cleared at the start, so every entry shown after this refresh is rebuilt from the cache
        // or the scan.
        mSearchFileList.clear();

        if (isFirstGetCache) {
            String asString = aCache.getAsString("file");
            if (!TextUtils.isEmpty(asString)) {
                // The cache holds absolute paths joined by commas, as written further down; paths
                // whose files no longer exist are skipped.
                String[] split = asString.split(",");
                for (int i = 0; i < split.length; i++) {
                    File file = new File(split[i]);
                    if (file.exists()) {
                        try (FileInputStream fis = new FileInputStream(file)) {
                            AddFileInfo fileBean = new AddFileInfo(file.getName(), fis.available(), String.valueOf(file.lastModified()), false, file.getAbsolutePath());
                            // The extension is the text after the last dot of the path. For
                            // /sdcard/a/report.docx it is docx, and the name is shortened by 5
                            // characters; with no dot the type is empty and nothing is cut.
                            String[] titles = fileBean.path.split("\\.");
                            if (titles != null && titles.length <= 1) {
                                fileBean.strAccessorytype = "";
                            } else {
                                fileBean.strAccessorytype = titles[titles.length - 1];
                            }
                            fileBean.strAccessoryname = fileBean.strAccessoryname.substring(0, fileBean.strAccessoryname.length() - (TextUtils.isEmpty(fileBean.strAccessorytype) ? 0 : (fileBean.strAccessorytype.length() + 1)));
                            fileBean.isEnable = true;
                            mSearchFileList.add(fileBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reached only with a non-empty cache, which is shown right away while the scan
                // below still runs.
                isFirstGetCache = false;
                showSuccessView(true);
            }
        }

        // The scan's callback starts a plain thread, so the file-system walk and the sort stay off
        // the UI thread.
        new WordScannerTask(this, documentList -> {
            final List<AddFileInfo> newFileList = new ArrayList<>();
            new Thread(() -> {
                for (Document bean : documentList) {
                    // Records with no title or no size are skipped.
                    if (TextUtils.isEmpty(bean.getTitle()) || TextUtils.isEmpty(bean.getSize())) {
                        continue;
                    }

                    AddFileInfo addFileInfo = new AddFileInfo(bean.getTitle(), MathUtils.getLongValue(bean.getSize()), String.valueOf(new File(bean.getPath()).lastModified()), false, bean.getPath());
                    String s = bean.getPath();
                    String[] split = s.split("\\.");
                    if (split != null && split.length <= 1) {
                        addFileInfo.strAccessorytype = "";
                    } else {
                        addFileInfo.strAccessorytype = split[split.length - 1];
                    }
                    addFileInfo.isEnable = true;
                    newFileList.add(addFileInfo);
                    // Matching uses AddFileInfo equality, so a cached entry equal to a scanned one
                    // is not added twice.
                    if (!mSearchFileList.contains(addFileInfo)) {
                        mSearchFileList.add(addFileInfo);
                    }
                }
                // Drops entries the scan no longer reports, such as stale cached paths; folder
                // files are added after this step, so they are not pruned.
                Iterator<AddFileInfo> iterator = mSearchFileList.iterator();
                while (iterator.hasNext()) {
                    AddFileInfo fileBean = iterator.next();
                    if (!newFileList.contains(fileBean)) {
                        iterator.remove();
                    }
                }

                try {
                    getExternalFile(FileUtils.getDownloadDocumentDir(this));
                    String externalFilesDir = getExternalFilesDir(null).getAbsolutePath();
                    // Splits the app's external files path at its package name. For a path of the
                    // form .../Android/data/<package>/files, split[0] is .../Android/data/, the
                    // base for the two other apps' folders.
                    String[] split = externalFilesDir.split(SystemUtils.getPackageName(this));
                    if (split.length > 0) {
                        getExternalFile(split[0] + "com.tencent.mm/MicroMsg/Download");
                        getExternalFile(split[0] + "com.tencent.mobileqq/Tencent/QQfile_recv/");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Newest files first
                Collections.sort(mSearchFileList, (a, b) -> {
                    // b is compared to a, so larger times sort first. Nulls go last.
                    if (a == null && b == null) {
                        return 0;
                    } else if (a == null) {
                        return 1;
                    } else if (b == null) {
                        return -1;
                    }

                    // time is parsed as a long; comparing b to a puts larger values first, and a
                    // value that fails to parse counts as equal.
                    try {
                        return Long.valueOf(b.time).compareTo(Long.valueOf(a.time));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                });

                // Joins the sorted paths, each followed by a comma (for example a.doc,b.docx,).
                // The last comma is cut before caching, and the cache read above splits on the
                // same comma.
                StringBuffer stringBuffer = new StringBuffer();
                for (AddFileInfo fileBean : mSearchFileList) {
                    stringBuffer.append(String.format("%s,", fileBean.path));
                }

                fileDate = stringBuffer.toString();
                if (fileDate.length() > 0) {
                    // Nothing is written when no files were found, so the cached value is left as
                    // it was.
                    aCache.put("file", fileDate.substring(0, fileDate.length() - 1), 60 * 10);
                }

                // Cleared before posting, so a pull that arrives after this can start a new scan
                // even before the list is shown.
                isSearching = false;
                // Views may only be touched on the UI thread, hence the post.
                runOnUiThread(() -> showSuccessView(true));
            }).start();
        }).execute();
    }

    /**
     * Walks path recursively and adds each .doc or .docx file at the front of mSearchFileList
     * unless an equal entry is already there; the later sort decides the final order.
     */
    private void getExternalFile(String path) {
        File file1 = new File(path);
        // Only the app's own download folder is created when missing; other folders that do not
        // exist are skipped.
        if (!file1.exists() && FileUtils.getDownloadDocumentDir(this).equals(file1.getPath())) {
            file1.mkdir();
        }

        if (file1.exists() && file1.isDirectory()) {
            File[] files = file1.listFiles();
            // listFiles returns null when the folder cannot be read, which is treated as empty.
            for (File file : files != null ? files : new File[0]) {
                if (file.isDirectory()) {
                    getExternalFile(file.getPath());
                } else if (file.getName().endsWith(".docx") || file.getName().endsWith(".doc")) {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        AddFileInfo fileBean = new AddFileInfo(file.getName(), fis.available(), String.valueOf(file.lastModified()), false, file.getAbsolutePath());
                        String[] titles = file.getName().split("\\.");
                        if (titles != null && titles.length <= 1) {
                            fileBean.strAccessorytype = "";
                        } else {
                            fileBean.strAccessorytype = titles[titles.length - 1];
                        }

                        // Cuts the extension and its dot: for plan.doc the type is doc, and 4
                        // characters are removed from the name.
                        fileBean.strAccessoryname = fileBean.strAccessoryname.substring(0, fileBean.strAccessoryname.length() - fileBean.strAccessorytype.length() - 1);
                        fileBean.isEnable = true;
                        if (!mSearchFileList.contains(fileBean)) {
                            mSearchFileList.add(0, fileBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Ignores a pull while an earlier scan is still running, so only one worker thread fills
        // mSearchFileList at a time.
        if (!isSearching) {
            searchFile();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
