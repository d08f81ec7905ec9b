/*
 * Drives a home-screen news widget by choosing, on each update, between refreshing news through a
 * background service and drawing articles already cached. onUpdate reads the shared
 * WidgetNewsComplementaryCache and checks it against a configured call frequency in hours. It then
 * either starts UpdateSearchNewsAppWidgetService with the widget ids or passes the cached articles
 * to that service's addArticlesToWidget. When fewer than three articles are cached, the widget
 * shows a launch-app view whose taps open MainActivity with the re-fetch action. The companion
 * object switches which layout section is visible and handles pin requests, while onEnabled and
 * onDisabled record install state in the local store.
 */
package com.syverex.SmoreApp.appwidget

import android.annotation.TargetApi
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.compose.runtime.internal.StabilityInferred

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.livedata.ValnevioLiveDataSdk
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.dao.NewsResponse
import com.valnevio.livedata.news.WidgetNewsComplementaryCache
import com.valnevio.livedata.tools.ConnectionDetector
import com.valnevio.livedata.tools.Utils
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents

import kotlin.math.roundToInt

/**
 * Implementation of App Widget functionality.
 */
@StabilityInferred(parameters = 0)
class SearchNewsAppWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        val cachedData = WidgetNewsComplementaryCache.getInstance().cachedValue
        // The cache is read once here only to decide the path; tryToLoadNewsFromCache reads it
        // again itself.
        if (shouldFetchNewsFromRemote(context, cachedData)) {
            tryToFetchNewsFromRemote(context, appWidgetIds)
        } else {
            tryToLoadNewsFromCache(context, appWidgetIds)
        }
    }

    private fun tryToFetchNewsFromRemote(context: Context, appWidgetIds: IntArray) {
        val service = Intent(context, UpdateSearchNewsAppWidgetService::class.java)
        service.putExtra(WIDGET_IDS, appWidgetIds)
        // Starting a service from the background can throw IllegalStateException on Android O and
        // later, so the widget falls back to cached news instead of staying stale.
        try {
            context.startService(service)
        } catch (e: IllegalStateException) {
            tryToLoadNewsFromCache(context, appWidgetIds)
        }
    }

    private fun tryToLoadNewsFromCache(context: Context, appWidgetIds: IntArray) {
        val cachedData = WidgetNewsComplementaryCache.getInstance().cachedValue
        val newsReport = cachedData?.data?.report
        val newsArticles = newsReport?.articles
        // A null list, or one with two or fewer items, cannot fill the widget, so the user is
        // asked to open the app, which can load news.
        if (newsArticles == null || newsArticles.size < 3) {
            // It's at least needed to have three news.
            // Otherwise, instructs the user to start the app first.
            updateWidgetStatusLaunchApp(context)
            return
        }
        // newsReport cannot be null here, because newsArticles was read from it and passed the
        // null check.
        UpdateSearchNewsAppWidgetService.addArticlesToWidget(
            context,
            appWidgetIds,
            newsArticles,
            newsReport!!.attribution
        )
    }

    /**
     * Returns false to keep the cache. For example, with a frequency of 4 and a cache 3 hours old,
     * 3 < 4 returns false, while a 5-hour-old cache returns true. On mobile data with data saving
     * on, the default rises to 24 hours.
     */
    private fun shouldFetchNewsFromRemote(context: Context, cacheData: Resource<NewsResponse>?): Boolean {
        val dataSavingMode = ValnevioLiveDataSdk.isDataSavingMode()
        val connectedToMobile = ConnectionDetector.isConnectedToMobile(context)
        var callFrequency = if (dataSavingMode && connectedToMobile) {
            ValnevioConfigurationSdk.getFloatParameter("dsNewsAPICallFrequency", 24.0f)
        } else {
            ValnevioConfigurationSdk.getFloatParameter("newsAPICallFrequency", 4.0f)
        }
        // Rounding means any value from -1.5 up to just under -0.5, such as -1.2, also disables
        // remote calls.
        if (callFrequency.roundToInt() == -1) {
            // This newsAPICallFrequency is -1, meaning no call happen
            return false
        }
        // With no cache or no timestamp, the age is unknown, so the code falls through to
        // fetching.
        if (cacheData != null && cacheData.timeStamp != null) {
            val milliSecond = System.currentTimeMillis() - cacheData.timeStamp!!
            val hours = Utils.milliSecToHours(milliSecond)
            if (hours < callFrequency)
                return false
        }
        return true
    }

    // Shows the launch-app view, asking the user to start the app.
    private fun updateWidgetStatusLaunchApp(context: Context) {
        // Construct the RemoteViews object
        val views = RemoteViews(
            context.packageName,
            R.layout.search_news_app_widget
        )

        setWidgetViewVisibilityForLaunchApp(views)
        // Both the start button and the search bar use the same re-fetch intent, so tapping either
        // opens the app to reload news.
        views.setOnClickPendingIntent(R.id.start_now, getPendingIntentForReFetchNews(context))
        views.setOnClickPendingIntent(R.id.search_bar_holder, getPendingIntentForReFetchNews(context))

        // Instruct the widget manager to update the widget
        val watchWidget = ComponentName(context, SearchNewsAppWidgetProvider::class.java)
        // Updating by ComponentName redraws every instance of this provider, not just particular
        // ids.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(watchWidget, views)
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
        FirebaseEvents.sendEventWidgetInstalled()
        // The install flag is set first and then written by update(context); the order matters for
        // persisting the new value.
        Smore.getInstance().localStore.setLocalHomeScreenWidgetInstallState(true)
        Smore.getInstance().localStore.update(context)
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
        FirebaseEvents.sendEventWidgetUninstalled()
        Smore.getInstance().localStore.setLocalHomeScreenWidgetInstallState(false)
        Smore.getInstance().localStore.update(context)
    }

    companion object {
        @TargetApi(Build.VERSION_CODES.O)
        fun pinWidget(context: Context) {
            val mAppWidgetManager: AppWidgetManager = context.getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager
            val myProvider = ComponentName(context, SearchNewsAppWidgetProvider::class.java)
            if (isPinningSupported(context)) {
                mAppWidgetManager.requestPinAppWidget(myProvider, null, null)
            }
        }

        @TargetApi(Build.VERSION_CODES.O)
        fun isPinningSupported(context: Context): Boolean {
            // On older versions the answer is always false, so callers can use this without their
            // own version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mAppWidgetManager = context.getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager
                return mAppWidgetManager.isRequestPinAppWidgetSupported
            }
            return false
        }

        /**
         * Each setWidgetViewVisibility* helper calls this first, so only the sections it then
         * shows stay visible and no earlier state leaks through.
         */
        private fun hideAllWidgetViews(views: RemoteViews) {
            views.setViewVisibility(R.id.news_loading_progress_bar, View.GONE)
            views.setViewVisibility(R.id.news_content_holder, View.GONE)
            views.setViewVisibility(R.id.news_error_view, View.GONE)
            views.setViewVisibility(R.id.news_footer, View.GONE)
            views.setViewVisibility(R.id.news_start_app_view, View.GONE)
        }

        fun setWidgetViewVisibilityForLaunchApp(views: RemoteViews) {
            hideAllWidgetViews(views)
            views.setViewVisibility(R.id.news_start_app_view, View.VISIBLE)
        }

        fun setWidgetViewVisibilityForError(views: RemoteViews) {
            hideAllWidgetViews(views)
            views.setViewVisibility(R.id.news_error_view, View.VISIBLE)
        }

        fun setWidgetViewVisibilityForSuccess(views: RemoteViews) {
            hideAllWidgetViews(views)
            views.setViewVisibility(R.id.news_content_holder, View.VISIBLE)
            views.setViewVisibility(R.id.news_footer, View.VISIBLE)
        }
    }
}
