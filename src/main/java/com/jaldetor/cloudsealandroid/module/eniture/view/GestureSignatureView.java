/*
 * Captures a handwritten signature. Touch events build the current stroke in a Path, and onDraw
 * paints that stroke over an offscreen bitmap. When a stroke ends it is drawn into the bitmap
 * through mCanvas, and the path is reset. The bitmap is recreated on each size change with the old
 * strokes copied in, and clear() erases it. save() writes the bitmap as PNG and hands the file to
 * the listener. mHasSigned records whether anything has been drawn since the last clear.
 */
package com.jaldetor.cloudsealandroid.module.eniture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldetor.mybase.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的轨迹画成黑色笔画，save() 把签名存为
 * getExternalFilesDir(Pictures)/signature.png（透明背景），调用方从该固定文件读取。
 */
public class GestureSignatureView extends View {

    /** File name the signature is saved under; the callers read this same file. */
    public static final String SIGNATURE_FILE_NAME = "signature.png";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Holds every finished stroke. It is created in onSizeChanged, so it stays null until the view
     * has a non-zero size.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private float mLastX;
    private float mLastY;
    /**
     * Set by a move or a lift and reset by clear(); save() refuses while it is false.
     */
    private boolean mHasSigned;
    private SaveStateListener mSaveStateListener;

    public GestureSignatureView(Context context) {
        this(context, null);
    }

    public GestureSignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureSignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Strokes are 20 pixels wide until setWidth changes this.
        mPaint.setStrokeWidth(20f);
    }

    /** 画笔粗细（像素），对之后的笔画生效 */
    public void setWidth(float width) {
        mPaint.setStrokeWidth(width);
    }

    public void setSaveStateListener(SaveStateListener listener) {
        this.mSaveStateListener = listener;
    }

    /** 清除所有笔画 */
    public void clear() {
        mPath.reset();
        if (mBitmap != null) {
            // The bitmap is erased in place rather than recreated, so its size stays the same.
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        mHasSigned = false;
        invalidate();
    }

    /**
     * Writes the signature to getExternalFilesDir(Pictures)/signature.png, then tells the
     * listener. With nothing drawn it only asks the user to sign.
     */
    public void save() throws IOException {
        if (!mHasSigned || mBitmap == null) {
            ToastUtils.showInfo("请先签名");
            return;
        }
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable. The file then
            // goes to a Pictures folder under internal storage, at a different path.
            dir = new File(getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, SIGNATURE_FILE_NAME);
        // The name is fixed, so each save overwrites the previous signature.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the transparent background. The quality value does not apply to lossless
            // PNG.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
        if (mSaveStateListener != null) {
            mSaveStateListener.onSaved(file);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Drawing the old bitmap at (0,0) keeps earlier strokes when the view resizes, but
        // anything beyond a smaller size is cut off. The old bitmap is recycled because it is no
        // longer drawn.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        mCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        // The stroke in progress is drawn live on top, since it reaches the bitmap only on lift.
        canvas.drawPath(mPath, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture in the middle of a
                // signature.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the midpoints keep the stroke smooth.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mHasSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no movement still sets mHasSigned here.
                mPath.lineTo(x, y);
                mHasSigned = true;
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is kept in the bitmap, but it does not set mHasSigned by
                // itself.
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                // Other actions, such as a second finger going down, are not consumed.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * 签名保存完成的回调
     */
    public interface SaveStateListener {
        void onSaved(File file);
    }
}
