package com.syverex.SmoreApp.firstscreen

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.helpers.Snooze
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import java.util.Date

/**
 * The lockscreen overlay under Robolectric, with the overlay permission granted and an onboarded
 * user: the foreground service, screen off opening the lockscreen with an ad, snooze, the news
 * item against the backend replacement, and swipe to unlock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class LockscreenOverlayTest {
    private lateinit var server: BackendServer
    private val app get() = Smore.getInstance()
    private lateinit var service: ServiceController<FirstScreenOverlayService>

    @Before
    fun setUp() {
        server = BackendServer.start(8080)
        ShadowSettings.setCanDrawOverlays(true)
        val identity = Identity()
        identity.uuid = "lockscreen-user"
        identity.onboardDt = Date()
        app.initializeAppUser("token", identity, "login")
        service = Robolectric.buildService(FirstScreenOverlayService::class.java).create()
        service.get().setEnabled(true)
        idle()
    }

    @After
    fun tearDown() {
        service.destroy()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screenOff(): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun openLockscreen(): ActivityController<LockscreenWChargeActivity> {
        val intent = screenOff()!!
        val controller = Robolectric.buildActivity(LockscreenWChargeActivity::class.java, intent).setup()
        idle()
        return controller
    }

    @Test
    fun serviceStartsInForegroundAndScreenOffOpensTheLockscreenWithAnAd() {
        OverlayService.startOverlayService(app)
        assertEquals(FirstScreenOverlayService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(7, shadowOf(service.get()).lastForegroundNotificationId)

        val controller = openLockscreen()
        val activity = controller.get()
        assertEquals(LockscreenWChargeActivity::class.java.name, controller.intent.component!!.className)
        assertSame(activity, app.firstScreenActivity)
        assertTrue(service.get().checkActivity())
        assertTrue(activity.adView.childCount > 0)
    }

    @Test
    fun noServiceWithoutOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false)
        OverlayService.startOverlayService(app)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun snoozeKeepsTheLockscreenClosed() {
        Snooze.getInstance().startSnoozeUntilButDoNotTellServer("PT2H")
        assertNull(screenOff())
    }

    @Test
    fun newsItemOpensItsListFromTheBackend() {
        val activity = openLockscreen().get()
        val newsIcon = AppCompatResources.getDrawable(activity, R.drawable.ic_news_24dp)!!.constantState
        val footer = activity.findViewById<ViewGroup>(R.id.fso_footer_layout_placeholder)
        val newsButton = (0 until footer.childCount).map { footer.getChildAt(it) as ImageView }
            .first { it.drawable?.constantState == newsIcon }
        newsButton.performClick()
        idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockscreen_news_linear_layout).visibility)
        val list = activity.findViewById<RecyclerView>(R.id.lockscreen_news_recycler_view)
        assertNotNull(list.adapter)
        assertTrue(list.adapter!!.itemCount > 0)
    }

    @Test
    fun swipeUpUnlocksAndClosesTheLockscreen() {
        val activity = openLockscreen().get()
        val unlock = activity.findViewById<View>(R.id.fso_unlock_icon_container)
        val t = SystemClock.uptimeMillis()
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 500f, 0))
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0f, 500f, 0))
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0f, 100f, 0))
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 0f, 100f, 0))
        idle()

        assertTrue(activity.isFinishing)
    }
}
