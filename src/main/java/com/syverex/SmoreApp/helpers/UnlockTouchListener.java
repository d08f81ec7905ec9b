/*
 * Drives a vertical swipe gesture on a root view. Touches drag the view up or down, and on release
 * the view is either sent off the top while the swipe action runs, or handed to a
 * VertSwipeAnimator. mDragY and mDrag hold the drag start between events. The animator collects
 * move samples and is cancelled at the start of every event, so a running animation never competes
 * with a new touch.
 */
package com.syverex.SmoreApp.helpers;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.syverex.SmoreApp.firstscreen.VertSwipeAnimator;

public class UnlockTouchListener implements View.OnTouchListener
{
    private final String TAG = "UnlockTouchListener";
    private final View mRootView;
    private final Runnable mOnSwipe;
    /**
     * Finger position plus view offset recorded when a drag starts; later positions are measured
     * against it.
     */
    private float mDragY;
    /**
     * Whether a drag start is recorded. A MOVE that arrives without one starts the drag itself.
     */
    private boolean mDrag;

    public UnlockTouchListener( View rootView, Runnable onSwipe )
    {
        mRootView = rootView;
        mOnSwipe = onSwipe;
    }

    VertSwipeAnimator mAnimator = new VertSwipeAnimator();

    @Override
    public boolean onTouch( final View view, MotionEvent event )
    {
        // UNLOCK Gesture

        mAnimator.cancel();

        if( event.getAction() == MotionEvent.ACTION_DOWN )
        {
            DILog.d( TAG, "UnlockTouchListener.onTouch: action=ACTION_DOWN" );

            // Example: view at Y 0 and finger at 300 gives mDragY 300, and a later MOVE at 340
            // places the view at 40.
            mDragY = mRootView.getY() + event.getY();
            mDrag = true;
            mRootView.setY( 0 );
        }

        if( event.getAction() == MotionEvent.ACTION_UP )
        {
            DILog.d( TAG, "UnlockTouchListener.onTouch: action=ACTION_UP" );

            mDrag = false;
            float y = mRootView.getY();

            // Example: with a view height of 1000, release beyond 150 or below −150 dismisses.
            if( y > mRootView.getHeight() * 0.15 || y < mRootView.getHeight() * -0.15 )
            {
                DILog.d( TAG, "UnlockTouchListener.onTouch: dismiss? y=" + y );

                // Animate off screen
                mRootView.animate().y( -mRootView.getHeight() ).start();

                // Proceed to app
                mOnSwipe.run();

                return true;
            }
            else
            {
                // Each animated value becomes the view's Y, and the animation is cancelled once
                // the value passes a full height in either direction.
                mAnimator.animateView( mRootView, new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate( ValueAnimator animation )
                    {
                        float value = (float) animation.getAnimatedValue();

                        DILog.d( TAG, "onAnimationUpdate: y=" + value + " vh=" + mRootView.getHeight() + "vh.2=" + (mRootView.getHeight() * 0.2) );

                        mRootView.setY( value );

                        if( value > mRootView.getHeight() || value < -mRootView.getHeight() )
                        {
                            DILog.d( TAG, "onAnimationUpdate: cancel animation" );

                            mAnimator.cancel();
                        }
                    }
                } );
            }
        }

        if( event.getAction() == MotionEvent.ACTION_MOVE )
        {
            DILog.d( TAG, "UnlockTouchListener.onTouch: action=ACTION_MOVE" );

            if( !mDrag )
            {
                mDragY = mRootView.getY() + event.getY();
                mDrag = true;
                mRootView.setY( 0 );
            }
            else
            {
                float dragY = ( mRootView.getY() + event.getY() - mDragY );
                mRootView.setY( dragY );
                DILog.d( TAG, "onAnimationUpdate: y=" + dragY );

                // Feeds the animator the event time and the offset for this move.
                mAnimator.addValue( event.getEventTime(), dragY );
            }
        }

        if( event.getAction() == MotionEvent.ACTION_CANCEL )
        {
            DILog.d( TAG, "UnlockTouchListener.onTouch: action=ACTION_CANCEL" );
        }

        // Returning true consumes ACTION_DOWN, so Android keeps delivering MOVE and UP to this
        // listener.
        return true;
    }
}
