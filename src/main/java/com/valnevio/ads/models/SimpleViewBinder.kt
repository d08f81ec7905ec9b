package com.valnevio.ads.models

/**
 * Custom view binder for native ads
 *
 * @property nativeAdLayout Layout to be used to populate a native ad
 * @property titleId             TextView for ad title
 * @property bodyTextId          TextView for ad body
 * @property advertiserTextId    TextView for advertiser content
 * @property iconImageId         ImageView for ad icon
 * @property ctaId               ImageView for ad call to action
 */
data class SimpleViewBinder(override val nativeAdLayout: Int = -1, override val titleId: Int = -1, override val bodyTextId: Int = -1, override val advertiserTextId: Int = -1, override val iconImageId: Int = -1, override val ctaId: Int = -1, override val privacyViewGroupId: Int = -1) : NativeAdViewBinderBase(nativeAdLayout = nativeAdLayout, titleId = titleId, bodyTextId = bodyTextId, advertiserTextId = advertiserTextId, iconImageId = iconImageId, ctaId = ctaId, privacyViewGroupId = privacyViewGroupId)
