/*
 * Builds a bottom sheet of text rows. builder() inflates the layout and creates the dialog, the
 * setters and addSheetItem record settings and items, and show() turns the stored items into views
 * before showing. builder() must run first, since every other method uses the dialog and views it
 * creates. Rows are rebuilt from the item list on each show, so items added between two shows join
 * the same sheet.
 */
package com.jaldetor.cloudsealandroid.module.eniture.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldetor.cloudsealandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单
 * <pre>
 * new ActionSheetDialog(context).builder()
 *         .setCancelable(false)
 *         .addSheetItem("拍照", 18, SheetItemColor.Blue, which -> { ... })
 *         .show();
 * </pre>
 * Items are numbered from 1 in the order they were added; an item with a null listener is a
 * heading that cannot be tapped. The bottom "取消" button closes the sheet.
 */
public class ActionSheetDialog {

    /** More items than this scroll inside half the screen height. */
    private static final int MAX_ITEMS_WITHOUT_SCROLL = 7;

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItemsLayout;
    private ScrollView mScrollView;
    private final List<SheetItem> mSheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.mContext = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_action_sheet, null);
        // The screen-width minimum, together with the MATCH_PARENT width set in show(), makes the
        // sheet span the screen.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        mScrollView = view.findViewById(R.id.action_sheet_scroll);
        mItemsLayout = view.findViewById(R.id.action_sheet_items);
        // mDialog is read only when the button is tapped, and by then it has been created below.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(v -> mDialog.dismiss());

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window lets only the layout's own backgrounds show. Bottom gravity
            // with zero offsets holds the sheet against the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Called before builder(), mDialog is still null here.
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  item text
     * @param textSize text size in sp
     * @param color    text colour
     * @param listener called with the item's 1-based position after the sheet closes; null makes
     *                 the item a heading
     */
    public ActionSheetDialog addSheetItem(String strItem, int textSize, SheetItemColor color, OnSheetItemClickListener listener) {
        mSheetItems.add(new SheetItem(strItem, textSize, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // Widens the window to the screen and lets its height follow the rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void setSheetItems() {
        // Clearing first keeps a second show() from adding the rows twice.
        mItemsLayout.removeAllViews();
        // For example, 8 items on a screen 1920 pixels tall fix the scroll area at 960 pixels.
        // With 7 or fewer it keeps the height given in the layout.
        if (mSheetItems.size() > MAX_ITEMS_WITHOUT_SCROLL) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
            params.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
            mScrollView.setLayoutParams(params);
        }
        int itemHeight = dp(45);
        for (int i = 0; i < mSheetItems.size(); i++) {
            // Captured for each row's click handler, so the first item reports 1, not 0.
            final int index = i + 1;
            final SheetItem sheetItem = mSheetItems.get(i);
            // A one-pixel divider goes before every row but the first, so n items get n - 1
            // dividers.
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                mItemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(mContext);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sheetItem.textSize);
            textView.setGravity(Gravity.CENTER);
            // A null colour falls back to Blue.
            textView.setTextColor(Color.parseColor((sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color).getName()));
            textView.setPadding(dp(12), 0, dp(12), 0);
            // A row with no listener gets no click handler, so tapping it does nothing.
            if (sheetItem.listener != null) {
                textView.setOnClickListener(v -> {
                    mDialog.dismiss();
                    sheetItem.listener.onClick(index);
                });
            }
            mItemsLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 2.75, 45 dp is 123.75; adding 0.5 gives 124.25,
        // which truncates to 124.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final int textSize;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, int textSize, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.textSize = textSize;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Item text colours: one per brand, plus gray for headings.
     */
    public enum SheetItemColor {
        Blue("#2E8BDD"), Xinhua("#C7000B"), Xianchuang("#0E9F6E"), Lenovo("#E2231A"), Gray("#8F8F8F");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
