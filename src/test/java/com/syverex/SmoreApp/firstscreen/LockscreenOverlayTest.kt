package com.syverex.SmoreApp.firstscreen

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.Snooze
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration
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
        val identity = app.restClient.apiService
            .createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body()!!.data
        identity.onboardDt = Date()
        app.initializeAppUser(identity.access_token, identity, "signup")
        TestNetwork.validate(app)
        waitFor { app.settings.newsEnabled }
        service = Robolectric.buildService(FirstScreenOverlayService::class.java).create()
        service.get().setEnabled(true)
        // The lockscreen activity binds to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FirstScreenOverlayService::class.java), service.get().onBind(null))
        idle()
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfigHelper.instance.update()
        service.destroy()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The lockscreen launch that a screen-off broadcast brings, if any. */
    private fun screenOff(): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        return generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == LockscreenWChargeActivity::class.java.name }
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

        // The remote config names the ad mediation's lockscreen slot (its in-app default is no slot).
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.getKeysByPrefix("").associateWith { config.getString(it) as Any } +
                (FirebaseRemoteConfigHelper.LOCKSCREEN_PLACEMENT_ID to "lockscreen"))
        val controller = openLockscreen()
        val activity = controller.get()
        assertEquals(LockscreenWChargeActivity::class.java.name, controller.intent.component!!.className)
        assertSame(activity, app.firstScreenActivity)
        assertTrue(service.get().checkActivity())
        waitFor { activity.adView.childCount > 0 }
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
        Snooze.getInstance().startSnoozeUntilButDoNotTellServer("2")
        assertNull(screenOff())
    }

    @Test
    fun newsItemOpensItsListFromTheBackend() {
        val activity = openLockscreen().get()
        val footer = activity.findViewById<ViewGroup>(R.id.fso_footer_layout_placeholder)
        val newsButton = (0 until footer.childCount).map { footer.getChildAt(it) as ImageView }
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ic_news_24dp }
        newsButton.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.lockscreen_news_recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockscreen_news_linear_layout).visibility)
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
