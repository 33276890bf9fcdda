/*
 * Builds a bottom-sheet dialog in code, with no layout file: three 50dp rows stacked in a white
 * vertical LinearLayout. Tapping either of the first two rows dismisses the dialog and then passes
 * PAY_ALIPAY or PAY_WECHAT to the listener. The third row only dismisses, so the caller hears
 * nothing on cancel. createItem makes each row, and the constructor pins the window to the bottom
 * edge at full width.
 */
package com.jaldetor.apppaylib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的支付方式选择框：支付宝 / 微信 / 取消
 */
public class PayBottomDialog extends Dialog {

    /**
     * Values handed to onPayTypeSelected; the cancel row sends none.
     */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(int payType);
    }

    public PayBottomDialog(Context context, final OnPayTypeSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(createItem(context, "支付宝支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener can open a payment screen with
                // the sheet already gone; a null listener just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onPayTypeSelected(PAY_ALIPAY);
                }
            }
        }));
        root.addView(createItem(context, "微信支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPayTypeSelected(PAY_WECHAT);
                }
            }
        }));
        root.addView(createItem(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);

        // Places the sheet at the bottom, as wide as the screen and only as tall as its three
        // rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView createItem(Context context, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        // Converts 50dp to pixels for the screen density, e.g. 50 × 3.0 = 150 px at density 3; the
        // int cast drops any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                context.getResources().getDisplayMetrics());
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.rgb(51, 51, 51));
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }
}
