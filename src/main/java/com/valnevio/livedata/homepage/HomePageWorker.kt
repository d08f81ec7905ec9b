/*
 * Fetches the home page response in the background and stores it in HomePageCache. The fetch runs
 * either once on demand or every 24 hours, and both kinds of request run only while a network
 * connection is available. The companion schedules the work through WorkManager, using the app
 * instance as the context. doWork performs a blocking request and reports success only after a
 * non-null body has been cached.
 */
package com.valnevio.livedata.homepage

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.syverex.SmoreApp.Smore
import timber.log.Timber
import java.util.concurrent.TimeUnit

class HomePageWorker(val context: Context, val params: WorkerParameters) : Worker(context, params) {

    companion object Factory {
        fun enqueueHomePageWork() {
            Timber.d("enqueueHomePageWork()")
            WorkManager.getInstance(Smore.getInstance())
                    .enqueueUniquePeriodicWork(
                            "homePageWork",
                            ExistingPeriodicWorkPolicy.REPLACE,
                            PeriodicWorkRequest.Builder(HomePageWorker::class.java, 24, TimeUnit.HOURS)
                                    .addTag("homePageWork")
                                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                                    .build())
        }

        fun runOnDemandHomePageFetch() {
            Timber.d("runOnDemandHomePageFetch()")
            WorkManager.getInstance(Smore.getInstance())
                    .beginWith(
                            OneTimeWorkRequest.Builder(HomePageWorker::class.java)
                                    .addTag("homePageWorkOnDemand")
                                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                                    .build()).enqueue()
        }
    }

    override fun doWork(): ListenableWorker.Result {
        Timber.d("running home page worker")
        try {
            val response = HomePageApi.getInstance().getHomePageSync().execute()
            // A failing HTTP status or an empty body returns failure without touching the cache,
            // so earlier cached data stays in place.
            if (response.isSuccessful && response.body() != null) {
                HomePageCache.getInstance().setCachedValue(response.body()!!)
            } else {
                return Result.failure()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error fetching homePageWorker")
            return Result.failure()
        }
        return Result.success()
    }
}
