/*
 * Hosts a landscape handwriting pad where the user signs, switches between a thick and a thin
 * stroke, or clears the strokes, then saves with the top bar action. Saving registers a listener
 * on the GestureSignatureView and then calls save. The listener sets result 200 with isSave true
 * and closes the screen, while an IOException leaves the screen open with a toast. The two width
 * buttons work as a radio pair through setEnable, which highlights and disables the one in use.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.view.GestureSignatureView;
import com.jaldetor.cloudsealandroid.utils.UiUtils;

import java.io.IOException;

/** 添加签名 */
public class AddSignatureActivity extends BaseActivity {

    @BindView(R.id.tv_signature)
    GestureSignatureView tvSignature;//手写签名view
    @BindView(R.id.tv_paint_thick)
    TextView tvPaintThick;

    @BindView(R.id.tv_paint_thin)
    TextView tvPaintThin;//画笔细

    @BindView(R.id.tv_paint_clean)
    TextView tvPaintClean;//清除笔画

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    @Override
    public void initChildView(FrameLayout parent) {
        parent.addView(View.inflate(this, R.layout.activity_add_signature, null));
        initTopBar();
    }

    @Override
    public void initTopBar() {
        tvTopBarText.setText(R.string.add_sign);
        tvTopBarMessage.setText(R.string.save);
        tvTopBarMessage.setVisibility(View.VISIBLE);

        tvTopBarMessage.setOnClickListener(v -> {
            try {
                // The listener is registered before save() so the closing callback is in place
                // when saving completes; the file passed to it is not used.
                tvSignature.setSaveStateListener(file -> {
                    Intent intent = new Intent();
                    intent.putExtra("isSave", true);
                    setResult(200, intent);
                    finish();
                });
                    tvSignature.save();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(AddSignatureActivity.this, "签名保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume returns to the thick 20f stroke, so a width picked before leaving the
        // screen is not kept.
        tvSignature.setWidth(20f);
        setEnable(R.id.tv_paint_thick);
    }

    @Override
    @OnClick({R.id.tv_paint_clean, R.id.tv_paint_thick, R.id.tv_paint_thin})
    public void onClick(View v) {
        // A fast repeat click is dropped before it reaches the base handler or the pad.
        if (UiUtils.isFastDouleClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_paint_clean://清除笔画
                // Clearing leaves the stroke width as it was last selected.
                tvSignature.clear();
                break;
            case R.id.tv_paint_thick://画笔粗
                tvSignature.setWidth(20f);
                setEnable(R.id.tv_paint_thick);
                break;
            case R.id.tv_paint_thin://画笔细
                tvSignature.setWidth(10f);
                setEnable(R.id.tv_paint_thin);
                break;
        }
    }

    /**高亮并禁用当前选中的画笔粗细按钮*/
    private void setEnable(int id) {
        // Both buttons are first reset to white and enabled, so an id that matches neither leaves
        // no button selected.
        tvPaintThick.setBackgroundColor(getResources().getColor(R.color.white));
        tvPaintThin.setBackgroundColor(getResources().getColor(R.color.white));
        tvPaintThick.setEnabled(true);
        tvPaintThin.setEnabled(true);
        switch (id) {
            case R.id.tv_paint_thick:
                tvPaintThick.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                tvPaintThick.setEnabled(false);
                break;
            case R.id.tv_paint_thin:
                tvPaintThin.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                tvPaintThin.setEnabled(false);
                break;
            default:
                break;
        }
    }

}
