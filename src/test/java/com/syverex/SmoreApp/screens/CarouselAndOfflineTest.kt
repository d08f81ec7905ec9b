/*
 * Drives the tutorial and onboarding pagers, the offline and no-network dialogs, and a sign-up
 * without Play services under Robolectric, asserting on views and on FlowStack's current fragment.
 * The signed-in tests build a SignedInApp on the shared server from ScreenTest, then change that
 * server's state or the shadowed connectivity before acting. Asynchronous steps are waited out
 * with idleUntil, whose Boolean result is asserted. The pager tests instead idle the main looper
 * after each tap, so each page change settles before the next click.
 */
package com.syverex.SmoreApp.screens

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.AppDriver
import com.syverex.SmoreApp.fragments.NetworkDialogFragment
import com.syverex.SmoreApp.fragments.OfflineDialogFragment
import com.syverex.SmoreApp.fragments.OnboardingFirstFragment
import com.syverex.SmoreApp.idleUntil
import com.syverex.SmoreApp.onboarding.NewOnboardingActivity
import com.syverex.SmoreApp.tutorial.TutorialActivity
import com.syverex.SmoreApp.tutorial.TutorialPageFragment
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The tutorial and onboarding carousels; the offline (server down) and no-network dialogs and their retry; a sign-up
 * on a device without Play services (Robolectric's).
 */
@RunWith(RobolectricTestRunner::class)
class CarouselAndOfflineTest : ScreenTest() {
    @Test
    fun newOnboardingIsPickedAndPagesToDone() {
        // A bare Activity serves only as the context for launchOnboardingActivity. Its shadow
        // records the intent that call starts, which is checked and then replayed into
        // NewOnboardingActivity.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        TutorialActivity.launchOnboardingActivity(launcher)
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(NewOnboardingActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(NewOnboardingActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.onboardingViewPager)
        val next = activity.findViewById<TextView>(R.id.button_next)
        // Pages run from 0 to itemCount - 1, so `last` taps of next reach the final page. For
        // example, with four pages, three taps land on index 3.
        val last = pager.adapter!!.itemCount - 1
        // Idling the main looper after each tap lets the pager settle on the new page before the
        // next click reads it.
        repeat(last) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(last, pager.currentItem)
        assertEquals("Done", next.text.toString())
        val shown = ArrayList<View>()
        // The final page's title is taken from the same string array at index `last`, so the check
        // holds whatever the titles are. findViewsWithText collects the matching views under the
        // pager.
        pager.findViewsWithText(shown, activity.resources.getStringArray(R.array.newOnboardingTitles)[last], View.FIND_VIEWS_WITH_TEXT)
        assertTrue(shown.isNotEmpty())
        // On the last page the button reads Done, and one more tap ends the activity.
        next.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tutorialPagesToFinishAndBackStepsBack() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val next = activity.findViewById<View>(R.id.tutorial_next_button)
        // Three taps from page 0 reach page 3, where the label reads Finish.
        repeat(3) { next.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Finish", activity.findViewById<TextView>(R.id.next_btn).text.toString())
        assertTrue(activity.supportFragmentManager.fragments.any { it is TutorialPageFragment && it.isResumed })
        // Back steps from page 3 to page 2 rather than leaving the activity. The call is
        // deprecated, hence the suppression.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertEquals(2, pager.currentItem)
        // From page 2, the first tap returns to the last page and the second, now Finish, ends the
        // activity.
        next.performClick()
        next.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun serverDownShowsOfflineDialogWhoseRetryGoesHomeOnceItAnswers() {
        val app = SignedInApp(server)
        // Maintenance is set before home opens, so home's first requests fail and the offline
        // dialog is shown instead.
        server.setMaintenance(true)
        app.open(AbstractHomeFragment.newInstance())
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is OfflineDialogFragment })
        app.expect("You are offline")
        // This first retry still meets maintenance, so it fails and the label swaps to Retrying.
        app.clickId(R.id.fragment_offline_try_again)
        app.expect("Retrying")
        // The label comes back 700 ms after the failed retry.
        assertTrue(idleUntil { ShadowSystemClock.advanceBy(Duration.ofMillis(100)); "Try again" in app.texts() })
        // Only once the server answers again does a retry lead home.
        server.setMaintenance(false)
        app.clickId(R.id.fragment_offline_try_again)
        // If home is never reached, the message lists the current fragment, the fragment manager's
        // fragments and the last twelve requests, to show where the flow stopped.
        assertTrue("${FlowStack.getCurrentFragment()} ${app.activity.supportFragmentManager.fragments} ${server.requests().takeLast(12)}", idleUntil { FlowStack.getCurrentFragment() is AbstractHomeFragment })
    }

    @Test
    fun noNetworkShowsNetworkDialogBeforeAnEarnOption() {
        val app = SignedInApp(server)
        // Clearing the shadowed ConnectivityManager's active network info makes the device look
        // offline.
        val cm = shadowOf(app.smore.getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(null)
        // Test mode counts the device as online (NetworkTools.isConnected): off for this tap only.
        Smore.sIsTest = false
        // The finally restores test mode even if click throws, so later steps and tests again
        // count the device as online.
        try { EarnTypes.Referral.click(null) } finally { Smore.sIsTest = true }
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is NetworkDialogFragment })
        app.expect("No internet connection.")
        // With test mode back on, the device counts as online again, so try again leads home even
        // though the shadow still has no network.
        app.clickId(R.id.fragment_network_try_again)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is AbstractHomeFragment })
    }

    @Test
    fun signUpOnADeviceWithoutPlayServicesShowsTheirErrorAndStays() {
        val main = AppDriver.start()
        AppDriver.click(AppDriver.screen<OnboardingFirstFragment>(), R.id.sign_button)
        val error = main.getString(R.string.error_google_play_services_disabled)
        // The error text is taken from resources and searched for among the texts under the main
        // activity's decor view.
        assertTrue(idleUntil { error in AppDriver.texts(main.window.decorView) })
        // The error does not navigate away: the first onboarding screen stays current.
        assertTrue(FlowStack.getCurrentFragment() is OnboardingFirstFragment)
    }
}
