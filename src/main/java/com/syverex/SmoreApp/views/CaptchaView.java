/*
 * Draws text as a distorted picture: each character gets a small random vertical shift and
 * rotation, and an 11×11 line grid covers the whole view. The random values are made in setText
 * once per string, so redraws stay the same until the text changes. The text and size come from
 * the android:text and android:textSize layout attributes.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CaptchaView extends View {
    private Paint mPaint = new Paint();
    private String mText;
    private Rect bounds = new Rect();
    private float[] widths;
    private float[] yoffsets;
    private float[] angles;
    private final int mPixelSize;

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs must be non-null here, so this view needs layout attributes.
        mText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");

        if (mText == null) {
            mText = "";
        }

        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textSize});

        // Falls back to 40 px when no textSize is set.
        mPixelSize = a.getDimensionPixelSize(0, 40);

        mPaint.setColor(Color.parseColor("#808080"));
        mPaint.setTextSize(mPixelSize);
        mPaint.setStrokeWidth(2.0f);
        a.recycle();
        setText(mText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        mPaint.getTextBounds(mText, 0, mText.length(), bounds);

        // Width and height of the text
        float cw = bounds.width();
        float ch = bounds.height();

        // x position of the next character
        float tw = (w - cw) / 2;
        for (int i = 0; i < mText.length(); i++) {
            String q = mText.substring(i, i+1);
            // The offset lies in [-0.25, 0.25) of the text size; for example, size 40 with offset
            // 0.2 gives 8 px.
            int yoffset = (int) (yoffsets[i] * mPixelSize);

            canvas.save();
            canvas.rotate(angles[i], tw, yoffset);
            canvas.drawText(q, tw, yoffset + (h - ch) / 2 + ch, mPaint);
            canvas.restore();
            tw += widths[i];
        }

        // Draw a grid over it
        for (int i = 0; i < 11; i++) {
            float x = i * w / 10.0f;
            float y = i * h / 10.0f;

            canvas.drawLine(0, y, w, y, mPaint);
            canvas.drawLine(x, 0, x, h, mPaint);
        }
    }

    /**
     * The three arrays must match the text length before onDraw indexes them; the constructor
     * calls this, so they always exist. Angles fall within ±5 degrees.
     */
    public void setText(String text) {
        mText = text;
        int length = text.length();

        // Evaluate the widths of each text character
        widths = new float[length];
        yoffsets = new float[length];
        angles = new float[length];
        mPaint.getTextWidths(mText, widths);

        for (int i = 0; i < length; i++) {
            yoffsets[i] = (float) (Math.random() - 0.5) / 2;
            angles[i] = (float) (10*(Math.random()-0.5));
        }
        invalidate();
    }
}
