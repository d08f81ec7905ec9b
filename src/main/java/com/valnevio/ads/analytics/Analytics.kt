package com.valnevio.ads.analytics

import com.valnevio.ads.database.AdPerformanceWorker
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.wrappers.AdDataWrapper

/**
 * Every event goes through FirebaseWrapper. SDK and fetch-API lifecycle steps use
 * logToCrashlytics, and per-ad events use sendEvent.
 */
internal object Analytics {
    /*
    Responsible for tracking the successful SDK initialization for Valnevio SDK.
     */
    fun successfullyInitializedAdSDKs(list: Array<String>) = FirebaseWrapper.getInstance()
        .logToCrashlytics(EventKeys.Sdk.INITIALIZED, "ads" to list)

    /*
    We track the initialization call that may happen for the ad SDK.
     */
    fun initializedCalled() = FirebaseWrapper.getInstance().logToCrashlytics(EventKeys.Sdk.CONFIG_UPDATE)

    /*
    Whenever we fail to initialize a Ad SDK, we log the Ad SDK that failed by name.
     */
    fun adSDKInitializationFailed(ad: String) = FirebaseWrapper.getInstance()
        .logToCrashlytics(EventKeys.Sdk.FAILED_INIT, "ad_sdk" to ad)

    /*
    After an ad successfully loads, we record that event as an analytics event.
     */
    fun adLoadedSuccessfully(dataWrapper: AdDataWrapper) = FirebaseWrapper.getInstance()
        .sendEvent(EventKeys.Fetch.AD_SUCCESS, *dataWrapper.toPair())

    /*
    Whenever we attempt to load an ad and it fails, we log each instance of these errors in
    analytics. The exception to this is when the error reported by the ad sdk is an instance of
    "no_fill" and is separately logged by checking for it in the checkForNoFillError function.
     */
    fun adLoadFailed(dataWrapper: AdDataWrapper, error: AdmixesError) {
        // Each load failure sends exactly one event, NO_FILL or AD_FAILURE. The performance report
        // is Error in both cases.
        if (checkForNoFillError(dataWrapper.networkName(), error.specificErrorCode)) {
            FirebaseWrapper.getInstance()
                .sendEvent(EventKeys.Ads.NO_FILL, *failedAdEventPairs(dataWrapper, error))
        } else {
            FirebaseWrapper.getInstance()
                .sendEvent(EventKeys.Fetch.AD_FAILURE, *failedAdEventPairs(dataWrapper, error))
        }

        // Reports are keyed by the wrapper's uuid, so request, impression, click and error for one
        // ad line up.
        AdPerformanceWorker.Report.report(
            dataWrapper.uuid,
            reportType = AdPerformanceWorker.EventType.Error,
            ipLocation = SPrefsHelper.getIpLocation(),
        )
    }

    /*
    After the appropriate ad unit is displayed, we'll record that here by taking the
    AdDataWrapper and storing its values in the Analytics event.
     */
    fun adShown(dataWrapper: AdDataWrapper) {
        FirebaseWrapper.getInstance()
            .sendEvent(EventKeys.Ads.LOG_IMPRESSION, *dataWrapper.toPair())

        // An impression sends both the LOG_IMPRESSION event and an Impression report.
        AdPerformanceWorker.Report.report(
            dataWrapper.uuid,
            reportType = AdPerformanceWorker.EventType.Impression,
            ipLocation = SPrefsHelper.getIpLocation(),
        )
    }

    /*
    Whenever an ad failed to show, we record this event to Analytics via the AdDataWrapper and
    AdmixesError we have.
     */
    fun adShowFailed(dataWrapper: AdDataWrapper, error: AdmixesError) {
        // This is the same no-fill split as adLoadFailed, but other errors go to AD_RENDER_FAILURE
        // instead of AD_FAILURE.
        if (checkForNoFillError(dataWrapper.networkName(), error.specificErrorCode)) {
            FirebaseWrapper.getInstance()
                .sendEvent(EventKeys.Ads.NO_FILL, *failedAdEventPairs(dataWrapper, error))
        } else {
            FirebaseWrapper.getInstance()
                .sendEvent(EventKeys.Ads.AD_RENDER_FAILURE, *failedAdEventPairs(dataWrapper, error))
        }

        AdPerformanceWorker.Report.report(
            dataWrapper.uuid,
            reportType = AdPerformanceWorker.EventType.Error,
            ipLocation = SPrefsHelper.getIpLocation(),
        )
    }

