/*
 * Holds the ad-related global settings that Moshi parses from JSON, and exposes companion
 * accessors that read the currently stored settings through SPrefsHelper.admixesConfig. Each
 * accessor falls back to a fixed default when the stored config, its globalSettings or the field
 * itself is null. The time-based accessors convert to milliseconds before returning.
 */
package com.valnevio.ads.models

import com.valnevio.ads.helpers.SPrefsHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a JSON object that omits a key still parses, leaving that
 * property null for the accessors below to replace with a default.
 */
@JsonClass(generateAdapter = true)
data class GlobalSettings(

    @Json(name = "cycleAdCount")
    var cycleAdCount: Int?,

    @Json(name = "adMinLifetime")
    var adMinLifetime: Int?,

    @Json(name = "maxAdQueue")
    var maxAdQueue: Int?,

    @Json(name = "maxWait")
    var maxWait: Int?,

    @Json(name = "metricsPeriodicity")
    var metricsPeriodicity: Int?,

    @Json(name = "fetchAdUpdate")
    var fetchAdUpdate: Int?,

    @Json(name = "adLoadingTimeout")
    var adLoadingTimeout: Long?,

    @Json(name = "adFailThreshold")
    var adFailThreshold: Int?,

    @Json(name = "adFailThresholdTimeoutMinutes")
    var adFailThresholdTimeoutMinutes: Long?,

    @Json(name = "adSDKInitializationTimeout")
    var adSDKInitializationTimeout: Long?,

    @Json(name = "clicksMetered")
    var clicksMetered: Boolean?,

    @Json(name = "lockscreenCacheUpdateTime")
    var lockscreenCacheUpdateTime: Int?,

    @Json(name = "lockscreenServiceDuration")
    var lockscreenServiceDuration: Int?

) {
    /**
     * Nothing is cached here: each call re-reads SPrefsHelper, so a newly stored config affects
     * the next call. For example, with no stored config, adFailThresholdTimeoutMinutes returns 1 *
     * 1000 * 60 = 60000.
     */
    companion object {
        /**
         * Returned as configured, with no unit conversion, unlike the millisecond accessors.
         */
        fun metricsPeriodicity(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.metricsPeriodicity ?: 30

        // Configured in seconds, returned in milliseconds
        fun maxWaitTime(): Int = (SPrefsHelper.admixesConfig?.globalSettings?.maxWait ?: 2) * 1000

        fun maxAdQueue(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.maxAdQueue ?: 0

        fun adMinLifetime(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.adMinLifetime ?: 10

        fun cycleAdCount(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.cycleAdCount ?: 5

        fun fetchAdUpdatePeriodicity(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.fetchAdUpdate ?: 10

        // Configured in seconds, returned in milliseconds
        fun adLoadingTimeout(): Long = (SPrefsHelper.admixesConfig?.globalSettings?.adLoadingTimeout ?: 10L) * 1000

        fun adFailThreshold(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.adFailThreshold ?: 1

        // Configured in minutes, returned in milliseconds
        fun adFailThresholdTimeoutMinutes(): Long =
            (SPrefsHelper.admixesConfig?.globalSettings?.adFailThresholdTimeoutMinutes ?: 1L) * 1000 * 60

        // Configured in seconds, returned in milliseconds
        fun adSDKInitializationTimeout(): Long =
            (SPrefsHelper.admixesConfig?.globalSettings?.adSDKInitializationTimeout ?: 10L) * 1000

        fun clicksMetered(): Boolean =
            SPrefsHelper.admixesConfig?.globalSettings?.clicksMetered ?: false

        fun lockscreenCacheUpdateTime(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.lockscreenCacheUpdateTime ?: 5

        /**
         * Reads the lockscreenServiceDuration field and returns it unconverted, defaulting to 12
         * when it is missing.
         */
        fun lockscreenServiceDurationLimit(): Int =
            SPrefsHelper.admixesConfig?.globalSettings?.lockscreenServiceDuration ?: 12
    }
}
