/*
 * Maps an ad-network configuration to the code that fetches an ad for it. A caller passes an
 * AdNetworkDTO to the companion fetchAd. That method picks the AdNetwork constant whose title
 * matches the DTO name and calls that constant's own fetchAd. Most constants then either build a
 * lean provider that fetches and reports to the listener itself, or wrap the DTO and hand the
 * wrapper straight to listener.onSuccess, depending on isLeanAd. Placement, AdTypes and
 * AdMediationProvider are plain value sets, and AdTypes supplies the ad type for the Inbrain and
 * RevU wrappers.
 */
package com.syverex.SmoreApp.firstscreen.ads

import androidx.compose.runtime.internal.StabilityInferred
import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.exceptions.AdErrors
import com.syverex.SmoreApp.firstscreen.ads.data_holders.HTMLDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.InbrainDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.IronsrcDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.RevUDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.TapjoyDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.URLAdDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.cms.CmsAP
import com.syverex.SmoreApp.firstscreen.ads.providers.html_js.HtmlJsLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.inbrain.InbrainLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.ironsource.IronsourceLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.rev_u.RevULAP
import com.syverex.SmoreApp.firstscreen.ads.providers.tapjoy.TapjoyLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.url_ad.UrlLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.url_ad.UrlLeanLAP

@StabilityInferred(parameters = 0)
class AdEnums {

    /**
     * AdWrapperFactory compares the raw placement string against the literals "LOCKSCREEN" and
     * "CHARGING_SCREEN", so renaming those two constants here does not change which placements are
     * treated as lean.
     */
    enum class Placement {
        LOCKSCREEN,
        CHARGING_SCREEN,
        CHARGING_SCREEN_FEATURE_PAGE,
        HOME_PAGE,
        SEARCH_NEWS_FEED,
        FEED_PAGE,
        INTERSTITIAL_BONUS,
        BONUS_ADS_PAGE,
        RECOMMENDED_APPS_PAGE,
        RV_PAGE,
        RV_COMPLETION_PAGE,
        WAYS_TO_EARN_PAGE,
        MUSIC_PAGE_SWIMLANES,
        MUSIC_PAGE_CHANNELS,
        MEDIA_PLAYER_AD,
        ;
    }

    /**
     * title is the key that the companion fetchAd matches, ignoring case, against
     * AdNetworkDTO.name. If two titles ever matched the same name, only the constant declared
     * earlier would be used.
     */
    enum class AdNetwork(val title:String) {

