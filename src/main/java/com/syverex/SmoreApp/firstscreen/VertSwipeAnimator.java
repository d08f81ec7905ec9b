package com.syverex.SmoreApp.firstscreen;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves a dragged view back to its place after a vertical swipe that did not go far enough. The
 * last drag positions (with their times) give the release speed, which shortens the animation.
 */
public class VertSwipeAnimator {
    private static final long MAX_DURATION_MS = 300;
    private static final long MIN_DURATION_MS = 80;

    private ValueAnimator mAnimator;
    private long mLastTime;
    private float mLastY;
    private float mVelocity; // px per ms

    /** A drag position at an event time (ms). */
    public void addValue(long eventTime, float y) {
        if (mLastTime != 0 && eventTime > mLastTime) {
            mVelocity = (y - mLastY) / (eventTime - mLastTime);
        }
        mLastTime = eventTime;
        mLastY = y;
    }

    /** Animates the view's y from where it is back to 0, telling the listener of every step. */
    public void animateView(View view, ValueAnimator.AnimatorUpdateListener listener) {
        cancel();
        float from = view.getY();
        long duration = MAX_DURATION_MS;
        if (Math.abs(mVelocity) > 0.01f) {
            duration = (long) Math.min(MAX_DURATION_MS, Math.max(MIN_DURATION_MS, Math.abs(from / mVelocity)));
        }
        mAnimator = ValueAnimator.ofFloat(from, 0f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(listener);
        mAnimator.start();
        mLastTime = 0;
        mVelocity = 0;
    }

    public void cancel() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }
}
