/*
 * Tests of the refer-friends flow, each starting from a SignedInApp signed up against the per-test
 * backend server that ScreenTest supplies. Tapping the referral earn entry leads to the
 * profile-completion dialog for a fresh user, and to the refer screen once the user is verified
 * and has a gender. A new e-mail entered over a verified one is stored on the server and mailed
 * for verification. A second identity created with the first user's referral code shows on the
 * refer screen next to the code, whose share link is checked on the clipboard.
 */
package com.syverex.SmoreApp.screens

import android.content.ClipboardManager
import android.widget.EditText
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.appAnswered
import com.syverex.SmoreApp.fragments.CompleteProfileToReferFriendsDialog
import com.syverex.SmoreApp.fragments.EmailFragment
import com.syverex.SmoreApp.fragments.GenderFragment
import com.syverex.SmoreApp.fragments.ReferFragment
import com.syverex.SmoreApp.idleUntil
import com.syverex.SmoreApp.presenter.CompleteProfilePresenter
import com.valnevio.livedata.earn.EarnTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Refer friends: the profile check before it, the code and share sheet, the friends who joined. */
@RunWith(RobolectricTestRunner::class)
class ReferScreensTest : ScreenTest() {
    @Test
    fun aNewUserIsAskedToCompleteTheProfileFirst() {
        SignedInApp(server)
        // The user here is neither verified nor has a gender, which the next test supplies before
        // it reaches ReferFragment.
        EarnTypes.Referral.click(null)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is CompleteProfileToReferFriendsDialog })
    }

    @Test
    fun aCompletedProfileOpensTheReferScreen() {
        val app = SignedInApp(server, verified = true) // named, e-mail and phone verified
        app.open(GenderFragment.newInstance(null))
        app.clickId(R.id.gender_dialog_female_toggle)
        app.clickId(R.id.gender_dialog_submit_button)
        // The female toggle is expected to store gender 1 on the app user's identity; waiting for
        // it means the referral click below sees the completed profile.
        assertTrue(idleUntil { app.smore.userIdentity.gender == 1 })

        EarnTypes.Referral.click(null)
        assertTrue(idleUntil { FlowStack.getCurrentFragment() is ReferFragment })
    }

    @Test
    fun aNewEmailReplacingAVerifiedOneIsKeptAndSentForVerification() {
        val app = SignedInApp(server, verified = true) // ann.lee@example.com verified
        val dialog = app.open(EmailFragment.newInstance(CompleteProfilePresenter(app.smore.appUser, null)))
        dialog.requireView().findViewById<EditText>(R.id.email_dialog_email_text).setText("bea@example.com")
        app.clickId(R.id.email_dialog_submit_button)

        // The "to" field is matched by contains on its JSON text, so the check holds whether the
        // server stores one address or a list.
        assertTrue(idleUntil { server.mails().any { it["template"].asString == "email_verification" && it["to"].toString().contains("bea@example.com") } && appAnswered() })
        // The server keeps the new address even though it is not yet verified.
        assertEquals("bea@example.com", server.identity(app.identity.uuid)["email"].asString)
    }

    @Test
    fun referScreenShowsTheCodeTheFriendsAndTheShareSheet() {
        val app = SignedInApp(server)
        val code = server.identity(app.identity.uuid)["referral"].asJsonObject["code"].asString
        // A second identity signs up with the first user's code; execute() is synchronous, so "Bo"
        // exists as a referred friend before the refer screen loads.
        app.smore.restClient.apiService.createIdentity("Bo", "Ray", null, code, "anon-2", "device-2").execute()

        app.open(ReferFragment.newInstance())
        app.expect(code)
        app.expect("Bo")
        app.clickId(R.id.button_shareReferralCode)
        app.click(app.smore.getString(R.string.copy_code))
        val clipboard = app.smore.getSystemService(ClipboardManager::class.java)
        // The copy action puts the share link, not the bare code, on the clipboard.
        assertEquals("http://app.example/r/$code", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
