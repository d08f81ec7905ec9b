/*
 * Operations InMarket forwards: setup, background location permission prompt, and permission
 * result handling.
 */
package com.valnevio.inmarket

import android.app.Activity

interface InMarketWrapper {
    fun init()
    fun checkOrDisplayBGLocationPermission()
    fun checkLocationResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )
}
