package com.valnevio.ads.analytics

/**
 * One exception type per SDK event recorded to Crashlytics, so each event groups into its own
 * report.
 */
object EventExceptions {
    class AdsInitializedException : Exception("ads_initialized")
    class AdSdkFailedInitException : Exception("ad_sdk_failed_init")
    class AdsConfigUpdateException : Exception("ads_config_update")
    class ApiFetchAdCalledException : Exception("api_fetch_ad_called")
    class MaxClicksReachedException : Exception("max_clicks_reached")
    class ApiFetchAdFailureException : Exception("api_fetch_ad_failure")
    class ApiFetchAdNoAdsReturnedException : Exception("api_fetch_ad_no_ads_returned")
}
