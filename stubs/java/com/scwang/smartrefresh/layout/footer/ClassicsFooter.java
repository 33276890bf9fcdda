// Stand-in for SmartRefreshLayout 1.x (not served): classic text footer showing the pull-up/load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * These texts are fixed private constants here, while the real ClassicsFooter keeps them in
     * public static REFRESH_FOOTER_* strings that the app can replace, as it can for the header.
     */
    private static final String TEXT_PULLING = "Pull up to load more";
    private static final String TEXT_RELEASE = "Release to load more";
    private static final String TEXT_FINISH = "Load complete";
    private static final String TEXT_FAILED = "Load failed";

    protected TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, pad, 0, pad);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setText(TEXT_PULLING);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    public ClassicsFooter setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ClassicsFooter setAccentColor(int color) {
        mTitleText.setTextColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        // With a single color this stub leaves the text color as it is, while the real footer
        // picks a text color that contrasts with the background.
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case PullUpToLoad:
                mTitleText.setText(TEXT_PULLING);
                break;
            case ReleaseToLoad:
                mTitleText.setText(TEXT_RELEASE);
                break;
            case Loading:
                // The app localises this shared "loading" text through ClassicsHeader.
                mTitleText.setText(ClassicsHeader.REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(boolean success) {
        mTitleText.setText(success ? TEXT_FINISH : TEXT_FAILED);
    }
}
