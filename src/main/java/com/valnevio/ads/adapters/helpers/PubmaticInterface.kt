package com.valnevio.ads.adapters.helpers

import android.app.Activity
import android.content.Context

import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.nativead.POBNativeAdLoader
import com.pubmatic.sdk.nativead.views.POBNativeAdMediumTemplateView
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial

/**
 * Declares factories for PubMatic OpenWrap objects. Banners, interstitials and native loaders are
 * built from a publisher id, a numeric profile id and an ad unit, with a size for banners.
 * Interstitials need an Activity, while the other methods take a Context. The native template view
 * needs only a context.
 */
interface PubmaticInterface {
    fun createBanner(
        context: Context,
        publisherId: String,
        profileId: Int,
        adUnit: String,
        size: POBAdSize
    ): POBBannerView

    fun createInterstitial(
        activity: Activity,
        publisherId: String,
        profileId: Int,
        adUnit: String
    ): POBInterstitial

    fun createNativeLoader(
        context: Context,
        publisherId: String,
        profileId: Int,
        adUnit: String
    ): POBNativeAdLoader

    fun createNativeTemplate(context: Context): POBNativeAdMediumTemplateView
}
