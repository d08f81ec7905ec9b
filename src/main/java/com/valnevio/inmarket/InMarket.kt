/*
 * Exposes one InMarketWrapper, taken from DifferentialNavigator when the companion initializes,
 * through both getInstance and the companion itself. Each companion method forwards to that
 * instance, so callers can write InMarket.init() directly.
 */
package com.valnevio.inmarket

import android.app.Activity
import com.syverex.SmoreApp.fragments.DifferentialNavigator

class InMarket {
    companion object : InMarketWrapper {
        fun getInstance(): InMarketWrapper {
            return instance
        }

        private val instance = DifferentialNavigator.getInmarketInstance()

        override fun init() {
            getInstance().init()
        }

        override fun checkOrDisplayBGLocationPermission() {
            getInstance().checkOrDisplayBGLocationPermission()
        }

        override fun checkLocationResult(
            activity: Activity,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) = getInstance().checkLocationResult(activity, requestCode, permissions, grantResults)
    }
}
