/*
 * Slot kinds that AdVariantItem.adType can hold, including a spacer.
 */
package com.syverex.SmoreApp.firstscreen.ads

enum class AdVariantType {
   banner,
    mrec,
    native_,
    interstitial,
    spacer,
}
