/*
 * Shows the seal-use history of one seal application as rows of image pairs. Token, key,
 * application id and action come from intent extras in initTopBar. onCreate then starts an
 * automatic refresh, and onRefresh posts these values to one of two endpoints chosen by the key. A
 * successful response replaces the held detail bean and the adapter data. Tapping an image in a
 * row opens PreviewUsingImgActivity with that row's two images.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.base.MyApplication;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.eniture.adapter.RVSealUsingListAdapter;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.AccreditResultDetailBean;
import com.jaldetor.mybase.utils.GsonUtils;
import com.jaldetor.mybase.utils.ToastUtils;
import com.jaldetor.mybase.utils.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * des 印章使用的图片页面
 */
public class SealUsingActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener {

    /**
     * Token passed in by the caller through the "mToken" extra, not read from preferences.
     */
    private String mToken;
    private RVSealUsingListAdapter mRvSealUsingListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private String strSealapplyid;
    /**
     * Last successful response. The list and item clicks both read arrSealHistory from it, and it
     * stays null until the first success.
     */
    private AccreditResultDetailBean mAccreditResultDetailBean;
    private String strAct;
    /**
     * Picks the endpoint: "apply" posts to /apply_process/, and any other value posts to
     * /approve_process/.
     */
    private String mKey;

    @BindView(R.id.tv_pic_size)
    TextView tvPicSize;
    @BindView(R.id.rv_recyclerview)
    RecyclerView rvRecyclerview;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
        initRV();
        // Runs after initRV, so the refresh listener is already set when autoRefresh fires
        // onRefresh.
        srlRefresh.autoRefresh();
    }

    @Override
    public void initChildView(FrameLayout childContain) {
        childContain.addView(View.inflate(this, R.layout.activity_seal_using, null));
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.all_useing_img);

        Intent intent = getIntent();
        mToken = intent.getStringExtra("mToken");
        mKey = intent.getStringExtra("mKey");
        strSealapplyid = intent.getStringExtra("strSealapplyid");
        strAct = intent.getStringExtra("strAct");
    }

    private void initRV() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRvSealUsingListAdapter = new RVSealUsingListAdapter();
        rvRecyclerview.setAdapter(mRvSealUsingListAdapter);
        mRvSealUsingListAdapter.setOnItemChildClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        // With load-more off, onRefresh is the only place that requests data.
        srlRefresh.setEnableLoadMore(false);
    }

    private void showSuccessView() {
        // A missing dicSealapply, a missing history list or an empty one each show the empty view
        // and skip setNewData.
        if (mAccreditResultDetailBean.dicSealapply == null || mAccreditResultDetailBean.dicSealapply.arrSealHistory == null || mAccreditResultDetailBean.dicSealapply.arrSealHistory.size() == 0) {
            mRvSealUsingListAdapter.setEmptyView(UiUtils.getEmptyView(this));
            return;
        }
        mRvSealUsingListAdapter.setNewData(mAccreditResultDetailBean.dicSealapply.arrSealHistory);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores the click when the history is absent or the position lies past the end of the
        // list.
        if (mAccreditResultDetailBean.dicSealapply == null || mAccreditResultDetailBean.dicSealapply.arrSealHistory == null || position >= mAccreditResultDetailBean.dicSealapply.arrSealHistory.size())
            return;
        AccreditResultDetailBean.DicSealapplyBean.ArrSealHistoryBean arrSealHistoryBean = mAccreditResultDetailBean.dicSealapply.arrSealHistory.get(position);
        //跳转
        Intent intent = new Intent(SealUsingActivity.this, PreviewUsingImgActivity.class);
        ArrayList<String> arrayList = new ArrayList<>();
        // The preview gets both images of the record in order: chn0 first, then chn1.
        arrayList.add(arrSealHistoryBean.arrOriginal.chn0);
        arrayList.add(arrSealHistoryBean.arrOriginal.chn1);
        intent.putStringArrayListExtra("imageList", arrayList);
        // Opens the preview on the tapped image. A tap on iv_seal_2 starts at index 1 (chn1); any
        // other child view starts at index 0 (chn0).
        intent.putExtra("position", R.id.iv_seal_2 == view.getId() ? 1 : 0);
        startActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        String url = MyApplication.BASEURL;
        // For example, mKey "apply" posts to BASEURL + "/apply_process/".
        if (mKey.equals("apply")) {
            url = url + "/apply_process/";
        } else {
            url = url + "/approve_process/";
        }
        OkHttpUtils
                .post()
                .url(url)
                .addParams("token", mToken)
                .addParams("strSealapplyid", strSealapplyid)
                .addParams("strAct", TextUtils.isEmpty(strAct) ? "0" : strAct)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.e("onError---" + e.toString());
                        // A failure only stops the refresh indicator; the current list stays on
                        // screen.
                        srlRefresh.finishRefresh(false);
                        showLoadingDialog(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.e("请求用印中记录---" + response);
                        srlRefresh.finishRefresh(true);
                        AccreditResultDetailBean bean = GsonUtils.parseJson(response, AccreditResultDetailBean.class);
                        // rspcode 0 means success. Any other code shows rspinfo as a toast and
                        // leaves the list and its data unchanged.
                        if (bean.rspcode == 0) {
                            mAccreditResultDetailBean = bean;
                            showSuccessView();
                        } else {
                            ToastUtils.showInfo(bean.rspinfo);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tagged in onRefresh. In this activity it runs after super.onDestroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
