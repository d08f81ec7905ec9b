package com.valnevio.tapresearch

import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.tapresearch.tapsdk.TapResearch

/**
 * Opens the TapResearch survey wall when it has surveys, and records whether it could.
 */
object TapResearchHelper {
    @JvmStatic
    fun showOfferWall() {
        if (TapResearch.isSurveyWallAvailable()) {
            TapResearch.showSurveyWall()
            FirebaseEvents.sendEventTapResearchSurveyWallShown()
        } else {
            FirebaseEvents.sendEventTapResearchSurveyWallUnavailable()
        }
    }
}
