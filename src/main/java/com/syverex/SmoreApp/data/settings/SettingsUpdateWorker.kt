package com.syverex.SmoreApp.data.settings

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valnevio.anomaly.FraudDetectorWorker
import com.valnevio.livedata.AppExecutors
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiService
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Helper
import com.syverex.SmoreApp.livedata.AccessToken

/**
 * Runs synchronously on a WorkManager thread. Every page request blocks on execute(), and doWork
 * returns only after the last page.
 */
class SettingsUpdateWorker(val context: Context, val params: WorkerParameters) : Worker(context, params) {
    var settingsData = HashMap<String, String>()

    // Whether the settings are being loaded for the first time
    var isFirstTime = false

    private val appExecutors: AppExecutors = AppExecutors.getInstance()
    private val apiService: ApiService = Smore.getInstance().restClient.apiService

    override fun doWork(): Result {
        settingsData.clear()
        // Must run before the fetch, because the fetch ends by writing new settings. Once they are
        // written, the stored data is never empty.
        isFirstTime = Factory.isFirstTime()

        // Remember which access token these settings are fetched with.
        tokenForLastUpdate = AccessToken.instance.value
        hasUpdateRun = true

        // A null cursor asks for the first page. sourceVal tells the server why this run happened.
        var result: Result = fetchSettingsPage(
            null,
            sourceVal
        )

        // Queue fraud detection work after settings load.
        FraudDetectorWorker.enqueueFraudDetector()
        return result
    }

    /**
     * Pages through settings with the last name on each page as the cursor. An empty page means
     * the end. A failed response returns failure, and nothing collected so far is stored. A null
     * body throws through the !! operators. Each page adds one recursion level.
     */
    private fun fetchSettingsPage(lastSettingName: String?, source: String): Result {
        val response = apiService.getSettingsPage(lastSettingName, source).execute()
        if (response.isSuccessful) {
            for (item in response.body()?.data?.settings!!) {
                updateSetting(item.name, item.value)
            }

            // Only after the final empty page does the whole collected map replace the stored
            // settings and get persisted.
            if (response.body()?.data?.settings!!.size == 0) {
                Smore.getInstance().settings.data = settingsData
                Smore.getInstance().settings.writeToSharedPreferences()

                FirebaseRemoteConfigHelper.getInstance().update()

                // Launch dashboard if the first time opening the app.
                if (isFirstTime) {
                    Smore.getInstance().startActivity(Intent(Smore.getInstance(), MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                // Later runs report "time" unless an on-demand call sets another source first.
                sourceVal = "time"
                return Result.success()
            } else {
                // For example, if a page ends with setting "b", the next request passes "b" as
                // lastSettingName.
                return fetchSettingsPage(
                    response.body()?.data?.settings!!.get(response.body()?.data?.settings!!.size - 1).name,
                    source
                )
            }
        } else {
            return Result.failure()
        }
    }

    /**
     * Keys missing from Settings.Keys are logged and dropped, so they never reach the stored map.
     */
    private fun updateSetting(key: String, value: String?) {
        try {
            // Throws for keys this app does not know.
            Settings.Keys.valueOf(key)
            DILog.d("Settings", "update $key: $value")

            // A null value is stored as "", but subscribers below are notified with the original
            // null.
            settingsData[key] = value ?: ""

            // Run in main thread to notify subscribers.
            appExecutors.mainThread().execute { Smore.getInstance().settings.notifyOnUpdate(key, value) }

            if (!Smore.isTest()) {
                // Record an analytics event when the test setting is synced to this device.
                if (key == "test_setting" && !Helper.isNullOrEmpty(value)) {
                    FirebaseEvents.sendEventTest("setting", value)
                }
            }
        } catch (e: IllegalArgumentException) {
            DILog.d("Settings", "ignored $key")
        }
    }

    // Factory methods
    companion object Factory {
        // Used to determine how the settings worker was enqueued.
        var sourceVal = "initial"

        /**
         * Sets the shared source before enqueueing. If another call lands before this work runs,
         * the worker reports that later call's source.
         */
        fun runOnDemandSettingsUpdateWorker(source: String) {
            sourceVal = source

            WorkManager.getInstance(Smore.getInstance())
                .beginWith(
                    OneTimeWorkRequest.Builder(SettingsUpdateWorker::class.java)
                        .addTag("settingsUpdateWorkOnDemand")
                        .setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                        .build())
                .enqueue()
        }

        // Access token used for the last update.
        var tokenForLastUpdate: String? = null

        // Whether an update has run in this process, even one made without an access token.
        private var hasUpdateRun = false

        // Refetches the settings when the access token differs from the one used for the last update.
        fun updateSettingsIfTokenChanged(source: String) {
            // While no update has run in this process, nothing is refetched. The comparison is
            // case-sensitive.
            if (hasUpdateRun &&
                !tokenForLastUpdate.equals(AccessToken.instance.value, ignoreCase = false)
            ) {
                runOnDemandSettingsUpdateWorker(source)
            }
        }

        /**
         * Also loads the stored settings into memory as a side effect. Returns true only when
         * nothing is stored.
         */
        private fun isFirstTime(): Boolean {
            Smore.getInstance().settings.readFromSharedPreferences()
            return Smore.getInstance().settings.data.isEmpty()
        }
    }
}
