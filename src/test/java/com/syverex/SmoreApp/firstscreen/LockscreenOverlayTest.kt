/*
 * Drives the lockscreen flow against a backend rule created anew for each test. Setup creates and
 * onboards a user, runs TestNetwork.validate, starts Picasso's provider and waits until news is
 * enabled. It then creates the overlay service by hand, enables it and registers its binder, so
 * the lockscreen activity's bind reaches that instance. Helpers send a broadcast and pick the
 * lockscreen launch out of the started activities, build the activity from that launch, tap footer
 * buttons by icon, and check what unlocking started. Teardown calls the remote config helper's
 * update and destroys the service.
 */
package com.syverex.SmoreApp.firstscreen

import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.eltedex.flowstack.FlowStack
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.PicassoProvider
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker
import com.syverex.SmoreApp.helpers.Snooze
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.news.ViewNewsActivity
import com.syverex.SmoreApp.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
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
import java.util.concurrent.TimeUnit

/**
 * The lockscreen overlay under Robolectric, with the overlay permission granted and an onboarded
 * user: the foreground service, screen off opening the lockscreen with an ad, snooze, the news
 * item against the backend replacement, swipe to unlock; the charging screen, the restart alarm,
 * app installs and the permanent notification's pause button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class LockscreenOverlayTest {
    @get:Rule val backend = Backend()
    private val server get() = backend.server
    private val app get() = Smore.getInstance()
    /**
     * The service is created in setUp and destroyed in tearDown.
     */
    private lateinit var service: ServiceController<FirstScreenOverlayService>

    @Before
    fun setUp() {
        // The permission is granted up front; the one test that needs it off revokes it itself.
        ShadowSettings.setCanDrawOverlays(true)
        val identity = app.restClient.apiService
            .createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body()!!.data
        // Setting onboardDt to now marks the new user as onboarded before initializeAppUser
        // receives the identity.
        identity.onboardDt = Date()
        app.initializeAppUser(identity.access_token, identity, "signup")
        TestNetwork.validate(app)
        // Library content providers (here Picasso's, which hands it the context) start with the app; Robolectric starts none.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.syverex.SmoreApp.com.squareup.picasso")
        idleUntil(Duration.ofMillis(50)) { app.settings.newsEnabled }
        service = Robolectric.buildService(FirstScreenOverlayService::class.java).create()
        // The service is enabled directly, not through startOverlayService, so the tests that call
        // that method see only their own start request.
        service.get().setEnabled(true)
        // The lockscreen activity binds to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FirstScreenOverlayService::class.java), service.get().onBind(null))
        // Running the main looper's queue finishes the work posted during setup before any test
        // acts.
        idle()
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfigHelper.instance.update()
        service.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The lockscreen launch that a screen-off (or other) broadcast brings, if any. */
    private fun screenOff(action: String = Intent.ACTION_SCREEN_OFF): Intent? {
        // Receivers registered on the main thread get the broadcast only once the looper is idled.
        app.sendBroadcast(Intent(action))
        idle()
        // Started activities are drained from the shadow's queue until the lockscreen one turns
        // up. Other launches are consumed on the way, and null means none was started.
        return generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == LockscreenWChargeActivity::class.java.name }
    }

    private fun openLockscreen(): ActivityController<LockscreenWChargeActivity> {
        // !! makes the helper fail at once if screen off started no lockscreen.
        val intent = screenOff()!!
        // setup() takes the activity through create, start and resume with the captured launch
        // intent.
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
        // The new defaults are every key's current value plus the lockscreen placement, so only
        // that one key changes.
        config.setDefaultsAsync(config.getKeysByPrefix("").associateWith { config.getString(it) as Any } +
                (FirebaseRemoteConfigHelper.LOCKSCREEN_PLACEMENT_ID to "lockscreen"))
        val controller = openLockscreen()
        val activity = controller.get()
        assertEquals(LockscreenWChargeActivity::class.java.name, controller.intent.component!!.className)
        // The application must hold this activity as firstScreenActivity, and the service's
        // checkActivity must accept it.
        assertSame(activity, app.firstScreenActivity)
        assertTrue(service.get().checkActivity())
        // The ad arrives asynchronously; the assert below fails the test if the wait ends with no
        // child view.
        idleUntil(Duration.ofMillis(50)) { activity.adView.childCount > 0 }
        assertTrue(activity.adView.childCount > 0)
    }

    @Test
    fun noServiceWithoutOverlayPermission() {
        // With the permission revoked before the call, startOverlayService must not request the
        // service at all.
        ShadowSettings.setCanDrawOverlays(false)
        OverlayService.startOverlayService(app)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun snoozeKeepsTheLockscreenClosed() {
        // The snooze is set only locally, with no server call, and the next screen off must then
        // start no lockscreen.
        Snooze.getInstance().startSnoozeUntilButDoNotTellServer("2")
        assertNull(screenOff())
    }

    /** Taps the lockscreen footer's button that shows this icon. */
    private fun tapFooterButton(activity: LockscreenWChargeActivity, icon: Int) {
        // Every footer child is cast to ImageView, and the one whose drawable was created from the
        // given resource is clicked, so buttons are found by icon, not position.
        val footer = activity.findViewById<ViewGroup>(R.id.fso_footer_layout_placeholder)
        (0 until footer.childCount).map { footer.getChildAt(it) as ImageView }
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == icon }.performClick()
    }

    /** The activity the lockscreen started on unlocking (no screen lock here: straight from the application). */
    private fun startedOnUnlock(): Intent {
        // The launch does not come from an activity, so it needs FLAG_ACTIVITY_NEW_TASK. It must
        // also carry IS_AFTER_UNLOCK set to true.
        val started = shadowOf(app).nextStartedActivity
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(started.getBooleanExtra(Util.IS_AFTER_UNLOCK, false))
        return started
    }

    @Test
    fun newsItemOpensItsListFromTheBackendAndARowOpensItsArticle() {
        val activity = openLockscreen().get()
        tapFooterButton(activity, R.drawable.ic_news_24dp)
        val list = activity.findViewById<RecyclerView>(R.id.lockscreen_news_recycler_view)
        // The list fills from the backend's news reply asynchronously, so the first row's holder
        // exists only after that reply is bound.
        idleUntil(Duration.ofMillis(50)) { list.findViewHolderForAdapterPosition(0) != null }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lockscreen_news_linear_layout).visibility)
        // Clicking a row must both start the article and finish the lockscreen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ViewNewsActivity::class.java.name, startedOnUnlock().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSearchOnTheLockscreenOpensTheSearchSiteAndAwardsItsPoints() {
        val activity = openLockscreen().get()
        tapFooterButton(activity, R.drawable.ic_search_magnifier_glass)
        val input = activity.findViewById<EditText>(R.id.search_edit_text)
        input.setText("weather")
        // IME_ACTION_GO submits the text as the keyboard's go key would.
        input.onEditorAction(EditorInfo.IME_ACTION_GO)

        val search = startedOnUnlock().data!!
        // With the query cleared, only the search site's base address is compared; the query
        // itself is checked through q.
        assertEquals("https://search.app.example/search", search.buildUpon().clearQuery().build().toString())
        assertEquals("weather", search.getQueryParameter("q"))
        // The backend credits points to this user's uuid, and the wait asserts they become
        // positive.
        assertTrue(idleUntil(Duration.ofMillis(50)) { server.points(app.userIdentity.uuid) > 0 })
    }

    @Test
    fun swipeUpUnlocksAndClosesTheLockscreen() {
        val activity = openLockscreen().get()
        val unlock = activity.findViewById<View>(R.id.fso_unlock_icon_container)
        // All four events share one down time. The drag runs from y 500 to y 100, 400 pixels
        // upward over 100 ms, and must count as a swipe up on the unlock area.
        val t = SystemClock.uptimeMillis()
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 500f, 0))
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0f, 500f, 0))
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0f, 100f, 0))
        unlock.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 0f, 100f, 0))
        // Idling lets work posted by the unlock finish before the finishing check.
        idle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun plugInWithTheChargingScreenOnOpensTheLockscreenWithTheBatteryWidget() {
        server.setSetting("charging_mode", "true")
        server.setSetting("charging_widget_enabled", "true")
        // The on-demand worker fetches the two charging settings just set on the server; its work
        // is found below by the settingsUpdateWorkOnDemand tag.
        SettingsUpdateWorker.runOnDemandSettingsUpdateWorker("settings")
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("settingsUpdateWorkOnDemand").get(10, TimeUnit.SECONDS) }
        // isFinished is also true for failed or cancelled work, so the assert that follows is what
        // shows the settings were stored.
        idleUntil(Duration.ofMillis(50)) { work().all { it.state.isFinished } }
        assertTrue(app.settings.isChargingWidgetEnabled)
        // the project's Remote Config pauses the ads after a minute of charging (in-app default: at once)
        idleUntil(Duration.ofMillis(50)) { FirebaseRemoteConfigHelper.getChargingScreenPauseDelay() == 60L }
        android.provider.Settings.System.putInt(app.contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 128)
        // A sticky broadcast is handed to a receiver even when it registers later. Level 45 of
        // scale 100 is expected on screen as 45%.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val controller = Robolectric.buildActivity(LockscreenWChargeActivity::class.java,
            screenOff(Intent.ACTION_POWER_CONNECTED)!!).setup()
        idle()
        controller.pause().resume() // the screen turns on
        // The lookup is nullable because the battery text view may not exist yet when it is read.
        val level = { controller.get().findViewById<TextView?>(R.id.battery_level_text)?.text?.toString() }
        idleUntil(Duration.ofMillis(50)) { level() == "45%" }

        assertEquals("45%", level())
    }

    @Test
    fun theServicesFifteenMinuteAlarmSendsTheWakeUpCall() {
        // The service's alarm is picked out by its PendingIntent's action, and single() requires
        // exactly one such alarm.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { it.operation?.let { op -> shadowOf(op).savedIntent.action } == FirstScreenOverlayService.ACTION_ALARM_FSO_ACTIVITY_START }
        // 15 * 60 * 1000 = 900000 ms, a fifteen-minute repeat interval.
        assertEquals(15 * 60 * 1000L, alarm.interval)
        // Sending the PendingIntent delivers what the alarm would deliver when it fires.
        alarm.operation!!.send()
        idleUntil(Duration.ofMillis(50)) { server.records("wake_me").isNotEmpty() }

        // The single wake_me record must name the signed-in user's uuid.
        assertEquals(app.userIdentity.uuid, server.records("wake_me").single().get("identity").asString)
    }

    @Test
    fun installingAClickedRecommendedAppClearsItsClick() {
        // The clicked app is recorded locally first; the package-added broadcast whose package:
        // URI names the same app must then remove it.
        app.localStore.addClickedApp("com.example.game")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))
        idle()

        assertFalse(app.localStore.clickedApps.contains("com.example.game"))
    }

    @Test
    fun permanentNotificationShowsThePointsAndItsPauseButtonSnoozesTheLockscreen() {
        val notification = shadowOf(service.get()).lastForegroundNotification
        // The text must begin with the point count of the same identity the app holds.
        assertTrue(shadowOf(notification).contentText.startsWith("Your points: ${app.userIdentity.pointCount}"))
        // The notification must have exactly one action; sending its PendingIntent leads to a
        // started activity.
        notification.actions.single().actionIntent.send()
        idle()
        // Started activities are drained until the one whose link has host snooze, which
        // MainActivity is then built from.
        val link = generateSequence { shadowOf(app).nextStartedActivity }.first { it.data?.host == "snooze" }
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // The snooze takes effect only after the dialog's OK button is clicked, so the test waits
        // for that button to appear.
        idleUntil(Duration.ofMillis(50)) { FlowStack.getCurrentFragment()?.view?.findViewById<View>(R.id.dialog_alert_ok) != null }
        FlowStack.getCurrentFragment()!!.requireView().findViewById<View>(R.id.dialog_alert_ok).performClick()
        idle()

        assertTrue(Snooze.getInstance().isSnoozed)
    }
}
