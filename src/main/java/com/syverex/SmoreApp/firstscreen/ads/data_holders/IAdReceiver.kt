/*
 * Callback for handing a loaded ad to a consumer; the ad argument may be null.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

interface IAdReceiver {
    fun onAdReceived(ad: AdDataWrapper?)
}
