/*
 * Sends a wake-me request for the saved user to the backend as background work. sendWakeMeCall
 * enqueues a one-time request for this worker, which WorkManager starts only once a network
 * connection is available. doWork then runs on WorkManager's background thread, reads the saved
 * uuid and makes a blocking API call.
 */
package com.valnevio.wake

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.livedata.AppUserLiveData

import timber.log.Timber

class WakeMeWorker(val context: Context, val params: WorkerParameters) : Worker(context, params) {
    companion object {
        fun sendWakeMeCall() {

            val workManager = WorkManager.getInstance(Smore.getInstance())
            val offerWorkRequest = OneTimeWorkRequest.Builder(WakeMeWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            workManager.enqueue(offerWorkRequest)
        }
    }

    /**
     * Returns success only when the call gets a successful HTTP response. A missing uuid, an error
     * status or any thrown exception all return failure, which WorkManager does not retry.
     */
    override fun doWork(): Result {
        Timber.d("running wake me worker")
        return try {

            val uuid = AppUserLiveData.savedUuid
            if (uuid == null) {
                Timber.d("No uuid specified")
                return Result.failure()
            }

            // execute() blocks until the response arrives, which is allowed here because doWork
            // does not run on the main thread.
            val response = Smore.getInstance().getRestClient().getApiService().wakeMe(uuid).execute()
            if (response.isSuccessful) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error running wake me worker")
            Result.failure()
        }
    }
}
