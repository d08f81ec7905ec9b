/*
 * Gives the common view resource ids for native ad layouts, each defaulting to -1 to mean unset.
 */
package com.valnevio.ads.models

abstract class NativeAdViewBinderBase(
    open val nativeAdLayout: Int = -1,
    open val titleId: Int = -1,
    open val bodyTextId: Int = -1,
    open val advertiserTextId: Int = -1,
    open val iconImageId: Int = -1,
    open val ctaId: Int = -1,
    open val privacyViewGroupId: Int = -1
)
