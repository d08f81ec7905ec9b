package com.syverex.SmoreApp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber

/**
 * A null intent is ignored. A missing handler is logged and reported instead of crashing.
 */
fun Context.startActivitySafely(intent: Intent?) {
    intent?.let {
        try {
            startActivity(it)
        } catch (e: ActivityNotFoundException) {
            Timber.w("No activity found for: %s", it)
            FirebaseEvents.sendEventNoActivityFound(it)
        }
    }
}
