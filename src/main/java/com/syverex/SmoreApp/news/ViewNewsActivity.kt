/*
 * Shows a news article whose URL arrives in the launching intent, and awards a reading incentive
 * when the screen closes. Plain http URLs open in a Custom Tab; any other scheme loads in the
 * embedded WebView, which tracks how far the page is scrolled. onCreate reads the extras, reports
 * widget clicks and then picks one of these two paths. The close button, the back press and the
 * return from a Custom Tab all go through finishActivity. It checks the time since this object was
 * created and the scroll flag against the app settings, may call markAsRead, and then finishes.
 */
package com.syverex.SmoreApp.news

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.NewsViewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

import kotlin.math.abs

import timber.log.Timber

class ViewNewsActivity : AppCompatActivity() {
    /**
     * Set when the activity object is constructed, so timeCheck also counts page loading and any
     * time spent in a Custom Tab.
     */
    private val readingStartTime = System.currentTimeMillis()
    var articleID: String? = ""
    val builder: CustomTabsIntent.Builder by lazy { CustomTabsIntent.Builder() }
    private var mCustomTabsOpened: Boolean = false
    private var mPausedSinceCustomTabs: Boolean = false
    private lateinit var layoutBinding: NewsViewBinding

    /**
     * Starting at 0 keeps any real clock value at least one second away, so the first launch
     * always passes the check in launchCustomTabs.
     */
    private var lastCustomTabOpenTime: Long = 0

    /**
     * Only ever set to true: by the scroll listener, by the pre-M fallback or by a Custom Tab
     * launch.
     */
    var scrollValidationSuccess = false

    companion object {
        const val URL = "url_to_open"
        const val ARTICLE_ID = "article_id"
        const val WIDGET_ARTICLE_POSITION_INDEX = "article_position_index"
        const val ARTICLE_TITLE = "article_title"

        fun newInstance(context: Context, newsArticleClickUrl: String, newsArticleId: String): Intent {
            val intent = Intent(context, ViewNewsActivity::class.java)
            intent.putExtra(URL, newsArticleClickUrl)
            intent.putExtra(ARTICLE_ID, newsArticleId)
            return intent
        }

        /**
         * Title and position are added only here, so onCreate reads a missing position index of -1
         * as a non-widget launch.
         */
        fun newInstanceFromWidget(context: Context, newsArticleClickUrl: String, newsArticleId: String, articlePositionIndex: Int, articleTitle: String): Intent {
            val intent = ViewNewsActivity.newInstance(context, newsArticleClickUrl, newsArticleId)
            intent.putExtra(ARTICLE_TITLE, articleTitle)
            intent.putExtra(WIDGET_ARTICLE_POSITION_INDEX, articlePositionIndex)
            return intent
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = NewsViewBinding.inflate(layoutInflater)
        val view: View = layoutBinding.root
        setTheme(R.style.NewsTheme)
        setContentView(view)
        layoutBinding.closeWebView.setOnClickListener {
            finishActivity()
        }

        articleID = intent.getStringExtra(ARTICLE_ID)

        // Widget related checks
        val widgetArticlePositionIndex = intent.getIntExtra(WIDGET_ARTICLE_POSITION_INDEX, -1)
        // -1 is the default for an absent extra, so an explicitly passed -1 also skips the widget
        // event.
        if (widgetArticlePositionIndex != -1) {
            val articleTitle = intent.getStringExtra(ARTICLE_TITLE)
            FirebaseEvents.sendNewsItemWidgetClicked(articleID, articleTitle, widgetArticlePositionIndex)
        }
        launchInWebViewOrCustomTabs()
    }

    private fun launchInWebViewOrCustomTabs() {
        val uri: Uri? = Uri.parse(intent.getStringExtra(URL))
        if (uri != null) {
            // open on custom tab
            if (shouldOpenUrlInCustomTabs(uri)) {
                launchCustomTabs(uri)
                // Returning here keeps the WebView from also loading the page behind the tab.
                return
            }
            launchWithWebView(uri)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun launchWithWebView(uri: Uri) {
        layoutBinding.newsLoading.visibility = View.VISIBLE
        layoutBinding.webview.settings.javaScriptEnabled = true
        layoutBinding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        layoutBinding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                layoutBinding.newsLoading.visibility = View.GONE
            }
        }
        layoutBinding.webview.loadUrl(uri.toString())
        // View.setOnScrollChangeListener needs API 23, which is why the listener is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // checks for scrolled percentage of the page while reading
            scrollCheck()
        } else { // scroll listener unavailable, treat the page as scrolled
            scrollValidationSuccess = true
        }
    }

