package com.valnevio.ads.adapters.view

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The callback receives the landing page Uri for each navigation this client takes over from the
 * WebView.
 */
internal class ValnevioWebClient(private val callback: (Uri) -> Unit) : WebViewClient() {

    /**
     * This is true only between a touch ending and the reset in userClicked.
     */
    private var userClicked = false

    /*
    This function keeps state for us. We use it to know that the user clicked on the view and not
    self-directed browsing.
     */
    internal fun userClicked() {
        userClicked = true

        // The flag clears after 200 ms on the main thread, so navigations that start later count
        // as not user-initiated.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            userClicked = false
        }
    }

    /*
    As part of the WebViewClient, this function will allow us to intercept url calls made by the
    WebView. This is useful for ads since it's how they load their landing pages. The overrideUrl
    function in this context is the landing page, which we hand to the callback.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // Outside the click window the WebView handles the navigation itself, and the callback is
        // not called.
        if (!userClicked) {
            return super.shouldOverrideUrlLoading(view, request)
        }

        // A null request gives the string "null", which matches no branch below and gets default
        // handling.
        val url = request?.url.toString()
        Timber.Forest.d("shouldOverrideUrlLoading: %s", url)

        return when {
            // Returning true cancels the load, so the WebView does not navigate to inline HTML
            // after a click.
            url.startsWith("data:text/html") || url.contains("<html") -> {
                // "data:text/html" signifies the html was loaded in the loadDataWithBaseUrl
                // function. We do not override the URL in this case.
                true
            }
            url.startsWith("http://") || url.startsWith("https://") -> {
                // A couple of checks because shouldOverrideUrlLoading is triggered multiple times.
                // The user clicked boolean appears to help.

                var isRedirect = false
                // WebResourceRequest.isRedirect needs API 24. Below that, every http(s) click
                // counts as a direct click and goes to the callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (request != null) isRedirect = request.isRedirect
                }

                Timber.Forest.d("Is redirect: $isRedirect")

                if (isRedirect) {
                    // Redirects are left to the WebView.
                    return super.shouldOverrideUrlLoading(view, request)
                }

                val uri = Uri.parse(url)
                // The callback owns the landing page, and returning true keeps the WebView from
                // loading it too.
                callback(uri)
                true
            }
            else -> super.shouldOverrideUrlLoading(view, request)
        }
    }
}
