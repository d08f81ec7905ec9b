/*
 * Drag tab that reveals an attached view sitting directly to its right. setAttached must be called
 * before touches do anything: it records the target, centres the tab vertically on it after layout
 * and hides it. While mClosed is true, dragging moves both views with the finger until the tab
 * passes left of half the parent width, or the finger lifts, and then slide(false) opens the
 * panel. Opening leaves the tab just off the left edge with the attached view at x=0, and mClosed
 * stays false until slide(true) is called.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SlidingImageView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Offset between the tab's x and the finger's raw x at touch-down, so later moves keep the
     * grab point under the finger.
     */
    private float mDragX;
    private boolean mClosed = true;
    private View mAttached;
    /**
     * Run by slide(false) right after the open animations are started.
     */
    private Runnable mBeforeOpenCallback;

    private OnSlidingImageViewListener mListener;

    public SlidingImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public SlidingImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSlidingImageViewVisibleListener(OnSlidingImageViewListener listener){
        mListener = listener;
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without an attached view, touches are not consumed and the tab does not move.
        if (mAttached == null) {
            return false;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // save the coordinates
                mDragX = view.getX() - motionEvent.getRawX();
                return true;

            case MotionEvent.ACTION_MOVE:

                // Once opened, moves are ignored until slide(true) sets mClosed again.
                if (!mClosed) {
                    return false;
                }

                // Drag the image to the left side
                int widthView = view.getWidth();
                int width = ((View) view.getParent()).getWidth();

                float toX = motionEvent.getRawX() + mDragX;

                // Clamp so the tab cannot be dragged right of its closed position at the parent's
                // right edge.
                toX = Math.min(width - widthView, toX);

                // Passing the middle opens fully; since slide(false) clears mClosed, later moves
                // and the release return false.
                if (toX < width * 0.5) {
                    slide(false);
                } else {
                    // Make sure that we call the visible listener
                    if(mListener != null){
                        mListener.onSlideViewVisible();
                    }

                    // Duration 0 makes both views follow the finger immediately, with the attached
                    // view kept flush against the tab's right edge.
                    view.animate()
                            .x(toX)
                            .setDuration(0)
                            .start();
                    mAttached.animate()
                            .x(toX + widthView)
                            .setDuration(0)
                            .start();
                    mAttached.setVisibility(View.VISIBLE);
                }
                return true;

            case MotionEvent.ACTION_UP:
                // Handles on touch release
                if (!mClosed) {
                    return false;
                }
                if(mListener != null){
                    mListener.onSlideViewVisible();
                }
                slide(false);
                return true;
        }

        // Actions other than down, move and up fall through to the view's default touch handling.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Will center this view vertically with the view as target
     */
    public void setAttached(final View view) {
        mAttached = view;

        final ViewTreeObserver observer = view.getViewTreeObserver();
        // If the observer is no longer alive, no listener is added, so the tab is not centred and
        // the attached view stays visible.
        if(observer.isAlive()){
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the centring runs once, after the first layout pass gives
                    // the attached view its real size.
                    mAttached.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int height = mAttached.getHeight();
                    // Example: attached y 200, height 400 and tab height 100 give 200 + 150 = 350.
                    animate()
                            .y(mAttached.getY() + (height - getHeight()) / 2.f)
                            .setDuration(0)
                            .start();
                    mAttached.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Closed puts the tab at the parent's right edge (width - widthView) with the attached view
     * just beyond it; open puts the tab at -widthView with the attached view at 0. Duration scales
     * 300 ms by the share of parent width travelled: with width 1000 and widthView 100, opening
     * from x 400 goes to -100, a 500px trip taking 150 ms.
     */
    public void slide(boolean close) {
        mClosed = close;

        float widthView = getWidth();
        int width = ((View) getParent()).getWidth();

        float toX = close ? width : 0;

        toX -= widthView;

        int duration = (int) (300.f * Math.abs(toX - getX()) / width);

        animate()
                .x(toX)
                .setDuration(duration)
                .start();

        mAttached.animate()
                .x(toX + widthView)
                .setDuration(duration)
                .start();
        mAttached.setVisibility(View.VISIBLE);

        if(!close && mBeforeOpenCallback != null){
            mBeforeOpenCallback.run();
        }
    }

    public void setBeforeOpenCallback(Runnable runnable) {
        mBeforeOpenCallback = runnable;
    }
}
