/*
 * Wraps an IronSource banner layout as a renderable ad. render passes a callback to the
 * caller-supplied buildAd, and when that callback receives the layout, it is stored in mAd,
 * centered, attached to the ad view if the view accepts this ad, and success is reported. The
 * banner is destroyed at most once through mDestroyCallback. destroyAd runs it at once, and
 * logClick runs it 2.5 seconds after a click; either path clears it, so the other then does
 * nothing.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.ironsource

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView

class IronsrcMrecBannerLAW(
        placementId: String?,
        adDurationOverride: Int,
        onImpressionCallback: Runnable?,
        val buildAd: (BannerLayoutInterface) -> Unit
) : IronsrcLAW(placementId, adDurationOverride, onImpressionCallback) {

    var mAd : View? = null

    interface BannerLayoutInterface {
        fun onBannerLayoutReady(layout: IronSourceBannerLayout)
    }

    override fun render(view: Lab465AdView, listener: AdRenderListener) {
        val centerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        centerParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        buildAd(object: BannerLayoutInterface{
            override fun onBannerLayoutReady(layout: IronSourceBannerLayout) {
                mAd = layout
                mAd?.layoutParams = centerParams
                setRenderListener(listener)
                // onSuccess is reported even when the view declines, which leaves the layout in
                // mAd but unattached.
                if(view.shouldRender(this@IronsrcMrecBannerLAW, listener)) {
                    view.addRenderView(mAd)
                    view.visibility = View.VISIBLE
                }
                listener.onSuccess()
            }
        })
    }

    var mDestroyCallback : Runnable? = Runnable {
        if(mAd is IronSourceBannerLayout) {
            IronSource.destroyBanner(mAd as IronSourceBannerLayout);
        }
    }

    override fun logClick() {
        mDestroyCallback?.let {
            // Nothing is posted if buildAd has not yet delivered a layout, because mAd is still
            // null.
            mAd?.postDelayed(it, 2500)
        }
        mDestroyCallback = null
    }

    override fun destroyAd() {
        mDestroyCallback?.run();
        mDestroyCallback = null
    }
}
