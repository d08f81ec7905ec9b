package com.syverex.SmoreApp.firstscreen;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves a dragged view back to its place after a vertical swipe that did not unlock, at a pace
 * taken from the last drag samples.
 */
public class VertSwipeAnimator {
    private static final long MIN_DURATION = 100;
    private static final long MAX_DURATION = 400;

    private ValueAnimator mAnimator;
    private long mLastTime = -1;
    private float mLastY;
    /** px per ms of the last drag move */
    private float mVelocity;

    public void addValue(long eventTime, float y) {
        if (mLastTime >= 0 && eventTime > mLastTime) {
            mVelocity = (y - mLastY) / (eventTime - mLastTime);
        }
        mLastTime = eventTime;
        mLastY = y;
    }

    public void animateView(View view, ValueAnimator.AnimatorUpdateListener listener) {
        cancel();
        float from = view.getY();
        long duration = MAX_DURATION;
        if (mVelocity != 0) {
            duration = Math.max(MIN_DURATION, Math.min(MAX_DURATION, (long) Math.abs(from / mVelocity)));
        }
        mAnimator = ValueAnimator.ofFloat(from, 0f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(listener);
        mAnimator.start();
        mLastTime = -1;
        mVelocity = 0;
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
