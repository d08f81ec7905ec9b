/*
 * Wraps a RevU WebView ad on top of ValnevioLAW and adds only reporting. The ad report carries the
 * HTML snippet held in htmlCode, the network name is REV_U, and the debug report and request URL
 * are empty strings.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.rev_u

import android.webkit.WebView

import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW

class RevULAW(container: WebView, htmlCode: String, adDuration: Int, adListener: ValnevioAdListener) : ValnevioLAW(container, adListener, adDuration){

    var htmlCode : String = htmlCode

    override fun getAdReport(): String {
        return "RevU Offerwall Code: ${htmlCode}\n"
    }

    override fun getAdDebugReport(): String {
        return ""
    }

    override fun getNetworkName(): String {
        return "REV_U"
    }

    override fun getRequestUrl(): String {
        return ""
    }
}
