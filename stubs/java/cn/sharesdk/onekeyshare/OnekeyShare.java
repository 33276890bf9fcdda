// Stand-in for ShareSDK OnekeyShare (not served): plain stand-in; collects the share fields and callback, and show() only keeps the share as the last one shown and reports nothing (no share SDK or platform apps here).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    /** The share last handed to show(), or null. */
    public static OnekeyShare lastShown;

    private PlatformActionListener callback;
    private String platform;
    private String title;
    private String titleUrl;
    private String text;
    private String url;

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        // No share UI and no platform to hand the fields to; the callback is never called.
        lastShown = this;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
