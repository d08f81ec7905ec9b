/*
 * Walks the news list, the article screen, the search info screen and the search browser against
 * the shared server. It checks the points awarded, the intents started and the beacons recorded.
 * Started activities are read from the launching activity's shadow and, where a test needs them,
 * rebuilt with Robolectric from that intent. The h1200dp qualifier makes the screen 1200dp tall,
 * so more rows are laid out at once.
 */
package com.syverex.SmoreApp.screens

import android.content.Intent
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.idleUntil
import com.syverex.SmoreApp.news.ViewNewsActivity
import com.syverex.SmoreApp.search.SearchTheWebActivity
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The news list (articles, trends, search bar), the article screen's award, search info and the search browser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class NewsAndSearchScreensTest : ScreenTest() {
    @Test
    fun readingAnArticleFromTheNewsListAwardsItsPoints() {
        // With the news validation conditions off on the server, reading the article earns its
        // points.
        server.setSetting("both_news_validation_conditions_disabled", "true")
        val app = SignedInApp(server)
        EarnTypes.News.click(null)
        app.expect("championship final")
        app.click("Five tips for saving on groceries")

        // Tapping the article starts ViewNewsActivity, and its intent is replayed to build that
        // screen.
        val article = shadowOf(app.activity).nextStartedActivity
        assertEquals(ViewNewsActivity::class.java.name, article.component!!.className)
        val reader = Robolectric.buildActivity(ViewNewsActivity::class.java, article).setup()
        // Pausing and resuming the reader stands for returning from the article; the awarding of
        // points and the closing of the screen are asserted below.
        reader.pause().resume()

        // The article is worth five points.
        assertTrue(idleUntil { server.points(app.identity.uuid) == 5 })
        assertTrue(reader.get().isFinishing)
    }

    @Test
    fun anArticleOpenedInACustomTabStaysOpenUntilTheReaderComesBack() {
        val app = SignedInApp(server)
        EarnTypes.News.click(null)
        app.expect("championship final")
        app.click("Five tips for saving on groceries")
        // The reader is only set up, never paused and resumed, so the reader has not yet come
        // back.
        val reader = Robolectric.buildActivity(ViewNewsActivity::class.java, shadowOf(app.activity).nextStartedActivity).setup()

        // The reader opens the article with an ACTION_VIEW intent and stays open.
        assertEquals(Intent.ACTION_VIEW, shadowOf(reader.get()).nextStartedActivity.action)
        assertFalse(reader.get().isFinishing)
    }

    @Test
    fun searchInfoAwardsTheSearchIncentiveAndOpensTheSearch() {
        val app = SignedInApp(server)
        EarnTypes.Search.click(null)
        // The search info screen is current at once, but its view appears later, hence the wait.
        val screen = FlowStack.getCurrentFragment()!!
        assertTrue(idleUntil { screen.view != null })
        screen.requireView().findViewById<EditText>(R.id.fragment_search_info_edit_text).setText("weather")
        screen.requireView().findViewById<android.view.View>(R.id.fragment_search_info_button).performClick()

        assertTrue(idleUntil { server.points(app.identity.uuid) == 5 })
        val web = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        // The query is accepted under either the q or the p parameter.
        assertEquals("weather", web.data!!.getQueryParameter("q") ?: web.data!!.getQueryParameter("p"))
    }

    @Test
    fun theNewsSearchBarSuggestsQueries() {
        val app = SignedInApp(server)
        EarnTypes.News.click(null)
        app.expect("championship final")
        val bar = app.activity.findViewById<AutoCompleteTextView>(R.id.search_info_edit_text)
        // Typing a prefix asks for suggestions; the adapter fills once they arrive.
        bar.setText("weat")

        assertTrue(idleUntil { bar.adapter != null && bar.adapter.count > 0 })
        assertEquals("weather today", bar.adapter.getItem(0).toString())
        // performCompletion fills the bar with the first suggestion, and the item click listener
        // is called by hand to start the search.
        bar.performCompletion()
        bar.onItemClickListener.onItemClick(null, bar, 0, 0)
        assertTrue(shadowOf(app.activity).nextStartedActivity.data.toString().contains("weather"))
    }

    @Test
    fun theSearchBrowserKeepsSearchesAndSendsOtherLinksOut() {
        val context = Smore.getInstance()
        TestNetwork.validate(context)
        val activity = Robolectric.buildActivity(SearchTheWebActivity::class.java,
            SearchTheWebActivity.newInstance(context, "https://search.yahoo.com")).setup().get()
        val webView = activity.findViewById<WebView>(R.id.searchWebView)
        // The WebViewClient the activity installed is read back from the WebView's shadow and
        // called directly.
        val client = shadowOf(webView).webViewClient

        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://search.yahoo.com/search?p=weather"))
        assertTrue(idleUntil { server.records("beacon").isNotEmpty() })
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/story"))
        assertEquals("https://example.com/story", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
