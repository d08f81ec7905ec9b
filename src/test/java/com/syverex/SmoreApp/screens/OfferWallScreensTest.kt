package com.syverex.SmoreApp.screens

import android.content.Intent
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.RevUOfferwallActivity
import com.syverex.SmoreApp.fragments.DeviceAdvertisingId
import com.syverex.SmoreApp.fragments.PlayServicesInstalled
import com.syverex.SmoreApp.idleUntil
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The earn list's offer walls: shop offers and recommended apps from the servers, and the SDK walls. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesInstalled::class, DeviceAdvertisingId::class])
class OfferWallScreensTest : ScreenTest() {
    @Test
    fun shopOffersOpenTheOfferInTheBrowser() {
        val app = SignedInApp(server)
        EarnTypes.RetailMeNot.click(null)
        app.click("10% back on shoes")

        val browser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://127.0.0.1:8080/livedata/article/n1", browser.dataString)
    }

    @Test
    fun recommendedAppsOpenTheAppsLink() {
        val app = SignedInApp(server)
        EarnTypes.RecommendedApps.click(null)
        app.click("Puzzle Quest")

        assertTrue(idleUntil { shadowOf(app.activity).peekNextStartedActivity() != null })
        assertTrue(shadowOf(app.activity).nextStartedActivity.dataString!!.contains("com.example.puzzle"))
    }

    @Test
    fun sdkOfferWallsOpenOrSayTheyAreUnavailable() {
        val app = SignedInApp(server)
        EarnTypes.TapJoy.click(null)
        val unavailable = app.smore.getString(R.string.earn_points_ironsource_offerwall_unavailable)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == unavailable })

        EarnTypes.RevU.click(null)
        assertEquals(RevUOfferwallActivity::class.java.name, shadowOf(app.smore).nextStartedActivity.component!!.className)
    }
}
