package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.mybase.utils.DataCleanManager;
import com.jaldetor.mybase.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists document files found on the device and returns every checked entry to the caller as the
 * "accessoryList" extra (ArrayList of AddFileInfo). Entries passed in under the same extra start
 * out checked. Multi-choice twin of ChooseSingleFileActivity, whose views, scan and list it uses.
 */
public class ChooseFileActivity extends ChooseSingleFileActivity {

    /**
     * Checked entries in the order they were checked, kept across rescans.
     */
    private ArrayList<AddFileInfo> mChoosedFileList = new ArrayList<>();

    @Override
    public void initUI() {
        Serializable choosed = getIntent().getSerializableExtra("accessoryList");
        if (choosed instanceof List) {
            for (Object o : (List<?>) choosed) {
                if (o instanceof AddFileInfo && !mChoosedFileList.contains(o)) {
                    mChoosedFileList.add((AddFileInfo) o);
                }
            }
        }
        super.initUI();
        // Multiple selection: a tap toggles the item. Checking is refused when it would take the
        // total of all checked files over MAX_FILE_SIZE (20 × 1024 × 1024 = 20971520 bytes).
        mRVChooseFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddFileInfo item = mShowFileList.get(position);
            if (item.isCheck) {
                item.isCheck = false;
                mChoosedFileList.remove(item);
            } else {
                if (getChoosedTotalSize() + sizeOf(item) > MAX_FILE_SIZE) {
                    ToastUtils.showInfo(getString(R.string.choose_accessory_too_large_notice));
                    return;
                }
                item.isCheck = true;
                mChoosedFileList.add(item);
            }
            mRVChooseFileAdapter.notifyItemChanged(position);
            refreshChoosedFileSize();
        });
    }

    @Override
    public void onViewClicked(View view) {
        // An empty choice still returns RESULT_OK with an empty list.
        if (view.getId() == R.id.ll_ensure) {
            Intent intent = new Intent();
            intent.putExtra("accessoryList", new ArrayList<>(mChoosedFileList));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private static long sizeOf(AddFileInfo bean) {
        return bean.size == null ? 0 : bean.size;
    }

    /**
     * Sum of the sizes of all checked entries. It is 0 when none is checked.
     */
    private long getChoosedTotalSize() {
        long size = 0;
        for (AddFileInfo bean : mChoosedFileList) {
            size += sizeOf(bean);
        }
        return size;
    }

    @Override
    void refreshChoosedFileSize() {
        // Checks follow mChoosedFileList, so a rescan keeps what was checked.
        for (AddFileInfo bean : mShowFileList) {
            bean.isCheck = mChoosedFileList.contains(bean);
        }
        tvTotalSize.setText(DataCleanManager.getFormatSize(getChoosedTotalSize()));
        tvChooseCount.setText(String.valueOf(mChoosedFileList.size()));
    }
}
