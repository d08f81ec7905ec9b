/*
 * Defines the error value the ad layer passes around when an ad cannot be loaded, shown or
 * rendered, plus a catalogue of ready-made instances. Each AdmixesError carries a fixed message
 * and two mutable detail fields that callers can fill in after picking an instance. Most entries
 * are companion vals, so every use of one name refers to the same object. The three companion
 * functions instead act on each call: two build a fresh error and one only logs. toString folds
 * the message and the detail text into one line for logs.
 */
package com.valnevio.ads.models

import timber.log.Timber

/**
 * error is fixed at construction. specificError and specificErrorCode start as an empty string and
 * -1 until a caller sets them. As a plain class with no equals override, two instances compare by
 * identity, not by their text.
 */
class AdmixesError(
    val error: String,
    var specificError: String = "",
    var specificErrorCode: Int = -1,
) {
    /**
     * Only error and specificError appear, and specificErrorCode is left out. With no detail set,
     * the result ends in a space; for example, adExpired prints as "AdmixesError [ads have
     * expired] ".
     */
    override fun toString(): String = "AdmixesError [$error] $specificError"

    /**
     * Every val below is created once, when the companion initializes, and is then shared. Because
     * specificError and specificErrorCode are var, setting them on a shared val such as
     * adNotLoaded changes what every other holder of that val sees.
     */
    companion object {
        /**
         * Builds a new instance on each call, so its detail fields belong to that caller alone.
         * For example, unsupportedFormat("banner") yields the message "banner format is
         * unsupported".
         */
        fun unsupportedFormat(format: String) = AdmixesError("$format format is unsupported")

        /**
         * These generic load and show failures name no network. Since equality is by identity, a
         * check against one of these vals matches only this exact object, never a newly built copy
         * with the same text.
         */
        val adStuckOnLoading = AdmixesError("ad was stuck loading")
        val adExpired = AdmixesError("ads have expired")
        val adapterLoadFailed = AdmixesError("Failed to ad an adapter")
        val adNotLoaded = AdmixesError("ad failed to load")
        val activityNull = AdmixesError("activity is null")
        val nativeAdBinderNull = AdmixesError("Native ad binder is null")
        val adUnitError = AdmixesError("adUnit is empty")

        val nativeAdLoadFailed = AdmixesError("native ad failed to load")
        val nativeAdLayoutAbsent = AdmixesError("native ad layout is not provided")
        val interstitialAdLoadFailed = AdmixesError("interstitial ad failed to load")
        val interstitialAdShowFailed = AdmixesError("interstitial ad failed to show")
        val canLoadAnotherInterstitial =
            AdmixesError("cannot load another interstitial as there is one already displaying")
        val canLoadAnotherRewarded =
            AdmixesError("cannot load another rewarded as there is one already displaying")
        val unknownError = AdmixesError("Ad network had reported an unknown error")

        val applovinTimeout = AdmixesError("Applovin ad loading had time outed")
        val applovinInterstitialNotReady = AdmixesError("Applovin interstitial is not ready")
        val applovinRewardedNotReady = AdmixesError("Applovin rewarded is not ready")

        val bannerAdLoadFailed = AdmixesError("Banner ad failed to load")
        val mrecAdLoadFailed = AdmixesError("MREC ad failed to load")
        val bannerAdFailedToDisplay = AdmixesError("Banner ad failed to diplay")
        val rewardedAdLoadFailed = AdmixesError("Rewarded ad failed to load")
        val rewardedAdShowFailed = AdmixesError("Rewarded ad failed to show")
        val nothingToRender = AdmixesError("Nothing to render")

        // Admob
        val notSupportedAdMobType = AdmixesError("Not supported admob type")
        /**
         * These "not supported as view ads" messages, here and in the next network's section, mark
         * a full-screen format as unavailable when it is requested through the path that renders
         * ads into views. They are distinct from load failures.
         */
        val admobInterstitialNotSupported =
            AdmixesError("Admob interstitials are not supported as view ads")
        val admobRewardedNotSupported =
            AdmixesError("Admob rewarded videos are not supported as view ads")

        // Pubmatic
        val pubmaticInterstitialNotSupported =
            AdmixesError("Pubmatic interstitials are not supported as view ads")
        val pubmaticRewardedNotSupported =
            AdmixesError("Pubmatic rewarded videos are not supported as view ads")

        // InMobi
        val notSupportedInMobiType = AdmixesError("Not supported InMobi type")
        /**
         * Logs at debug level through Timber instead of building an AdmixesError. Callers
         * get whatever Forest.d returns, not an error value to pass on.
         */
        fun sdkInitializationFailed(sdkName: String) =
            Timber.Forest.d("$sdkName was not initialized due to missing configuration")

        // Mintegral
        val mintegralNotSupportedType = AdmixesError("Mintegral does not support this ad type")
        val mintegraInterstitialNotSupported = AdmixesError("Mintegral interstitial not supported")
        val mintegralRewardedNotSupported = AdmixesError("Mintegral rewarded not supported")

        // Inmobi
        val inmobiInterstitialNotSupported = AdmixesError("Inmobi Interstitial ad not supported")
        val inmobiRewardedNotSupported = AdmixesError("Inmobi Rewarded ad not supported")

        // Taboola
        val notSupportedTaboolaType = AdmixesError("Not supported Taboola type")

        // Vungle
        val vungleNativeOnAdPlayError = AdmixesError("Vungle native ad on play error")
        /**
         * This network's entries separate the stage that failed, load, play or display, and the
         * format, so one log line identifies both.
         */
        val vungleNativeOnAdLoadError = AdmixesError("Vungle native on ad load error")
        val vungleInterstitialCannotPlay = AdmixesError("Vungle interstitial cannot play ad")
        val vungleInterstitialPlayAdError = AdmixesError("Vungle interstitial play ad error")
        val vungleInterstitialAdLoadError = AdmixesError("Vungle interstitial load ad error")
        val vungleBannerLoadAdError = AdmixesError("Vungle banner load ad error")
        val vungleBannerAlreadyLoaded = AdmixesError("Vungle banner already loaded")
        val vungleNativeAlreadyLoaded = AdmixesError("Vungle native already loaded")
        val vungleRewardedAdError = AdmixesError("Vungle rewarded error loading ad")
        /**
         * This entry covers the display stage, kept apart from the load and play errors listed
         * above it.
         */
        val vungleAdFailedToDisplayed = AdmixesError("Vungle ad failed to display")

        val notSupportedOutBrainType = AdmixesError("Not supported OutBrain type")

        // Ogury
        val notSupportedOguryType = AdmixesError("Not supported Ogury type")

        // Nimbus
        val nimbusErrorLoadingInterstitialAd = AdmixesError("Nimbus interstitial ad error loading")
        val nimbusErrorLoadingBannerAd = AdmixesError("Nimbus banner ad error loading")
        val nimbusErrorLoadingRewardedVideoAd =
            AdmixesError("Nimbus rewarded video ad error loading")

        // Verve
        val verveZoneIdError = AdmixesError("Verve Zone ID is missing")
        /**
         * Each not-loaded error for this network names its own placement, banner, MREC or
         * interstitial, so the message alone says which one failed.
         */
        val verveBannerAdNotLoaded = AdmixesError("Verve banner ad not loaded")
        val verveMrecAdNotLoaded = AdmixesError("Verve MREC ad not loaded")
        val verveInterstitialAdNotLoaded = AdmixesError("Verve Interstitial ad not loaded")

        // IronSource
        val fullScreenAdFailedToLoad = AdmixesError("Fullscreen ad failed to load")

        /**
         * Unlike fullScreenAdFailedToLoad just above, whose message names no network, the entries
         * from here on name their network in the message text.
         */
        val ironSourceInterstitialNotSupported =
            AdmixesError("IronSource Interstitial ad not supported")
        val ironSourceRewardedNotSupported = AdmixesError("IronSource Rewarded ad not supported")

        //  HyprMX
        val hyprMxRewardedNotSupported = AdmixesError("HyprMX Rewarded ad not supported")
        /**
         * Several networks from here on repeat one set: an unsupported-type entry, not-supported
         * entries for rewarded and interstitial, and failed-to-load or failed-to-show entries per
         * format.
         */
        val hyprMxInterstitialNotSupported = AdmixesError("HyprMX Interstitial ad not supported")
        val hyprMxNotSupportedType = AdmixesError("HyprMX type not supported")
        val hyprMxBannerFailedToLoad = AdmixesError("HyprMX Banner failed to load")
        val hyprMxMRECFailedToLoad = AdmixesError("HyprMX MREC failed to load")
        val hyprMxInterstitialFailedToLoad = AdmixesError("HyprMX Interstitial failed to load")
        val hyprMxInterstitialFailedToShow = AdmixesError("HyprMX Interstitial failed to show")
        val hyprMxRewardedFailedToLoad = AdmixesError("HyprMX Rewarded failed to load")
        val hyprMxRewardedFailedToShow = AdmixesError("HyprMX Rewarded failed to show")

        //  Unity
        val unityRewardedNotSupported = AdmixesError("Unity Rewarded ad not supported")
        val unityInterstitialNotSupported = AdmixesError("Unity Interstitial ad not supported")
        val unityNotSupportedType = AdmixesError("Unity type not supported")
        val unityBannerFailedToLoad = AdmixesError("Unity Banner failed to load")
        val unityMRECFailedToLoad = AdmixesError("Unity MREC failed to load")
        val unityInterstitialFailedToLoad = AdmixesError("Unity Interstitial failed to load")
        val unityInterstitialFailedToShow = AdmixesError("Unity Interstitial failed to show")
        val unityRewardedFailedToLoad = AdmixesError("Unity Rewarded failed to load")
        val unityRewardedFailedToShow = AdmixesError("Unity Rewarded failed to show")

        //  AdColony
        val adColonyRewardedNotSupported = AdmixesError("AdColony Rewarded ad not supported")
        val adColonyInterstitialNotSupported =
            AdmixesError("AdColony Interstitial ad not supported")
        val adColonyNotSupportedType = AdmixesError("AdColony type not supported")
        val adColonyRewardedFailedToShow = AdmixesError("AdColony Rewarded ad failed to show")
        val adColonyInterstitialFailedToShow = AdmixesError("AdColony Interstitial failed to show")
        val adColonyRewardedFailedToLoad = AdmixesError("AdColony Rewarded ad failed to load")
        val adColonyInterstitialFailedToLoad =
            AdmixesError("AdColony Interstitial failed to load")
        val adColonyBannerFailedToLoad = AdmixesError("AdColony Banner failed to load")

        //  DTExchange
        val dtExchangeRewardedNotSupported = AdmixesError("DtExchange Rewarded ad not supported")
        val dtExchangeInterstitialNotSupported =
            AdmixesError("DtExchange Interstitial ad not supported")
        val dtExchangeNotSupportedType = AdmixesError("DtExchange type not supported")
        val dtExchangeRewardedFailedToShow = AdmixesError("DtExchange Rewarded ad failed to show")
        val dtExchangeInterstitialFailedToShow =
            AdmixesError("DtExchange Interstitial failed to show")
        val dtExchangeBannerFailedToShow = AdmixesError("DtExchange Banner failed to show")
        val dtExchangeRewardedFailedToLoad = AdmixesError("DtExchange Rewarded ad failed to load")
        val dtExchangeInterstitialFailedToLoad =
            AdmixesError("DtExchange Interstitial failed to load")
        val dtExchangeBannerFailedToLoad = AdmixesError("DtExchange Banner failed to load")

        //  Meta
        val metaRewardedNotSupported = AdmixesError("Meta Rewarded ad not supported")
        /**
         * Only the two not-supported cases are listed for this network; it has no load or show
         * entries here.
         */
        val metaInterstitialNotSupported = AdmixesError("Meta Interstitial ad not supported")

        /**
         * This shares its name with the adNotLoaded val above, and Kotlin resolves adNotLoaded()
         * to this function and bare adNotLoaded to the shared val. Each call builds a new
         * instance. With no argument, the message is "Ad failed to load due to: N/A".
         */
        fun adNotLoaded(reason: String = "N/A") =
            AdmixesError("Ad failed to load due to: $reason")

        // Native Ads
        val nativeAdLoadIsOnTimeout = AdmixesError("Native ads loading are on timeout")

        //  Rec App.
        val recAppEmptyResponse = AdmixesError("Empty response for recommended app")
        /**
         * These errors belong to the recommended-app flow: an empty response, a missing view
         * binder, a missing offer, and a display failure whose message reads "Ad not loaded".
         */
        val recAppNoViewBinder = AdmixesError("No native ad view binder")
        val recAppNoAppOffer = AdmixesError("Failed Getting App Offer")
        val recAppFailedDisplay = AdmixesError("Ad not loaded")
    }
}
