/*
 * Adds a news button to the lock screen row and a news overlay, fills a list adapter with articles
 * and reports impressions. render builds both views and wires their clicks, then suspends
 * collecting a flow from NewsHelper, switching the overlay between loading, empty and list panes
 * on each emission. The button toggles the overlay; opening it hides the other items through
 * icons.hideAll, resets the impression record and reports the feed impression.
 * trackedImpressionNewsId is shared by article ids and feed uuids, so each is reported at most
 * once between two button openings.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.LockscreenNewsItemClickListener
import com.syverex.SmoreApp.adapters.NewsItemViewedListener
import com.syverex.SmoreApp.adapters.NewsLockscreenAdapter
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.news.NewsHelper
import com.syverex.SmoreApp.news.SmoreNews
import com.syverex.SmoreApp.news.ViewNewsActivity
import com.syverex.SmoreApp.news.getAttributionTextForAttribution
import com.syverex.SmoreApp.recommendations.ImpressionsWork
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay

class NewsLockscreenItem : LockscreenItem, LockscreenNewsItemClickListener, NewsItemViewedListener {

    /**
     * Kept for the click callbacks, which run after render and pass its activity on for launching
     * and unlocking.
     */
    private var icons: LockscreenIcons? = null
    private var newsButton: ImageView? = null
    private var newsContainerView: View? = null

    var newsLockscreenAdapter: NewsLockscreenAdapter? = null
    /**
     * Holds both the article ids and the feed uuids already reported; it is cleared only when the
     * button opens the overlay.
     */
    val trackedImpressionNewsId = mutableListOf<String>()
    // Feed impression uuid of the latest non-empty load, used for the report impression when the overlay opens
    private var lastNewsUuid: String? = null

    /**
     * Casts icons to LockscreenIcons, so any other AbstractLockscreenIcons subclass throws
     * ClassCastException here; with news enabled, render stays suspended in collect for as long as
     * its coroutine is active.
     */
    override suspend fun render(icons: AbstractLockscreenIcons) {
        this.icons = icons as LockscreenIcons

        val activity = icons.activity!!
        val container: ViewGroup = icons.container!!

        newsButton = ImageView(activity)
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent, because it is attached further down to the activity's content
        // view rather than to the row container.
        newsContainerView = inflater.inflate(R.layout.lockscreen_news, null) as View?

        newsLockscreenAdapter = NewsLockscreenAdapter(this, this)

        val drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_news_24dp)
        newsButton?.let {
            style(it)
            it.setImageDrawable(drawable)
            if (!Smore.getInstance().settings.isRecommendedAppsEnabled2) {
                it.visibility = View.GONE
            }
            container.addView(it)
        }

        // With news off, render returns before the overlay is attached or any news is requested,
        // so hide only changes the visibility of a detached view.
        if (!Smore.getInstance().settings.newsEnabled) {
            newsButton?.visibility = View.GONE
            return
        }

        newsButton?.visibility = View.VISIBLE
        newsButton?.setOnClickListener {
            // A tap while the overlay is showing closes it; any other tap opens it.
            if (newsContainerView != null && newsContainerView!!.visibility == View.VISIBLE) {
                newsContainerView?.visibility = View.GONE
            } else {
                // Clearing before forceRebind means articles shown in this opening are counted
                // again by newsArticleViewed.
                trackedImpressionNewsId.clear()
                newsLockscreenAdapter?.forceRebind()
                icons.hideAll()
                newsContainerView?.visibility = View.VISIBLE
                // lastNewsUuid stays null until a non-empty load arrives, so an early opening
                // reports nothing here, and the collect block reports the feed later if the
                // overlay is still open.
                lastNewsUuid?.let { sendReportImpression(it) }
                FirebaseEvents.sendNewsLockscreenAccessed()
            }
        }

        newsContainerView?.let { newsContainerView ->
            styleOverlay(newsContainerView)
            activity.findViewById<ViewGroup>(R.id.content).addView(newsContainerView)

            val hideView = newsContainerView.findViewById<View>(R.id.lockscreen_news_close)
            val recyclerView = newsContainerView.findViewById<RecyclerView>(R.id.lockscreen_news_recycler_view)
            recyclerView?.adapter = newsLockscreenAdapter
            val newsLockscreenNewsView = newsContainerView.findViewById<View>(R.id.lockscreen_news_view)
            val loadingView = newsContainerView.findViewById<View>(R.id.news_loading)
            val newsNoElements = newsContainerView.findViewById<View>(R.id.news_no_items)
            val newsAttribution = newsContainerView.findViewById<TextView>(R.id.attribute_text)
            newsContainerView.findViewById<View>(R.id.lockscreen_news_button)?.setOnClickListener {
                moreNewsClicked()
            }
            hideView?.setOnClickListener {
                newsContainerView.visibility = View.GONE
            }
            // State before the first emission: loading shown, while the list and the empty message
            // are hidden.
            loadingView.visibility = View.VISIBLE
            newsLockscreenNewsView.visibility = View.GONE
            newsNoElements.visibility = View.GONE

            val maxItems = Smore.getInstance().settings.newsLockscreenArticlesSize
            // Each emission replaces the adapter's items and picks one of the three panes; only
            // the pair's second element, the feed, is read.
            NewsHelper.instance.getNews(maxItems).asFlow().collect {
                    val newsItems = it.second.articles
                    val uuid = it.second.impressionUrl
                    val attribution = it.second.attribution
                    // An empty load clears the uuid, so a later button tap cannot report a feed
                    // that shows no articles.
                    lastNewsUuid = if (newsItems.isNotEmpty()) uuid else null

                    if (newsItems.isNotEmpty()) {
                        newsAttribution.text = getAttributionTextForAttribution(attribution)
                        newsNoElements.visibility = View.GONE
                        loadingView.visibility = View.GONE
                        newsLockscreenNewsView.visibility = View.VISIBLE
                        newsLockscreenAdapter?.setNewsItems(newsItems)
                        // The report impression is sent only while the overlay is open.
                        if (newsContainerView.visibility == View.VISIBLE) {
                            sendReportImpression(uuid)
                        }
                    } else {
                        newsNoElements.visibility = View.VISIBLE
                        newsLockscreenNewsView.visibility = View.GONE
                        loadingView.visibility = View.GONE
                    }
                }
        }
    }

    /**
     * Only closes the overlay; the row button keeps its current visibility.
     */
    override fun hide() {
        newsContainerView?.visibility = View.GONE
    }

    override fun moreNewsClicked() {
        FirebaseEvents.sendNewsMoreClicked()
        // Opens the earn screen with a link made of the data_scheme string followed by ://news;
        // the activity passed is null if render has not run.
        Util.launchEarnFragment(icons?.activity, "${Smore.getInstance().getString(R.string.data_scheme)}://news")
    }

    override fun newsItemClicked(article: SmoreNews.Article, position: Int) {
        FirebaseEvents.sendNewsLockscreenItemClicked(article, position)
        val intent = ViewNewsActivity.newInstance(Smore.getInstance(), article.clickUrl, article.id)
        // The article viewer intent goes through Util.unlock, with a null activity if render has
        // not run.
        Util.unlock(icons?.activity, intent)
    }

    override fun newsArticleViewed(article: SmoreNews.Article, position: Int) {
        // Each article id is reported once until the next button opening clears the list, so rows
        // that scroll back into view are skipped.
        if (!trackedImpressionNewsId.contains(article.id)) {
            ImpressionsWork.sendImpression(ImpressionsWork.ImpressionType.NEWS_ARTICLE, article.impressionUrl, article.id)
            FirebaseEvents.sendNewsLockscreenImpression(article, position)
            trackedImpressionNewsId.add(article.id)
        }
    }

    /**
     * Sends a NEWS_REPORT impression keyed by the feed uuid with an empty id; because the uuid
     * shares the list with article ids, a button tap and a load while the overlay is open cannot
     * both report it.
     */
    private fun sendReportImpression(uuid: String) {
        if (!trackedImpressionNewsId.contains(uuid)) {
            ImpressionsWork.sendImpression(ImpressionsWork.ImpressionType.NEWS_REPORT, uuid, "")
            trackedImpressionNewsId.add(uuid)
        }
    }
}
