/*
 * Scans QR codes with an embedded CaptureFragment and hands every result to SingleDeviceActivity.
 * onCreate binds the views and sets up the top bar. It then puts a fragment, built on the
 * my_camera layout and wired to analyzeCallback, into fl_my_container. A success or a failure both
 * start SingleDeviceActivity with the result type, the result string and key "add", and then close
 * this screen. The top bar's right text opens the same activity with no scan result, for manual
 * input, and the light icon toggles the camera light.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.utils.UiUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.iv_open_light)
    ImageView ivOpenLight;
    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    private CaptureFragment captureFragment;
    /**
     * False at start; it holds the last light state asked of CodeUtils, and the icon is set to
     * match on each toggle.
     */
    public boolean isOpen;
    //扫描结果返回
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Result type, decoded text and key "add" travel together in one bundle, so the
            // receiver reads all three from its extras.
            Intent resultIntent = new Intent(QRCodeActivity.this, SingleDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            bundle.putString("key", "add");
            resultIntent.putExtras(bundle);
            QRCodeActivity.this.startActivity(resultIntent);
            QRCodeActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent(QRCodeActivity.this, SingleDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            // On failure the string is empty, so the receiver has to check RESULT_TYPE to tell a
            // failed scan from a real result.
            bundle.putString(CodeUtils.RESULT_STRING, "");
            bundle.putString("key", "add");
            resultIntent.putExtras(bundle);
            QRCodeActivity.this.startActivity(resultIntent);
            QRCodeActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initTopBar();

        //扫描
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // The callback is set before the fragment is committed, so the first decode already
        // reports to analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps out any fragment already in the container, so the screen never holds two
        // scanners.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void initChildView(FrameLayout flContainer) {
        View rootView = View.inflate(this, R.layout.activity_qrcode, null);
        flContainer.addView(rootView);
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.bing_eniture);
        tvTopBarMessage.setText(R.string.manual_input);
        tvTopBarMessage.setVisibility(View.VISIBLE);
        tvTopBarMessage.setOnClickListener(v -> {
            // A fast second tap is ignored, so two SingleDeviceActivity screens can't be started.
            if (UiUtils.isFastDouleClick()) return;
            Intent intent = new Intent(QRCodeActivity.this, SingleDeviceActivity.class);
            intent.putExtra("key", "add");
            startActivity(intent);
            finish();
        });
    }

    @OnClick(R.id.iv_open_light)
    public void onViewClicked() {
        // Each tap flips isOpen, sends the new state to CodeUtils and swaps the icon, e.g. false →
        // light on with open_light, true → light off with close_light.
        if (isOpen) {//关灯
            CodeUtils.isLightEnable(false);
            ivOpenLight.setImageResource(R.drawable.close_light);
            isOpen = false;
        } else {//开灯
            CodeUtils.isLightEnable(true);
            ivOpenLight.setImageResource(R.drawable.open_light);
            isOpen = true;
        }
    }
}
