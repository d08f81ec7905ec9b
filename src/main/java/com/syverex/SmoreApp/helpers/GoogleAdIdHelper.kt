/*
 * Fetches the device advertising id on an IO coroutine and holds callbacks until it arrives.
 * callWhenWeHaveId runs a callback at once if the id is known, otherwise it queues it under this
 * object's lock. A successful retrieve stores the id, sets it as the "anonymous_id" analytics user
 * property and then drains the queue. A blank or all-zero id leaves the id null and queued
 * callbacks waiting.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import com.syverex.SmoreApp.helpers.identifiers.AttributionIdentifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAdIdHelper(private val context: Context) {
    private val mCallbacks = ArrayList<Runnable>()
    var advertisingId: String? = null
        private set

    fun callWhenWeHaveId(callback: Runnable) {
        synchronized(this@GoogleAdIdHelper) {
            if (advertisingId == null) {
                mCallbacks.add(callback)
                return
            }
        }
        // Runs outside the synchronized block, so the lock is not held while the callback
        // executes.
        callback.run()
    }

    fun retrieve() {
        CoroutineScope(Dispatchers.IO).launch {
            val attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
            val id = attributionIdentifiers ?. androidAdvertiserIdValue

            if (id.isNullOrBlank() || id == "00000000-0000-0000-0000-000000000000") {
                advertisingId = null
            } else {
                advertisingId = id
                onSuccessfullyFetchedAdId(advertisingId!!, attributionIdentifiers.isTrackingLimited)
            }
        }
    }

    private fun onSuccessfullyFetchedAdId(id: String, limitAdTracking: Boolean) {
        // global properties
        FirebaseEvents.setUserPropertyToAnalytics("anonymous_id", id)
        // The queue is copied and cleared under the lock, then run outside it on the coroutine's
        // IO thread, so each queued callback runs once.
        val list = ArrayList<Runnable>()
        synchronized(this@GoogleAdIdHelper) {
            list.addAll(mCallbacks)
            mCallbacks.clear()
        }
        for (r in list) {
            r.run()
        }
    }
}
