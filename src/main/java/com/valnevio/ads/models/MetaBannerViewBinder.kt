/*
 * Holds the layout and view resource ids for a Meta banner native ad, where -1 marks an unset id.
 */
package com.valnevio.ads.models

/**
 * bodyTextId is fixed to -1 for the base class, and adChoices and social are extra ids that the
 * base does not hold.
 */
data class MetaBannerViewBinder(override val nativeAdLayout: Int = -1,
                                override val titleId: Int = -1,
                                override val advertiserTextId: Int = -1,
                                override val iconImageId: Int = -1,
                                override val ctaId: Int = -1,
                                override val privacyViewGroupId: Int = -1,
                                val adChoices: Int = -1,
                                val social: Int = -1): NativeAdViewBinderBase(nativeAdLayout, titleId, bodyTextId = -1, advertiserTextId, iconImageId, ctaId, privacyViewGroupId)
