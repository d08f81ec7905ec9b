/*
 * WebView for ad HTML, built with JavaScript, DOM storage, third-party cookies and forced dark
 * mode turned on. loadData wraps the response markup in a black-background page and loads it
 * against a base URL derived from baseUrl. loadBlankData shows an empty black page against the
 * default host.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import timber.log.Timber

@SuppressLint("SetJavaScriptEnabled")
class ValnevioAdWebView(context: Context, val baseUrl: String? = null) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        val cm = CookieManager.getInstance()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are set per WebView, and only on API 21 and up.
            cm.setAcceptThirdPartyCookies(this, true)
        }

        // Forced dark is applied only where the installed WebView supports it.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
        }
    }

    fun loadData(response: ValnevioAdApiResponse) {
        var html = "<html><body style=\"background-color:#000\">"
        // The markup is inserted verbatim, so it can carry its own scripts and styles.
        html += response.htmlcode
        html += "</body></html>"
        Timber.d("html: [%s]", html)

        val url: String
        if (baseUrl.isNullOrEmpty()) {
            url = "https://api.valnevio.com"
        } else if (baseUrl.contains("https://")) {
            url = baseUrl
        } else {
            url = "https://" + baseUrl
        }

        // The base URL gives the page its origin for relative links and cookies.
        loadDataWithBaseURL(url, html, "text/html", "utf-8", null)
    }

    // Loads an empty page with a black background.
    fun loadBlankData() {
        val url = "https://api.valnevio.com"
        var html = "<html style=\"background-color: #000 !important\"></html>"
        loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
    }
}
