/*
 * String constants naming the analytics events, grouped by area into nested objects. Analytics
 * passes them to FirebaseWrapper: fetch and most ad events go through sendEvent, while SDK setup,
 * fetch-API calls and the click limit go through logToCrashlytics.
 */
package com.valnevio.ads.analytics

internal object EventKeys {
    object Sdk {
        const val CONFIG_UPDATE = "ads_config_update"
        const val INITIALIZED = "ads_initialized"
        const val FAILED_INIT = "ad_sdk_failed_init"
    }

    object Fetch {
        const val AD = "fetch_ad"
        const val AD_FAILURE = "fetch_ad_failure"
        const val AD_SUCCESS = "fetch_ad_success"
    }

    object Ads {
        const val LOG_IMPRESSION = "log_impression"
        const val AD_RENDER_FAILURE = "ad_render_failure"
        const val FULLSCREEN_AD_COMPLETED = "fullscreen_ad_completed"
        const val MAX_CLICKS_REACHED = "max_clicks_reached"
        const val EXPIRE_AD = "expired_ad"
        const val CLICK_AD = "click_ad"
        /**
         * Analytics sends this in place of AD_FAILURE or AD_RENDER_FAILURE when the network's
         * error code means no ad was available.
         */
        const val NO_FILL = "no_fill"
    }

    object ApiFetchAd {
        const val CALLED = "api_fetch_ad_called"
        const val FAILURE = "api_fetch_ad_failure"
        const val NO_ADS_RETURNED = "api_fetch_ad_no_ads_returned"
    }
}
