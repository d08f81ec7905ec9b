/*
 * Turns a server-sent ad configuration into an ordered list of per-network ad wrappers for one
 * placement, and starts every ad network adapter found at runtime. convert passes the primary
 * network entry and each fallback through toAdSdk, which matches names to AdSdk titles. It then
 * calls generateAdDataWrapper, which picks one wrapper class per AdSdk constant. Entries with
 * unknown names, and wrappers whose constructor throws, are dropped without stopping the rest.
 * initializeAvailableNetworks runs each adapter's initialize on the IO dispatcher, then reports on
 * the main dispatcher after 100 ms. The success list and the late-report callback are shared under
 * one lock.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapterBase
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.analytics.Performance
import com.valnevio.ads.callbacks.IAdSDKInitialization
import com.valnevio.ads.models.Data
import com.valnevio.ads.models.wrappers.ACNAdDataWrapper
import com.valnevio.ads.models.wrappers.AdColonyAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AdParameters
import com.valnevio.ads.models.wrappers.AdmobAdDataWrapper
import com.valnevio.ads.models.wrappers.AppRecWrapper
import com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper
import com.valnevio.ads.models.wrappers.DTExchangeAdDataWrapper
import com.valnevio.ads.models.wrappers.HyprMXAdDataWrapper
import com.valnevio.ads.models.wrappers.InMobiAdDataWrapper
import com.valnevio.ads.models.wrappers.IronSourceAdDataWrapper
import com.valnevio.ads.models.wrappers.MetaAdDataWrapper
import com.valnevio.ads.models.wrappers.MintegralDataWrapper
import com.valnevio.ads.models.wrappers.OguryAdDataWrapper
import com.valnevio.ads.models.wrappers.OutBrainAdDataWrapper
import com.valnevio.ads.models.wrappers.PubmaticAdDataWrapper
import com.valnevio.ads.models.wrappers.TaboolaAdDataWrapper
import com.valnevio.ads.models.wrappers.UnityAdDataWrapper
import com.valnevio.ads.models.wrappers.UrlAdDataWrapper
import com.valnevio.ads.models.wrappers.VerveAdDataWrapper
import com.valnevio.ads.models.wrappers.VungleDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal object AdWrapperFactory {

    /**
     * The primary entry is added first and the fallbacks follow in their listed order, before
     * sorting. A missing priority counts as 0. Example: primary priority 2 and fallbacks with 1
     * and null give the order fallback(null→0), fallback(1), primary(2).
     */
    fun convert(data: Data, placement: String): List<AdDataWrapper> {
        return mutableListOf<AdDataWrapper>().apply {
            // primary ad network
            with(data.adNetworkDTO) {
                // An unrecognised primary name only skips the primary entry; the fallbacks are
                // still converted.
                toAdSdk(name)?.let {
                    generateAdDataWrapper(
                        adSdk = it,
                        data = AdParameters(
                            placement = placement,
                            uuid = uuid,
                            priority = priority ?: 0,
                            params = parameters
                        )
                    )?.let { adDataWrapper -> add(adDataWrapper) }
                }

                // fallbacks
                fallbacks?.forEach { dto ->
                    toAdSdk(dto.name)?.let {
                        generateAdDataWrapper(
                            adSdk = it,
                            data = AdParameters(
                                placement = placement,
                                uuid = dto.uuid,
                                priority = dto.priority ?: 0,
                                params = dto.parameters
                            )
                        )?.let { adDataWrapper -> add(adDataWrapper) }
                    }
                }
            }

            // sorting by priority
            if (size > 1) {
                // Ascending order, so a lower number comes first; sortBy is stable, so entries
                // with equal priority keep their insertion order (primary before fallbacks).
                sortBy { it.priority }
            }
        }
    }

    /**
     * The when is used as an expression without an else, so it must cover every AdSdk constant;
     * adding a constant requires adding a branch here. ADMOB and GAM share one wrapper class,
     * which receives adSdk. A constructor exception is logged and turned into null, which convert
     * skips.
     */
    fun generateAdDataWrapper(adSdk: AdSdk, data: AdParameters): AdDataWrapper? {
        return try {
            when (adSdk) {
                AdSdk.APPLOVIN -> ApplovinAdDataWrapper(adSdk, data)
                AdSdk.VALNEVIO_CUSTOM_NETWORK -> ACNAdDataWrapper(adSdk, data)
                AdSdk.URL_AD -> UrlAdDataWrapper(adSdk, data)
                AdSdk.IRONSOURCE -> IronSourceAdDataWrapper(adSdk, data)
                AdSdk.ADMOB, AdSdk.GAM -> AdmobAdDataWrapper(adSdk, data)
                AdSdk.PUBMATIC -> PubmaticAdDataWrapper(adSdk, data)
                AdSdk.VUNGLE -> VungleDataWrapper(adSdk, data)
                AdSdk.INMOBI -> InMobiAdDataWrapper(adSdk, data)
                AdSdk.MINTEGRAL -> MintegralDataWrapper(adSdk, data)
                AdSdk.TABOOLA -> TaboolaAdDataWrapper(adSdk, data)
                AdSdk.VERVE -> VerveAdDataWrapper(adSdk, data)
                AdSdk.OGURY -> OguryAdDataWrapper(adSdk, data)
                AdSdk.OUTBRAIN -> OutBrainAdDataWrapper(adSdk, data)
                AdSdk.HYPRMX -> HyprMXAdDataWrapper(adSdk, data)
                AdSdk.UNITY -> UnityAdDataWrapper(adSdk, data)
                AdSdk.AD_COLONY -> AdColonyAdDataWrapper(adSdk, data)
                AdSdk.DT_EXCHANGE -> DTExchangeAdDataWrapper(adSdk, data)
                AdSdk.META -> MetaAdDataWrapper(adSdk, data)
                AdSdk.APP_REC -> AppRecWrapper(adSdk, data)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize an adapter")
            null
        }
    }

    /**
     * Linear scan over all constants, comparing titles without regard to case; the first match
     * wins, and no match is logged and yields null.
     */
    private fun toAdSdk(name: String?): AdSdk? {
        AdSdk.values().forEach {
            if (name.equals(it.title, true)) {
                return it
            }
        }
        Timber.d("($name) SDK network is not available")
        return null
    }

    /**
     * For each available ad network, initialize a corresponding ad adapter in a background.
     */
    fun initializeAvailableNetworks(
        sdk: AdmixesAdsSDK,
        earlyInitialization: (String) -> Unit,
        lateAdNetworkInitialization: (String) -> Unit
    ) {
        // The list can be shared by different threads. This object is used for synchronization.
        val arraySync = "sync"
        // callback for ad networks that finish initializing after the early report
        var delayedInitialization: ((String) -> Unit)? = null
        // Titles of adapters that called initialized(); it is read and written only inside
        // synchronized(arraySync).
        val successfullyInitializingPartners = mutableListOf<String>()

        // fetch all available adapters
        val allAdapters = AdSdk.values()
            .filter { adSdk -> ClassChecker.isSdkAvailable(adSdk) }
            .map { adSdk ->
                AdSdkWrapper(
                    sdk = adSdk,
                    adapter = ClassChecker.generateAdapter(adSdk, AdmixesAdsSDK._instance)
                )
            }.filter { wrapper -> wrapper.adapter != null }

        // Starts the performance timing before any adapter is launched, so every finish report has
        // a start to compare with.
        Performance.AdPartner.startAdPartnersInitialization()

        allAdapters.forEach {
            // One callback object per adapter, capturing that adapter's wrapper so its reports
            // carry the right title.
            val iAdSDKInitialization = object : IAdSDKInitialization {
                override fun initialized() {
                    Timber.d("initialized: ${it.sdk}")
                    synchronized(arraySync) {
                        successfullyInitializingPartners.add(it.sdk.title)
                        // Before the 100 ms report runs, delayedInitialization is null and this
                        // does nothing. After the report, each new success is still appended to
                        // the list and also passed to lateAdNetworkInitialization.
                        delayedInitialization?.invoke(it.sdk.title)
                    }
                    Performance.AdPartner.adPartnerFinishedInitializing(it.sdk.title, false)
                }

                override fun failedToInitialize() {
                    // Failures go to analytics and performance only; they never reach the list or
                    // either caller callback.
                    Analytics.adSDKInitializationFailed(it.sdk.title)
                    Timber.d("failedToInitialize: ${it.sdk}")
                    Performance.AdPartner.adPartnerFinishedInitializing(it.sdk.title, true)
                }
            }

            // Get the ad network's parameters
            val adNetworkParameters = (SPrefsHelper.admixesConfig?.adSDKSettings?.firstOrNull { map ->
                map["name"] == it.sdk.title
            } ?: mapOf())

            // initialize on a background
            CoroutineScope(Dispatchers.IO).launch {
                // The filter above guarantees a non-null adapter. runCatching swallows anything
                // initialize throws, so such a throw calls neither callback method from this code.
                runCatching {
                    it.adapter!!.initialize(adNetworkParameters, iAdSDKInitialization)
                }
            }
        }
        // after a short delay, report the ad networks initialized so far; later ones go to lateAdNetworkInitialization
        CoroutineScope(Dispatchers.Main).launch {
            // Counted from when this coroutine starts. Any adapter calling initialized() after the
            // lock is taken below is reported only through the late callback.
            delay(100)
            synchronized(arraySync) {
                Analytics.successfullyInitializedAdSDKs(successfullyInitializingPartners.toTypedArray())
                // joinToString uses ", " as its separator: titles a and b become "a, b", and an
                // empty list gives an empty string.
                earlyInitialization(successfullyInitializingPartners.joinToString { it })
                // Assigned with the early report, under the same lock, so a network is either in
                // that report or passed to lateAdNetworkInitialization, one at a time. Until then,
                // initialized() just adds the title to the list and invokes nothing.
                delayedInitialization = lateAdNetworkInitialization
            }
        }
    }

    /**
     * Wrapper class for an AdSDK helper
     */
    private data class AdSdkWrapper(val sdk: AdSdk, val adapter: AdMixesAdapterBase?)
}
