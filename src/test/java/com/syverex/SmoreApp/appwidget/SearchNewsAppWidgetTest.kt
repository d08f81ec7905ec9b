package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.RemoteViews
import android.widget.TextView
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.idleUntil
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/** The home-screen widget: the provider starts the update service, which fills the widget with the server's news. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SearchNewsAppWidgetTest.ProviderUpdates::class])
class SearchNewsAppWidgetTest {
    /** The app updates its widgets by provider, which Robolectric's AppWidgetManager leaves out: each of its widgets gets the views. */
    @Implements(AppWidgetManager::class)
    class ProviderUpdates : ShadowAppWidgetManager() {
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    @get:Rule val backend = Backend()
    private val server get() = backend.server

    @Test
    fun theWidgetShowsTheServersNews() {
        val context = Smore.getInstance()
        // The news calls carry the API key of the configuration that the app fetches once it is online.
        TestNetwork.validate(context)
        idleUntil { ValnevioConfigurationSdk.getParameter("apiKey") != null }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(SearchNewsAppWidgetProvider::class.java, R.layout.search_news_app_widget)

        val started: Intent = shadowOf(context).nextStartedService
        assertEquals(UpdateSearchNewsAppWidgetService::class.java.name, started.component!!.className)
        assertEquals(id, started.getIntArrayExtra("WIDGET_IDS")!![0])
        Robolectric.buildService(UpdateSearchNewsAppWidgetService::class.java, started).create().startCommand(0, 1)

        val title = { widgets.getViewFor(id).findViewById<TextView>(R.id.title1).text.toString() }
        val placeholder = context.getString(R.string.search_news_app_widget_news_title)
        idleUntil { title() != placeholder }
        val view = widgets.getViewFor(id)
        assertEquals("City opens new riverside park", title())
        assertEquals("Daily Local", view.findViewById<TextView>(R.id.publisher1).text.toString())
        assertEquals(3, listOf(R.id.title1, R.id.title2, R.id.title3).map { view.findViewById<TextView>(it).text }.distinct().size)
    }
}
