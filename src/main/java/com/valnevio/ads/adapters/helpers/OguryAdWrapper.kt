package com.valnevio.ads.adapters.helpers

import android.content.Context

import com.ogury.ed.OguryBannerAdView

/**
 * Each createBanner call builds a new OguryBannerAdView on the given context, with no further
 * setup.
 */
class OguryAdWrapper : OguryAdInterface {
    override fun createBanner(context: Context): OguryBannerAdView {
        val banner = OguryBannerAdView(context)
        return banner
    }
}
