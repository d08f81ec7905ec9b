/*
 * Holds the shared keys and PendingIntent builders the widget uses to wire taps to activities.
 * Each builder wraps an Intent for a URL view, a MainActivity re-fetch, a web search or in-app
 * news, using the same flags from getPendingIntentFlag.
 */
@file:JvmName("SearchNewsAppWidgetProviderKt")

package com.syverex.SmoreApp.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.news.ViewNewsActivity
import com.syverex.SmoreApp.search.SearchTheWebActivity

/**
 * Action set on the re-fetch intent sent to MainActivity.
 */
const val UPDATE_NEWS_WIDGET = "UPDATE_NEWS_WIDGET"
/**
 * Extra key under which the widget id array is passed to the update service.
 */
const val WIDGET_IDS = "WIDGET_IDS"

fun getPendingIntentForUrl(context: Context, requestCode: Int, url: String): PendingIntent {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    // PendingIntents that match by request code and intent share one instance, and
    // FLAG_UPDATE_CURRENT then replaces its extras.
    return PendingIntent.getActivity(context, requestCode, intent, getPendingIntentFlag())
}

fun getPendingIntentForReFetchNews(context: Context): PendingIntent {
    val intent = Intent(context, MainActivity::class.java)
    intent.action = UPDATE_NEWS_WIDGET
    return PendingIntent.getActivity(context, 0, intent, getPendingIntentFlag())
}

fun getPendingIntentForSearchTheWebActivity(context: Context, searchHomePage: String): PendingIntent {
    return PendingIntent.getActivity(
        context,
        0,
        SearchTheWebActivity.newInstance(context, searchHomePage),
        getPendingIntentFlag()
    )
}

fun getPendingIntentForInAppNews(
    context: Context,
    articleClickUrl: String,
    articleId: String,
    requestCode: Int,
    newsArticleTitle: String
): PendingIntent {
    return PendingIntent.getActivity(
        context,
        requestCode + 1000,
        ViewNewsActivity.newInstanceFromWidget(context, articleClickUrl, articleId, requestCode, newsArticleTitle),
        getPendingIntentFlag()
    )
}

fun getPendingIntentFlag(): Int {
    // FLAG_IMMUTABLE only exists from API 23, and Android 12 and later require a mutability flag.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else
        PendingIntent.FLAG_UPDATE_CURRENT
}
