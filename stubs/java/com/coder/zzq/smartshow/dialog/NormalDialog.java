// Stand-in for SmartShow 2.x dialog module (not served): dialog whose whole content is a layout supplied by the subclass (provideContentLayout + initView).
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

public abstract class NormalDialog<D extends NormalDialog<D>> extends SmartDialog<D> {

    /** Width of the dialog window as a share of the screen width. */
    private static final float WIDTH_RATIO = 0.8f;

    @Override
    protected AppCompatDialog createDialog(Activity activity) {
        AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = createContentView(dialog);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (content.getBackground() == null) {
            // A layout without its own background would otherwise sit see-through on the dim.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * activity.getResources().getDisplayMetrics().density);
            content.setBackground(background);
        }
        dialog.setContentView(content, lp);
        Window window = dialog.getWindow();
        if (window != null) {
            // The content draws its own background; the window only positions it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView(dialog, content);
        return dialog;
    }

    /** Inflates provideContentLayout(); subclasses with a code-built frame replace this. */
    protected View createContentView(AppCompatDialog dialog) {
        FrameLayout measureParent = new FrameLayout(dialog.getContext());
        return LayoutInflater.from(dialog.getContext()).inflate(provideContentLayout(), measureParent, false);
    }

    protected abstract int provideContentLayout();

    protected abstract void initView(AppCompatDialog dialog, View contentView);
}