    /**
     * Because of abs, the order of the arguments does not matter; for example, 1500 and 2200
     * differ by 700 and give false.
     */
    private fun isGTEOneSecondDifference(firstTime: Long, secondTime: Long) : Boolean {
        val difference: Long = abs(firstTime - secondTime)
        return difference >= 1000
    }

    private fun recordCustomTabLaunched() {
        lastCustomTabOpenTime = System.currentTimeMillis()
    }

    private fun launchCustomTabs(uri: Uri) {
        val currentTime = System.currentTimeMillis()
        // A second launch within one second returns without setting any flag.
        if (!isGTEOneSecondDifference(currentTime, lastCustomTabOpenTime))
            return

        try {
            val customTabsIntent: CustomTabsIntent = builder
                .setUrlBarHidingEnabled(true) // auto hides the URL bar
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .build()

            customTabsIntent.launchUrl(this, uri)
            mCustomTabsOpened = true
            recordCustomTabLaunched()
            scrollValidationSuccess = true // scrolling isn't tracked in custom tabs, so the article counts as scrolled
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first onResume comes right after onCreate has launched the tab, while
        // mPausedSinceCustomTabs is still false. Only a pause for the tab followed by a resume on
        // return closes the screen.
        if (mCustomTabsOpened && mPausedSinceCustomTabs) {
            finishActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mCustomTabsOpened) {
            mPausedSinceCustomTabs = true
        }
    }

    private fun shouldOpenUrlInCustomTabs(uri: Uri): Boolean {
        // Only the exact scheme "http" returns true; "https" or a URI with no scheme gives false
        // and goes to the WebView.
        return uri.scheme?.let {
            if (it == "http")
                return true
            return false
        } ?: false
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and closes the screen only when no earlier page is
        // left.
        if (layoutBinding.webview.canGoBack()) {
            layoutBinding.webview.goBack()
        } else {
            finishActivity()
        }
    }

    private fun finishActivity() {
        val timeValidation = timeCheck()

        Timber.d("finishActivity: time $timeValidation")
        // In this mode both checks must pass. Otherwise each enabled check calls markAsRead on its
        // own, so it runs twice when both pass.
        if (Smore.getInstance().settings.shouldCheckBothNewsValidationConditions()) {
            if (timeValidation && scrollValidationSuccess) {
                Timber.d("finishActivity: time $timeValidation scroll $scrollValidationSuccess")
                markAsRead()
            }
        } else {
            // Validation based on time spent
            if (Smore.getInstance().settings.isNewsTimeSpentValidationON && timeValidation) {
                Timber.d("finishActivity: time validation")
                markAsRead()
            }

            // Validation based on scrolling
            if (Smore.getInstance().settings.isNewsScrollValidationON && scrollValidationSuccess) {
                Timber.d("finishActivity: scroll validation")
                markAsRead()
            }
        }

        // If both are disabled, auto mark the article as read
        if (Smore.getInstance().settings.areBothNewsValidationConditionsDisabled()) {
            Timber.d("finishActivity: both validations success")
            markAsRead()
        }

        // Runs whether or not the article was marked as read.
        finish()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun scrollCheck() {
        layoutBinding.webview.setOnScrollChangeListener { view, _, scrollY, _, _ ->
            val webviewHeight = (view as WebView).contentHeight * resources.displayMetrics.density
            val percentageScrolled = (100 * scrollY / webviewHeight).toInt()
            if (percentageScrolled >= Smore.getInstance().settings.newsScrollValidationPercentage) {
                scrollValidationSuccess = true
            }
        }
    }

    private fun timeCheck(): Boolean {
        val readingEndTime = System.currentTimeMillis()
        val timeSpent = readingEndTime - readingStartTime
        // The limit is in seconds; for example, 30 becomes 30000 ms, compared with the elapsed
        // milliseconds.
        return (timeSpent >= (Smore.getInstance().settings.newsTimeSpentValidationLimitSeconds * 1000))
    }

    private fun markAsRead() {
        Timber.d("markAsRead: $articleID")
        // Without an article id in the intent no incentive is awarded.
        if (articleID.isNullOrBlank()) {
            return
        }
        // Nothing happens when appUser is null, and the empty callback ignores the result of the
        // award.
        Smore.getInstance().appUser?.awardNewsIncentive(articleID) { }
    }
}
