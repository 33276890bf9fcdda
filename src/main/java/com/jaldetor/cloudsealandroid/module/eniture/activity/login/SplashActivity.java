/*
 * Shows a full-screen splash ad at launch, then opens MainActivity and finishes itself. onCreate
 * builds the ad with a 5000 ms timeout and requests it sized to the screen. It also records, in a
 * static flag on MainActivity, whether the ad supports the click-eye mode. A failed load jumps at
 * once. A closed ad goes through jumpWhenCanClick, which works with onResume and onPause through
 * canJumpImmediately, so the switch waits until this activity is in the foreground again.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.mybase.utils.UiUtils;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

public class SplashActivity extends Activity {

    private View mSkipView;

    //设置开屏的超时时间（毫秒）
    private int mTotalTime = 5000;

    private SplashAd splashAd;

    /**
     * Starts false. onResume sets it true and onPause sets it false, while jumpWhenCanClick either
     * jumps when it is true or sets it true so the next onResume jumps.
     */
    public boolean canJumpImmediately = false;

    private FrameLayout adsParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarScreen();
        setContentView(R.layout.activity_splash);
        adsParent = findViewById(R.id.adsFl);
        // 创建开屏容器
        splashAd = new SplashAd(this, null, "YOUR_SPLASH_AD_SPACE_ID",
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        //广告数据请求成功回调
                        Log.i("BeiZisDemo", "onAdLoaded");

                        // splashAd is assigned only after the SplashAd constructor returns, so a
                        // callback that runs before that sees null and is ignored.
                        if(splashAd!=null){
                            if(isDecideToShow()){
                                //加载成功立即展示
                                splashAd.show(adsParent);
                            }else{
                                splashAd.reportNotShow();
                            }
                        }

                    }

                    @Override
                    public void onAdTick(long millisUntilFinished) {
                        //广告倒计时回调
                    }

                    @Override
                    public void onAdShown() {
                        //广告展示通知回调
                        Log.i("BeiZisDemo", "onAdShown");

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        //广告加载失败回调
                        Logger.e("onAdFailedToLoad:" + errorCode);
                        // On a load failure there is no ad to wait for, so the jump happens
                        // straight away, without the resume check.
                        jump();
                    }

                    @Override
                    public void onAdClosed() {
                        //广告被关闭回调
                        Log.i("BeiZisDemo", "onAdClosed");

                        // Closing the ad does not jump directly, because the activity may be
                        // paused, for example after the user followed the ad.
                        jumpWhenCanClick();
                    }

                    @Override
                    public void onAdClicked() {
                        //广告被点击时回调
                        Log.i("BeiZisDemo", "onAdClick");
                    }

                }, mTotalTime);

        // 拉取开屏广告
        splashAd.loadAd((int)UiUtils.getScreenWidthDp(this),(int)(UiUtils.getScreenHeightDp(this) - 100));
        //默认不支持开屏眼睑，由回调更新
        MainActivity.mIsSupportClickEye = false;
        //开屏眼睑的能力回调
        splashAd.setSplashClickEyeListener(new SplashAd.SplashClickEyeListener() {
            @Override
            public void onSplashClickEyeAnimationFinish() {
                //开屏眼睑动画结束
                Log.i("BeiZisDemo", "onSplashClickEyeAnimationFinish");
            }

            @Override
            public void isSupportSplashClickEye(boolean isSupport) {
                //记录是否支持开屏眼睑
                Log.i("BeiZisDemo", "isSupportSplashClickEye isSupport == " + isSupport);
                // Static field, so its value outlives this activity; onCreate resets it to false
                // before each load.
                MainActivity.mIsSupportClickEye = isSupport;
            }
        });
    }

    public boolean isBarDarkFont() {
        // Returning false means setBarScreen never applies the dark status-bar font.
        return false;
    }

    /**
     * 设置沉浸状态栏
     */
    public void setBarScreen() {
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar();
        if (isBarDarkFont()) {
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        // Applies the transparent, non-fitting status bar; onCreate calls this before
        // setContentView.
        immersionBar.init();
    }

    private boolean isDecideToShow() {
        return true;
    }

    private void jumpWhenCanClick() {
        Log.d("BeiZisDemo", "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        // Example: the user taps the ad and leaves, so onPause sets the flag false. When the ad
        // then closes, the flag becomes true here instead of jumping. On return, onResume sees
        // true and calls this again, which now jumps.
        if (canJumpImmediately) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("BeiZisDemo", "onResume canJumpImmediately== " + canJumpImmediately);
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // Set true after the check, so the first onResume after creation never jumps, while a
        // close callback arriving later does.
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BeiZisDemo", "onPause canJumpImmediately== " + canJumpImmediately);
        // While paused, a close callback only arms the flag rather than starting MainActivity in
        // the background.
        this.canJumpImmediately = false;
    }

    private void jump() {
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            // Cancels the ad for this activity before it is destroyed.
            splashAd.cancel(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁止返回键和HOME键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so Back cannot leave the splash screen before the
            // jump to MainActivity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
