// Stand-in for IndexBar (mcxtzhang, not served): side letter index; prepares and sorts the source rows by pinyin, and on touch shows the letter and scrolls the list to its first row.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A touched letter scrolls the list to the first row with that tag, using the row's index in the
 * source list as the adapter position. Unlike the real IndexBar, this stub has no header-view
 * count, so header rows placed ahead of the source rows shift nothing.
 */
public class IndexBar extends View {

    private static final String OTHER_TAG = "#";
    private static final List<String> DEFAULT_INDEX = Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", OTHER_TAG);
    private static final int PRESSED_BACKGROUND = 0x39000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexDatas = DEFAULT_INDEX;
    private boolean needRealIndex;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private LinearLayoutManager layoutManager;
    private TextView pressedShowTextView;
    private int pressedIndex = -1;
    private Drawable normalBackground;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** TextView that shows the touched letter; it is made visible while touching and GONE after. */
    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    /** true lists only the tags present in the source rows instead of A–Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        rebuildIndex();
        return this;
    }

    /** Layout manager of the list that a touched letter scrolls. */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * Gives each row that needs pinyin its pinyin and its tag (first letter A–Z, else "#"); a row
     * that does not keeps its tag, or takes getTarget() when it has none. The list is then sorted
     * in place: rows without pinyin first in their order, then by pinyin, then "#" rows.
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (bean.isNeedToPinyin()) {
                    String pinyin = toPinyin(bean.getTarget());
                    bean.setBaseIndexPinyin(pinyin);
                    char first = pinyin.isEmpty() ? ' ' : pinyin.charAt(0);
                    bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_TAG);
                } else if (bean.getBaseIndexTag() == null || bean.getBaseIndexTag().isEmpty()) {
                    bean.setBaseIndexTag(bean.getTarget());
                }
            }
            sort(sourceDatas);
        }
        rebuildIndex();
        return this;
    }

    private static <T extends BaseIndexPinyinBean> void sort(List<T> list) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                int byGroup = group(lhs) - group(rhs);
                if (byGroup != 0 || group(lhs) != 1) {
                    return byGroup;
                }
                return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
            }
        });
    }

    /** 0: no pinyin (pinned rows), 1: letters, 2: "#". */
    private static int group(BaseIndexPinyinBean bean) {
        if (!bean.isNeedToPinyin()) {
            return 0;
        }
        return OTHER_TAG.equals(bean.getBaseIndexTag()) ? 2 : 1;
    }

    /** Upper-case pinyin (no tones) of each Chinese character, other characters upper-cased as they are. */
    private static String toPinyin(String target) {
        if (target == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : target.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    private void rebuildIndex() {
        if (needRealIndex) {
            List<String> tags = new ArrayList<>();
            if (sourceDatas != null) {
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (tag != null && !tag.isEmpty() && !tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
            indexDatas = tags;
        } else {
            indexDatas = DEFAULT_INDEX;
        }
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String index : indexDatas) {
            textWidth = Math.max(textWidth, paint.measureText(index));
        }
        int padH = (int) (6 * getResources().getDisplayMetrics().density);
        int wantedWidth = (int) Math.ceil(textWidth) + 2 * padH + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(rowHeight() * indexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexDatas.isEmpty()) {
            return;
        }
        int top = getPaddingTop();
        float gap = (float) (getHeight() - top - getPaddingBottom()) / indexDatas.size();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineOffset = (gap - metrics.descent - metrics.ascent) / 2f;
        for (int i = 0; i < indexDatas.size(); i++) {
            canvas.drawText(indexDatas.get(i), x, top + gap * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                normalBackground = getBackground();
                setBackgroundColor(PRESSED_BACKGROUND);
                // fall through: the pressed letter is selected right away
            case MotionEvent.ACTION_MOVE:
                int top = getPaddingTop();
                float gap = (float) (getHeight() - top - getPaddingBottom()) / indexDatas.size();
                int index = gap <= 0 ? 0 : (int) ((event.getY() - top) / gap);
                index = Math.max(0, Math.min(indexDatas.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexDatas.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(normalBackground);
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onIndexPressed(String text) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(text);
        }
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        // Looked up at touch time, so rows the app inserts into the same list later are counted.
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (text.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
