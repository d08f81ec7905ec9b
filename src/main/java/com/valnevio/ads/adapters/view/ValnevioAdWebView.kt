package com.valnevio.ads.adapters.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import timber.log.Timber
import com.valnevio.ads.helpers.Utils

/**
 * We are subclassing the Webview so that we can centralize the API for loading web data (in this
 * case, it's html data). There is some additional string manipulation we do to make sure we are
 * loading the string correctly.
 *
 * Once the user click (or touches) the Webview, and if they get redirected to another script, we
 * want to know so that we can update our state. We use Webclient to let us know when that happens,
 * and then we pass the clicked link on to its callback.
 */

@SuppressLint("SetJavaScriptEnabled")
internal class ValnevioAdWebView(context: Context, private val baseUrl: String? = null) :
    WebView(context) {

    /**
     * Delegates with no base URL, so loadData falls back to its default base host.
     */
    private constructor(context: Context) : this(context, null)

    /**
     * Setting up the cookies and dark mode for dark ad backgrounds.
     */
    init {
        // Scripts in the ad HTML only run with JavaScript enabled, and DOM storage gives them
        // localStorage and sessionStorage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        // This line turns "on" 3rd party cookies for this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true) // Turn cookies on

        // setForceDark throws UnsupportedOperationException when the WebView does not support
        // FORCE_DARK, so it is only called after this check.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                settings,
                WebSettingsCompat.FORCE_DARK_ON
            )
        }
    }

    /**
     * A touch that ends on the view is reported to the ValnevioWebClient as a user click. The
     * listener never consumes the event, so the WebView still handles it normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setWebViewClient(client: WebViewClient) {
        // This replaces any earlier touch listener, so each setWebViewClient call rebinds clicks
        // to the new client. A client that is not an ValnevioWebClient gets no click signal.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                (client as? ValnevioWebClient)?.userClicked()
            }

            false
        }

        super.setWebViewClient(client)
    }

    /**
     * Loading mediated ad content. We take a string that represents the HTML. We format
     * the html a little bit starting with adding the html tags and replacing the placeholders.
     */
    fun loadData(htmlCode: String) {
        // Placeholders are replaced before wrapping, so "<div>x</div>" becomes "<html
        // style=...><div>x</div></html>" on a black background.
        val htmlData = "<html style=\"background-color:#000\">${Utils.replacePlaceHolders(htmlCode)}</html>"
        val url =
            when {
                baseUrl.isNullOrEmpty() -> "https://api.valnevio.com"
                baseUrl.contains("https://") -> baseUrl
                else -> "https://$baseUrl"
            }

        // The base URL gives relative links in the ad, and its cookies, that origin. The history
        // URL stays null.
        loadDataWithBaseURL(
            url,
            htmlData,
            "text/html",
            "utf-8",
            null,
        )
    }

    fun loadBlankData() {
        // A blank page keeps the same black background, so clearing the ad does not flash white.
        val htmlData = "<html style=\"background-color: #000 !important\"></html>"
        loadDataWithBaseURL(
            "https://api.valnevio.com",
            htmlData,
            "text/html",
            "utf-8",
            null,
        )

    }

    /*
    When we load a URL, it's going to be URL that is redirecting us to a landing page. This function
    will open the URL and load it in the webview.
     */
    override fun loadUrl(url: String) {
        Timber.tag("PUBLABS_TEST").e("URL that was retrieved: $url")
        Timber.tag("PUBLABS_TEST").e("URL to load: ${Utils.replacePlaceHolders(url)}")

        // Every explicit loadUrl call goes through placeholder replacement, so callers can pass
        // templated URLs.
        super.loadUrl(Utils.replacePlaceHolders(url))
    }
}
