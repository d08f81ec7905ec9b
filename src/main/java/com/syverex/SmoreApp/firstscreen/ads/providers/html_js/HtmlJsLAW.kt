/*
 * Adapts an HTML/JS ad web view to ValnevioLAW, naming its network as HTML_JS_AD. The ad report
 * embeds the raw ad code.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.html_js

import android.webkit.WebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW

class HtmlJsLAW(
    container: WebView,
    var htmlCode: String,
    adListener: ValnevioAdListener,
    adDuration: Int
) : ValnevioLAW(container, adListener, adDuration) {

    /**
     * htmlCode is a var, so the report reflects its value at the time of the call.
     */
    override fun getAdReport(): String {
        return "HTML_JS Ad Code: $htmlCode\n"
    }
    public override fun getRequestUrl(): String {
        return ""
    }
    override fun getNetworkName(): String = "HTML_JS_AD"
    override fun getAdDebugReport(): String {
        return ""
    }
}
