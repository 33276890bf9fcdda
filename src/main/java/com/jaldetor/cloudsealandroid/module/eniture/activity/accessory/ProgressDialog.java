/*
 * Modal dialog that holds only a spinner and cannot be dismissed with the back button, so the code
 * that shows it must also close it.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Plain modal dialog showing a spinner, for the file screens' long scans.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        FrameLayout root = new FrameLayout(context);
        // 16dp of padding, converted to pixels with the screen density (for example 32px at
        // density 2.0).
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        setContentView(root);
    }
}
