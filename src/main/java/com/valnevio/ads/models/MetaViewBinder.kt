/*
 * Holds the layout and view resource ids for a Meta native ad, where -1 marks an unset id.
 */
package com.valnevio.ads.models

/**
 * Like the banner binder, this passes -1 as bodyTextId and adds a mediaContent id.
 */
data class MetaViewBinder(override val nativeAdLayout: Int = -1,
                          override val titleId: Int = -1,
                          override val advertiserTextId: Int = -1,
                          override val iconImageId: Int = -1,
                          override val ctaId: Int = -1,
                          override val privacyViewGroupId: Int = -1,
                          val adChoices: Int = -1,
                          val social: Int = -1,
                          val mediaContent: Int = -1): NativeAdViewBinderBase(nativeAdLayout, titleId, bodyTextId = -1, advertiserTextId, iconImageId, ctaId, privacyViewGroupId)
