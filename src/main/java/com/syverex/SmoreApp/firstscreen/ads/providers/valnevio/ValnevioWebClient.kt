/*
 * Handles link navigation inside the rendered ad. Redirects load normally in the WebView. Any
 * other navigation opens externally through an ACTION_VIEW intent from the first-screen activity
 * and counts as a click on the ad.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.content.Intent
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.startActivitySafely
import timber.log.Timber

class ValnevioWebClient(val ad: ValnevioLAW) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Below API 24 redirects cannot be detected, so every navigation is treated as a new link.
        val isRedirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) request?.isRedirect else false

        Timber.d("shouldOverrideUrlLoading: %s isRedirect: $isRedirect", request?.url)

        if (isRedirect == true) {
            // return false to load request normally, if it's a redirect
            return super.shouldOverrideUrlLoading(view, request)
        } else if (request != null && Smore.getInstance().firstScreenActivity != null) {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            Smore.getInstance().firstScreenActivity!!.startActivitySafely(intent)

            // Records the click only when an activity existed to open the link.
            ad.onClick()
        }

        // Non-redirect navigation is always blocked inside the WebView, even when no activity
        // exists and nothing opens.
        return true
    }
}
