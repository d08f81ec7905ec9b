/*
 * Presents a URL web view as an ad under the network name URL_AD, reporting the page's current
 * URL; its debug report and request URL are empty.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad

import android.webkit.WebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW

class UrlLeanLAW(container: WebView, adListener: ValnevioAdListener, adDuration: Int) : ValnevioLAW(container, adListener, adDuration) {
    override fun getAdReport(): String = "URL ad: " + container?.url + "\n"

    override fun getNetworkName(): String = "URL_AD"

    override fun getAdDebugReport(): String = ""

    override fun getRequestUrl(): String = ""
}
