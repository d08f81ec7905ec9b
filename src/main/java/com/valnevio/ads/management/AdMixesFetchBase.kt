/*
 * Fetches the ads for one ad slot from the backend and narrows them to the requested ad types.
 * retrieveAds calls networkCall, which counts the call in analytics and builds the request from
 * SDK, preference and config values. The request includes the network list from
 * getAvailableAdNetworks. The response is converted by AdWrapperFactory and then filtered. Failed,
 * empty or mismatched results are logged and give an empty list, never null.
 */
package com.valnevio.ads.management

import android.content.Context
import android.os.Build
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdWrapperFactory
import timber.log.Timber
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.Data
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.network.NetworkClient
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import org.joda.time.DateTime

open class AdMixesFetchBase {

    companion object {

        /**
         * Null types means no filtering. Otherwise only ads whose type appears in types are kept.
         */
        suspend fun retrieveAds(
            context: Context,
            appUuid: String?,
            adSlot: String,
            types: List<AdTypes>?
        ): List<AdDataWrapper> {
            val response = networkCall(context = context, appUuid = appUuid, adSlot = adSlot)
            return when (response) {
                is ApiResponse.Success -> {
                    val liveAds = AdWrapperFactory.convert(response.data, adSlot)
                    if (liveAds.isNullOrEmpty()) {
                        // Only an empty conversion is reported to analytics. The type mismatch
                        // below is only logged.
                        Analytics.apiFailedToReturnAds()
                        Timber.Forest.tag("Ad_Stalker").d("no ads returned")
                        listOf()
                    } else {
                        Timber.Forest.tag("Ad_Stalker").d("ads available")
                        // An empty, non-null types list filters out every ad, which leads to the
                        // "inappropriate" branch.
                        val filtered = types?.let { liveAds.filter { types.contains(it.type) } }
                            ?: liveAds
                        if (filtered.isNullOrEmpty()) {
                            Timber.Forest.tag("Ad_Stalker").d("ads available, but types are inappropriate")
                            listOf()
                        } else {
                            filtered
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    Timber.Forest.tag("Ad_Stalker").d("failed retrieving ads")
                    // Error carries an HTTP status code. Exception has none, so -1 is reported
                    // with the exception's message.
                    when (response) {
                        is ApiResponse.Failure.Error -> Analytics.apiFetchAdFailedRequest(
                            response.statusCode.code,
                            response.message()
                        )
                        is ApiResponse.Failure.Exception -> Analytics.apiFetchAdFailedRequest(
                            -1,
                            response.exception.message
                        )
                    }
                    return listOf()
                }
                else -> listOf()
            }
        }

        private suspend fun networkCall(
            context: Context,
            appUuid: String?,
            adSlot: String
        ): ApiResponse<Data> {
            // Counted even when appUuid is null and no request is sent.
            Analytics.apiFetchAdCalled()

            // Without appUuid, a failure built from a Throwable is returned. retrieveAds handles
            // it like any other failure.
            return if (appUuid != null) {
                val apiService = NetworkClient.getInstance(context, SPrefsHelper.getUserUuid()).apiService
                apiService.fetchAd(
                    appId = appUuid,
                    uuId = AdmixesAdsSDK.getInstance().userUuid(),
                    timestamp = SPrefsHelper.dateTimeFormat.print(
                        DateTime()
                    ),
                    appVersion = AdmixesAdsSDK.getInstance().hostAppVersionName(),
                    ipAddress = SPrefsHelper.getIpLocation(),
                    sdkInt = Build.VERSION.SDK_INT,
                    apiKey = AConfigHelper.apiKey(),
                    adSlot = adSlot,
                    availableANs = getAvailableAdNetworks()
                )
            } else
                ApiResponse.error(Throwable("appUuid is null"))
        }

        // Comma-separated ad networks of the SDK without the ones the user has disabled
        private fun getAvailableAdNetworks(): String? {
            val adNetworks = AdmixesAdsSDK.getInstance().availableAdNetworks
            // If the SDK has no network list, this chain stays null and the method returns null.
            val adNetworkList = adNetworks?.split(",")?.toMutableList()

            val disabledAdNetworks = SPrefsHelper.getDisabledAdProviders()
                .map { it.title }

            // Entries are trimmed before comparing, so " b" matches a disabled title "b".
            adNetworkList?.removeAll { disabledAdNetworks.contains(it.trim()) }

            // The default separator is ", ". For example, "a, b ,c" with c disabled gives "a, b".
            return adNetworkList?.joinToString { it.trim() }
        }
    }
}
