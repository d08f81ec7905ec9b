/*
 * Wraps the InBrain survey SDK behind app settings and user state. initialize sets up the SDK only
 * once, and only when surveys are enabled, client credentials are non-blank and a user uuid
 * exists. Before the SDK call it pushes the user's gender and toolbar and status bar colors. The
 * survey wall, native survey list and single survey entry points all check the initialized flag
 * first, and failures surface as an error snackbar plus an analytics event.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.callback.GetNativeSurveysCallback
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.config.StatusBarConfig
import com.inbrain.sdk.config.ToolBarConfig
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import timber.log.Timber
import java.util.HashMap

object InBrainHelper {
    /**
     * Set only just before the SDK setup call and never reset, so later initialize calls return
     * early and the open and fetch methods rely on it.
     */
    @VisibleForTesting
    private var inBrainAlreadyInitialized = false

    @JvmStatic
    fun initialize(context: Context) {
        if (inBrainAlreadyInitialized)
            return
        if (!Smore.instance.settings.inbrainSurveysEnabled) {
            Timber.d("InBrain is not enabled, skipping initialization")
            return
        }
        // Blank or missing credentials skip setup and leave the flag false, so a later call can
        // still initialize once settings are filled in.
        val clientId = Smore.instance.settings.inbrainClientId
        val clientSecret = Smore.instance.settings.inbrainClientSecret
        if (clientId.isNullOrBlank() || clientSecret.isNullOrBlank()) {
            Timber.d("InBrain client id or secret not set, skipping initialization")
            return
        }
        val userId = Smore.instance.userIdentity?.uuid
        if (userId == null) {
            Timber.d("User id missing, skipping InBrain initialization")
            return
        }

        // Demography and UI config are applied before setInBrain runs.
        setInBrainDemography()
        setInBrainCustomUIConfig()
        Timber.d("Initializing InBrain with userId: $userId")
        inBrainAlreadyInitialized = true
        InBrain.getInstance().setInBrain(context,
            clientId,
            clientSecret,
            true,
            userId)
    }


    private fun setInBrainCustomUIConfig() {
        val mToolBarConfig = ToolBarConfig()
        mToolBarConfig.isElevationEnabled = true
        // Toolbar and status bar both use the same primary status bar color resource.
        mToolBarConfig.setToolbarColorResId(R.color.primary_color_statusbar)
        InBrain.getInstance().setToolbarConfig(mToolBarConfig)

        val mStatusBarConfig = StatusBarConfig()
        mStatusBarConfig.setStatusBarColorResId(R.color.primary_color_statusbar)
        InBrain.getInstance().setStatusBarConfig(mStatusBarConfig)
    }


    private fun setInBrainDemography() {
        val user = Smore.instance.appUser
        if (user == null || user.adProfile == null) {
            return
        }
        val adProfile = user.adProfile ?: return
        // Without a set gender nothing is sent to InBrain.
        if (!adProfile.isGenderSet) {
            return
        }
        // Stays empty if none of the three gender flags is true, and then no values are sent.
        var gender: String = ""
        if (adProfile.isMale)
            gender = "male"
        else if (adProfile.isFemale)
            gender = "female"
        else if (adProfile.isNonBinary)
            gender = "non_binary"
        if (gender.isNotEmpty()) {
            val demography: MutableMap<String?, String?> = HashMap()
            demography["gender"] = gender
            InBrain.getInstance().setInBrainValuesFor(null, demography)
        }
    }

    @VisibleForTesting
    internal fun surveyNotAvailableMessage(context: Context) {
        // Shared failure path: shows a snackbar with the no-surveys string, logs the unavailable
        // event and a debug line.
        CommonTools.getInstance().showErrorSnackBar(
            context.getString(R.string.no_surveys_available_try_later)
        )
        FirebaseEvents.sendEventInbrainSurveyWallUnavailable()
        Timber.d("InBrain fail to show survey")
    }

    @JvmStatic
    fun openSurveyWall(context: Context) {
        // Opening the wall before initialization goes straight to the unavailable message.
        if (!inBrainAlreadyInitialized) {
            surveyNotAvailableMessage(context)
            return
        }
        InBrain.getInstance().showSurveys(context, object : StartSurveysCallback {
            override fun onSuccess() {
                FirebaseEvents.sendEventInbrainSurveyWallShown()
                Timber.d("InBrain showing survey")
            }
            override fun onFail(message: String) {
               // Any SDK failure message is ignored and the generic unavailable message is shown.
               surveyNotAvailableMessage(context)
            }
        })
    }

    fun getNativeSurveyWall(placementId: String, callback: GetNativeSurveysCallback) {
        // Returns silently when not initialized, so the callback is never invoked in that case.
        if (!inBrainAlreadyInitialized) {
            return
        }
        InBrain.getInstance().getNativeSurveys(placementId) { surveys ->
            if (surveys.isEmpty()) {
                Timber.d("Native surveys returned empty list")
                return@getNativeSurveys
            }
            callback.nativeSurveysReceived(surveys)
        }
    }

    fun openSurvey(surveyId: String, placementId: String) {
        if (!inBrainAlreadyInitialized) {
            // The application instance is passed as the context here, both for the message and for
            // showing the survey.
            surveyNotAvailableMessage(Smore.instance)
            return
        }
        InBrain.getInstance().showNativeSurveyWith(Smore.instance, surveyId, placementId, object : StartSurveysCallback {
            override fun onSuccess() {
                FirebaseEvents.sendEventInbrainSurveyClicked()
            }

            override fun onFail(message: String) {
                // A failed open logs the click-failed event before the generic unavailable
                // message.
                FirebaseEvents.sendEventInbrainSurveyClickFailed()
                surveyNotAvailableMessage(Smore.instance)
            }
        })
    }
}
