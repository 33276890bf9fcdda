/*
 * Lets the user gather extra photos for one seal application and send them to the server. Picked
 * images collect in imageList. The four-column grid shows that list, and the picker limit is
 * derived from it. Tapping an image opens a preview that allows deletion, and the list it returns
 * replaces imageList. Submitting uploads the local files to OSS first, then posts the returned
 * file names with the application id from the launching intent to the applyupload endpoint; on
 * success the screen sets a result and closes.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseSelectMediaActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.common.service.OssService;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVImageContainerAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is also the grid's click listener, so onItemClick decides whether a tap picks new
 * images or previews existing ones.
 */
public class SupplementPicActivity extends BaseSelectMediaActivity implements RVImageContainerAdapter.OnItemClickListener {
    //图片
    @BindView(R.id.rv_show_all_pic)
    RecyclerView rvShowAllPic;
    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;
    private RVImageContainerAdapter mRvImageContainerAdapter;
    private ArrayList<String> mImageList;
    /**
     * Paths of the images picked so far. This is the list that is shown, counted, previewed and
     * uploaded, and it is replaced as a whole when a preview returns.
     */
    private ArrayList<String> imageList; //本地图片
    private GridLayoutManager mGridLayoutManager;
    /**
     * Read from the launching intent's strSealapplyid extra in initTopBar and sent with the URL
     * post in uploadImg.
     */
    private String mStrSealapplyid;


    /**
     * Used as the request code for the preview screen and also as the result code after a
     * successful upload, so the caller receives 200 as resultCode.
     */
    private static final int IMG_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initRV, which attaches the layout manager and adapter to
        // rvShowAllPic.
        ButterKnife.bind(this);
        // Created here so the list exists before the picker limit or the submit handler reads it.
        imageList = new ArrayList<>();
        initTopBar();
        initRV();
    }

    @Override
    public void initChildView(FrameLayout containerView) {
        View childView = View.inflate(this, R.layout.activity_show_all_pic, null);
        containerView.addView(childView);
    }

    @Override
    public int initSelectPictureMaxSize() {
        // The picker cap shrinks as images accumulate: with 12 already chosen it allows 38 more,
        // and at 50 it allows 0.
        return 50 - imageList.size();
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.append_img);
        tvTopBarMessage.setVisibility(View.VISIBLE);
        tvTopBarMessage.setText(R.string.submit);
        mStrSealapplyid = getIntent().getStringExtra("strSealapplyid");
        // Submit refuses an empty selection with a notice; otherwise it starts the OSS upload of
        // every chosen local path.
        tvTopBarMessage.setOnClickListener(v -> {
            if (imageList.isEmpty()) {
                ToastUtils.showInfo(getString(R.string.add_img_empty_notice));
                return;
            }
            uploadFile("0", imageList);
        });
    }

    private void initRV() {
        mGridLayoutManager = new GridLayoutManager(this, 4);
        mRvImageContainerAdapter = new RVImageContainerAdapter(mGridLayoutManager, this, mImageList, "addImg");
        rvShowAllPic.setLayoutManager(mGridLayoutManager);
        rvShowAllPic.setAdapter(mRvImageContainerAdapter);
        mRvImageContainerAdapter.setOnItemClickListener(this);
        mRvImageContainerAdapter.setImageList(mImageList);
    }

    // 选择图片成功，加入压缩后的图片
    @Override
    protected void selectPictureSuccess(List<LocalMedia> result) {
        // An item that was not compressed is kept by its realPath.
        for (LocalMedia media : result) {
            imageList.add(media.isCompressed() ? media.getCompressPath() : media.getRealPath());
        }
        // Shows the new total and refreshes the grid from the same list; for example, 2 existing
        // images plus 3 picked shows 5.
        tvPicSize.setText(String.format(getString(R.string.supplement_img_count), "" + imageList.size()));
        mRvImageContainerAdapter.setImageList(imageList);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 预览图片之后删除的图片
        if (data == null) {
            return;
        }
        if (requestCode == IMG_CODE) {
            // The preview returns the list left after any deletions. It replaces imageList, so
            // later picks append to it, and the count and picker limit follow it.
            imageList = data.getStringArrayListExtra("imageList");
            tvPicSize.setText(String.format(getString(R.string.supplement_img_count), imageList.size()));
            mRvImageContainerAdapter.setImageList(imageList);
        }
    }

    /**
     * Submission has two stages: files go to the OSS bucket first, and only a non-empty list of
     * uploaded names moves on to uploadImg, which posts them and closes the loading dialog.
     */
    private void uploadFile(String headUrl, ArrayList<String> fileList) {
        OssService ossService = new OssService(MyApplication.getOSSClient(), "agentbucket", this);
        ossService.asyncImagesUpLoad(fileList, false, new OssService.ImageUpLoadCallback() {
            @Override
            public void onStart() {
                showLoadingDialog(true, R.string.uploading);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(ArrayList<String> imageFiles) {
                if (imageFiles != null && !imageFiles.isEmpty()) {
                    uploadImg(imageFiles);
                }
            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                // The OSS upload failed, so the dialog opened in onStart is closed and nothing is
                // posted to the server.
                showLoadingDialog(false);
                ToastUtils.showInfo("上传失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Posts the uploaded file names as a JSON array, together with the stored login token, the
     * application id and a fixed imageOrder of 3.
     */
    private void uploadImg(ArrayList<String> mImgUrlList) {
        String token = SPUtils.getString(this, "token");
        String url = MyApplication.BASEURL + "/applyupload/";
        Logger.e("url--" + url);
        OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("urls", GsonUtils.toJson(mImgUrlList))
                .addParams("strSealapplyid", mStrSealapplyid)
                .addParams("imageOrder", "3")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("补拍图片上传---" + response);
                        showLoadingDialog(false);
                        GeneralReturnBean bean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        // An rspcode of 0 means the server accepted the images, and the screen
                        // finishes with IMG_CODE and an empty Intent. Any other code shows rspinfo
                        // and keeps the images so the user can submit again.
                        if (bean.rspcode == 0) {
                            Intent intent = new Intent();
                            setResult(IMG_CODE, intent);
                            SupplementPicActivity.this.finish();
                        } else {
                            ToastUtils.showInfo(bean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // A tap on the cell one past the last image opens the picker, as does any tap while the
        // list is empty. With 3 images, positions 0 to 2 open the preview and position 3 picks
        // more.
        if (imageList.size() == 0 || position == imageList.size()) {
            selectPicture();
        } else {
            // The preview gets the whole list and the tapped index, with deletion allowed and
            // saving off. Its answer arrives in onActivityResult under IMG_CODE.
            Intent intent = new Intent(this, PreviewUsingImgActivity.class);
            intent.putStringArrayListExtra("imageList", imageList);
            intent.putExtra("position", position);
            intent.putExtra("with_delete", true);
            intent.putExtra("with_save",false);
            startActivityForResult(intent, IMG_CODE);
        }
    }


}
