/*
 * Draws the intro logo animation, built as trees of Animation objects whose draw callbacks paint
 * shared drawables centred on the canvas origin. The first scene (mAnimation1) keeps the logo in
 * place with three circles spinning at different rates. The second (mAnimation2) moves, rotates
 * and shrinks the logo while its circles fade out and the text fades in. setCurrentAnimation
 * resets a tree and triggers the shared ticker, and onDraw passes the ticker's seconds to the
 * current tree. onDraw must set mPictureScale before drawing, because the centred bounds and the
 * lazily computed pixel offsets all read it.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.Animation;
import com.syverex.SmoreApp.helpers.Units;

public class IntroView extends View {

    /**
     * Root of the first scene; the three circles attached to it with rotatePerSecond -45, -72 and
     * 45 turn at different speeds around the logo.
     */
    public Animation mAnimation1;
    /**
     * Root of the second scene with no draw callback of its own, so the logo container and the
     * text are siblings under it.
     */
    public Animation mAnimation2;
    /**
     * Tree drawn by onDraw; null until setCurrentAnimation runs (or the layout preview sets it),
     * and nothing is drawn while it is null.
     */
    Animation mCurrent;

    private final Drawable mSmore;
    private final Drawable mSmoreText;
    private final Drawable mCircle1;
    private final Drawable mCircle2;
    private final Drawable mCircle3;

    /**
     * Size factor from intrinsic drawable pixels to on-screen pixels, recomputed on every onDraw.
     */
    double mPictureScale;

    private final Animation.Ticker mTicker = new Animation.Ticker();

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mSmore = ContextCompat.getDrawable(context, R.drawable.app_icon);
        mSmoreText = ContextCompat.getDrawable(context, R.drawable.app_icon_text_wo);

        mCircle1 = ContextCompat.getDrawable(context, R.drawable.circle_1);
        mCircle2 = ContextCompat.getDrawable(context, R.drawable.circle_2);
        mCircle3 = ContextCompat.getDrawable(context, R.drawable.circle_3);

        mAnimation1 = new Animation().setDrawCallback(new CenteredDrawCallback(mSmore)).setTranslateRelative(50, 50);
        new Animation().rotatePerSecond(-45).setDrawCallback(new CenteredDrawCallback(mCircle1)).attachTo(mAnimation1);
        new Animation().rotatePerSecond(-72).setDrawCallback(new CenteredDrawCallback(mCircle2)).attachTo(mAnimation1);
        new Animation().rotatePerSecond(45).setDrawCallback(new CenteredDrawCallback(mCircle3)).attachTo(mAnimation1);



        mAnimation2 = new Animation();
        // Create a container that translates and scales in one second, those actions are not affecting the text
        Animation smoreAnimation = new Animation()
                .setDrawCallback(new CenteredDrawCallback(mSmore))
                .setTranslateRelative(new Animation.FromTo(50, 20, Animation.sEase), new Animation.FromTo(50, 0, Animation.sEase)).setDuration(0, 1)

                // Shift the logo by an offset derived from the text and logo sizes
                .setTranslatePixel(
                        new Animation.FromTo(0, new Animation.Value() {
                            // Computed at draw time rather than once, so the offset follows
                            // mPictureScale as the view size changes.
                            @Override
                            public double get(double time) {
                                return getWidth(mSmoreText) * 0.14;
                            }
                        }, Animation.sLinear),
                        new Animation.FromTo(0, new Animation.Value() {
                            @Override
                            public double get(double time) {
                                // 40% of the value getHeight returns for the logo drawable, at the
                                // current scale.
                                return getHeight(mSmore) * 0.40;
                            }
                        }, Animation.sLinear)).setDuration(0, 1)


                // Rotate it from 0 to -33degree
                .setRotate(new Animation.FromTo(0, -33, Animation.sLinear)).setDuration(0, 1)

                // Scale the object from 1 to 0.34
                .setScale(new Animation.FromTo(1, 0.34f, Animation.sLinear)).setDuration(0, 1)
                .attachTo(mAnimation2);

        // Animation for the text
        new Animation()
                .setDrawCallback(new CenteredDrawCallback(mSmoreText))
                .setTranslateRelative(new Animation.Fixed(20), null)

                .setTranslatePixel(
                        null,
                        new Animation.Value() {
                            // Only the y offset is given (x is null), one third of getHeight for
                            // the text drawable, evaluated on each draw.
                            @Override
                            public double get(double time) {
                                return getHeight(mSmoreText) / 3.0;
                            }
                        })

                // Set the alpha 0
                .setAlpha(new Animation.Fixed(0)).setDuration(0, 0)

                // animate the to full alpha
                .setAlpha(new Animation.FromTo(0, 255, Animation.sLinear)).setDuration(1, 3)
                .attachTo(mAnimation2);

        // Circles
        new Animation().rotatePerSecond(-45).setDrawCallback(new CenteredDrawCallback(mCircle1)).setAlpha(new Animation.FromTo(255, 0, Animation.sLinear)).setDuration(1, 1.5).attachTo(smoreAnimation);
        // Attached to smoreAnimation rather than the root, so the circles take part in the logo's
        // move, rotation and scale while their alpha goes from 255 to 0.
        new Animation().rotatePerSecond(-72).setDrawCallback(new CenteredDrawCallback(mCircle2)).setAlpha(new Animation.FromTo(255, 0, Animation.sLinear)).setDuration(1, 1.5).attachTo(smoreAnimation);
        new Animation().rotatePerSecond(45).setDrawCallback(new CenteredDrawCallback(mCircle3)).setAlpha(new Animation.FromTo(255, 0, Animation.sLinear)).setDuration(1, 1.5).attachTo(smoreAnimation);
    }

    /**
     * Toggles between the two scenes; when nothing is current yet, mCurrent is not mAnimation1, so
     * the second scene is chosen.
     */
    public void showNext() {
        setCurrentAnimation(mCurrent == mAnimation1 ? mAnimation2 : mAnimation1);
    }

    public double getSeconds() {
        return mTicker.getSeconds();
    }

    public void setSeconds(double seconds) {
        mTicker.setSeconds(seconds);
    }

    /**
     * Resets the chosen tree so it starts from its own time zero, then triggers the ticker with
     * this view so frames keep coming.
     */
    public void setCurrentAnimation(Animation current) {
        mCurrent = current;

        // Restart the animation from its beginning
        current.reset();

        mTicker.trigger(this);
    }

    public void stopAnimation() {
        mTicker.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In the layout editor the second scene is frozen at 5 seconds with scale 1, giving a
        // static preview without a running ticker.
        if (isInEditMode()) {
            mCurrent = mAnimation2;
            mCurrent.reset();
            mTicker.setSeconds(5);
            mPictureScale = 1;
        } else {
            // Scale that makes the logo 128dp tall, limited by canvas width; see
            // getScaleHeightInDp.
            mPictureScale = getScaleHeightInDp(canvas, mSmore, 128); // Use 128dp as height
        }

        if (mCurrent != null) {
            mCurrent.onDraw(canvas, mTicker.getSeconds());
        }
    }

    /**
     * Adapter that lets an Animation node paint one drawable. The same Drawable instances are
     * shared by both scenes (the logo and each circle appear twice), so the alpha from the node's
     * state is written on every draw instead of leaving the last node's value behind.
     */
    class CenteredDrawCallback implements Animation.DrawCallback {
        Drawable mDrawable;
        CenteredDrawCallback(Drawable drawable) {
            mDrawable = drawable;
        }

        @Override
        public void draw(Canvas canvas, Animation source) {
            mDrawable.setAlpha((int) source.getState().mAlpha);
            drawCentered(canvas, mDrawable);
        }
    }


    private void drawCentered(Canvas canvas, Drawable draw) {
        Rect center = getCentered(draw);
        draw.setBounds(center);
        draw.draw(canvas);
    }

    /**
     * Bounds of the scaled drawable centred on (0,0), so the transform active on the canvas
     * decides where it lands. Example: a 200x100 drawable at scale 0.5 becomes 100x50, giving left
     * -50, top -25 and the rect (-50, -25, 50, 25).
     */
    private Rect getCentered(Drawable draw) {
        int width  = draw.getIntrinsicWidth();
        int height = draw.getIntrinsicHeight();

        int scaledWidth  = (int) Math.round(width  * mPictureScale);
        int scaledHeight = (int) Math.round(height * mPictureScale);

        int left = scaledWidth  / -2;
        int top  = scaledHeight / -2;

        return new Rect(left, top, left + scaledWidth, top + scaledHeight);
    }

    private double getWidth(Drawable draw) {
        return draw.getIntrinsicWidth() * mPictureScale;
    }

    private double getHeight(Drawable draw) {
        return draw.getIntrinsicWidth() * mPictureScale;
    }

    /**
     * Starts from the scale that makes the drawable heightInDp tall, then fits it to the canvas
     * width less a 50dp margin if it would be wider. Example: if dpToPx(128) gives 256 and
     * dpToPx(50) gives 100, a 300x128 drawable gets scale 2 and width 600; on a 500px canvas the
     * limit is 400, so 400/300 ≈ 1.33 is returned.
     */
    private double getScaleHeightInDp(Canvas canvas, Drawable drawable, float heightInDp) {
        int height = drawable.getIntrinsicHeight();
        double scale = Units.dpToPx(heightInDp) / height;

        if (drawable.getIntrinsicWidth() * scale > canvas.getWidth() - Units.dpToPx(50)) {
            // Image would be wider than the canvas minus a 50dp margin, so fit it to that width
            double maxWidth = canvas.getWidth() - Units.dpToPx(50);
            return maxWidth / drawable.getIntrinsicWidth();
        }

        return scale;
    }
}
