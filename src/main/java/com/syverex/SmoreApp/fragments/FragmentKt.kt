/*
 * Starts the given intent from a fragment. A null intent is ignored, and when no activity can
 * handle the intent, the failure is logged and reported as an event instead of thrown.
 */
@file:JvmName("FragmentKt")

package com.syverex.SmoreApp.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber

fun Fragment.startActivitySafely(intent: Intent?) {
    intent?.let {
        try {
            startActivity(it)
        } catch (e: ActivityNotFoundException) {
            Timber.w("No activity found for: %s", it)
            FirebaseEvents.sendEventNoActivityFound(it)
        }
    }
}
