/*
 * Sends impression-tracking GET requests through WorkManager, so each request waits for a network
 * connection and survives app restarts. sendImpression builds a work name from the impression type
 * and an identifier, then enqueues unique one-time work carrying the URL in its input data. doWork
 * later reads that URL, forces an https scheme and calls it with a shared OkHttp client. A failed
 * call ends the work as failed rather than retrying it.
 */
package com.syverex.SmoreApp.recommendations

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valnevio.livedata.api.ValnevioHeadersInterceptor
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.TimberLogger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class ImpressionsWork(val context: Context, val params: WorkerParameters) : Worker(context, params) {

    companion object Factory {

        /**
         * The single client is shared by every worker run, with one-minute timeouts, and it
         * follows redirects, including those between http and https.
         */
        private val impressionTrackingHttpClient = OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .followRedirects(true)
            .followSslRedirects(true)
            .addInterceptor(ValnevioHeadersInterceptor())
            .addInterceptor(
                HttpLoggingInterceptor(TimberLogger("Impressions-Work"))
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
            ).build()

        fun sendImpression(type: ImpressionType, url: String, id: String = "") {
            // With no id, the URL itself identifies the entity, so the work name is unique per
            // URL.
            val entityIdentifier = if(id.isEmpty()) { url } else { id }
            // For example, OFFER with id "42" gives "OfferImpression-42"; with an empty id it
            // gives "OfferImpression-" followed by the URL.
            val workName = when (type) {
                ImpressionType.APP_RECOMMENDATION -> "AppRecImpression-${entityIdentifier}"
                ImpressionType.OFFER -> "OfferImpression-${entityIdentifier}"
                ImpressionType.OFFER_REPORT -> "OfferReportImpression-${entityIdentifier}"
                ImpressionType.NEWS_REPORT -> "NewsReportImpression-${entityIdentifier}"
                ImpressionType.NEWS_ARTICLE -> "NewsArticleImpression-${entityIdentifier}"
            }
            enqueueImpressionTrackingWork(workName, url, id)
        }

        private fun enqueueImpressionTrackingWork(
            workName: String, impressionUrl: String, entityId: String
        ) {
            val workManager = WorkManager.getInstance(Smore.getInstance())
            // REPLACE cancels any pending work with the same name, so repeated impressions of one
            // entity collapse into the latest request.
            val existingPolicy = ExistingWorkPolicy.REPLACE
            val workRequest = OneTimeWorkRequest.Builder(ImpressionsWork::class.java)
                .addTag(workName)
            val workData = Data.Builder().putString(IMPRESSION_URL, impressionUrl)
                .putString(WORK_NAME, workName)
            if (entityId.isNotEmpty()) {
                workData.putString(IMPRESSION_ENTITY_ID, entityId)
            }
            // The work runs only while the device has a connected network.
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val uniqueWorkRequest = workRequest.setInputData(workData.build())
                .setConstraints(constraints).build()
            workManager.beginUniqueWork(workName, existingPolicy, uniqueWorkRequest)
                .enqueue()
        }

        /**
         * Returns true only for a successful HTTP status. Any thrown exception, such as an
         * unparsable or empty URL, is logged and gives false.
         */
        private fun sendImpressionRequest(impressionUrl: String?): Boolean {
            var isSuccess = false
            try {
                val response = impressionTrackingHttpClient.newCall(
                    Request.Builder().url(impressionUrl ?: "").get().build()
                ).execute()
                isSuccess = response.isSuccessful
            } catch (e: Exception) {
                Timber.e(e, "Error while sending impression tracking call")
            }
            return isSuccess
        }
    }

    override fun doWork(): Result {
        val impressionUrl = inputData.getString(IMPRESSION_URL)?.parseUrlPath()
        val workName = inputData.getString(WORK_NAME)
        Timber.d("Sending impression tracking call for: %s: url: %s", workName, impressionUrl)
        // A missing URL and a failed request both end as Result.failure, which WorkManager does
        // not retry.
        return impressionUrl?.let {
            if (sendImpressionRequest(it)) {
                Result.success()
            } else {
                Result.failure()
            }
        } ?: Result.failure()
    }

    enum class ImpressionType {
        APP_RECOMMENDATION,
        OFFER,
        OFFER_REPORT,
        NEWS_REPORT,
        NEWS_ARTICLE
    }
}
