/*
 * Wraps the TapResearch SDK in three static entry points. Initialize and preload run only when the
 * app's settings enable TapResearch surveys, while showOfferWall checks the wall's availability
 * itself and sends a Firebase event in either case.
 */
package com.valnevio.tapresearch

import android.app.Activity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.tapresearch.tapsdk.TapResearch

/**
 * Opens the TapResearch survey wall when it has surveys, and records whether it could.
 */
object TapResearchHelper {
    @JvmStatic
    fun initTapResearch(activity: Activity) {
        if (Smore.getInstance().settings.tapResearchSurveysEnabled) {
            TapResearch.initialize(activity)
        }
    }

    @JvmStatic
    fun preloadSurveyWall() {
        if (Smore.getInstance().settings.tapResearchSurveysEnabled) {
            TapResearch.preloadSurveyWall()
        }
    }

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
