/*
 * Wraps an Activity's page layout in a shared toolbar shell and exposes the parts of that toolbar.
 * The constructor does all the work once: it inflates the shell, finds the toolbar, left icon,
 * centred title, right text and right icon by id, blanks the toolbar's own title, and then
 * inflates the page into the shell's fragment_container. The getters only return those views.
 */
package com.jaldetor.mybase.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jaldetor.mybase.R;

/**
 * 把页面布局放到标题栏下面：标题栏含左侧返回图标、居中标题、右侧文字和右侧图标
 */
public class ToolbarHelper {

    private final View mContentView;
    private final Toolbar mToolbar;
    private final ImageView mToolbarLeftIv;
    private final TextView mToolbarTitle;
    private final TextView mToolbarRightText;
    private final ImageView mToolbarRightImage;

    public ToolbarHelper(Activity activity, int layoutResId) {
        // The Activity's inflater keeps its theme and the AppCompat view factory.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null parent, the layout_ attributes of the shell's root are not applied until the
        // caller attaches it.
        mContentView = inflater.inflate(R.layout.mybase_toolbar_layout, null);
        mToolbar = mContentView.findViewById(R.id.toolbar);
        mToolbarLeftIv = mContentView.findViewById(R.id.toolbar_left_iv);
        mToolbarTitle = mContentView.findViewById(R.id.toolbar_title);
        mToolbarRightText = mContentView.findViewById(R.id.toolbar_right_text);
        mToolbarRightImage = mContentView.findViewById(R.id.iv_bar_right);

        // A non-null title keeps setSupportActionBar from writing the Activity label into the
        // toolbar; the centred TextView shows the title instead.
        mToolbar.setTitle("");

        FrameLayout container = mContentView.findViewById(R.id.fragment_container);
        // With attachToRoot true, the page is added as a child of the container with FrameLayout
        // params, so the returned view is not needed.
        inflater.inflate(layoutResId, container, true);
    }

    /**
     * 标题栏和页面布局的根视图
     */
    public View getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }

    public ImageView getToolbarLeftIv() {
        return mToolbarLeftIv;
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public TextView getToolbarRightText() {
        return mToolbarRightText;
    }

    public ImageView getToolbarRightImage() {
        return mToolbarRightImage;
    }
}
