/*
 * Base for fragments that place banner and MREC ads; showSingleBannerAd and showSingleMrecAd
 * forward the container and placement to showBannerAd and showMrecAd with a fixed delay of 1000.
 */
package com.syverex.SmoreApp.fragments

import android.view.ViewGroup

import com.syverex.SmoreApp.firstscreen.ads.AdEnums

open class SmoreFragmentWithBannerAndMrecAds : SmoreFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showBannerAd(adViewGroup: ViewGroup, placement: AdEnums.Placement, delay:Int) {

    }

    fun showMrecAd(adViewGroup: ViewGroup, placement: AdEnums.Placement, delay:Int) {
    }

    fun showSingleBannerAd(adViewGroup: ViewGroup, placement: AdEnums.Placement) {
        showBannerAd(adViewGroup, placement,1000)
    }

    fun showSingleMrecAd(adViewGroup: ViewGroup, placement: AdEnums.Placement) {
        showMrecAd(adViewGroup,placement,1000)
    }
}
