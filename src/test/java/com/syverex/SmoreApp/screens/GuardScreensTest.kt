package com.syverex.SmoreApp.screens

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.eltedex.flowstack.FlowStack
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker
import com.syverex.SmoreApp.fragments.AboutFragment
import com.syverex.SmoreApp.fragments.DisallowedModeEnabledDialog
import com.syverex.SmoreApp.fragments.ForceUpgradeFragment
import com.syverex.SmoreApp.fragments.MusicFragment
import com.syverex.SmoreApp.fragments.RateUsDialog
import com.syverex.SmoreApp.helpers.AppEventsSharedPreferences
import com.syverex.SmoreApp.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

/** The screens that stand in the way: the kill switch's upgrade screen, the rating prompt, the root/emulator block. */
@RunWith(RobolectricTestRunner::class)
class GuardScreensTest : ScreenTest() {
    @Test
    fun aKilledVersionGetsTheUpgradeScreenInPlaceOfABlacklistedOne() {
        server.setSetting("killswitch_versions", "2.1.19-stingray")
        val app = SignedInApp(server)
        app.open(AboutFragment())

        // A settings push brings the app's own version into the list: the next blacklisted screen is replaced.
        server.setSetting("killswitch_versions", "2.1.19-stingray,2.1.20-stingray")
        SettingsUpdateWorker.runOnDemandSettingsUpdateWorker("config-notification")
        assertTrue(idleUntil { app.smore.settings.killswitchVersions.contains("2.1.20-stingray") })
        FlowStack.goTo(AboutFragment())
        assertTrue(idleUntil { (FlowStack.getCurrentFragment() as? ForceUpgradeFragment)?.view != null })
        app.clickId(R.id.fragment_force_upgrade_button)
        assertEquals("market://details?id=com.valnevio.stingray", shadowOf(app.activity).nextStartedActivity.dataString)
    }

    /** The music tab asks a user with points for a rating while the remote config allows it. */
    private fun rateUs(stars: Float): SignedInApp {
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf(FirebaseRemoteConfigHelper.SHOULD_SHOW_RATEUS_DIALOG_FOR_GOOGLE_PLAY to true))
        val app = SignedInApp(server, points = 100)
        app.expect("100") // home has fetched the points
        app.activity.selectBottomNavViewItem(R.id.action_music)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is RateUsDialog })
        app.expect("How much do you enjoy using Smore?")
        (FlowStack.getCurrentFragment() as RateUsDialog).requireView().findViewById<RatingBar>(R.id.app_rating).rating = stars
        app.clickId(R.id.rate_us_button)
        return app
    }

    @After fun noRemoteValues() = FirebaseRemoteConfig.getInstance().setRemoteValues(emptyMap())

    @Test
    fun aHighRatingOpensTheStorePage() {
        val app = rateUs(5f)
        assertEquals("market://details?id=com.syverex.SmoreApp", shadowOf(app.activity).nextStartedActivity.dataString)
        assertTrue(AppEventsSharedPreferences.isAppRated())
    }

    @Test
    fun aLowRatingAsksWhatCouldBeImproved() {
        val app = rateUs(2f)
        app.expect("What could be improved?")
        app.click("Ease of use")
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("FirebaseEvents:rate_us_low_score") })
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is MusicFragment })
    }

    @Test
    fun anEmulatorIsBlocked() {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:userdebug/dev-keys")
        val app = SignedInApp(server)
        app.expect(app.smore.getString(R.string.root_emulator_explanation, "Smore"))
        app.clickId(R.id.dialog_alert_ok)
        assertTrue(app.activity.isFinishing)
    }

    /** The block turns with the screen: the system's new instance of the dialog keeps its text and its way out. */
    @Test
    fun anEmulatorIsStillBlockedAfterTheScreenTurns() {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/12228598:userdebug/dev-keys")
        val app = SignedInApp(server)
        val explanation = app.smore.getString(R.string.root_emulator_explanation, "Smore")
        app.expect(explanation)
        val turned = app.controller.recreate().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The dialog the system created again (and the one the new start shows) keep the emulator's text.
        val dialogs = turned.supportFragmentManager.fragments.filterIsInstance<DisallowedModeEnabledDialog>()
        assertTrue(dialogs.isNotEmpty())
        dialogs.forEach { assertEquals(explanation, it.requireView().findViewById<TextView>(R.id.dialog_alert_text).text.toString()) }
        dialogs[0].requireView().findViewById<View>(R.id.dialog_alert_ok).performClick()
        assertTrue(turned.isFinishing)
    }
}
