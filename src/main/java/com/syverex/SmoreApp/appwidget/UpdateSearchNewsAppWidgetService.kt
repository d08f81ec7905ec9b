/*
 * Fills the home-screen search and news widget with three articles, or switches it to an error
 * layout whose taps re-fetch the news. onStartCommand records the widget ids and starts observing
 * a news LiveData. When a ready result holds at least three articles, addArticlesToWidget builds
 * fresh RemoteViews with text, click intents and Glide thumbnails, the result is cached, and the
 * service stops. Other results show the error layout, and the timer started in onCreate shows it
 * after 20 seconds as well.
 */
package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.annotation.Size
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.valnevio.livedata.api.Status
import com.valnevio.livedata.dao.NewsArticle
import com.valnevio.livedata.dao.NewsResponse
import com.valnevio.livedata.news.WidgetNewsComplementaryCache
import com.valnevio.livedata.repository.NewsRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.toAgoString
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.helpers.px
import com.syverex.SmoreApp.news.getAttributionTextForAttribution
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdateSearchNewsAppWidgetService : LifecycleService() {
    
    /**
     * Used only for the error layout; the success path builds its own RemoteViews.
     */
    private val views: RemoteViews by lazy { RemoteViews(packageName, R.layout.search_news_app_widget) }
    private val widget: ComponentName by lazy { ComponentName(this, SearchNewsAppWidgetProvider::class.java) }
    private val manager: AppWidgetManager by lazy { AppWidgetManager.getInstance(this) }
    
    /**
     * Overwritten by each start command and read when the news arrives, so the ids from the latest
     * start are the ones used.
     */
    private var latestWidgetIdList: IntArray? = null
    private var isObservingNews = false
    
    override fun onCreate() {
        super.onCreate()

        // Fall back to the error state if the news hasn't arrived in time
        lifecycleScope.launch {
            // 20 * 1000 ms is 20 seconds. The coroutine runs in lifecycleScope, which is cancelled
            // when the service is destroyed, so a successful stopSelf before then keeps the error
            // layout from appearing.
            delay(20 * 1000)
            showWidgetForError()
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra or key gives null, and then no observation starts.
        latestWidgetIdList = intent?.extras?.getIntArray("WIDGET_IDS")
        
        if (latestWidgetIdList?.isNotEmpty() == true && isObservingNews.not()) {
            startObservingNews()
        }
        
        // Forwarding to LifecycleService lets its lifecycle see the start event.
        return super.onStartCommand(intent, flags, startId)
    }
    
    private fun startObservingNews() {
        // Read each time observation starts and passed to loadNews as the sponsored-only flag.
        val isSponsoredNews = Smore.getInstance().settings.homeScreenWidgetSponsoredNewsOnly

        NewsRepository.newInstance()
            .loadNews("", false, null, null, isSponsoredNews, "ReadNews")
            .observe(this) {
                if (it.isReady()) {
                    val newsResponse: NewsResponse? = it.data
                    val newsReport = newsResponse?.report
                    val articles: List<NewsArticle>? = newsReport?.articles

                    // The widget has exactly three slots. A list of 2 articles takes the error
                    // branch, and a list of 5 keeps only the first three.
                    if (newsReport != null && articles != null && articles.size >= 3) {
                        addArticlesToWidget(this, latestWidgetIdList, articles.take(3), newsReport.attribution)
                        // The whole result is cached, not just the three articles shown.
                        WidgetNewsComplementaryCache.getInstance().setCachedValue(it)
                    } else {
                        showWidgetForError()
                    }
                    // Only a ready result stops the service here. Error statuses update the widget
                    // but leave the service running until the timeout fires.
                    stopSelf()
                } else if (it.status != Status.LOADING) {
                    showWidgetForError()
                }
            }
    }
    
    private fun showWidgetForError() {
        SearchNewsAppWidgetProvider.setWidgetViewVisibilityForError(views)

        views.setOnClickPendingIntent(R.id.search_bar_holder, getPendingIntentForReFetchNews(this))
        views.setOnClickPendingIntent(R.id.retry_load_news, getPendingIntentForReFetchNews(this))

        // Updates every widget of this provider through the ComponentName, not only the recorded
        // ids.
        manager.updateAppWidget(widget, views)
    }
    
    companion object {
        fun addArticlesToWidget(
            context: Context,
            appWidgetIds: IntArray?,
            @Size(3) articles: List<NewsArticle>,
            attribution: String
        ) {
            val views = RemoteViews(context.packageName, R.layout.search_news_app_widget)

            // With null ids the article rows stay unfilled, but the success layout and its links
            // are still applied.
            if (appWidgetIds != null) {
                loadNewsIntoLayout(0, views, context, articles[0], appWidgetIds, R.id.news_holder_1, R.id.publisher1, R.id.title1, R.id.agoTime1, R.id.news_image1)
                loadNewsIntoLayout(1, views, context, articles[1], appWidgetIds, R.id.news_holder_2, R.id.publisher2, R.id.title2, R.id.agoTime2, R.id.news_image2)
                loadNewsIntoLayout(2, views, context, articles[2], appWidgetIds, R.id.news_holder_3, R.id.publisher3, R.id.title3, R.id.agoTime3, R.id.news_image3)
            }
            
            SearchNewsAppWidgetProvider.setWidgetViewVisibilityForSuccess(views)

            val readMoreNewsUrl = Util.getWidgetMoreNewsLink()
            val moreNewsIntent = getPendingIntentForUrl(context, 0, readMoreNewsUrl)

            views.setTextViewText(R.id.attribution_text, getAttributionTextForAttribution(attribution))

            val searchBarUrl = Util.getWidgetSearchBarLink()

            views.setOnClickPendingIntent(R.id.search_bar_holder, getPendingIntentForSearchTheWebActivity(context, searchBarUrl))
            views.setOnClickPendingIntent(R.id.more_news, moreNewsIntent)

            val widget = ComponentName(context, SearchNewsAppWidgetProvider::class.java)
            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(widget, views)
        }
        
        private fun loadNewsIntoLayout(
            index: Int, 
            views: RemoteViews,
            context: Context, 
            article: NewsArticle, 
            appWidgetIds: IntArray, 
            holderId: Int, 
            publisherId: Int, 
            titleId: Int, 
            agoTimeId: Int, 
            imageId: Int
        ) {
            // The row index, 0 to 2, is passed with the article's URL, id and title to build that
            // row's click intent.
            views.setOnClickPendingIntent(holderId, getPendingIntentForInAppNews(context, article.clickURL, article.id, index, article.title))
            views.setTextViewText(publisherId, article.author)
            views.setTextViewText(titleId, article.title)
            views.setTextViewText(agoTimeId, article.publishTime.toAgoString())

            // Glide pushes the bitmap into imageId on every listed widget once loading finishes,
            // after updateAppWidget has run, so thumbnails appear later than the text.
            val imageTarget = AppWidgetTarget(context, imageId, views, *appWidgetIds)

            // The later apply sets the size override to 64 by 64 px, replacing the 66 px one, and
            // the image is center-cropped to that size.
            Glide.with(context)
                .asBitmap()
                .load(article.thumbnailURL)
                .override(66.px)
                .centerCrop()
                .apply(RequestOptions().override(64.px, 64.px))
                .into(imageTarget)
        }
    }
}
