// Stand-in for XPopup 2.x (not served): a list popup placed just below its anchor view (XPopup.Builder.atView).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {

    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        addView(PopupList.build(this, null, data, iconIds, selectListener));
    }

    /**
     * Below the anchor: left-aligned with it (shifted by offsetX), or right-aligned with it when it
     * would run off the screen, or centred on it with isCenterHorizontal.
     */
    @Override
    protected void placeWindow(Window window) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.placeWindow(window);
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect visibleFrame = new Rect();
        anchor.getWindowVisibleDisplayFrame(visibleFrame);

        int x;
        if (popupInfo.isCenterHorizontal) {
            x = location[0] + (anchor.getWidth() - width) / 2;
        } else if (location[0] + popupInfo.offsetX + width > screenWidth) {
            x = location[0] + anchor.getWidth() - width - popupInfo.offsetX;
        } else {
            x = location[0] + popupInfo.offsetX;
        }
        x = Math.max(0, Math.min(x, screenWidth - width));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        // This stub always places the popup below the anchor, even near the bottom of the screen;
        // in XPopup, attach popups open above the anchor when it sits low on the screen.
        lp.y = Math.max(0, location[1] + anchor.getHeight() - visibleFrame.top);
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
