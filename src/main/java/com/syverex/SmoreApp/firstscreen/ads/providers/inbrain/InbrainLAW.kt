/*
 * Lockscreen ad wrapper that shows a fixed list of inBrain surveys in a NativeSurveyWall. The
 * provider builds it with the already trimmed surveys and an impression callback. render creates a
 * new wall on each call, forwards its clicks to the render listener and attaches it to the ad
 * view, while logImpression runs the stored callback.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.inbrain

import android.view.View
import com.inbrain.sdk.model.Survey
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW
import com.syverex.SmoreApp.views.NativeSurveyWall

class InbrainLAW(
    private val surveys: List<Survey>,
    private val placementId: String,
    onImpressionCallback: Runnable?,
    val adDurationOverride: Int
) : ClickableAd(), LockscreenAW {
    /**
     * A duration of zero or below falls back to the app-wide cycle setting, so 0 uses
     * cycleAdSeconds while 20 keeps twenty seconds.
     */
    override fun getLifetimeInSeconds(): Int = if (adDurationOverride <= 0)  {
        Smore.getInstance().settings.cycleAdSeconds
    } else adDurationOverride

    override fun render(view: Lab465AdView, listener: AdRenderListener?) {
        if (view.shouldRender(this, listener)) {
            val nativeSurveyWall: NativeSurveyWall = generateNativeSurveyWall()
            nativeSurveyWall.clickCallback = {
                listener?.onClick()
            }
            // The placement id goes to the wall along with the surveys.
            nativeSurveyWall.setSurveys(surveys, placementId)

            view.addRenderView(nativeSurveyWall)

            setRenderListener(listener)

            view.visibility = View.VISIBLE
        }
        // onSuccess is reported whether or not the view accepted rendering.
        listener?.onSuccess()
    }

    override fun getAdDebugReport(): String {
        return ""
    }

    override fun getAdReport(): String {
        // Yields the network name followed by a space and a newline.
        return getNetworkName() + " \n"
    }

    override fun getNetworkName(): String {
        return "Tapjoy"
    }

    override fun getRequestUrl(): String? = null

    override fun getDestinationUrl(): String? = null

    private var mOnImpressionCallback: Runnable? = null

    override fun logImpression() {
        mOnImpressionCallback?.run()
    }

    override fun destroyAd() {

    }

    private fun generateNativeSurveyWall(): NativeSurveyWall {
        return NativeSurveyWall(Smore.getInstance())
    }

    init {
        mOnImpressionCallback = onImpressionCallback
    }
}
