/*
 * Watches activity lifecycle events and tells a single callback when a FirstScreenOverlayActivity
 * becomes visible, is hidden or is destroyed; other activities only get a log line on creation.
 * Visibility has a delay: onActivityResumed posts a runnable on the main looper that fires after
 * timeOut ms, and onActivityPaused removes it, so a resume followed quickly by a pause reports
 * nothing. isStart pairs the events, so hidden is reported only after visible. The single instance
 * is built lazily and gets events only after it is registered with the Application.
 */
package com.syverex.SmoreApp.admediation.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class FSActivityMonitor private constructor() : Application.ActivityLifecycleCallbacks {
    interface IActivityCallback {
        fun onActivityVisible(activity: FirstScreenOverlayActivity?)
        fun onActivityHidden(activity: FirstScreenOverlayActivity?)
        fun onActivityDestroyed(activity: FirstScreenOverlayActivity?)
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is the delay in ms before a resumed overlay counts as visible.
     */
    private val timeOut: Long = 100
    private var isStart = AtomicBoolean(false)
    /**
     * Holds the latest pending visibility check, which onActivityPaused cancels.
     */
    private var runnable: Runnable? = null
    var callback: IActivityCallback? = null

    companion object {
        val instance: FSActivityMonitor by lazy {
            FSActivityMonitor()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated: %s", activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is FirstScreenOverlayActivity) {
            // Report visibility only once the activity has stayed resumed for timeOut ms
            runnable = Runnable {
                // compareAndSet fires visible only once for each visible period, even if several
                // runnables run.
                if (isStart.compareAndSet(false, true)) {
                    callback?.onActivityVisible(activity)
                }
            }
            handler.postDelayed(runnable!!, timeOut)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is FirstScreenOverlayActivity) {
            runnable?.let {
                handler.removeCallbacks(it)
            }
            // Hidden is reported only if visible was reported, so a pause less than 100 ms after
            // the resume reports nothing.
            if (isStart.compareAndSet(true, false)) {
                callback?.onActivityHidden(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroy is passed on whatever isStart holds, and this path leaves isStart unchanged.
        if (activity is FirstScreenOverlayActivity)
            callback?.onActivityDestroyed(activity)
    }

}
