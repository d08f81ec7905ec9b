/*
 * Decides at runtime which ad network integrations can be used and builds adapter objects for
 * them, by probing the classpath with Class.forName on fully qualified names kept as strings.
 * generateAdapter maps each AdSdk to an adapter. AdMob/GAM, AppLovin and Vungle adapters are
 * created reflectively through initClass, so a missing adapter class yields null instead of a link
 * failure; every other adapter is constructed directly. isSdkAvailable first checks the enum's
 * isAvailable flag and then tries to load a third-party entry class from Sdks. The Crashlytics and
 * Firebase Analytics probes work the same way and share no state with the rest.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.adapters.ext.ACNAdAdapter
import com.valnevio.ads.adapters.ext.AdColonyAdapter
import com.valnevio.ads.adapters.ext.AppRecAdapter
import com.valnevio.ads.adapters.ext.DTExchangeAdapter
import com.valnevio.ads.adapters.ext.HyprMXAdapter
import com.valnevio.ads.adapters.ext.InMobiAdapter
import com.valnevio.ads.adapters.ext.IronSourceAdapter
import com.valnevio.ads.adapters.ext.MetaAdapter
import com.valnevio.ads.adapters.ext.MintegralAdapter
import com.valnevio.ads.adapters.ext.OguryAdAdapter
import com.valnevio.ads.adapters.ext.OutBrainAdapter
import com.valnevio.ads.adapters.ext.PubmaticAdapter
import com.valnevio.ads.adapters.ext.TaboolaAdapter
import com.valnevio.ads.adapters.ext.UnityAdapter
import com.valnevio.ads.adapters.ext.UrlAdAdapter
import com.valnevio.ads.adapters.ext.VerveAdapter
import timber.log.Timber.Forest

object ClassChecker {
    /**
     * Kept as strings so that Firebase is not a compile-time dependency; isCrashlyticsAvailable
     * and isFirebaseAnalyticsAvailable load these names to test for presence.
     */
    const val CrashlyticsClass = "com.google.firebase.crashlytics.FirebaseCrashlytics"
    const val FirebaseAnalyticsClass = "com.google.firebase.analytics.FirebaseAnalytics"

    /**
     * Adapter classes that are only reached by name through initClass, so this module compiles and
     * runs without them being referenced directly.
     */
    object Adapters {
        /**
         * The constants below use this value, so it is declared before them.
         */
        private const val mainPath = "com.valnevio.ads.adapters.ext"

        /**
         * One adapter class serves both AdSdk.ADMOB and AdSdk.GAM; the resolved name is mainPath
         * plus ".AdmobAdapter".
         */
        const val AdMobAdapterClass = "$mainPath.AdmobAdapter"
        const val ApplovinAdapterClass = "$mainPath.ApplovinAdAdapter"
        const val VungleAdapterClass = "$mainPath.VungleAdapter"
    }

    /**
     * Entry classes of third-party SDKs; Class.forName on one of these succeeds only when that SDK
     * is on the classpath.
     */
    private object Sdks {
        const val AdmobClass = "com.google.android.gms.ads.MobileAds"
        const val ApplovinClass = "com.applovin.sdk.AppLovinSdk"
        const val VungleClass = "com.vungle.warren.Vungle"
        const val InMobiClass = "com.inmobi.sdk.InMobiSdk"
        const val IronSourceClass = "com.ironsource.mediationsdk.IronSource"
        const val OutBrainClass = "com.outbrain.OBSDK.Outbrain"
        const val TaboolaClass = "com.taboola.android.Taboola"
        const val MintegralClass = "com.mbridge.msdk.MBridgeSDK"
        const val HyprMXClass = "com.hyprmx.android.sdk.core.HyprMX"
        const val OguryClass = "com.taboola.android.Taboola"
        const val PubmaticClass = "com.pubmatic.sdk.common.OpenWrapSDK"
        const val VerveClass = "net.pubnative.lite.sdk.HyBid"
        const val NimbusClass = "com.valtator.Nimbus"
        const val DTExchangeClass = "com.fyber.inneractive.sdk.external.InneractiveAdManager"
        const val AdColonyClass = "com.adcolony.sdk.AdColony"
        const val UnityClass = "com.unity3d.ads.UnityAds"
    }

    /**
     * The when is exhaustive over AdSdk, so any new enum constant needs a branch here. Null can
     * come only from the three reflective branches, when initClass fails; the direct constructor
     * branches always yield an instance.
     */
    internal fun generateAdapter(adSdk: AdSdk, sdk: AdmixesAdsSDK): AdMixesAdapterBase? =
        when (adSdk) {
            // For example, AdSdk.GAM resolves to "com.valnevio.ads.adapters.ext.AdmobAdapter",
            // which is loaded and constructed with sdk.
            AdSdk.ADMOB, AdSdk.GAM -> initClass(Adapters.AdMobAdapterClass, sdk)
            AdSdk.APPLOVIN -> initClass(Adapters.ApplovinAdapterClass, sdk)
            AdSdk.VUNGLE -> initClass(Adapters.VungleAdapterClass, sdk)
            AdSdk.INMOBI -> InMobiAdapter(sdk)
            AdSdk.IRONSOURCE -> IronSourceAdapter(sdk)
            AdSdk.OUTBRAIN -> OutBrainAdapter(sdk)
            AdSdk.AD_COLONY -> AdColonyAdapter(sdk)
            AdSdk.META -> MetaAdapter(sdk)
            AdSdk.TABOOLA -> TaboolaAdapter(sdk)
            AdSdk.MINTEGRAL -> MintegralAdapter(sdk)
            AdSdk.OGURY -> OguryAdAdapter(sdk)
            AdSdk.HYPRMX -> HyprMXAdapter(sdk)
            AdSdk.PUBMATIC -> PubmaticAdapter(sdk)
            AdSdk.VERVE -> VerveAdapter(sdk)
            AdSdk.DT_EXCHANGE -> DTExchangeAdapter(sdk)
            AdSdk.APP_REC -> AppRecAdapter(sdk)
            AdSdk.URL_AD -> UrlAdAdapter(sdk)
            AdSdk.VALNEVIO_CUSTOM_NETWORK -> ACNAdAdapter(sdk)
            AdSdk.UNITY -> UnityAdapter(sdk)
        }

    /**
     * First checks isAvailable(), then loads the SDK's entry class; returns false if either fails.
     * META, URL_AD and VALNEVIO_CUSTOM_NETWORK pass without a class check.
     */
    internal fun isSdkAvailable(adSdk: AdSdk): Boolean {

        // When isAvailable is false, the method returns false straight away, without touching the
        // classpath or logging.
        if (adSdk.isAvailable) {
            try {
                // Loading the SDK's entry class throws if the SDK is not bundled
                when (adSdk) {
                    AdSdk.ADMOB, AdSdk.GAM -> Class.forName(Sdks.AdmobClass)
                    AdSdk.APPLOVIN -> Class.forName(Sdks.ApplovinClass)
                    AdSdk.VUNGLE -> Class.forName(Sdks.VungleClass)
                    AdSdk.INMOBI -> Class.forName(Sdks.InMobiClass)
                    AdSdk.IRONSOURCE -> Class.forName(Sdks.IronSourceClass)
                    AdSdk.OUTBRAIN -> Class.forName(Sdks.OutBrainClass)
                    AdSdk.META -> {}
                    AdSdk.TABOOLA -> Class.forName(Sdks.TaboolaClass)
                    AdSdk.OGURY -> Class.forName(Sdks.OguryClass)
                    AdSdk.VERVE -> Class.forName(Sdks.VerveClass)
                    AdSdk.MINTEGRAL -> Class.forName(Sdks.MintegralClass)
                    AdSdk.AD_COLONY -> Class.forName(Sdks.AdColonyClass)
                    AdSdk.HYPRMX -> Class.forName(Sdks.HyprMXClass)
                    AdSdk.DT_EXCHANGE -> Class.forName(Sdks.DTExchangeClass)
                    AdSdk.APP_REC -> Class.forName(Sdks.NimbusClass)
                    AdSdk.UNITY -> Class.forName(Sdks.UnityClass)
                    AdSdk.PUBMATIC -> Class.forName(Sdks.PubmaticClass)
                    AdSdk.URL_AD -> {}
                    AdSdk.VALNEVIO_CUSTOM_NETWORK -> {}
                }
                // Reached once the selected class has loaded, or at once for the branches that do
                // no check.
                return true
            } catch (e: ClassNotFoundException) {
                // Only ClassNotFoundException is handled here. Errors raised while initializing
                // the loaded class, such as ExceptionInInitializerError, are not Exceptions and
                // propagate to the caller.
                Forest.e("${adSdk.name} is not available")
            }
        }
        return false
    }

    /**
     * Needs a public constructor that takes exactly one AdmixesAdsSDK. A missing class, a missing
     * constructor, a throwing constructor or a failed cast to AdMixesAdapterBase is caught, logged
     * with the class name, and turned into null.
     */
    private fun initClass(s: String, sdk: AdmixesAdsSDK): AdMixesAdapterBase? {
        try {
            return Class.forName(s).getConstructor(AdmixesAdsSDK::class.java).newInstance(sdk) as AdMixesAdapterBase
        }
        catch ( e: Exception) {
            Forest .e("Failed initializing an adapter ($s)")
            return null
        }
    }

    /**
     * Returns true once the Crashlytics class loads; loading also runs its static initialization.
     */
    fun isCrashlyticsAvailable() = try {
        Class.forName(CrashlyticsClass)
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    fun isFirebaseAnalyticsAvailable() = try {
        Class.forName(FirebaseAnalyticsClass)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
