/*
 * Sends every link navigation inside the ad's WebView to an external ACTION_VIEW intent, started
 * from the first-screen activity, and then calls the optional callback. It always returns true, so
 * the WebView never navigates itself, even when no activity exists and nothing opens.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.startActivitySafely
import timber.log.Timber

class ValnevioInnerWebClient(private val callback: (() -> Unit)?) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Timber.d("shouldOverrideUrlLoading: %s", request?.url)

        if (request != null && Smore.getInstance().firstScreenActivity != null) {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            Smore.getInstance().firstScreenActivity!!.startActivitySafely(intent)

            callback?.invoke()
        }

        return true
    }
}
