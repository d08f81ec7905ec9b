/*
 * An image view the user can drag by touch, but only after enableDragging arms it. A drag lasts
 * until the finger lifts. Then the callback runs and the view snaps back to a home position
 * recorded on the first enableDragging call. The view is its own touch listener.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggedImageView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Runs on release while the view still sits where it was dropped, just before it snaps home.
     */
    public interface Callback {
        void onDragged(View view);
    }

    private float mDragX;
    private float mDragY;
    private boolean mIsDraggable;
    private float mHomeX;
    private float mHomeY;
    /**
     * The home position is captured only once, so later enableDragging calls keep the first
     * position.
     */
    private boolean mHaveHome;
    private Callback mCallback;

    public DraggedImageView(Context context) {
        super(context);
        init();
    }

    public DraggedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset between the view and the finger in raw screen coordinates is kept on
                // every press, so the grabbed point stays under the finger while moving.
                mDragX = view.getX() - event.getRawX();
                mDragY = view.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsDraggable) {
                    float x = event.getRawX() + mDragX;
                    float y = event.getRawY() + mDragY;
                    view.animate().x(x).y(y).setDuration(0).start();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mIsDraggable) {
                    // Dragging is disarmed after one release; enableDragging must be called again
                    // for another drag.
                    mIsDraggable = false;
                    if (mCallback != null) {
                        mCallback.onDragged(view);
                    }
                    view.animate().x(mHomeX).y(mHomeY).setDuration(0).start();
                    return true;
                }
                break;
        }
        // Presses, and moves or releases when dragging is off, go to the view's normal touch
        // handling.
        return super.onTouchEvent(event);
    }

    public void enableDragging(Callback callback) {
        if (!mHaveHome) {
            mHaveHome = true;
            mHomeX = getX();
            mHomeY = getY();
        }
        mIsDraggable = true;
        mCallback = callback;
        // Raises the view above its siblings so it stays visible while dragged.
        bringToFront();
    }
}
