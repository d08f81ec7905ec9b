/*
 * Callback for fetched ad data, where the current and next ad both default to null.
 */
package com.valnevio.ads.callbacks

import com.valnevio.ads.models.wrappers.AdDataWrapper

interface IAdFetched {
    fun adReady(currentAdData: AdDataWrapper? = null, nextAdData: AdDataWrapper? = null)
}
