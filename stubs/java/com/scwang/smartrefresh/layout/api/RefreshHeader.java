// Stand-in for SmartRefreshLayout 1.x (not served): a view shown above the content while pulling down / refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    /** colors[0] is the background, colors[1] (if any) the text/accent color. */
    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);

    /** Called when the refresh ends, before the header slides back. */
    void onFinish(boolean success);
}
