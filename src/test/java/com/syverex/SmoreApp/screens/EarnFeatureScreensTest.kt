package com.syverex.SmoreApp.screens

import android.provider.Settings
import android.widget.CompoundButton
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.AppsDialogFragment
import com.syverex.SmoreApp.fragments.ChargingScreenEnablementFragment
import com.syverex.SmoreApp.fragments.InterstitialsEnablementFragment
import com.syverex.SmoreApp.helpers.ChargingScreenPreferences
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences
import com.syverex.SmoreApp.idleUntil
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The features the earn list turns on: bonus ads, the charging screen, the lockscreen's favourite apps. */
@RunWith(RobolectricTestRunner::class)
class EarnFeatureScreensTest : ScreenTest() {
    /** Taps the switch or button with this id on the screen now shown (once it is attached). */
    private fun toggle(screen: Class<*>, id: Int) {
        val button = { FlowStack.getCurrentFragment()?.takeIf { screen.isInstance(it) }?.view?.findViewById<CompoundButton>(id) }
        assertTrue(idleUntil { button()?.isShown == true })
        button()!!.performClick()
        idleUntil { true }
    }

    @Test
    fun bonusAdsAndTheChargingScreenAreTurnedOnFromTheirScreens() {
        val app = SignedInApp(server)
        EarnTypes.Interstitials.click(null)
        toggle(InterstitialsEnablementFragment::class.java, R.id.feature_toggle)
        assertTrue(InterstitialAdsSharedPreferences.isFeatureOn())

        // Without the overlay permission the charging screen is off; turning it on asks for it, and it stays on once granted.
        ShadowSettings.setCanDrawOverlays(false)
        EarnTypes.ChargingScreen.click(null)
        toggle(ChargingScreenEnablementFragment::class.java, R.id.feature_toggle)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app.activity).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        app.controller.pause().resume()
        assertTrue(ChargingScreenPreferences.isFeatureOn())
        assertTrue(app.activity.findViewById<CompoundButton>(R.id.feature_toggle).isChecked)
    }

    @Test
    fun lockscreenInfoOpensTheFavouriteApps() {
        val app = SignedInApp(server)
        EarnTypes.Lockscreen.click(null)
        app.clickId(R.id.fragment_lockscreen_info_manage)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is AppsDialogFragment })
    }
}
