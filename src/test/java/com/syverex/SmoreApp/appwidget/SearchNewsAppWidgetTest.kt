package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.RemoteViews
import android.widget.TextView
import backend.BackendServer
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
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

    private lateinit var server: BackendServer

    @Before fun startServer() { server = BackendServer.start(8080) }

    @After fun stopServer() = server.stop()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
