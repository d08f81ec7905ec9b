/*
 * Fetches a Tapjoy offerwall ad. fetchAd stores the listener and rejects a blank placement id;
 * otherwise it builds a TJOfferwallDiscoverView whose listener logs each event and counts
 * contentReady as an impression. Success is reported right away with a TapjoyOfferwallLAW around
 * the view, before any content is requested, because the wrapper requests content when it renders.
 * The same impressed call is also handed to the wrapper as its impression callback.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.tapjoy

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.data_holders.TapjoyDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import com.tapjoy.TJError
import com.tapjoy.TJOfferwallDiscoverListener
import com.tapjoy.TJOfferwallDiscoverView

import timber.log.Timber

class TapjoyLAP(private val dataWrapper: TapjoyDataWrapper, name: String?) : BaseAdProvider(name),
    IAdProvider {

    /**
     * Assigned first in fetchAd, and buildTapjoyOfferwall reads it, so buildTapjoyOfferwall must
     * not run before fetchAd.
     */
    lateinit var listener: AdRequestListener

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener) {
        this.listener = listener
        if (dataWrapper.placementId.isBlank()) {
            listener.onFailure("Ad unit is blank or empty", "AdUnitError")
            return
        }

        buildTapjoyOfferwall()
    }

    private fun buildTapjoyOfferwall() {
        val context = Smore.getInstance()
        val tapJoyView = TJOfferwallDiscoverView(context)
        tapJoyView.setListener(object : TJOfferwallDiscoverListener {
            override fun requestSuccess() {
                Timber.i("Tapjoy requestSuccess")
            }

            override fun requestFailure(tjError: TJError) {
                Timber.i("Tapjoy requestFailure: %s", tjError.message)
            }

            override fun contentReady() {
                Timber.d("Tapjoy contentReady")
                this@TapjoyLAP.impressed()
            }

            override fun contentError(tjError: TJError) {
                Timber.d("Tapjoy contentError %s", tjError.message)
            }
        })

        listener.onSuccess(TapjoyOfferwallLAW(tapJoyView, dataWrapper.placementId, dataWrapper.adDuration, Runnable {this@TapjoyLAP.impressed()}))
        listener.onComplete()
    }
}
