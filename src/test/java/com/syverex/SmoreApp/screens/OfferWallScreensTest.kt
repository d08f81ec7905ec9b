/*
 * Taps offer-wall entries in the earn list and checks what the app starts: browser intents for
 * shop offers and recommended apps, a dedicated offerwall activity, and OfferWallActivity for the
 * SDK walls. openAndCloseWall drains the intents the app started until it finds one for
 * OfferWallActivity. It then builds that activity as the system would, checks its title and closes
 * it. Analytics events are checked in Robolectric's log, where they appear as FirebaseEvents
 * messages.
 */
package com.syverex.SmoreApp.screens

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.RevUOfferwallActivity
import com.syverex.SmoreApp.fragments.AppDriver
import com.syverex.SmoreApp.fragments.DeviceAdvertisingId
import com.syverex.SmoreApp.fragments.HowToEarnFragment
import com.syverex.SmoreApp.fragments.PlayServicesInstalled
import com.syverex.SmoreApp.idleUntil
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import standin.OfferWallActivity

/** The earn list's offer walls: shop offers and recommended apps from the servers, and the SDK walls. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesInstalled::class, DeviceAdvertisingId::class])
class OfferWallScreensTest : ScreenTest() {
    @Test
    fun shopOffersOpenTheOfferInTheBrowser() {
        val app = SignedInApp(server)
        EarnTypes.RetailMeNot.click(null)
        app.click("10% back on shoes")

        // The browser intent is read from the activity's shadow; its data is the offer's link as
        // the test server returns it.
        val browser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://127.0.0.1:8080/livedata/article/n1", browser.dataString)
    }

    @Test
    fun recommendedAppsOpenTheAppsLink() {
        val app = SignedInApp(server)
        EarnTypes.RecommendedApps.click(null)
        app.click("Puzzle Quest")

        // peek does not consume the intent, so it is still there for the next line to take.
        assertTrue(idleUntil { shadowOf(app.activity).peekNextStartedActivity() != null })
        assertTrue(shadowOf(app.activity).nextStartedActivity.dataString!!.contains("com.example.puzzle"))
    }

    @Test
    fun revUOpensItsOfferwallScreen() {
        val app = SignedInApp(server)
        EarnTypes.RevU.click(null)
        // This intent is started from the application, so it is read from the app's shadow, not
        // the activity's.
        assertEquals(RevUOfferwallActivity::class.java.name, shadowOf(app.smore).nextStartedActivity.component!!.className)
    }

    // The SDK walls, each tapped in the earn list: the wall opens, the user closes it, back in the app.

    @Test
    fun tapjoyShowsItsWallAndHearsItDismissed() {
        // Each wall test passes the earn-list title and the title the wall screen must show.
        openAndCloseWall(SignedInApp(server), "Offer Wall", "Tapjoy Offerwall")
        assertTrue(logged("tapjoy_offerwall_content_shown"))
        assertTrue(logged("tapjoy_offerwall_content_dismissed"))
    }

    @Test
    fun fyberOpensTheWallItsRequestAnswers() {
        openAndCloseWall(SignedInApp(server), "More Offers", "Fyber offer wall")
    }

    @Test
    fun tapResearchShowsItsSurveyWall() {
        openAndCloseWall(SignedInApp(server), "More Surveys", "TapResearch surveys")
        assertTrue(logged("tapresearch_surveywall_shown"))
    }

    @Test
    fun adjoeOpensItsOfferwall() {
        openAndCloseWall(SignedInApp(server), "Play Games", "adjoe Playtime")
    }

    @Test
    fun inBrainShowsItsSurveyWall() {
        openAndCloseWall(SignedInApp(server), "Complete Surveys", "inBrain surveys")
        assertTrue(logged("inbrain_surveywall_shown"))
    }

    @Test
    fun inBrainWithoutItsClientIdHasNoSurveys() {
        // With the client id setting blanked, the wall is not opened and the no-surveys message
        // shows.
        server.setSetting("inbrain_client_id", "")
        val app = SignedInApp(server)
        tapInEarnList(app, "Complete Surveys")
        app.expect(app.smore.getString(R.string.no_surveys_available_try_later))
        assertTrue(logged("inbrain_surveywall_unavailable"))
        // generateSequence drains every started intent until nextStartedActivity returns null, and
        // none of them may name OfferWallActivity.
        assertFalse(generateSequence { shadowOf(app.smore).nextStartedActivity }.any { it.component?.className == OfferWallActivity::class.java.name })
    }

    private fun tapInEarnList(app: SignedInApp, title: String) {
        // Goes to the earn tab first, so the list fragment exists for AppDriver.screen.
        app.activity.selectAndGoToEarnPoints()
        // The fragment's root view is cast to the RecyclerView, and the row carrying the title is
        // tapped.
        AppDriver.itemWithText(AppDriver.screen<HowToEarnFragment>().requireView() as RecyclerView, title).performClick()
    }

    /** Taps the item, starts the wall screen the app asked for (as the system would), checks its name and closes it. */
    private fun openAndCloseWall(app: SignedInApp, item: String, wallName: String) {
        tapInEarnList(app, item)
        // The intent is held outside the poll so a match survives later polls, which would
        // otherwise drain further intents and lose it.
        var wall: Intent? = null
        assertTrue(idleUntil {
            // Each poll drains started intents up to the first one for OfferWallActivity; any
            // intents before it are dropped.
            wall = wall ?: generateSequence { shadowOf(app.smore).nextStartedActivity }.firstOrNull { it.component?.className == OfferWallActivity::class.java.name }
            wall != null
        })
        // Building the activity from the captured intent stands in for the system starting it.
        val screen = Robolectric.buildActivity(OfferWallActivity::class.java, wall).setup().get()
        assertEquals(wallName, screen.findViewById<TextView>(android.R.id.title).text.toString())
        screen.findViewById<View>(android.R.id.closeButton).performClick()
        assertTrue(screen.isFinishing)
        idleUntil { true }
    }

    /**
     * Analytics events show in the log as messages carrying a FirebaseEvents: prefix and the event
     * name.
     */
    private fun logged(event: String) = ShadowLog.getLogs().any { it.msg.contains("FirebaseEvents:$event") }
}
