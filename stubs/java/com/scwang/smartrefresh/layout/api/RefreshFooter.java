// Stand-in for SmartRefreshLayout 1.x (not served): a view shown below the content while pulling up / loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    /** colors[0] is the background, colors[1] (if any) the text/accent color. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);

    /** Called when the load ends, before the footer slides back. */
    void onFinish(boolean success);
}
