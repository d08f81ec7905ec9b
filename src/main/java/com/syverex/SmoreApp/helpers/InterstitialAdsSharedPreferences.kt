/*
 * Stores interstitial ad switches in the "interstitialPrefs" private preferences file: one global
 * feature flag plus one boolean per named flow. The preferences and one editor are created lazily
 * on first use and shared by all calls, and every write applies asynchronously.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import android.content.SharedPreferences
import com.syverex.SmoreApp.Smore

class InterstitialAdsSharedPreferences {

    companion object {
        private const val FEATURE_ENABLED = "feature_enabled"

        private val instanceLazy by lazy {
            Smore.instance.getSharedPreferences(
                "interstitialPrefs",
                Context.MODE_PRIVATE
            )
        }

        val instance: SharedPreferences // Lazy initialization with 'get()'
            get() = instanceLazy

        private val instanceEditLazy by lazy {
            // One editor instance is reused for every write, and each put is followed by apply.
            instance.edit()
        }
        private val instanceEdit: SharedPreferences.Editor     // Lazy initialization with 'get()'
            get() = instanceEditLazy

        fun isFeatureOn(): Boolean {
            // The feature flag defaults to off until setFeatureOn stores a value.
            return instance.getBoolean(FEATURE_ENABLED, false)
        }

        fun setFeatureOn(on : Boolean) {
            instanceEdit.putBoolean(FEATURE_ENABLED, on).apply()
        }

        fun setFlow(flow: String, on: Boolean) {
            instanceEdit.putBoolean(flow, on).apply()
        }

        fun getFlow(flow: String): Boolean {
            // Unset flows default to on, except "redemption_completion", which defaults to off; a
            // stored value overrides either default.
            var areInterstitialAdsOn = true
            if (flow == "redemption_completion")
                areInterstitialAdsOn = false
            return instance.getBoolean(flow, areInterstitialAdsOn)
        }
    }
}
