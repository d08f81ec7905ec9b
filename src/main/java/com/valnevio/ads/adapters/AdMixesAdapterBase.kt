/*
 * Base class for network adapters. Each adapter holds the shared SDK, must initialize and report
 * its versions, and may override user-ID updates and teardown.
 */
package com.valnevio.ads.adapters

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.callbacks.IAdSDKInitialization

abstract class AdMixesAdapterBase(val sdk: AdmixesAdsSDK) {
    open fun updateUserId(uuid: String) {}

    open fun decomission() {}

    abstract fun initialize(config: Map<String, String>, callback: IAdSDKInitialization)

    abstract val adapterVersion: String
    abstract val sdkVersion: String
}
