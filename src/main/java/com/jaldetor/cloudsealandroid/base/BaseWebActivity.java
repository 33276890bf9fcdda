package com.jaldetor.cloudsealandroid.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jaldetor.cloudsealandroid.R;
import com.just.agentweb.AgentWeb;

/**
 * Base for web pages: the shared top bar of BaseActivity over a layout (getResourceId()) with a
 * header area (R.id.ll_web_top, filled by initChildTopView) and the web area
 * (R.id.fl_web_container) where an AgentWeb loads getUrl(). A layout returned by a subclass's
 * getResourceId() must contain both ids. The back key steps back through the page history
 * before it closes the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected AgentWeb mAgentWeb;

    /** The page to load. */
    public abstract String getUrl();

    /** Adds the screen's own header above the page; the layout may be left empty. */
    public abstract void initChildTopView(LinearLayout topViewLayout);

    /** Layout holding R.id.ll_web_top and R.id.fl_web_container. */
    public int getResourceId() {
        return R.layout.activity_base_web;
    }

    /** true turns on hardware acceleration for this window (video, animations in the page). */
    public boolean isOpenHardware() {
        return true;
    }

    /**
     * Called with the loaded page's title. By default it is shown only when the screen has no
     * title of its own.
     */
    public void refreshTitle(String title) {
        if (TextUtils.isEmpty(tvTopBarText.getText())) {
            tvTopBarText.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isOpenHardware()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initChildView(FrameLayout fl_container) {
        View content = View.inflate(this, getResourceId(), null);
        fl_container.addView(content);
        initChildTopView(content.findViewById(R.id.ll_web_top));
        ViewGroup webContainer = content.findViewById(R.id.fl_web_container);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        refreshTitle(title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(getUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null && mAgentWeb.back()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
