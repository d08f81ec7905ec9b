package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home-screen widget: the provider starts the update service, which fills the widget with the server's news. */
@RunWith(RobolectricTestRunner::class)
class SearchNewsAppWidgetTest {
    private lateinit var server: BackendServer

    @Before fun startServer() { server = BackendServer.start(8080) }

    @After fun stopServer() = server.stop()

    @Test
    fun theWidgetShowsTheServersNews() {
        val context = Smore.getInstance()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(SearchNewsAppWidgetProvider::class.java, R.layout.search_news_app_widget)

        val started: Intent = shadowOf(context).nextStartedService
        assertEquals(UpdateSearchNewsAppWidgetService::class.java.name, started.component!!.className)
        assertEquals(id, started.getIntArrayExtra("WIDGET_IDS")!![0])
        Robolectric.buildService(UpdateSearchNewsAppWidgetService::class.java, started).create().startCommand(0, 1)

        val title = { widgets.getViewFor(id).findViewById<TextView>(R.id.title1).text.toString() }
        val deadline = System.currentTimeMillis() + 10_000
        while (title().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val view = widgets.getViewFor(id)
        assertEquals("City opens new riverside park", title())
        assertEquals("Daily Local", view.findViewById<TextView>(R.id.publisher1).text.toString())
        assertEquals(3, listOf(R.id.title1, R.id.title2, R.id.title3).map { view.findViewById<TextView>(it).text }.distinct().size)
    }
}
