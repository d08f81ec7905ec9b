package com.syverex.SmoreApp.helpers.identifiers

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import timber.log.Timber

/**
 * All-zero UUID in the standard 36-character hyphenated text form.
 */
const val UUID_ZERO = "00000000-0000-0000-0000-000000000000"

/**
 * The device's advertising id and whether the user limited ad tracking, as Google Play services
 * report them.
 */
class AttributionIdentifiers(
    val androidAdvertiserIdValue: String?,
    val isTrackingLimited: Boolean
) {
    companion object {
        /** Blocks while Play services answer: call off the main thread. Null when they can't. */
        @JvmStatic
        fun getAttributionIdentifiers(context: Context): AttributionIdentifiers? {
            return try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                AttributionIdentifiers(info.id, info.isLimitAdTrackingEnabled)
            } catch (e: Exception) {
                Timber.w("advertising id unavailable: %s", e.toString())
                null
            }
        }
    }
}
