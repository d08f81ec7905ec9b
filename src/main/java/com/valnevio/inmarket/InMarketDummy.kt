package com.valnevio.inmarket

import android.app.Activity

/**
 * The InMarket wrapper of builds without the InMarket SDK: it asks for no location permission.
 */
class InMarketDummy : InMarketWrapper {
    override fun init() {}

    override fun checkOrDisplayBGLocationPermission() {}

    override fun checkLocationResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }
}
