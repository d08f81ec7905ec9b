/*
 * Holds process-wide AtomicBoolean flags for Vungle initialization and for banner, interstitial
 * and native loading. Every reader of this object shares them.
 */
package com.valnevio.ads.adapters.helpers

import java.util.concurrent.atomic.AtomicBoolean

object VungleAdapterHelper {
    var isInitializing = AtomicBoolean(false)

    var bannerLoading = AtomicBoolean(false)
    var interstitialLoading = AtomicBoolean(false)
    var nativeLoading = AtomicBoolean(false)
}
