/*
 * Returns a TextView's text trimmed of surrounding whitespace, or an empty string when the view or
 * its text is null.
 */
package com.jaldetor.mybase.utils;

import android.widget.TextView;

public class StringUtils {

    /**
     * 控件中去掉首尾空白的文字
     */
    public static String getString(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }
}
