/*
 * Draws a local image captcha. createBitmap picks four random characters, stores them as the
 * current code, and paints them on a 240×90 bitmap with random dark colours, skew and vertical
 * jitter, plus four random lines. getCode returns that stored text. The code lives in the one
 * shared instance, so each createBitmap call replaces the code of any image drawn before.
 */
package com.jaldetor.mybase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码：createBitmap()生成新的验证码图片，getCode()返回图片上的文字
 */
public class CodeUtils {

    /**
     * Letters and digits that are hard to confuse with each other (no 0/O, 1/I/l).
     */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz".toCharArray();

    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 90;
    private static final int FONT_SIZE = 56;
    private static final int LINE_COUNT = 4;

    private static CodeUtils sInstance;

    private final Random mRandom = new Random();
    private String mCode = "";

    public static synchronized CodeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CodeUtils();
        }
        return sInstance;
    }

    /**
     * 生成新的验证码并画成图片
     */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Characters are picked independently, so repeats are possible.
            builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        mCode = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // Each character gets an equal cell: 240 / 4 = 60 px.
        int cellWidth = WIDTH / CODE_LENGTH;
        for (int i = 0; i < mCode.length(); i++) {
            paint.setColor(randomColor());
            // Skew between -0.5 and 0.5, chosen anew for each character.
            paint.setTextSkewX(mRandom.nextFloat() - 0.5f);
            String ch = String.valueOf(mCode.charAt(i));
            // Centres the glyph in its cell: a glyph 30 px wide in cell 1 starts at 60 + (60 - 30)
            // / 2 = 75.
            float x = i * cellWidth + (cellWidth - paint.measureText(ch)) / 2;
            // Baseline at 45 + 56 / 3 ≈ 63.7, moved by a random -5 to +5 px, which keeps the text
            // near the vertical middle.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + mRandom.nextInt(11) - 5;
            canvas.drawText(ch, x, y, paint);
        }

        // The lines are drawn after the text, so they cross over the characters.
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
                    mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码，未生成时为""
     */
    public String getCode() {
        return mCode;
    }

    private int randomColor() {
        // Dark enough to read on the light background.
        return Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150));
    }
}
