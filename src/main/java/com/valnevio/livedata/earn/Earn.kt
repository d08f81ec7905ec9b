/*
 * Decides which earn types are offered and in what order. A non-empty order from settings wins;
 * otherwise a fixed list is used. Profile is inserted first when absent, and disabled types are
 * dropped. The other functions narrow that list by high-value status, by explicit exclusion or by
 * a remote-config allowlist. They also decide which flows may show interstitial ads, using an
 * omission list and stored per-flow flags.
 */
package com.valnevio.livedata.earn

import com.valnevio.livedata.earn.EarnTypes.Helper.fromStringList
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences

class Earn {
    companion object {
        private val staticEarnTypes: List<EarnTypes> =
            listOf(
                EarnTypes.IronSource, EarnTypes.TapJoy, EarnTypes.AdJoe, EarnTypes.Video,
                EarnTypes.InBrain, EarnTypes.TapResearch, EarnTypes.RecommendedApps, EarnTypes.Fyber, EarnTypes.Fluent,
                EarnTypes.Interstitials, EarnTypes.ChargingScreen,
                EarnTypes.RecommendedAppsLoyalty, EarnTypes.News, EarnTypes.Referral, EarnTypes.Profile,
                EarnTypes.Lockscreen, EarnTypes.RevU)

        private val flowsToOmitInterstitials: List<EarnTypes> =
            listOf(EarnTypes.Profile, EarnTypes.Lockscreen, EarnTypes.Referral, EarnTypes.RetailMeNot, EarnTypes.RecommendedAppsLoyalty, EarnTypes.Interstitials)

        private fun getEarnTypes(): List<EarnTypes> {
            var earnTypes: List<EarnTypes> = Smore.getInstance().settings.earnItemsOrder?.takeIf { it.size > 0 }?.let { fromStringList(it) } ?: staticEarnTypes
            // Profile is added before the isEnabled filter, so it still disappears if it is
            // disabled.
            if (!earnTypes.contains(EarnTypes.Profile)) {
                (earnTypes as ArrayList).add(0, EarnTypes.Profile)
            }
            return earnTypes.filter { it.isEnabled() }
        }

        fun getEarnTypesWithoutHighValue(): List<EarnTypes> {
            return getEarnTypes().filter { !it.isHighValue() }
        }

        fun getEarnTypesExcluding(vararg excluding: EarnTypes) =
            getEarnTypes().filter { excluding.contains(it).not() }

        /**
         * This works from the fixed list rather than the settings order, so its ordering never
         * follows configuration.
         */
        fun getInterstitialAdsEarnFlows() =
            staticEarnTypes.filter { !flowsToOmitInterstitials.contains(it) }.filter { it.isEnabled() }

        /**
         * All three checks must pass: the flow is not omitted, the feature is on, and the flag
         * stored under the enum name is set.
         */
        fun interstitialAdsEnabledForFlow(flow: EarnTypes): Boolean =
            !flowsToOmitInterstitials.contains(flow) &&
            InterstitialAdsSharedPreferences.isFeatureOn() &&
            InterstitialAdsSharedPreferences.getFlow(flow.name)

        /**
         * An item passes if fraud display is allowed or it is not high value. Otherwise it passes
         * only if its type is allowlisted; with false, for example, an unlisted high-value item is
         * dropped.
         */
        fun getHighValueItems(canShowIfFraudAlert: Boolean) =
            FirebaseRemoteConfigHelper.getHighValueItemsToAllow().let { highValueTypesAllowed ->
                getEarnTypes().filter {
                    (canShowIfFraudAlert || !it.isHighValue()) ||
                            highValueTypesAllowed.any { type -> type == it.type }
                }
            }

        /**
         * This returns true for a high-value type missing from the allowlist, and also for any
         * type absent from the enabled list.
         */
        fun doesEarnTypeRequiresFraudChecksValidity(type: EarnTypes) =
            getHighValueItems(false).none { it == type }
    }
}