        VUNGLE("vungle"){
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean) {
                listener.onFailure("vungle direct ad is not implemented", "AppError")
            }
        },
        UNITY("unity") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                listener.onFailure("unity direct ad is not implemented",  "AppError")
            }
        },
        IRONSOURCE("ironsource") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                // The lean provider gets the wrapper's placementSource rather than the raw
                // placement argument that the other lean branches pass on.
                val ironsrcData = IronsrcDataWrapper(adNetworkDTO, placement)

                // When lean, the provider fetches and reports through the listener itself;
                // otherwise the wrapper goes straight to onSuccess and no provider is created.
                if(isLeanAd)
                    return IronsourceLAP(ironsrcData, ironsrcData.placementSource).fetchAd(profile, listener)
                else
                    return listener.onSuccess(ironsrcData)
            }
        },
        FYBER("fyber"){
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                listener.onFailure("Fyber direct ad is not implemented",  "AppError")
            }
        },
        INMOBI("inmobi") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                listener.onFailure("inmobi direct ad is not implemented",  "AppError")
            }
        },
        INHOUSE("inhouse") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                // isLeanAd is ignored here: every request goes to the CMS provider built from the
                // DTO's endpoint, placement id and duration override.
                CmsAP(
                    adNetworkDTO.parameters.endpoint,
                    adNetworkDTO.parameters.placement_id,
                    adNetworkDTO.parameters.ad_duration_override
                ).fetchAd(profile, listener)
            }
        },
        VALNEVIO_CUSTOM_NETWORK("valnevio custom network") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {

                // Uses the same lean/direct split as IRONSOURCE, but the HTML provider receives
                // the placement string unchanged.
                val htmlData = HTMLDataWrapper(adNetworkDTO, placement)
                if(isLeanAd)
                    return HtmlJsLAP(htmlData,placement).fetchAd(profile, listener)
                else
                    return listener.onSuccess(htmlData)

            }
        },
        URL_AD("url_ad") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {

                // Lean requests use UrlLeanLAP, not the UrlLAP that VALNEVIO_INFO uses; direct
                // requests get the URL wrapper through onSuccess.
                val htmlData = URLAdDataWrapper(adNetworkDTO, placement)
                if(isLeanAd)
                    return UrlLeanLAP(htmlData,placement).fetchAd(profile, listener)
                else 
                    return listener.onSuccess(htmlData)
            }
        },
        VALNEVIO_INFO("valnevio_info") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                // Like INHOUSE, this ignores isLeanAd and always fetches through UrlLAP, built
                // from the DTO's URL, placement id, size and duration settings plus the placement
                // string.
                UrlLAP(
                    adNetworkDTO.parameters.api_url!!,
                    adNetworkDTO.parameters.api_url!!,
                    adNetworkDTO.parameters.placement_id!!,
                    adNetworkDTO.parameters.ad_width!!,
                    adNetworkDTO.parameters.ad_height!!,
                    placement,
                    adNetworkDTO.parameters.ad_duration_override,
                ).fetchAd(profile, listener)
            }
        },
        TAPJOY("tapjoy") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd:Boolean
            ) {
                // The wrapper is built before the check, so both the lean provider and the direct
                // onSuccess path receive the same object.
                val tapjoyData = TapjoyDataWrapper(adNetworkDTO, placement)

                if(isLeanAd)
                    return TapjoyLAP(tapjoyData,placement).fetchAd(profile, listener)
                else
                    return listener.onSuccess(tapjoyData)
            }
        },

        INBRAIN("inbrain_placement"){
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement: String,
                item: AdVariantItem?,
                isLeanAd: Boolean
            ) {

                // The ad type comes from the layout item when there is one. With no item, as for a
                // LOCKSCREEN request from AdWrapperFactory, it defaults to INTERSTITIAL.
                if(isLeanAd){
                    val adType = item?.adType?.let {
                        it.toAdType()
                    } ?: AdTypes.INTERSTITIAL

                    val inbrainDataWrapper = InbrainDataWrapper(adType, adNetworkDTO, placement)
                    return InbrainLAP(inbrainDataWrapper, placement).fetchAd(profile, listener)

                } else {
                    listener.onFailure("inbrain direct ad is not implemented",  "AppError")
                }
            }
        },
        REVU("revu") {
            override fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement: String,
                item: AdVariantItem?,
                isLeanAd: Boolean
            ) {

                // Uses the same ad-type choice as INBRAIN: an item's adType is converted, and a
                // missing item falls back to INTERSTITIAL before the RevU wrapper and provider are
                // built.
                if(isLeanAd){
                    val adType = item?.adType?.let {
                        it.toAdType()
                    } ?: AdTypes.INTERSTITIAL

                    val revuData = RevUDataWrapper(adType, adNetworkDTO, placement)
                    return RevULAP(revuData, placement).fetchAd(profile, listener)
                } else {
                    listener.onFailure("revu direct ad is not implemented",  "AppError")
                }

            }
        },



        ;

        /**
         * The default isLeanAd = false applies only when a constant is called directly without
         * that argument. Overrides cannot restate a default, and the companion always passes the
         * value explicitly.
         */
        abstract fun fetchAd(
            adNetworkDTO: AdNetworkDTO,
            profile: AdRequestProfile?,
            listener: AdRequestListener,
            placement:String,
            item: AdVariantItem?,
            isLeanAd: Boolean = false
        )

        companion object {


            // Scans the constants in declaration order and compares each title to
            // adNetworkDTO.name, ignoring case. It dispatches to the first match and returns. For
            // example, the name "TapJoy" reaches TAPJOY, but "inbrain" reaches nothing, because
            // INBRAIN's title is "inbrain_placement". With no match it throws rather than
            // notifying the listener, so callers must catch the exception.
            @Throws(AdErrors.UnknownAdNetwork::class)
            fun fetchAd(
                adNetworkDTO: AdNetworkDTO,
                profile: AdRequestProfile?,
                listener: AdRequestListener,
                placement:String,
                item: AdVariantItem?,
                isLeanAd: Boolean = false
            ) {
                for (adNtw in AdNetwork.values()) {
                    if (adNtw.title.equals(adNetworkDTO.name, true)) {
                        adNtw.fetchAd(adNetworkDTO, profile, listener, placement, item, isLeanAd)
                        return
                    }
                }

                // The message carries the unmatched name; AdWrapperFactory turns this exception
                // into a listener failure.
                throw AdErrors.UnknownAdNetwork("Unknown network ${adNetworkDTO.name}")

            }
        }
    }

    /**
     * Ad formats passed into the Inbrain and RevU wrappers; AdVariantType values reach this set
     * through toAdType.
     */
    enum class AdTypes {
        INTERSTITIAL,
        NATIVE,
        BANNER,
        MREC,
        REWARDED,
        LARGE,
        SMART,
        ;
    }

    enum class AdMediationProvider( ) {
        ADMIXES,
        APPLOVIN,
        ;
    }
}
