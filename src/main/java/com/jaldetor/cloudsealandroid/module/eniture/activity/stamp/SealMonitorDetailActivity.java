/*
 * Shows one seal monitoring record passed as the "sealInfoBean" extra: a warning label, the
 * capture time, the location and two channel thumbnails. Each thumbnail gets a hash badge when the
 * record carries a hash for that channel. Tapping a thumbnail opens the full-size originals at
 * that position, and tapping a badge opens HashResultActivity with that hash. All data is read
 * once in initTopBar, which onCreate calls after binding the views.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.common.activity.PreviewUsingImgActivity;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.MonitorResultListBean;
import com.jaldetor.cloudsealandroid.utils.MeUtils;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.jaldetor.mybase.http.glide.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class SealMonitorDetailActivity extends BaseActivity {

    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.tv_monitor_time)
    TextView tvMonitorTime;
    @BindView(R.id.tv_monitor_location)
    TextView tvMonitorLocation;
    @BindView(R.id.ll_monitor_container_top)
    LinearLayout llMonitorContainerTop;

    private MonitorResultListBean.DicSealapplyBean mMonitorResultBean;
    /**
     * Read from the "key" extra, but no other shown code uses it.
     */
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();
    }

    @Override
    public void initChildView(FrameLayout v) {
        View childView = View.inflate(this, R.layout.fragment_seal_monitor_detail, null);
        v.addView(childView);
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.eniture_use_record);
        Intent intent = getIntent();
        mKey = intent.getStringExtra("key");
        mMonitorResultBean = (MonitorResultListBean.DicSealapplyBean) intent.getSerializableExtra("sealInfoBean");
        // The warning label is visible only when imageOrder equals "8" and is hidden otherwise.
        tvWarn.setVisibility("8".equals(mMonitorResultBean.imageOrder) ? View.VISIBLE : View.GONE);
        // nCreattime holds seconds; appending "000" gives milliseconds, e.g. 1234567890 becomes
        // 1234567890000. A non-numeric value makes Long.valueOf throw.
        tvMonitorTime.setText(MeUtils.getDate(Long.valueOf(mMonitorResultBean.nCreattime + "000")));
        tvMonitorLocation.setText(mMonitorResultBean.strLocation);

        ArrayList<String> topArr = new ArrayList<>();
        topArr.add(mMonitorResultBean.arrPicturepath.chn0);
        topArr.add(mMonitorResultBean.arrPicturepath.chn1);
        ArrayList<String> topHashArr = new ArrayList<>();
        // "0" means no hash for that channel; a channel keeps it unless the record has a non-empty
        // hash for it.
        topHashArr.add("0");
        topHashArr.add("0");
        if (mMonitorResultBean.hashvalue != null) {
            if (!TextUtils.isEmpty(mMonitorResultBean.hashvalue.hashvalue_chn0)) {
                topHashArr.set(0, mMonitorResultBean.hashvalue.hashvalue_chn0);
            }
            if (!TextUtils.isEmpty(mMonitorResultBean.hashvalue.hashvalue_chn1)) {
                topHashArr.set(1, mMonitorResultBean.hashvalue.hashvalue_chn1);
            }
        }
        showImageListDisplay(llMonitorContainerTop, topArr, topHashArr);
    }


    /**
     * urlList and hashList are read by the same index, so hashList must be at least as long as
     * urlList.
     */
    private void showImageListDisplay(LinearLayout container, List<String> urlList, List<String> hashList) {
        container.removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            View itemView = View.inflate(this, R.layout.item_image_seal_monitor, null);
            // Only this check makes the badge visible, so a channel whose hash is "0" gets no
            // visible badge.
            if (!hashList.get(i).equals("0")) {
                View hashView = itemView.findViewById(R.id.iv_hash);
                hashView.setVisibility(View.VISIBLE);
            }
            DisplayMetrics displayMetrics = UiUtils.getResources().getDisplayMetrics();
            // Two tiles share the screen width less 24dp, and each tile is 30dp shorter than it is
            // wide. For example, 1080px with 24dp = 72px and 30dp = 90px gives 504 by 414.
            int width = (displayMetrics.widthPixels - UiUtils.dip2px(24)) / 2;
            int height = width - UiUtils.dip2px(30);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            GlideImgManager.loadNormal(this, urlList.get(i), (ImageView) itemView.findViewById(R.id.iv_display));
            container.addView(itemView, params);
            // Copies the loop index into a local the lambdas can capture, because i itself
            // changes.
            int position = i;
            itemView.findViewById(R.id.iv_display).setOnClickListener(v -> displayImageClick(position));
            itemView.findViewById(R.id.iv_hash).setOnClickListener(v -> startCheck(hashList.get(position)));
        }
    }

    /**
     * 显示大图
     */
    public void displayImageClick(int position) {
        Intent intent = new Intent(this, PreviewUsingImgActivity.class);
        ArrayList<String> imgList = new ArrayList<>();
        // The preview always gets both originals, so position 0 or 1 picks the starting image
        // among the same two.
        imgList.add(mMonitorResultBean.arrOriginal.chn0);
        imgList.add(mMonitorResultBean.arrOriginal.chn1);
        intent.putStringArrayListExtra("imageList", imgList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 200);
    }

    /**
     * 开启验证页面
     */
    public void startCheck(String hash) {
        Intent intent = new Intent(this, HashResultActivity.class);
        intent.putExtra("value", hash);
        startActivity(intent);
    }

}
