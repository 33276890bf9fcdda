/*
 * Span that turns off underlining on the paint it draws with, overriding any underline set by a
 * span applied before it.
 */
package com.jaldetor.mybase.views;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉文字下划线（例如可点击文字的下划线），需在其它span之后设置
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
