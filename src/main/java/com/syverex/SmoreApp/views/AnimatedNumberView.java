/*
 * Draws a right-aligned score label: a bold number, the word "points" and, during a change, a
 * white bubble holding "+N". Two animations run on one shared ticker. startSlideIn moves the view
 * in from the right over one second. startNumberAnimation pops the bubble, then grows the number
 * while counting from the old value to the new one. Ticker callbacks update mNumber, mRadius and
 * the paint sizes, and onDraw paints from those fields. resetAnimation hides the view off to the
 * right, ready for the slide.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syverex.SmoreApp.helpers.Animation;
import com.syverex.SmoreApp.helpers.Units;

public class AnimatedNumberView extends AppCompatTextView {
    private int mScore = 0;
    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mTextPaint2 = new Paint();
    private Paint mTextPaint3 = new Paint();

    private Rect bounds = new Rect();
    private Rect bounds2 = new Rect();
    private Rect bounds3 = new Rect();

    /**
     * Read once from the XML text size; the base unit for every text size and for the sideways
     * offsets.
     */
    private final float mTextSize;
    /**
     * Bubble scale taken from the circle animation; 0 hides the bubble.
     */
    private float mRadius;
    private Animation mCircleAnimation;
    private Animation.Ticker mTicker = new Animation.Ticker();
    private Animation mNumberAnimation;
    /**
     * Maps count progress 0..1 to the displayed value.
     */
    private Animation.Value mScoreValue;
    private String mNumber;
    private String mChange;
    private Animation mSlideAnimation;

    public AnimatedNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNumber = "0";
        mChange = "0";


        mTextSize = getTextSize();

        // Skip the animation setup in the layout editor.
        if (isInEditMode()) {
            return;
        }

        resetAnimation();

        // Grow the number, then shrink it back.
        mNumberAnimation = new Animation()
                .setScale(new Animation.FromTo(1.0f, 1.5f, Animation.sEase))
                .setDuration(1.5, 2.3)
                .setScale(new Animation.FromTo(1.5f, 1.0f, Animation.sEase))
                .setDuration(2.3, 2.5);

        // Slide the entire view in from the right.
        mSlideAnimation = new Animation()
                .setTranslateRelative(new Animation.FromTo(5.0f, 0.0f, Animation.sEase), 0)
                .setDuration(0, 1);


        // Expand background circle from zero, bounce it, then shrink to zero.
        mCircleAnimation = new Animation()
                .setScale(new Animation.Fixed(0.0f))
                .setScale(new Animation.FromTo(0.0f, 1.0f, Animation.sBounce))
                .setDuration(0.0, 0.3)
                .setScale(new Animation.FromTo(1.0f, 0.0f, Animation.sLinear))
                .setDuration(1.2, 1.5);

        mPaint.setColor(Color.parseColor("#FFFFFF"));

        mTextPaint.setColor(Color.parseColor("#ffffff"));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Needs mNumberAnimation and mCircleAnimation to exist, so it must follow their
        // construction.
        updateTextSize();


        mTextPaint2.setColor(Color.parseColor("#ffffff"));
        mTextPaint2.setTextSize(mTextSize);


        // The black bubble text is centred on startX, the same x as the circle centre.
        mTextPaint3.setColor(Color.parseColor("#000000"));
        mTextPaint3.setTextAlign(Paint.Align.CENTER);

        mRadius = 0.0f;
    }

    /**
     * Start a number animation change. During the animation, the number
     * moves from point1 to point2, with the difference shown in a bubble.
     *
     * @param point1 initial value.
     * @param point2 final value.
     */
    public void startNumberAnimation(int point1, int point2) {
        mNumber = "" + point1;
        setText(mNumber);
        mChange = String.format("+%d", point2 - point1);

        // If there's no change, don't show the bubble.
        if (point2 == point1) {
            mChange = "";
        }
        mScore = point2;

        // Linearly count from point1 to point2.
        mScoreValue = new Animation.FromTo(point1, point2, Animation.sLinear);

        // Timeline: the circle bounces in over 0 to 0.3 s, holds, and shrinks over 1.2 to 1.5 s.
        // The number scales 1.0 to 1.5 over 1.5 to 2.3 s, then back by 2.5 s. Counting spans 1.5
        // to 2.3 s.
        mNumberAnimation.reset();
        mCircleAnimation.reset();
        // Places the view in its resting position even if startSlideIn never ran.
        setTranslationX(0.0f);
        mTicker.trigger(AnimatedNumberView.this);
        mTicker.addCallback(new Animation.Ticker.Callback() {
            @Override
            public boolean run() {
                mNumberAnimation.onFrame(mTicker.getSeconds());
                mCircleAnimation.onFrame(mTicker.getSeconds());
                updateTextSize();

                // Start counting at 1.5 seconds, make the count take 0.8 seconds
                double count = mTicker.getSeconds() - 1.5;
                count /= 0.8;

                if (count < 0) count = 0;
                if (count > 1) count = 1;

                // The cast truncates toward zero.
                mNumber = "" + (int) (mScoreValue.get(count));
                mRadius = mCircleAnimation.getState().mScale;
                // Returns true once past 2.5 s, the end of the last number scale segment.
                return mTicker.getSeconds() > 2.5;
            }
        });
    }

    /**
     * The number is drawn at 1.5 times the base size, and the bubble text at 2 times the base size
     * times the circle scale, so it grows and shrinks with the circle.
     */
    private void updateTextSize() {
        mTextPaint.setTextSize(1.5f * mTextSize * mNumberAnimation.getState().mScale);
        mTextPaint3.setTextSize(2.0f * mTextSize * mCircleAnimation.getState().mScale);
    }

    /**
     * Five text sizes matches the slide animation's starting offset of 5.0, so startSlideIn starts
     * from where this leaves the view.
     */
    public void resetAnimation() {
        // Move just over five characters to the right, so we don't see it.
        setTranslationX(5 * mTextSize);
    }

    public void startSlideIn(int points) {
        mNumber = "" + points;
        setText(mNumber);

        // Animate for one second.
        mSlideAnimation.reset();
        mTicker.trigger(AnimatedNumberView.this);

        mTicker.addCallback(new Animation.Ticker.Callback() {
            @Override
            public boolean run() {
                mSlideAnimation.onFrame(mTicker.getSeconds());
                // The relative offset is in text-size units, so the view moves from 5 × mTextSize
                // pixels to 0.
                setTranslationX(mSlideAnimation.getState().mTranslateX * mTextSize);
                return mTicker.getSeconds() > 1;
            }
        });
    }

    /**
     * Outside edit mode the TextView's own text is never drawn; only mNumber, "points" and the
     * bubble are painted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        int w = canvas.getWidth();
        float d = Units.dpToPx(16);

        mTextPaint.getTextBounds(mNumber, 0, mNumber.length(), bounds);
        mTextPaint2.getTextBounds("points", 0, "points".length(), bounds2);

        // d is a 16dp margin. "points" ends d from the right edge, and the number is centred half
        // a margin to its left. For example, w=1000, d=48, points width 150 and number width 100
        // give 1000-48-150-24-50 = 728.
        float startX = w - d - bounds2.width() - d/2 - bounds.width() / 2.0f;
        // y is the shared vertical centre line; each baseline is pushed down half its text's
        // height to centre it there.
        float y = Units.dpToPx(5) + d;

        canvas.drawText("points", w - d - bounds2.width(), y + bounds2.height() / 2.0f, mTextPaint2);
        canvas.drawText(mNumber, startX - bounds.width() / 2.0f, y + bounds.height() / 2.0f, mTextPaint);

        // The bubble shows only while the circle is visible and the change is non-empty, and it is
        // empty when the old and new values are equal.
        if (mRadius > 0 && !mChange.isEmpty()) {

            mTextPaint3.getTextBounds(mChange, 0, mChange.length(), bounds3);
            // At full scale the circle reaches one margin d beyond each side of the change text.
            canvas.drawCircle(startX, y, mRadius * (d + bounds3.width() / 2.0f), mPaint);
            canvas.drawText(mChange, startX, y + bounds3.height() / 2.0f, mTextPaint3);
        }
    }

}