    /*
    The user has clicked on an ad, we're recording this.
     */
    fun adClicked(dataWrapper: AdDataWrapper) {
        // A click sends the CLICK_AD event and a Click report. Click limits are logged separately
        // in adClickLimitReached.
        FirebaseWrapper.getInstance().sendEvent(EventKeys.Ads.CLICK_AD, *dataWrapper.toPair())

        AdPerformanceWorker.Report.report(
            dataWrapper.uuid,
            reportType = AdPerformanceWorker.EventType.Click,
            ipLocation = SPrefsHelper.getIpLocation(),
        )
    }

    /*
    An ad has expired; we track it in Analytics via the AdDataWrapper.
     */
    fun adExpired(dataWrapper: AdDataWrapper) = FirebaseWrapper.getInstance()
        .sendEvent(EventKeys.Ads.EXPIRE_AD, *dataWrapper.toPair())

    /*
    An ad has been requested; it is reported first and then tracked in Analytics.
     */
    fun adRequested(dataWrapper: AdDataWrapper) {
        // This is the only method that reports before sending its analytics event.
        AdPerformanceWorker.Report.report(
            dataWrapper.uuid,
            reportType = AdPerformanceWorker.EventType.Request,
            ipLocation = SPrefsHelper.getIpLocation(),
        )

        FirebaseWrapper.getInstance().sendEvent(EventKeys.Fetch.AD, *dataWrapper.toPair())
    }

    /*
    The initial API to fetch Ads has been called.
     */
    fun apiFetchAdCalled() = FirebaseWrapper.getInstance().logToCrashlytics(EventKeys.ApiFetchAd.CALLED)

    /*
    The initial API called has failed for some reason. We take the error code and the error message and
    report that via Analytics.
     */
    fun apiFetchAdFailedRequest(errorCode: Int, errorMessage: String?) =
        FirebaseWrapper.getInstance()
            .logToCrashlytics(
                EventKeys.ApiFetchAd.FAILURE,
                "code" to errorCode,
                "message" to errorMessage,
            )

    /*
    The initial API called is successful, but doesn't return any ads available in the auction.
     */
    fun apiFailedToReturnAds() = FirebaseWrapper.getInstance()
        .logToCrashlytics(EventKeys.ApiFetchAd.NO_ADS_RETURNED)

    /*
    On ad finishing fullscreen ads, we'll send a "complete" event for the full screen ad.
    If true, does not necessarily represent ad being fully watched.
    */
    fun fullScreenAdCompleted(dataWrapper: AdDataWrapper) =
        FirebaseWrapper.getInstance().sendEvent(EventKeys.Ads.FULLSCREEN_AD_COMPLETED, *dataWrapper.toPair())

    /*
    The maximum number of clicks for an ad has been reached.
     */
    fun adClickLimitReached(dataWrapper: AdDataWrapper) =
        FirebaseWrapper.getInstance()
            .logToCrashlytics(EventKeys.Ads.MAX_CLICKS_REACHED, *dataWrapper.toPair())

    /*
    When an ad has been attempted to load and it fails - we also check the return ad data type to
    match it's corresponding Ad SDK and see if a "no_fill" error should be tracked. This is simply
    a boolean to see if the ad SDKs that pass this helper function, return an error code that
    represents they can't return an ad.
     */
    private fun checkForNoFillError(requestType: String?, errorCode: Int): Boolean {
        // Error codes only mean no-fill for the network they came from. For example, 3 counts as
        // no-fill for three of the titles and not for the others. A null or unlisted network never
        // counts as no-fill.
        return when (requestType) {
            AdSdk.INMOBI.title -> errorCode == 3
            AdSdk.APPLOVIN.title -> errorCode == 204
            AdSdk.PUBMATIC.title -> errorCode == 1002
            AdSdk.OGURY.title -> errorCode == 2008
            AdSdk.META.title -> errorCode == 1001
            AdSdk.GAM.title, AdSdk.ADMOB.title -> errorCode == 3
            // Three separate codes count as no-fill for this network.
            AdSdk.IRONSOURCE.title -> {
                errorCode == 606 || errorCode == 1158 || errorCode == 1058
            }
            else -> false
        }
    }

    /*
    We take the AdDataWrapper and reformat its attributes into an array of Pairs.
     */
    private fun AdDataWrapper.toPair() = arrayOf(
        "network" to networkName(),
        "placement" to placement,
        "ad_type" to type.name,
        "priority" to priority,
    )

    /*
    Similar to above, but additionally adds in the AdError in order to provide granular failure
    message details.
     */
    private fun failedAdEventPairs(dataWrapper: AdDataWrapper, error: AdmixesError) = arrayOf(
        *dataWrapper.toPair(),
        "error" to error.error,
        "partner_error" to error.specificError,
        "partner_error_code" to error.specificErrorCode,
    )
}
