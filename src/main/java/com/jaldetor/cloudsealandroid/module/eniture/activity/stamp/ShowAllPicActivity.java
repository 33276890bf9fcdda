/*
 * Shows image paths passed in by the caller as a four-column grid with a count label, and opens a
 * preview when a cell is tapped. The "key" extra picks the mode. "apply" adds a confirm button
 * that hands the list back and lets the preview delete. Any other value only shows the images and
 * lets the preview save.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVImageContainerAdapter;

import java.util.ArrayList;

public class ShowAllPicActivity extends BaseActivity implements RVImageContainerAdapter.OnItemClickListener {
    @BindView(R.id.rv_show_all_pic)
    RecyclerView rvShowAllPic;
    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;

    /**
     * Image paths from the caller, shared by the count label, the adapter and both outgoing
     * intents. The whole list is replaced when the preview returns one.
     */
    private ArrayList<String> mImageList;
    private GridLayoutManager mGridLayoutManager;
    private RVImageContainerAdapter mRvImageContainerAdapter;
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Order matters here. initTopBar must bind views first because it writes tvPicSize, and it
        // must run before initRV because it fills mImageList, which initRV hands to the adapter.
        initTopBar();
        initRV();
    }

    @Override
    public void initChildView(FrameLayout flParent) {
        flParent.addView(View.inflate(this, R.layout.activity_show_all_pic, null));
    }

    @Override
    public void initTopBar() {
        Intent intent = getIntent();
        mImageList = intent.getStringArrayListExtra("imageList");
        mKey = intent.getStringExtra("key");
        // With three paths the label reads "共  3  张", meaning three in total.
        tvPicSize.setText("共  " + mImageList.size() + "  张");

        if ("apply".equals(mKey)) {
            tvTopBarText.setText("确定提交的图片");
            tvTopBarMessage.setText("确定");
            tvTopBarMessage.setVisibility(View.VISIBLE);
            tvTopBarMessage.setOnClickListener(view -> {
                Intent intent1 = new Intent();
                intent1.putStringArrayListExtra("imageList", mImageList);
                // Returns the current list to the caller with result code 200, including any
                // deletions made in the preview.
                setResult(200, intent1);
                finish();
            });
        } else {
            tvTopBarText.setText("图片总览");
        }
    }

    private void initRV() {
        mGridLayoutManager = new GridLayoutManager(this, 4);
        // The adapter gets the same list object and the "onlyScan" mode string as they stand.
        mRvImageContainerAdapter = new RVImageContainerAdapter(mGridLayoutManager, this, mImageList, "onlyScan");
        rvShowAllPic.setLayoutManager(mGridLayoutManager);
        rvShowAllPic.setAdapter(mRvImageContainerAdapter);

        mRvImageContainerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, PreviewUsingImgActivity.class);
        intent.putStringArrayListExtra("imageList", mImageList);
        intent.putExtra("position", position);
        // Exactly one of the two flags is true: deletion in "apply" mode, saving in any other
        // mode.
        intent.putExtra("with_delete", "apply".equals(mKey));
        intent.putExtra("with_save", !"apply".equals(mKey));
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data carries no list, so the grid stays as it is. Any non-null data replaces the
        // list, whatever the request or result code.
        if (data == null) return;
        mImageList = data.getStringArrayListExtra("imageList");
        tvPicSize.setText("共  " + mImageList.size() + "  张");
        mRvImageContainerAdapter.setImageList(mImageList);
    }
}
