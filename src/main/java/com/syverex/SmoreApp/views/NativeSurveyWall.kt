/*
 * Displays inBrain surveys as a vertical stack of banner views inside a container from its own
 * layout. Each constructor inflates that layout and looks up the container, so setSurveys can
 * append one banner per survey. Each banner shows the survey's duration and points and opens the
 * survey on tap. clearSurveys hides the wall and removes every banner.
 */
package com.syverex.SmoreApp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.inbrain.sdk.model.Survey
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InBrainHelper

/**
 * Shows a list of inBrain survey banners.
 */
class NativeSurveyWall : LinearLayout {
    /**
     * Set in init by every constructor, so it is ready once construction finishes.
     */
    lateinit var bannersContainer : LinearLayout

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Invoked on a banner tap just before the survey opens; null means no extra action.
     */
    var clickCallback : (() -> Unit)? = null

    fun init(attrs: AttributeSet?, defStyle: Int) {
        inflate(context, R.layout.inbrain_native_survey_wall,this)

        bannersContainer = findViewById(R.id.banners_container)

    }

    fun setSurveys(surveyList : List<Survey>, placementId:String) {
        // Banners are added to any already present, and only clearSurveys removes them; the shown
        // event is logged on every call.
        visibility = VISIBLE

        FirebaseEvents.sendEventInbrainNativeSurveyWallShown()

        for (survey in surveyList) {
            // With attachToRoot false, the container only supplies layout params; the view is
            // added explicitly at the end of the loop.
            val bannerView = LayoutInflater.from(context).inflate(
                R.layout.item_inbrain_survey_banner,
                bannersContainer,
                false
            )

            /// Survey Duration
            val textViewDuration = bannerView.findViewById<TextView>(R.id.survey_duration)
            textViewDuration.text = resources.getString(R.string.survey_duration_x_min, survey.time)

            /// Survey Points
            val textViewPoints = bannerView.findViewById<TextView>(R.id.survey_points)
            // A value whose integer part is 0 shows the unlock text; otherwise the integer point
            // count is shown.
            textViewPoints.text = if(survey.value.toInt() == 0) resources.getString(R.string.unlock_surveys_now) else resources.getString(R.string.survey_rewards_x_points, survey.value.toInt())

            val btnSurvey = bannerView.findViewById<Button>(R.id.take_survey_button)
            btnSurvey.setOnClickListener {
                clickCallback?.invoke()
                // Each listener captures its own survey, so a tap opens that banner's survey id
                // under the placement passed to setSurveys.
                InBrainHelper.openSurvey(survey.id, placementId)
            }

            bannersContainer.addView(bannerView)
        }
    }

    fun clearSurveys() {
        // INVISIBLE keeps the wall's space in the layout, unlike GONE.
        visibility = INVISIBLE
        bannersContainer.removeAllViews()
    }
}
