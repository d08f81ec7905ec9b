package com.syverex.SmoreApp.helpers

import android.os.Bundle
import android.os.SystemClock

/**
 * Reports the life of a native ad in a placement: load started, loaded (with its load time),
 * clicked.
 */
abstract class NativeAdProvider(val placement: String) {
    private var type: String? = null
    private var loadStartMillis = 0L

    open fun loadStarted(type: String) {
        this.type = type
        loadStartMillis = SystemClock.elapsedRealtime()
        FirebaseEvents.sendEvent("native_ad_load_started", params())
    }

    open fun loadFinished() {
        val params = params()
        params.putLong("millis", SystemClock.elapsedRealtime() - loadStartMillis)
        FirebaseEvents.sendEvent("native_ad_loaded", params)
    }

    open fun clicked() {
        FirebaseEvents.sendEvent("native_ad_clicked", params())
    }

    private fun params(): Bundle {
        val bundle = Bundle()
        bundle.putString("placement", placement)
        bundle.putString("type", type)
        return bundle
    }
}
