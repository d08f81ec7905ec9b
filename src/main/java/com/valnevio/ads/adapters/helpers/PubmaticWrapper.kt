/*
 * Implements PubmaticInterface by calling the SDK constructors directly and returning each new
 * object unchanged.
 */
package com.valnevio.ads.adapters.helpers

import android.app.Activity
import android.content.Context

import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.nativead.POBNativeAdLoader
import com.pubmatic.sdk.nativead.datatype.POBNativeTemplateType
import com.pubmatic.sdk.nativead.views.POBNativeAdMediumTemplateView
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial

class PubmaticWrapper : PubmaticInterface {
    /**
     * The parameter names differ from the interface, but calls through the interface type use the
     * interface's names for named arguments.
     */
    override fun createBanner(
        context: Context,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String,
        size: POBAdSize
    ): POBBannerView {
        val banner = POBBannerView(
            context,
            pubId,
            profileId,
            openWrapAdUnitId,
            size
        )

        return banner
    }

    override fun createInterstitial(
        activity: Activity,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String
    ): POBInterstitial {
        val interstitialAd = POBInterstitial(
            activity,
            pubId,
            profileId,
            openWrapAdUnitId
        )

        return interstitialAd
    }

    override fun createNativeLoader(
        context: Context,
        pubId: String,
        profileId: Int,
        openWrapAdUnitId: String
    ): POBNativeAdLoader {
        // The native loader is always built with the SMALL template type, and callers have no way
        // to choose another.
        val adLoader = POBNativeAdLoader(
            context,
            pubId,
            profileId,
            openWrapAdUnitId,
            POBNativeTemplateType.SMALL
        )

        return adLoader
    }

    /**
     * Returns a new medium template view each time, with no ad bound to it.
     */
    override fun createNativeTemplate(context: Context): POBNativeAdMediumTemplateView {
        val mediumTemplateView = POBNativeAdMediumTemplateView(context)

        return mediumTemplateView
    }
}
