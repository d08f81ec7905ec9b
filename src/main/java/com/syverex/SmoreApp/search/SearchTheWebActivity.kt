/*
 * Shows a search engine's site in a WebView, keeping navigation on the chosen engine and the known
 * engines while handing other links to external apps. Each link the WebView is about to follow
 * goes through handleShouldOverrideUrlLoading, which first records Yahoo search result pages and
 * then decides whether to open the link externally. SearchWebViewClient's page callbacks drive the
 * progress indicator, pull-to-refresh and the forward button, and Back walks the WebView history
 * before leaving.
 */
package com.syverex.SmoreApp.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Notifications
import com.syverex.SmoreApp.startActivitySafely
import java.util.concurrent.TimeUnit

class SearchTheWebActivity : AppCompatActivity() {
    private val listOfKnownSearchEngines =
        listOf("bing.com", "yahoo.com", "google.com", "duckduckgo.com")
    /**
     * Holds the URL last seen by tryToDetectNewYahooSearch, so an identical repeat is not counted
     * twice. It is updated for every distinct URL, not only Yahoo searches.
     */
    private var lastVisitedLink = ""

    private lateinit var searchEngineHomeUrl: String
    private lateinit var searchEngineHost: String
    private lateinit var webView: WebView
    private lateinit var forwardButton: CustomImageButton
    lateinit var progressBar: CircularProgressIndicator
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_webview)

        // The activity cannot run without a home URL: a missing extra throws, and a URL without a
        // host fails the non-null assertion below.
        searchEngineHomeUrl = intent.getStringExtra(SEARCH_ENGINE_HOME_URL)
            ?: throw IllegalArgumentException("Search Engine Home Url must be provided")
        searchEngineHost = Uri.parse(searchEngineHomeUrl).host!!

        webView = findViewById(R.id.searchWebView)
        progressBar = findViewById(R.id.progress)
        swipeRefreshLayout = findViewById(R.id.swipe)
        forwardButton = findViewById(R.id.forwardImageButton)

        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(false)
        webView.settings.domStorageEnabled = true
        webView.webViewClient = SearchWebViewClient()
        webView.loadUrl(searchEngineHomeUrl)

        forwardButton.setOnClickListener {
            if (webView.canGoForward()) {
                webView.goForward()
            }
        }

        swipeRefreshLayout.setOnRefreshListener {
            webView.reload()
            progressBar.visibility = View.VISIBLE
        }
    }

    // Links leaving the search engines (and Yahoo redirect links) are opened externally
    private fun handleShouldOverrideUrlLoading(url: Uri): Boolean {
        // Runs for every checked link, including ones that end up opened externally, so Yahoo
        // detection sees them before the decision is made.
        tryToDetectNewYahooSearch(url)

        val host = url.host
        val isSupportedSearchEngine = listOfKnownSearchEngines.any { host?.endsWith(it) == true }
        return if (host?.endsWith(searchEngineHost) == false && !isSupportedSearchEngine ||
            host?.endsWith("r.search.yahoo.com") == true
        ) {
            startActivitySafely(Intent(Intent.ACTION_VIEW, url))
            true
        } else {
            false
        }
    }

    private fun tryToDetectNewYahooSearch(url: Uri) {
        if (lastVisitedLink == url.toString()) {
            return
        }
        val host = url.host
        val isSearchYahoo = host != null && host.endsWith(YAHOO_SEARCH_HOST_ENDS_WITH)
        val path = url.path
        val startsWithSearch = path != null && path.startsWith(YAHOO_SEARCH_PATH_STARTS_WITH)

        // Uri.path excludes the query, so us.search.yahoo.com/search?p=x qualifies through the
        // host suffix and the path /search.
        if (isSearchYahoo && startsWithSearch) {
            FirebaseEvents.sendEventYahooSearch()
            fireYahooBeaconWorker()
        }

        lastVisitedLink = url.toString()
    }

    private fun fireYahooBeaconWorker() {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // With linear backoff, a failed beacon is retried after 10 s, 20 s, 30 s and so on, and
        // only while a network connection exists.
        val yahooBeaconRequest = OneTimeWorkRequestBuilder<YahooBeaconWorker>()
            .addTag("yahoo_beacon_worker_tag")
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .apply {
                // expedite if lastSmoreNotification is available
                if (Notifications.getLastSmoreNotification() != null) {
                    // If the expedited quota is used up, the request runs as ordinary work instead
                    // of being dropped.
                    setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
            }
            .build()
        // REPLACE under one unique name means a new search cancels any beacon still pending, so at
        // most one beacon request is queued at a time.
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                "yahoo_beacon_worker_tag",
                ExistingWorkPolicy.REPLACE,
                yahooBeaconRequest
            )
    }

    private fun updateButtonState() {
        val canGoForward = webView.canGoForward()
        // Writes isEnabled only when the state changes, which avoids repeating the color-filter
        // work in CustomImageButton.setEnabled.
        if (canGoForward && !forwardButton.isEnabled) {
            forwardButton.isEnabled = true
        }
        if (!canGoForward && forwardButton.isEnabled) {
            forwardButton.isEnabled = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first. The default handling runs only when there is no
            // history left.
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class SearchWebViewClient : WebViewClient() {
        /**
         * Both overloads share one handler: newer WebView versions use the request form, and older
         * ones use the string form.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleShouldOverrideUrlLoading(request.url)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleShouldOverrideUrlLoading(Uri.parse(url))
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super<WebViewClient>.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
            updateButtonState()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super<WebViewClient>.onPageFinished(view, url)
            progressBar.visibility = View.INVISIBLE
            swipeRefreshLayout.isRefreshing = false
            updateButtonState()
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            updateButtonState()
        }
    }

    companion object {
        const val SEARCH_ENGINE_HOME_URL = "search_engine_home_url"

        /**
         * Builds the launch Intent carrying the home URL that onCreate requires.
         */
        fun newInstance(context: Context, searchEngineHomeUrl: String): Intent {
            return Intent(context, SearchTheWebActivity::class.java).apply {
                putExtra(SEARCH_ENGINE_HOME_URL, searchEngineHomeUrl)
            }
        }
    }
}
