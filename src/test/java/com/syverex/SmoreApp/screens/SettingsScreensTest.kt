/*
 * Tests of the settings reached from the options menu. openSettings signs a user up, optionally
 * verified, taps the settings item and waits until SettingsFragment has a view. tab() selects a
 * page of the privacy screen and drains the main looper so that page's buttons are laid out before
 * clickId looks for them. The tests cover the list rows, the path from Your Data to account
 * deletion, deleting the account from the privacy screen, and the data download, which reaches the
 * server only for a verified e-mail.
 */
package com.syverex.SmoreApp.screens

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.FlowStack
import com.google.android.material.tabs.TabLayout
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.DataDownloadConfirmationFragment
import com.syverex.SmoreApp.fragments.DataFragment
import com.syverex.SmoreApp.fragments.DeleteAccountFragment
import com.syverex.SmoreApp.fragments.SettingsFragment
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings from the options menu: its rows, the privacy screen's data download and account deletion. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : ScreenTest() {
    private fun openSettings(verified: Boolean = false) = SignedInApp(server, verified = verified).also {
        // clickMenuItem returns whether the item was handled, so a missing menu item fails here
        // instead of in the wait below.
        assertTrue(shadowOf(it.activity).clickMenuItem(R.id.action_settings))
        // The safe cast lets the wait go on while another fragment is still current rather than
        // throwing.
        assertTrue(idleUntil { (FlowStack.getCurrentFragment() as? SettingsFragment)?.view != null })
    }

    /** Taps a tab of the privacy screen (a tab's view selects it in performClick, without a listener). */
    private fun tab(app: SignedInApp, position: Int) {
        // getTabAt returns null for a position out of range, so the !! fails the test there;
        // positions start at 0, so 1 is the second tab and 2 the third.
        app.activity.findViewById<TabLayout>(R.id.fragment_privacy_tabs).getTabAt(position)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSettingsListShowsItsRowsAndYourDataLeadsToDeletion() {
        val app = openSettings()
        val list = app.activity.findViewById<RecyclerView>(R.id.fragment_settings_list)
        // The expected rows are the settings_titles array followed by feedback and contact
        // support, in that order, since index i is used as the adapter position.
        val titles = app.smore.resources.getStringArray(R.array.settings_titles).toList() +
            app.smore.getString(R.string.feedback) + app.smore.getString(R.string.contact_support) // both on in the server's settings
        // Each row is scrolled to first because RecyclerView only creates views for the rows it
        // lays out, and expect only finds text that is visible.
        titles.forEachIndexed { i, title -> list.scrollToPosition(i); app.expect(title) }

        app.click("Your Data")
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is DataFragment })
        app.clickId(R.id.fragment_data_delete)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is DeleteAccountFragment })
    }

    @Test
    fun anAccountDeletedFromThePrivacyScreenIsGoneAndTheAppSignsOut() {
        val app = openSettings()
        app.click("Privacy")
        tab(app, 2)
        app.clickId(R.id.fragment_delete_delete)
        app.clickId(R.id.fragment_delete_account_delete)

        // The activity finishing is the sign that the deletion went through; the server identity
        // and the local sign-in are then checked separately.
        assertTrue(idleUntil { app.activity.isFinishing })
        assertNull(server.identity(app.identity.uuid))
        assertFalse(Authenticator.isAuthenticated())
    }

    /** Privacy, its download tab, create: the first choice, by e-mail. */
    private fun requestDataDownload(verified: Boolean) {
        val app = openSettings(verified)
        app.click("Privacy")
        tab(app, 1)
        app.clickId(R.id.fragment_data_download_create)
    }

    @Test
    fun aDataDownloadRequestedByEmailIsMailed() {
        requestDataDownload(verified = true)

        assertTrue(idleUntil { server.mails().any { it["template"].asString == "data_download" } })
        // single() also fails on zero or several records, so exactly one data request with the
        // identifier "email" is expected.
        assertEquals("email", server.records("data_request").single()["identifier"].asString)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is DataDownloadConfirmationFragment })
    }

    @Test
    fun anUnverifiedEmailIsVerifiedBeforeAnyDownload() {
        requestDataDownload(verified = false)

        assertTrue(idleUntil { FlowStack.getCurrentFragment() is VerifyEmailFragment })
        // No data request reaches the server while the e-mail is unverified; the app asks for
        // verification instead.
        assertTrue(server.records("data_request").isEmpty())
    }
}
