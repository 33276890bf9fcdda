/*
 * Lets the user gather up to 50 extra photos for one seal application, preview or remove them, and
 * upload them all in one multipart request. Photos arrive through the base activity's picker
 * callback selectPictureSuccess and are appended to imageList. Tapping a thumbnail opens the
 * preview screen, and the list it returns replaces imageList in onActivityResult. imageList is the
 * shared state: the picker limit, the count label, the grid adapter and the upload all read it.
 * The top-bar submit button starts uploadImg, and on a zero rspcode the activity hands result code
 * IMG_CODE back to its caller and closes.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.platform;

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
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVImageContainerAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.GeneralReturnBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.SPUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SupplementPicWoYunActivity extends BaseSelectMediaActivity implements RVImageContainerAdapter.OnItemClickListener{

    /**
     * Paths of the chosen photos, in display and upload order; starts empty in onCreate and may be
     * replaced wholesale by the preview screen's result.
     */
    private ArrayList<String> imageList;
    /**
     * Request code for the preview screen, and also the result code handed back to the caller
     * after a successful upload.
     */
    private static final int IMG_CODE = 200;

    private RVImageContainerAdapter mRvImageContainerAdapter;
    private GridLayoutManager mGridLayoutManager;
    private ArrayList<String> mImageList;
    /**
     * Read from the launching Intent's "strSealapplyid" extra in initTopBar and sent with the
     * upload; null when the extra is absent.
     */
    private String mStrSealapplyid;

    @BindView(R.id.rv_show_all_pic)
    RecyclerView rvShowAllPic;

    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window's decor view, so the layout must already be attached when
        // this runs and before initRV touches rvShowAllPic.
        ButterKnife.bind(this);

        // Must exist before any click or picker callback, since every handler reads its size.
        imageList = new ArrayList<>();
        initTopBar();
        initRV();
    }

    @Override
    public int initSelectPictureMaxSize() {
        // Remaining picker capacity under a total cap of 50: with 12 photos already held the
        // picker allows 38 more; at 50 it allows 0.
        return 50 - imageList.size();
    }


    @Override
    public void initChildView(FrameLayout frameLayout) {
        // Inflates the photo grid layout into the base activity's content frame; rv_show_all_pic
        // and tv_pic_size come from this layout.
        frameLayout.addView(View.inflate(this, R.layout.activity_show_all_pic, null));
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.append_img);
        tvTopBarMessage.setVisibility(View.VISIBLE);
        tvTopBarMessage.setText(R.string.submit);

        mStrSealapplyid = getIntent().getStringExtra("strSealapplyid");

        tvTopBarMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no photos only shows a notice; otherwise the loading dialog
                // stays up until uploadImg's callback hides it.
                if (imageList.size() == 0) {
                    ToastUtils.showInfo(getString(R.string.add_img_empty_notice));
                    return;
                } else {
                    showLoadingDialog(true);
                    uploadImg();
                }
            }
        });
    }

    private void initRV() {
        // Four thumbnails per row.
        mGridLayoutManager = new GridLayoutManager(this, 4);
        // The adapter shares the grid's layout manager and reports taps back through onItemClick.
        mRvImageContainerAdapter = new RVImageContainerAdapter(mGridLayoutManager, this, mImageList, "addImg");
        rvShowAllPic.setLayoutManager(mGridLayoutManager);
        rvShowAllPic.setAdapter(mRvImageContainerAdapter);
        mRvImageContainerAdapter.setOnItemClickListener(this);
        mRvImageContainerAdapter.setImageList(mImageList);
    }

    @Override
    protected void selectPictureSuccess(List<LocalMedia> resultList) {
        for (LocalMedia localMedia : resultList) {
            // Takes the compressed file when the picker produced one, otherwise the original path.
            imageList.add(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getRealPath());
        }
        // Refreshes the count label with the new total, then hands the whole list to the adapter
        // to redraw.
        tvPicSize.setText(String.format(getString(R.string.supplement_img_count), imageList.size() + ""));
        mRvImageContainerAdapter.setImageList(imageList);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return carries no Intent, so the current list is kept.
        if (data == null)
            return;
        switch (requestCode) {
            case IMG_CODE:
                // The preview screen returns the list after any deletions; it replaces imageList
                // outright, so later picks append to this new list.
                imageList = data.getStringArrayListExtra("imageList");
                tvPicSize.setText(String.format(getString(R.string.supplement_img_count), imageList.size()));
                mRvImageContainerAdapter.setImageList(imageList);
                break;
            default:
                break;
        }
    }

    private void uploadImg() {
        // The session token is read from shared preferences on each upload rather than cached.
        String token = SPUtils.getString(SupplementPicWoYunActivity.this, "token");
        String url = MyApplication.BASEURL + "/upload/";
        Logger.e("url--" + url);

        // Form fields sent alongside the files; nTime is taken from MeUtils.getDateLong at submit
        // time.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url)
                .addParams("token", token)
                .addParams("type", "image")
                .addParams("strSealapplyid", mStrSealapplyid )
                .addParams("imageOrder", "3")
                .addParams("nTime", MeUtils.getDateLong());

        // Each photo becomes its own part under the same field name "file" with the filename
        // "jpg", in imageList order.
        for (String filePath : imageList) {
            postFormBuilder.addFile("file", "jpg", new File(filePath));
        }
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // Both callbacks hide the loading dialog first, so it comes down whichever
                        // way the request ends.
                        showLoadingDialog(false);
                        ToastUtils.showInfo(getString(R.string.request_failed));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("补拍图片上传---" + response);
                        showLoadingDialog(false);
                        GeneralReturnBean generalReturnBean = GsonUtils.parseJson(response, GeneralReturnBean.class);
                        // A zero rspcode counts as success: the caller receives IMG_CODE with an
                        // empty Intent and this screen closes; any other code shows rspinfo and
                        // keeps the photos for another try.
                        if (generalReturnBean.rspcode == 0) {
                            Intent intentExtra = new Intent();
                            setResult(IMG_CODE,intentExtra);
                            finish();
                        } else {
                            ToastUtils.showInfo(generalReturnBean.rspinfo);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // A tap one past the last photo, or any tap while the list is empty, opens the picker;
        // with 3 photos, position 3 picks and positions 0 to 2 preview.
        if (imageList.size() == 0 || position == imageList.size()) {
            selectPicture();
        } else {
            Intent intent = new Intent(SupplementPicWoYunActivity.this, PreviewUsingImgActivity.class);
            // Preview opens at the tapped photo with delete on and save off; its result returns to
            // onActivityResult under IMG_CODE.
            intent.putStringArrayListExtra("imageList", imageList);
            intent.putExtra("position", position);
            intent.putExtra("with_delete", true);
            intent.putExtra("with_save", false);
            startActivityForResult(intent, IMG_CODE);
        }
    }
}
