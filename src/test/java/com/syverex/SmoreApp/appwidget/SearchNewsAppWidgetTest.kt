/*
 * Checks the news widget end to end. Creating a widget must start the update service with the new
 * widget id. Running that service must replace the placeholder title with a server headline and
 * fill three distinct titles. Enabling the provider must send exactly one user_info record flagged
 * with the widget. The nested shadow maps provider-wide widget updates onto per-id updates, so the
 * fake manager keeps the views the service builds. The second test uses the server that comes from
 * ScreenTest.
 */
package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.RemoteViews
import android.widget.TextView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.fragments.DeviceAdvertisingId
import com.syverex.SmoreApp.idleUntil
import com.syverex.SmoreApp.screens.ScreenTest
import com.syverex.SmoreApp.screens.SignedInApp
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
@Config(shadows = [SearchNewsAppWidgetTest.ProviderUpdates::class, DeviceAdvertisingId::class])
class SearchNewsAppWidgetTest : ScreenTest() {
    /** The app updates its widgets by provider, which Robolectric's AppWidgetManager leaves out: each of its widgets gets the views. */
    @Implements(AppWidgetManager::class)
    class ProviderUpdates : ShadowAppWidgetManager() {
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    @Test
    fun theWidgetShowsTheServersNews() {
        val context = Smore.getInstance()
        // The news calls carry the API key of the configuration that the app fetches once it is online.
        TestNetwork.validate(context)
        // Widget creation waits until the apiKey parameter is present.
        idleUntil { ValnevioConfigurationSdk.getParameter("apiKey") != null }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(SearchNewsAppWidgetProvider::class.java, R.layout.search_news_app_widget)

        // Creating the widget only queues the provider's start request. The request is taken from
        // the shadow's queue, and the service is built and started by hand below.
        val started: Intent = shadowOf(context).nextStartedService
        assertEquals(UpdateSearchNewsAppWidgetService::class.java.name, started.component!!.className)
        assertEquals(id, started.getIntArrayExtra("WIDGET_IDS")!![0])
        // The service gets the captured intent with no flags and start id 1, so it sees exactly
        // what the provider asked for.
        Robolectric.buildService(UpdateSearchNewsAppWidgetService::class.java, started).create().startCommand(0, 1)

        val title = { widgets.getViewFor(id).findViewById<TextView>(R.id.title1).text.toString() }
        val placeholder = context.getString(R.string.search_news_app_widget_news_title)
        // The title reads as the layout's placeholder string until the service writes a headline
        // into the widget's views. This loop waits for that change.
        idleUntil { title() != placeholder }
        // The view is taken after the wait, so it reflects the filled RemoteViews.
        val view = widgets.getViewFor(id)
        assertEquals("City opens new riverside park", title())
        assertEquals("Daily Local", view.findViewById<TextView>(R.id.publisher1).text.toString())
        // distinct() must keep all three titles, so each slot shows a different story rather than
        // one item repeated.
        assertEquals(3, listOf(R.id.title1, R.id.title2, R.id.title3).map { view.findViewById<TextView>(it).text }.distinct().size)
    }

    @Test
    fun theFirstWidgetIsReportedWithTheUserInfo() {
        val app = SignedInApp(server)

        // Sending the enabled broadcast addressed to the provider imitates what the system sends
        // when the first instance of this widget is added.
        app.smore.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(ComponentName(app.smore, SearchNewsAppWidgetProvider::class.java)))

        // idleUntil's result is asserted, so a missing record fails here rather than at single().
        assertTrue(idleUntil { server.records("user_info").isNotEmpty() })
        // single() also requires that enabling sent exactly one user_info record.
        val info = server.records("user_info").single()["info"].asJsonObject
        assertTrue(info["widget_installed"].asBoolean)
        assertEquals("2.1.20-stingray", info["app_version"].asString)
        // The advertising id comes through the DeviceAdvertisingId shadow named in the class
        // config. Only its prefix is fixed here.
        assertTrue(info["advertising_id"].asString.startsWith("ad-id-"))
    }
}
