/*
 * Runs as a WorkManager coroutine worker that fires the beacon once through the app's beacon API
 * and turns the outcome into a work result. A 200 response succeeds. Any other code, or an
 * IOException logged to Crashlytics, sends a failure event and asks WorkManager to retry. For
 * expedited runs, getForegroundInfo supplies the latest Smore notification.
 */
package com.syverex.SmoreApp.search

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Notifications
import java.io.IOException

const val YAHOO_BEACON_WORKER_TAG = "yahoo_beacon_worker_tag"
const val HTTP_STATUS_OK = 200

/**
 * Fires the Yahoo beacon.
 * On an IOException or a response other than 200, the work is retried.
 */

class YahooBeaconWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        try {
            val response = Smore.getInstance().yahooBeaconApi.fireBeacon()
            return if (response.code() == HTTP_STATUS_OK) {
                Result.success()
            } else {
                retryWorker()
            }
        } catch (e: IOException) {
            // After logging, execution falls through to the retry below; exceptions other than
            // IOException are not caught here.
            FirebaseCrashlytics.getInstance().log("$e")
        }

        return retryWorker()
    }

    private fun retryWorker(): Result {
        FirebaseEvents.sendEventYahooBeaconFail()
        return Result.retry()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // Throws if no Smore notification is available, so an expedited run needs one already
        // shown.
        val notification = Notifications.getLastSmoreNotification() ?: throw RuntimeException("Smore Notification must be visible for worker to be expedited")

        return ForegroundInfo(
            7,
            notification,
        )
    }
}
