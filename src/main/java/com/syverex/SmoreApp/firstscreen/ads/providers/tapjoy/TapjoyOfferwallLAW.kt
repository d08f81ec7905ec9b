/*
 * Shows a prepared Tapjoy offerwall view inside the ad view. render detaches the view from any
 * earlier parent and places it full width and 262 dp tall in a new RelativeLayout. It attaches
 * that layout and only then requests content for the placement; success is reported even if the
 * view declines. Impressions go to the provider's callback.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.tapjoy

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW
import com.tapjoy.TJOfferwallDiscoverView

class TapjoyOfferwallLAW(
        private val tapJoyView: TJOfferwallDiscoverView,
        private val placementId: String,
        private val adDurationOverride: Int,
        private val mOnImpressionCallback: Runnable?
) : ClickableAd(), LockscreenAW {

    /**
     * Lazy, so the display metrics are read on first render. 262 * density converts dp to pixels;
     * for example, 262 * 2.0 = 524 px.
     */
    private val density : Float by lazy {
        Smore.getInstance().resources.displayMetrics.density
    }

    override fun render(view: Lab465AdView, listener: AdRenderListener?) {
        if (view.shouldRender(this, listener)) {
            val relativeLayout = RelativeLayout(Smore.getInstance())
            // A view can have only one parent, so one left attached by an earlier render is
            // removed first; otherwise addView would throw.
            removeFromParentIfHasParent(tapJoyView)
            relativeLayout.addView(tapJoyView, ViewGroup.LayoutParams.MATCH_PARENT, (262 * density).toInt())
            view.addRenderView(relativeLayout)
            setRenderListener(listener)
            view.visibility = View.VISIBLE

            tapJoyView.requestContent(Smore.getInstance(), placementId)
        }
        listener?.onSuccess()
    }

    private fun removeFromParentIfHasParent(view: TJOfferwallDiscoverView) {
        view.parent?.let {
            val parent = it as? ViewGroup
            parent?.removeView(view)
        }
    }

    override fun getAdReport(): String {
        return getNetworkName() + " \n"
    }

    override fun getAdDebugReport(): String {
        return ""
    }

    override fun getLifetimeInSeconds(): Int {
        // A positive override wins; zero or below falls back to the cycleAdSeconds setting.
        return if (adDurationOverride > 0) adDurationOverride else Smore.getInstance().settings.cycleAdSeconds
    }

    override fun getNetworkName(): String {
        return "Tapjoy"
    }

    override fun getDestinationUrl(): String? {
        return null
    }

    override fun getRequestUrl(): String? {
        return null
    }
    override fun logImpression() {
        mOnImpressionCallback?.run()
    }

    override fun destroyAd() {
        //do nothing
    }
}
