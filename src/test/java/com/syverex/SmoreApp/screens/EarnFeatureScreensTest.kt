/*
 * Turns on earn-list features by tapping their earn types and the controls on the screens these
 * open. It then checks the stored preferences, the intents started and the points on the shared
 * server. toggle polls until the wanted screen's control is shown before tapping it. The
 * rewarded-video tests put their settings on the server before SignedInApp is built.
 */
package com.syverex.SmoreApp.screens

import android.provider.Settings
import android.widget.CompoundButton
import android.widget.TextView
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.AppsDialogFragment
import com.syverex.SmoreApp.fragments.ChargingScreenEnablementFragment
import com.syverex.SmoreApp.fragments.InterstitialsEnablementFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.helpers.ChargingScreenPreferences
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences
import com.syverex.SmoreApp.idleUntil
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.URL
import java.time.Duration

/** The features the earn list turns on: bonus ads, the charging screen, the lockscreen's favourite apps; rewarded videos. */
@RunWith(RobolectricTestRunner::class)
class EarnFeatureScreensTest : ScreenTest() {
    /** Taps the switch or button with this id on the screen now shown (once it is attached). */
    private fun toggle(screen: Class<*>, id: Int) {
        // The lambda runs again on each poll. It yields the control only while the current
        // fragment is of the given class and has a view; otherwise it yields null.
        val button = { FlowStack.getCurrentFragment()?.takeIf { screen.isInstance(it) }?.view?.findViewById<CompoundButton>(id) }
        // isShown needs the view attached and every ancestor visible, so this waits until the
        // screen is actually displayed.
        assertTrue(idleUntil { button()?.isShown == true })
        button()!!.performClick()
        idleUntil { true }
    }

    @Test
    fun bonusAdsAndTheChargingScreenAreTurnedOnFromTheirScreens() {
        val app = SignedInApp(server)
        // The earn type opens its own enablement screen; no view is passed.
        EarnTypes.Interstitials.click(null)
        toggle(InterstitialsEnablementFragment::class.java, R.id.feature_toggle)
        assertTrue(InterstitialAdsSharedPreferences.isFeatureOn())

        // Without the overlay permission the charging screen is off; turning it on asks for it, and it stays on once granted.
        ShadowSettings.setCanDrawOverlays(false)
        EarnTypes.ChargingScreen.click(null)
        toggle(ChargingScreenEnablementFragment::class.java, R.id.feature_toggle)
        // Turning the feature on without the permission starts the system's overlay-permission
        // screen, which is read from the activity's shadow.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app.activity).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and resuming stands for coming back from that settings screen; the assertions
        // show the app then takes the granted permission into account.
        app.controller.pause().resume()
        assertTrue(ChargingScreenPreferences.isFeatureOn())
        // The control on screen reflects the new state, not only the stored preference.
        assertTrue(app.activity.findViewById<CompoundButton>(R.id.feature_toggle).isChecked)
    }

    @Test
    fun lockscreenInfoOpensTheFavouriteApps() {
        val app = SignedInApp(server)
        EarnTypes.Lockscreen.click(null)
        app.clickId(R.id.fragment_lockscreen_info_manage)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is AppsDialogFragment })
    }

    @Test
    fun aWatchedVideoEarnsItsPointsThroughTheNetworksCallback() {
        server.setSetting("fraud_checks_disabled", "true") // (this device would fail them: the earn list would hide videos)
        val app = SignedInApp(server)
        app.activity.selectBottomNavViewItem(R.id.action_earnpoints)
        app.click("Watch Videos")
        // Ten videos are left before the first one is watched.
        app.expect("10 videos left to watch today")
        assertTrue(idleUntil(Duration.ofMillis(50)) { app.texts().any { it.contains("Watch a video") } }) // loads on resuming
        app.clickId(R.id.fragment_rewarded_video_play)

        // The points arrive through the network's callback to the server, so the test waits on the
        // server's balance reaching 10.
        assertTrue(idleUntil { server.points(app.identity.uuid) == 10 })
        app.clickId(R.id.dialog_rewarded_video_more)
        // One watched video takes the count from ten to nine.
        app.expect("9 videos left to watch today")
        app.activity.selectBottomNavViewItem(R.id.action_home)
        // The home tab's balance is polled until it shows the 10 points.
        assertTrue(idleUntil { app.activity.findViewById<TextView>(R.id.points_balance)?.text?.contains("10") == true })
    }

    @Test
    fun aUserWithNoVideosLeftIsRefused() {
        // A daily limit of zero leaves no videos from the start.
        server.setSetting("max_daily_rewarded_videos", "0")
        val app = SignedInApp(server)
        app.open(RewardedVideoFragment.newInstance())
        app.expect("No videos available right now")
        assertEquals("You have exhausted the available videos for today!", ShadowToast.getTextOfLatestToast())

        // Calls the reward callback as the ad network would, for this user and event e1.
        val callback = URL("http://127.0.0.1:${server.port()}/applovin/video-reward?user_id=${app.identity.uuid}&event_id=e1")
        // The server refuses the call. readText throws IOException, as HttpURLConnection does for
        // an error status, and no points are added.
        assertThrows(IOException::class.java) { callback.readText() }
        assertEquals(0, server.points(app.identity.uuid))
    }
}
