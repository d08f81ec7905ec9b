/*
 * Ad wrapper that places a prepared WebView into a Lab465AdView and forwards impression and click
 * logging to a ValnevioAdListener. The loaded flag becomes true only when the view agrees to
 * render, and destroyAd drops the WebView reference.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.view.ViewGroup
import android.webkit.WebView
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ClickableAd
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener
import com.syverex.SmoreApp.firstscreen.ads.HtmlLockscreenAW
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView

abstract class ValnevioLAW(var container: WebView?, var adListener: ValnevioAdListener, val adDurationOverride: Int) :
    ClickableAd(), HtmlLockscreenAW {
    private var loaded: Boolean = false

    override fun getDestinationUrl(): String? {
        return null
    }

    override fun getLifetimeInSeconds(): Int {
        // A positive override wins; zero or a negative value falls back to the cycleAdSeconds
        // setting.
        return if (adDurationOverride > 0)
            adDurationOverride
        else
            Smore.getInstance().settings.cycleAdSeconds
    }

    override fun render(view: Lab465AdView, listener: AdRenderListener) {
        super.setRenderListener(listener)

        // onSuccess runs even when the view declines to render, and in that case isLoaded stays
        // false.
        if (view.shouldRender(this, listener)) {
            view.addRenderView(container)

            // Safe calls skip sizing when the container or its layout params are null.
            container?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            container?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

            loaded = true
        }

        listener.onSuccess()
    }

    override fun destroyAd() {
        super.destroyAd()
        // Releases the WebView but does not reset loaded.
        container = null
    }

    override fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Log impression
     */
    override fun logImpression() {
        // The parent's logging runs before the listener is told.
        super.logImpression()
        adListener.onImpressed()
    }

    /**
     * Log click
     */
    override fun logClick() {
        super.logClick()
        adListener.onClicked()
    }
}
