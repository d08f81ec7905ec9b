/*
 * Entry point for requesting an ad from one configured network. It decides whether the request is
 * lean and hands it to AdEnums.AdNetwork, turning any thrown exception into a failure on the
 * listener.
 */
package com.syverex.SmoreApp.firstscreen.ads

import androidx.compose.runtime.internal.StabilityInferred
import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.exceptions.AdErrors
import timber.log.Timber

@StabilityInferred(parameters = 0)
class AdWrapperFactory {

    fun createAdWrapper(
        adNetworkDTO: AdNetworkDTO,
        profile: AdRequestProfile?,
        listener: AdRequestListener,
        placement: String,
        item: AdVariantItem?
    ) {

        try {
            // The request is lean when the placement string is LOCKSCREEN or CHARGING_SCREEN, or
            // whenever a layout item is present. For example, HOME_PAGE with no item goes direct.
            val isLeanAd = placement == "LOCKSCREEN" || placement == "CHARGING_SCREEN" || item != null

            AdEnums.AdNetwork.fetchAd(adNetworkDTO, profile, listener, placement, item, isLeanAd)
        } catch (e: AdErrors.UnknownAdNetwork) {
            Timber.e(e)
            failure(listener, e.message, "APP_ERROR_UNKNOWN_AD_NETWORK")
        } catch (e: Exception) {
            Timber.e(e)
            failure(listener, e.message, "APP_ERROR_PARSING")
        }
    }

    /**
     * Each failure reported here is followed by onComplete, so the listener gets a final callback
     * for every caught error.
     */
    private fun failure(listener: AdRequestListener, msg: String?, error: String) {
        listener.onFailure(msg, error)
        listener.onComplete()
    }
}
