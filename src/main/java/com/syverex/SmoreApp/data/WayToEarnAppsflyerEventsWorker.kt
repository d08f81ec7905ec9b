/*
 * Periodically reports to AppsFlyer which ways of earning the current user has completed, sending
 * one in-app event per earning type. doWork fetches the user's transactions synchronously, keeps
 * one completed transaction per type and maps each known type to an EarnTypes name.
 * sendInAppEventToAppsFlyer attaches user profile fields to each event. AppsflyerEventHolder
 * records each event name in SharedPreferences, so an event is logged at most once across runs,
 * and enqueueWayToEarnUpdateWorker schedules the hourly run.
 */
package com.syverex.SmoreApp.data

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.valnevio.livedata.earn.EarnTypes
import com.appsflyer.AppsFlyerLib
import com.syverex.SmoreApp.Smore.getInstance
import com.syverex.SmoreApp.data.model.Transaction

import java.util.concurrent.TimeUnit

import timber.log.Timber

class WayToEarnAppsflyerEventsWorker(val context: Context, val params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        return sendNewEvents()
    }


    private fun sendNewEvents(): Result {
        Timber.d("Way to earn Worker on progress")
        // execute() blocks, and WorkManager calls doWork on a background thread; with no user
        // loaded, the uuid argument is null.
        val response = getInstance().restClient.apiService.getTransactions(getInstance().appUser?.identity?.uuid, "DESC", null, null,null,null, Transaction.Type.NONE.toString()).execute()
        return if(response.isSuccessful && response.body() != null) {
            // A successful response without a transaction list also counts as a failure.
            val transactions = response.body()?.data?.transactions ?: return Result.failure()
            // Pending transactions are skipped, and sorting by creation time before distinctBy
            // keeps the earliest transaction of each type; only its type is used below.
            transactions.filterNot { it.isPending }
                .sortedBy { it.createdDt }
                .distinctBy { it.type }
                .forEach { transaction ->
                    Timber.d("Sending Way to earn event to Appsflyer: ${transaction.type}")

                    // Types without an earn mapping are ignored.
                    when(Transaction.Type.toTransactionType(transaction.type)) {
                        Transaction.Type.READ_NEWS -> sendInAppEventToAppsFlyer(EarnTypes.News.type)
                        Transaction.Type.REWARDED_VIDEO -> sendInAppEventToAppsFlyer(EarnTypes.Video.type)
                        Transaction.Type.FLUENT -> sendInAppEventToAppsFlyer(EarnTypes.Fluent.type)
                        Transaction.Type.APP_RECOMMEND_BONUS -> sendInAppEventToAppsFlyer(EarnTypes.RecommendedApps.type)
                        Transaction.Type.INBRAIN_SURVEY -> sendInAppEventToAppsFlyer(EarnTypes.InBrain.type)
                        Transaction.Type.FYBER_OFFERWALL -> sendInAppEventToAppsFlyer(EarnTypes.Fyber.type)
                        Transaction.Type.IRONSOURCE_OFFERWALL -> sendInAppEventToAppsFlyer(EarnTypes.IronSource.type)
                        Transaction.Type.GAME_PAYOUT -> sendInAppEventToAppsFlyer(EarnTypes.AdJoe.type)
                        else -> {}
                    }
                }
            Result.success()
        }else {
            Timber.e("${response.errorBody()}")
            Result.failure()
        }
    }

    /**
     * Stores true under each event name once it has been sent; the preferences are opened when the
     * object is first used.
     */
    private object AppsflyerEventHolder {
        private val sharedPreferences = getInstance()
            .getSharedPreferences("appsflyers_ways_to_earn", Context.MODE_PRIVATE)

        fun saveEvent(event: String) {
            sharedPreferences.edit().putBoolean(event, true).apply()
        }

        fun isEventLogged(event: String) = sharedPreferences.getBoolean(event, false)
    }

    private fun sendInAppEventToAppsFlyer(event: String, values: MutableMap<String,Any?>? = null) {
        // Nothing is sent or recorded when no user is loaded.
        val appUser = getInstance().appUser ?: return

        // A map passed in by the caller is filled in place with the user fields.
        val eventValue = values ?: mutableMapOf()
        eventValue["uuid"] = appUser.identity.uuid
        eventValue["user_advertising_id"] = getInstance().googleAdIdHelper.advertisingId
        eventValue["user_country"] = appUser.identity.location
        eventValue["user_time_zone"] = appUser.identity.timezone
        eventValue["user_creation_date"] = appUser.identity.createdDt
        eventValue["user_onboarding_date"] = appUser.identity.onboardDt
        eventValue["user_point_count"] = appUser.identity.pointCount
        eventValue["user_cash_out_eligibility"] = appUser.identity.cashOutEligible
        Timber.d("Logging Event: $event")
        // The event reaches AppsFlyer only on its first occurrence, and saveEvent afterwards
        // rewrites the same true value.
        if (!AppsflyerEventHolder.isEventLogged(event)) {
            AppsFlyerLib.getInstance().logEvent(getInstance(), event, eventValue)
        }
        AppsflyerEventHolder.saveEvent(event)
    }

    companion object Factory {
        fun enqueueWayToEarnUpdateWorker() {
            val constraints = Constraints.Builder().apply {
                setRequiredNetworkType(NetworkType.CONNECTED)
            }.build()

            // Runs hourly, only while the device has a network connection, with the first run
            // after a 30-second delay.
            val workUpdateRequest = PeriodicWorkRequestBuilder<WayToEarnAppsflyerEventsWorker>(1, TimeUnit.HOURS).apply {
                setConstraints(constraints)
                setInitialDelay(30, TimeUnit.SECONDS)
            }

            // The KEEP policy leaves an already scheduled run under this unique name untouched
            // when this is called again.
            WorkManager.getInstance(getInstance()).enqueueUniquePeriodicWork("WAY_TO_EARN_APPSFLYER_EVENT_WORKER", ExistingPeriodicWorkPolicy.KEEP, workUpdateRequest.build())
        }
    }

}
