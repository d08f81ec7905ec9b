/*
 * Runs as a WorkManager job. enqueueSettingsWorker replaces any unfinished run and maps the new
 * request's WorkInfo to three statuses. doWork returns early while the stored settings are present
 * and fresh. Otherwise it fetches them with the application uuid, the user uuid and the API key,
 * then stores the settings and the time of the fetch. A failed fetch or a thrown error asks
 * WorkManager to retry, while a missing application uuid ends the run as a failure.
 */
package com.valnevio.ads.work

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.consts.AdmixSettingsUpdateFrequency
import com.valnevio.ads.helpers.AConfigHelper
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.network.NetworkClient
import com.skydoves.sandwich.ApiResponse
import java.util.Calendar

/**
 * Syncs the Admixes settings (global settings and the settings of each ad network) from the ad API
 * into SPrefsHelper. Stored settings younger than AdmixSettingsUpdateFrequency hours are kept
 * without a request.
 */
class AdmixSettingsWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    enum class SettingStatus {
        Loading, Success, Failure
    }

    companion object Factory {
        private const val SETTINGS_WORKER_KEY = "ADMIX_SETTINGS_WORKER"

        /**
         * Starts a sync (replacing one still waiting) and reports its state.
         */
        fun enqueueSettingsWorker(context: Context): LiveData<SettingStatus> {
            val request = OneTimeWorkRequest.Builder(AdmixSettingsWorker::class.java).build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniqueWork(SETTINGS_WORKER_KEY, ExistingWorkPolicy.REPLACE, request)
            // Observers of a replaced request see it CANCELLED, which maps to Failure. ENQUEUED,
            // RUNNING, BLOCKED and a null WorkInfo all map to Loading.
            return workManager.getWorkInfoByIdLiveData(request.id).map {
                when (it?.state) {
                    WorkInfo.State.SUCCEEDED -> SettingStatus.Success
                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> SettingStatus.Failure
                    else -> SettingStatus.Loading
                }
            }
        }
    }

    override suspend fun doWork(): Result {
        // The preferences are set up here because a worker can run before anything else in the
        // process has done so.
        SPrefsHelper.init(applicationContext)

        // Both conditions are needed: with no stored config, a fetch happens even if the last
        // fetch was recent.
        if (SPrefsHelper.admixesConfig != null && !isUpdateDue()) {
            Timber.d("Admix settings are up to date")
            return Result.success()
        }

        // Without the application uuid there is nothing to ask for; a later start tries again.
        val appUuid = AConfigHelper.applicationUuid()
        if (appUuid.isNullOrBlank()) return Result.failure()

        return try {
            // getInstance throws when no ad API address is configured. The catch below turns that
            // into a retry.
            val response = NetworkClient.getInstance(applicationContext, SPrefsHelper.getUserUuid())
                .apiService
                .fetchSettings(appId = appUuid, uuId = SPrefsHelper.getUserUuid(), apiKey = AConfigHelper.apiKey())
            // Any non-Success response, error or exception alike, gives null and leads to a retry.
            val settings = (response as? ApiResponse.Success)?.data
            if (settings == null) {
                Timber.e("Failed fetching admix settings: $response")
                Result.retry()
            } else {
                SPrefsHelper.setAdmixesConfig(settings)
                // The update time is written only after the settings are stored; isUpdateDue
                // counts from this moment.
                SPrefsHelper.setLastAdmixesSettingsUpdate(Calendar.getInstance())
                Analytics.initializedCalled()
                Result.success()
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed fetching admix settings")
            Result.retry()
        }
    }

    private fun isUpdateDue(): Boolean {
        val lastUpdate = SPrefsHelper.getLastAdmixesSettingsUpdate() ?: return true
        // Adds the frequency in hours to the last update. With 6 hours and a last update at 08:00,
        // the next update falls due at 14:00: at 13:59 the stored settings are kept, and from
        // 14:00 a fetch runs.
        lastUpdate.add(Calendar.HOUR_OF_DAY, AdmixSettingsUpdateFrequency.toInt())
        return !lastUpdate.after(Calendar.getInstance())
    }
}
