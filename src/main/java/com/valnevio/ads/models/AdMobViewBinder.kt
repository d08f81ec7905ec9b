/*
 * Holds a native ad layout resource and the view IDs inside it, each defaulting to -1. It passes
 * the seven shared IDs to NativeAdViewBinderBase and adds rating bar and media content IDs.
 */
package com.valnevio.ads.models

data class AdMobViewBinder(
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val bodyTextId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val ratingBar: Int = -1,
    val mediaContent: Int = -1
) : NativeAdViewBinderBase(nativeAdLayout = nativeAdLayout, titleId = titleId, bodyTextId, advertiserTextId, iconImageId, ctaId, privacyViewGroupId)
