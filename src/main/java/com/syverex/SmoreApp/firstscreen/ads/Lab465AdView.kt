/*
 * A frame layout that hosts a lockscreen ad view and reports when that ad expires. shouldRender
 * stores a listener and schedules one main-thread Runnable for the ad's expiration time, which
 * calls onExpired once and drops the listener. addRenderView moves a given view into this frame as
 * its only child. Touches on the layout record an uptime timestamp without consuming the event.
 * Detaching from the window clears the listener and the handler, so expiry scheduling stops after
 * that.
 */
package com.syverex.SmoreApp.firstscreen.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW

/**
 * Ad frame layout that notifies its listener when the rendered ad expires.
 */
class Lab465AdView : FrameLayout {
    /**
     * Becomes null on detach, and the safe calls in shouldRender then schedule nothing.
     */
    private var mHandler: Handler? = null
    private lateinit var mExpiredCallback: Runnable
    private var mIsShowingStockAd = false

    private var mListener: AdRenderListener? = null

    var lastTouchUptimeMillis: Long = 0
        private set

    /**
     * Added to the touch timestamp; it starts at 0 and no shown code changes it.
     */
    private var mDelayDismissalOnTouch: Long = 0

    /**
     * Every constructor passes the application context to the superclass rather than the given
     * context.
     */
    constructor(context: Context) : super(context.applicationContext) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context.applicationContext, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context.applicationContext, attrs, defStyle) {
        init()
    }


    private fun init() {
        mHandler = Handler(Looper.getMainLooper())
        // Clearing the listener after onExpired means each listener hears about expiry at most
        // once.
        mExpiredCallback = Runnable {
            mListener?.let {
                it.onExpired()
                mListener = null
            }
        }
        mIsShowingStockAd = false
        lastTouchUptimeMillis = 0
    }

    fun loadXml(xmlResId: Int) {
        removeAllViews()
        LayoutInflater.from(Smore.getInstance()).inflate(xmlResId, this, true)
    }

    fun shouldRender(ad: LockscreenAW, listener: AdRenderListener?): Boolean {
        // Removing the pending Runnable first keeps a single expiry timer, so a previous listener
        // set here is replaced and never notified.
        mHandler?.removeCallbacks(mExpiredCallback)
        mListener = listener
        // The delay is the time until expiry in wall-clock milliseconds; for example, an
        // expiration 30000 ms after now posts the Runnable 30000 ms later, and a past timestamp
        // gives a negative delay.
        mHandler?.postDelayed(mExpiredCallback, ad.expirationTimestamp - System.currentTimeMillis())
        if (mIsShowingStockAd) {
            mIsShowingStockAd = false
        }
        // The result does not depend on the ad, so callers always get true.
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }

    private fun destroy() {
        mListener = null
        mHandler = null
    }

    override fun addView(child: View) {
        super.addView(child)
    }

    fun addRenderView(adView: View?) {
        val currentView = getChildAt(0)
        // Nothing changes when adView is null or is already the first child, which avoids removing
        // and re-adding the same view.
        if (null != adView && currentView !== adView) {
            removeAllViews()
            // detach the view from the parent
            if (adView.parent != null) {
                val parent = adView.parent
                // The cast requires the current parent to be a ViewGroup before the view can be
                // detached and re-added here.
                val viewGroup = parent as ViewGroup
                viewGroup.removeView(adView)
            }
            addView(adView)
            adView.visibility = VISIBLE
        }
    }

    /**
     * If there is a touch event on this layout, mark the last time of interaction
     *
     * @param motionEvent The motion event.
     * @return False so that the touch event is dispatched to child views.
     */
    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // This uses uptime since boot, not wall-clock time, so compare it only with
        // SystemClock.uptimeMillis values.
        lastTouchUptimeMillis = SystemClock.uptimeMillis() + mDelayDismissalOnTouch
        return false
    }
}
