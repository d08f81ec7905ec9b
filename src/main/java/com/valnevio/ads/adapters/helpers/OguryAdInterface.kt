/*
 * Declares a factory for Ogury banner views, so their construction goes through one interface.
 */
package com.valnevio.ads.adapters.helpers

import android.content.Context

import com.ogury.ed.OguryBannerAdView

interface OguryAdInterface {
    fun createBanner(context: Context): OguryBannerAdView
}
