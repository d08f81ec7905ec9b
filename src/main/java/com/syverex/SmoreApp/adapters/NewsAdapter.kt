/*
 * Drives the main news feed: a fixed run of header rows (splash, widget toggle, search, an
 * optional trending list and a section title) followed by article rows, with the row count and
 * article positions passed through AdAdapterHelper. getItemViewType picks each row's kind from its
 * position, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it, mapping
 * article rows back to a list index. setNews and addNews feed the list. The trending-searches
 * setting is read again on every call that depends on the header layout.
 */
package com.syverex.SmoreApp.adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.googletrends.GoogleTrendsRepository
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.news.SmoreNews
import com.syverex.SmoreApp.news.getAttributionTextForAttribution
import org.joda.time.format.ISODateTimeFormat
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class NewsAdapter(private val clickListener: NewsItemClickListener, private val newsItemViewedListener: NewsItemViewedListener, private val activity: BaseMainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Attribution from the last setNews call, shown on the splash row and turned into text for the
     * trending row.
     */
    private var attribution: String? = null
    /**
     * Built once, so the header count in its first argument uses the trending setting at
     * construction, while numberOfHeaderTypes reads the setting again on every later call. With 5
     * articles per ad and trending on, the arguments are 8 and 5.
     */
    private val adAdapterHelper: AdAdapterHelper = AdAdapterHelper(
            Smore.getInstance().settings.numberOfArticlesPerAd - 1 + NewsItemType.numberOfHeaderTypes,
            Smore.getInstance().settings.numberOfArticlesPerAd)


    /**
     * Articles in display order; index 0 is the first article row after the headers.
     */
    private val news = ArrayList<SmoreNews.Article>()

    /**
     * Codes returned by getItemViewType and handed back to onCreateViewHolder; the value 5 is not
     * used.
     */
    private enum class NewsItemType(val viewType: Int) {
        SPLASH(1), NEWS(2), NEWS_TITLE(3), WIDGET(4), SEARCH(6), TRENDING(7);

        companion object {
            /**
             * Header rows before the first article: splash, widget, search and title make 4, plus
             * 1 trending row when trending searches are on.
             */
            val numberOfHeaderTypes: Int
                get() = (if (Smore.getInstance().settings.isTrendingSearches) 1 else 0) + 4

            /**
             * Throws for any code not listed, such as 5.
             */
            fun fromViewType(viewType: Int): NewsItemType {
                return when (viewType) {
                    1 -> SPLASH
                    2 -> NEWS
                    3 -> NEWS_TITLE
                    4 -> WIDGET
                    6 -> SEARCH
                    7 -> TRENDING
                    else -> throw IllegalArgumentException("Not a valid view type: $viewType")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (NewsItemType.fromViewType(viewType)) {
            NewsItemType.SPLASH -> SplashViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.earn_news_splash_item_layout, parent, false))
            NewsItemType.NEWS -> NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.earn_news_item_layout, parent, false))
            // A bare TextView; NewsTitleViewHolder sets its layout, text and style when it is
            // created.
            NewsItemType.NEWS_TITLE -> {
                val tv: TextView = TextView(parent.context)
                NewsTitleViewHolder(tv)
            }
            NewsItemType.WIDGET -> WidgetToggleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_widget_toggle, parent, false))
            NewsItemType.SEARCH -> SearchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_item_layout, parent, false))
            NewsItemType.TRENDING -> {
                // A nested vertical list for trends, full width and as tall as its content.
                val rv: RecyclerView = RecyclerView(parent.context)
                rv.layoutManager = LinearLayoutManager(rv.context)
                rv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                TrendingViewHolder(rv)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = NewsItemType.fromViewType(holder.itemViewType)
        when (viewType) {
            NewsItemType.SPLASH -> (holder as SplashViewHolder).bind(attribution)
            NewsItemType.WIDGET -> (holder as WidgetToggleViewHolder).bind()
            NewsItemType.SEARCH -> (holder as SearchViewHolder).bind(activity)
            NewsItemType.TRENDING -> (holder as TrendingViewHolder).bind(activity, getAttributionTextForAttribution(attribution),
                    GoogleTrendsRepository.getInstance())
            NewsItemType.NEWS -> {
                // Undoes the AdAdapterHelper shift, then subtracts the header rows to get the
                // article index. With 5 headers and an unshifted position of 7, the row shows
                // news[2].
                val newsId: Int = adAdapterHelper.shiftedPosition(position) - NewsItemType.numberOfHeaderTypes
                val article: SmoreNews.Article = news[newsId]
                (holder as NewsViewHolder).bind(article)
                // Listeners receive shiftedPosition of the article index plus one, not the adapter
                // position.
                holder.itemView.setOnClickListener { clickListener.newsItemClicked(article, adAdapterHelper.shiftedPosition(newsId) + 1) }
                // Runs on every bind, so scrolling back to a row reports the same article again.
                newsItemViewedListener.newsArticleViewed(article, adAdapterHelper.shiftedPosition(newsId) + 1)
            }
            else -> {}
        }
    }

    /**
     * With trending off, positions 0 to 3 are splash, widget, search and title, and 4 onward are
     * news. With trending on, 3 is trending, 4 is the title and 5 onward are news.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            NewsItemType.SPLASH.viewType
        else if (position == 1)
            NewsItemType.WIDGET.viewType
        else if (position == 2)
            NewsItemType.SEARCH.viewType
        else if (position == 3) {
            if (Smore.getInstance().settings.isTrendingSearches) NewsItemType.TRENDING.viewType
            else NewsItemType.NEWS_TITLE.viewType
        } else if (position == 4 && Smore.getInstance().settings.isTrendingSearches)
            NewsItemType.NEWS_TITLE.viewType
        else
            NewsItemType.NEWS.viewType
    }

    override fun getItemCount(): Int {
        // Articles plus headers, passed through shiftedCount so the extra rows the helper adds are
        // counted.
        return adAdapterHelper.shiftedCount(news.size + NewsItemType.numberOfHeaderTypes)
    }

    /**
     * Replaces the attribution and every article, then redraws all rows.
     */
    fun setNews(attribution: String?, news: List<SmoreNews.Article>) {
        this.attribution = attribution
        this.news.clear()
        this.news.addAll(news)
        notifyDataSetChanged()
    }

    fun addNews(news: List<SmoreNews.Article>) {
        // start is the count before appending; the inserted range is the growth in the shifted
        // count. For example, 10 rows before and 14 after notifies 4 rows inserted at 10.
        val start = itemCount
        this.news.addAll(news)
        notifyItemRangeInserted(start, itemCount - start)
    }

    /**
     * Returns the backing list itself, so later setNews and addNews calls show through in it.
     */
    val currentNews: List<SmoreNews.Article> get() = news
    fun updateWidgetToggle() {
        // Position 1 always holds the widget toggle row, per getItemViewType.
        notifyItemChanged(1)
    }
}

/**
 * Parses an ISO-8601 timestamp and phrases it relative to now with minute resolution. Any parse
 * failure is logged and yields an empty string.
 */
fun String.toAgoString(): String {
    return try {
        DateUtils.getRelativeTimeSpanString(ISODateTimeFormat.dateTimeParser().parseDateTime(this).millis,
                System.currentTimeMillis(), TimeUnit.MINUTES.toMillis(1)).toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Opens the search URL for query through the web intent from Util.
 */
fun BaseMainActivity.search(query: String) {
    startActivity(Util.getWebIntent(this, Util.getSearchUrl(query)))
}
