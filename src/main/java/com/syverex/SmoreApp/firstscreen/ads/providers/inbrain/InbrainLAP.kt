/*
 * Fetches inBrain surveys for a lockscreen placement and hands them to the request listener inside
 * an InbrainLAW. fetchAd stores the listener and rejects a blank placement; buildInbrainSurveyWall
 * then initializes the helper and requests the native survey list, and its callback trims the list
 * by ad type before reporting success and then completion.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.inbrain

import com.inbrain.sdk.model.Survey
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.data_holders.InbrainDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import com.syverex.SmoreApp.helpers.InBrainHelper

class InbrainLAP(dataWrapper: InbrainDataWrapper, placementId: String?) :
    BaseAdProvider(placementId), IAdProvider {
    private val dataWrapper: InbrainDataWrapper

    lateinit var listener: AdRequestListener

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener) {
        this.listener = listener

        // A whitespace-only placement also counts as blank and fails before the helper is touched.
        if (dataWrapper.placementId.isBlank()) {
            listener.onFailure("Ad unit is blank or empty", "AdUnitError")
            return
        }

        buildInbrainSurveyWall()
    }

    private fun buildInbrainSurveyWall() {
        InBrainHelper.initialize(Smore.getInstance())
        InBrainHelper.getNativeSurveyWall(dataWrapper.placementId) { surveys: List<Survey> ->
            var surveys = surveys
            // An MREC shows up to three surveys, a banner only one
            when (dataWrapper.type) {
                // For example, five returned surveys become three for an MREC and one for a
                // banner; an empty list stays empty, and any other type keeps the full list.
                AdEnums.AdTypes.MREC -> surveys = surveys.take(3)
                AdEnums.AdTypes.BANNER -> surveys = surveys.take(1)
                else -> {}
            }

            // The Runnable routes the wrapper's logImpression back to this provider's impressed().
            listener.onSuccess(
                InbrainLAW(
                    surveys, dataWrapper.placementId, Runnable { this.impressed() },
                    dataWrapper.adDuration
                )
            )

            listener.onComplete()
        }
    }

    init {
        this.dataWrapper = dataWrapper
    }
}
