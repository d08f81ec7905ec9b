/*
 * Drives the screens a signed-up user reaches, under Robolectric, against a local backend server
 * that the whole class shares through a JUnit class rule. Almost every test first creates a fresh
 * account with AppDriver.signUp, then acts through views, menu items or deep-link restarts. It
 * then waits with idleUntil until the server's records (identity fields, transactions, mails, the
 * request log) or the app's state show the result. The server outlives each test, so a test that
 * changes its clock or settings puts them back in a finally block.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.appAnswered
import com.syverex.SmoreApp.fragments.AppDriver.click
import com.syverex.SmoreApp.fragments.AppDriver.idleUntil
import com.syverex.SmoreApp.fragments.AppDriver.screen
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.livedata.AccessToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A signed-up user's screens: home, bottom navigation, sign-out and token expiry, the earn hub, profile. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesInstalled::class, DeviceAdvertisingId::class])
class HomeFlowTest {
    /**
     * One Backend rule per class: it starts before the first test and ends after the last, so all
     * tests here share one server.
     */
    companion object {
        @JvmField @ClassRule val backend = Backend()
        /**
         * A getter rather than a stored value, so each use reads whichever server the rule
         * currently holds.
         */
        private val server get() = backend.server
    }

    /**
     * Reads the identity the app currently holds, so it is only meaningful after sign-up and
     * reflects any later sign-in.
     */
    private fun uuid() = Smore.getInstance().userIdentity.uuid

    @Test
    fun homeShowsThePointsAndTheBottomNavigationOpensEarn() {
        val main = AppDriver.signUp()
        val home = screen<HomeFragmentV2>()
        val points = home.requireView().findViewById<TextView>(R.id.points_balance)
        // The balance loads asynchronously, so the test polls until the label contains the
        // server's point count for this user.
        idleUntil("points") { points.text.contains(server.points(uuid()).toString()) }

        // Selects the earn item on the bottom navigation; reaching the earn hub screen is the
        // check.
        click(main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation), R.id.action_earnpoints)
        screen<HowToEarnFragment>()
    }

    @Test
    fun signOutFromTheMenuForgetsTheUser() {
        val main = AppDriver.signUp()
        screen<HomeFragmentV2>()
        // Robolectric returns whether the options-menu item was handled, so a false here means the
        // sign-out entry is missing or ignored.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_sign_out))

        // A new activity must start at onboarding, which shows that the sign-out was persisted and
        // not just applied to the old screen.
        AppDriver.restart()
        screen<OnboardingFirstFragment>()
        assertFalse(Authenticator.isAuthenticated())
    }

    @Test
    fun anExpiredTokenSignsTheUserOut() {
        AppDriver.signUp()
        screen<HomeFragmentV2>()
        // The server invalidates the token the app holds right now, so the next call the app makes
        // is refused.
        server.expireAccessToken(AccessToken.instance.value)
        // The explicit MainActivity intent brings the app back up, and its startup requests meet
        // the expired token.
        AppDriver.restart(android.content.Intent(Smore.getInstance(), com.syverex.SmoreApp.MainActivity::class.java))

        idleUntil("signed out") { !Authenticator.isAuthenticated() }
    }

    @Test
    fun aGenderFromTheEarnHubIsSavedWithItsIncentive() {
        val main = AppDriver.signUp()
        main.selectAndGoToEarnPoints()
        val earn = screen<HowToEarnFragment>()
        // The earn hub is a list; its row titled with the complete-profile string is found by its
        // text and tapped.
        AppDriver.itemWithText(earn.requireView() as RecyclerView, main.getString(R.string.complete_profile)).performClick()

        click(screen<CompleteProfileFragment>(), R.id.fragment_complete_profile_gender)
        val gender = screen<GenderFragment>()
        gender.requireView().findViewById<RadioButton>(R.id.gender_dialog_female_toggle).performClick()
        click(gender, R.id.gender_dialog_submit_button)

        // The incentive counts as paid once any of the user's transactions mentions gender in its
        // JSON.
        idleUntil("gender incentive") { server.transactions(uuid()).any { it.asJsonObject.toString().contains("gender") } }
        assertEquals(1, server.identity(uuid()).get("gender").asInt) // female, as the profile screen reads it
    }

    @Test
    fun feedbackPassesTheCaptchaAndReachesTheMailStore() {
        val main = AppDriver.signUp()
        screen<HomeFragmentV2>()
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_feedback))
        val feedback = screen<FeedbackFragment>()
        val view = feedback.requireView()
        // The message text is later used to find this mail among everything the server has stored.
        view.findViewById<TextView>(R.id.editText).text = "Love the lockscreen"
        view.findViewById<TextView>(R.id.user_email_edit_text).text = "ann@example.com"
        val input = view.findViewById<TextView>(R.id.dialog_captcha_input)
        input.text = "wrong"
        click(feedback, R.id.button)
        // Checked right after the click with a wrong captcha, so no mail with this message may
        // exist yet.
        assertFalse(server.mails().any { it.toString().contains("Love the lockscreen") })

        // The code the captcha picture shows.
        val picture = view.findViewById<View>(R.id.dialog_captcha_picture)
        // The captcha view keeps the drawn code in its private mText field; reading that field by
        // reflection gives the code a user would type.
        input.text = picture.javaClass.getDeclaredField("mText").apply { isAccessible = true }.get(picture) as String
        click(feedback, R.id.button)
        idleUntil("feedback mail") { server.mails().any { it.toString().contains("Love the lockscreen") } }
    }

    @Test
    fun aSupportRequestReachesTheMailStore() {
        val main = AppDriver.signUp()
        screen<HomeFragmentV2>()
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_support))
        val support = screen<SupportFragment>()
        val view = support.requireView()
        view.findViewById<android.widget.Spinner>(R.id.spinner_type_of_inquiry).setSelection(1) // the general inquiry
        // Runs the queued main-looper tasks so the spinner's selection callback takes effect
        // before the form is filled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.findViewById<TextView>(R.id.support_edit_text).text = "My points are missing"
        view.findViewById<TextView>(R.id.user_email_edit_text).text = "ann@example.com"
        val picture = view.findViewById<View>(R.id.dialog_captcha_picture)
        view.findViewById<TextView>(R.id.dialog_captcha_input).text = picture.javaClass.getDeclaredField("mText").apply { isAccessible = true }.get(picture) as String
        click(support, R.id.submit_button)

        idleUntil("support mail") { server.mails().any { it.toString().contains("My points are missing") } }
    }

    @Test
    fun theAboutScreenShowsTheVersionAndClosesToHome() {
        val main = AppDriver.signUp()
        screen<HomeFragmentV2>()
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_about))
        val about = screen<AboutFragment>()
        // The about text must contain the version string that this build reports.
        assertTrue(about.requireView().findViewById<TextView>(R.id.about).text.contains("2.1.20-stingray"))

        click(about, R.id.about_ok)
        screen<HomeFragmentV2>()
    }

    /**
     * Signs up, then restarts the app with a VIEW intent on the app's own data scheme and the
     * "account" host. This deep link lands on the profile, and screen() takes ProfileFragment as
     * its type from the return type.
     */
    private fun openProfile(): ProfileFragment {
        AppDriver.signUp()
        screen<HomeFragmentV2>()
        val app = Smore.getInstance()
        AppDriver.restart(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(app.getString(R.string.data_scheme) + "://account"), app, com.syverex.SmoreApp.MainActivity::class.java))
        return screen()
    }

    @Test
    fun aNameEditedInTheProfileIsSaved() {
        val profile = openProfile()
        click(profile, R.id.fragment_profile_name)
        profile.requireView().findViewById<TextView>(R.id.account_name).text = "Ann"
        click(profile, R.id.account_action_save1)

        // first_name may be missing or JSON null until the save arrives; takeIf turns a JSON null
        // into null, so the comparison stays false rather than throwing. The app must also have
        // answered.
        idleUntil("name saved") { server.identity(uuid()).get("first_name")?.takeIf { !it.isJsonNull }?.asString == "Ann" && appAnswered() }
    }

    @Test
    fun theVerifyEmailWizardChecksTheAddressThenSendsTheLink() {
        // Each wizard() call looks the current screen up again, because each step may replace the
        // fragment.
        click(openProfile(), R.id.fragment_profile_email)
        // Each step may show a new wizard screen sharing the same verification state.
        fun wizard() = screen<VerifyEmailFragment>()
        // The wizard may open on an optional prompt; if it is visible, its verify button leads to
        // the address entry.
        if (wizard().requireView().findViewById<View>(R.id.mdn_email_prompt_layout).visibility == View.VISIBLE) click(wizard(), R.id.mdn_email_prompt_verify_button)
        wizard().requireView().findViewById<TextView>(R.id.mdn_email_entry_edit_white).text = "not-an-address"
        click(wizard(), R.id.mdn_email_entry_submit_action)
        // An invalid address must leave visible error text instead of reaching the server.
        idleUntil("error shown") { wizard().requireView().findViewById<TextView>(R.id.error_text).text.isNotBlank() }

        wizard().requireView().findViewById<TextView>(R.id.mdn_email_entry_edit_white).text = "ann@example.com"
        click(wizard(), R.id.mdn_email_entry_submit_action)
        // The verification mail is recognised by the "/email-verification/" path inside its body.
        idleUntil("verification mail") { server.mails().any { it.toString().contains("/email-verification/") } }
        assertEquals("ann@example.com", server.identity(uuid()).get("email").asString)
    }

    @Test
    fun theVerifyPhoneWizardChecksTheNumberThenTextsALinkThatVerifiesIt() {
        val profile = openProfile()
        click(profile, R.id.fragment_profile_phone)
        val wizard = screen<VerifyPhoneFragment>()
        val number = wizard.requireView().findViewById<TextView>(R.id.mdn_phone_entry_edit_white)
        number.text = "12"
        // "12" is too short to be a phone number, so the wizard shows an error instead of sending.
        click(wizard, R.id.mdn_phone_entry_submit_action)
        val error = wizard.requireView().findViewById<TextView>(R.id.error_text)
        idleUntil("error shown") { error.visibility == View.VISIBLE }
        assertEquals("Please enter a valid phone number.", error.text.toString())

        number.text = "(555) 010-4040"
        click(wizard, R.id.mdn_phone_entry_submit_action)
        // For "(555) 010-4040" the server keys the login token as "+15550104040": the digits with
        // a +1 prefix.
        idleUntil("phone login link") { server.loginToken("+15550104040") != null }
        // Only the ending is compared, so any prefix the stored number carries is accepted.
        assertTrue(server.identity(uuid()).get("phone").asString.endsWith("5550104040"))

        // The texted link opens the app (by its manifest's hosts), which signs in with it: the phone is verified.
        val app = Smore.getInstance()
        // The newest mail with the login_link template holds the link that was texted.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.mails().last { it["template"].asString == "login_link" }["link"].asString))
        // Resolving the implicit intent through the package manager shows the manifest routes this
        // link to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // setClass makes the intent explicit so Robolectric starts MainActivity with the link as
        // its data.
        AppDriver.restart(link.setClass(app, MainActivity::class.java))
        // Both the server record and the app's in-memory identity must say the phone is verified.
        idleUntil("phone verified") { server.identity(uuid()).get("phone_verified").asBoolean && Smore.getInstance().userIdentity?.phoneVerified == true && appAnswered() }
    }

    @Test
    fun emailingSupportWithoutAnEmailAppLeavesTheSupportDialogOpen() {
        val profile = openProfile()
        // Another account already has the address, so the wizard fails and offers support.
        val other = Smore.getInstance().restClient.apiService.createIdentity("Dee", "Lee", null, null, null, null).execute().body()!!.data
        // The second account's e-mail is set directly over HTTP, authenticated by its token in the
        // X-Access-Token header.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("http://127.0.0.1:${server.port()}/identity/${other.uuid}")
            .header("X-Access-Token", other.access_token).patch("""{"email":"dee@example.com"}""".toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }
        click(profile, R.id.fragment_profile_email)
        fun wizard() = screen<VerifyEmailFragment>()
        if (wizard().requireView().findViewById<View>(R.id.mdn_email_prompt_layout).visibility == View.VISIBLE) click(wizard(), R.id.mdn_email_prompt_verify_button)
        wizard().requireView().findViewById<TextView>(R.id.mdn_email_entry_edit_white).text = "dee@example.com"
        click(wizard(), R.id.mdn_email_entry_submit_action)
        // Submitting the address already taken leads the wizard to its contact-support screen.
        val support = screen<VerifyEmailContactSupportFragment>()

        // With this check on, Robolectric makes starting an activity that nothing resolves fail as
        // it would on a device.
        shadowOf(Smore.getInstance()).checkActivities(true) // no app on the device handles e-mail
        click(support, R.id.mdn_contact_support_email_support_action)
        // The failed e-mail intent must not dismiss the support dialog.
        assertTrue(support.dialog!!.isShowing)
        // Same fragment instance, so the flow stack did not move on or back.
        assertTrue(com.eltedex.flowstack.FlowStack.getCurrentFragment() === support)
    }

    @Test
    fun aPasswordChangedInTheProfileIsSaved() {
        // An account from before the new onboarding (only those see the change-password card), with an e-mail and a password.
        server.advanceClock(java.time.Duration.ofDays(-3650))
        // The clock was shifted back 3650 days just before this try so that the new account counts
        // as old. The finally block shifts it forward again so later tests in the class see the
        // real time.
        try {
            click(openProfile(), R.id.fragment_profile_email)
            fun wizard() = screen<VerifyEmailFragment>()
            if (wizard().requireView().findViewById<View>(R.id.mdn_email_prompt_layout).visibility == View.VISIBLE) click(wizard(), R.id.mdn_email_prompt_verify_button)
            wizard().requireView().findViewById<TextView>(R.id.mdn_email_entry_edit_white).text = "bea@example.com"
            click(wizard(), R.id.mdn_email_entry_submit_action)
            // the wizard's answer pushes its success step; back from there only
            idleUntil("e-mail saved") { wizard().view?.findViewById<View>(R.id.mdn_email_success_layout)?.visibility == View.VISIBLE }
            assertEquals("bea@example.com", server.identity(uuid()).get("email").asString)
            // The password is set on the server directly; the old-password field below must match
            // it.
            server.setPassword(uuid(), "secret1")

            // Back from the wizard to the profile.
            repeat(5) { if (com.eltedex.flowstack.FlowStack.getCurrentFragment() !is ProfileFragment) { com.eltedex.flowstack.FlowStack.goBack(); shadowOf(android.os.Looper.getMainLooper()).idle() } }
            val profile = screen<ProfileFragment>()
            // This card is the one that only older accounts see.
            assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.account_change_password).visibility)
            click(profile, R.id.account_change_password)
            val change = screen<ChangePasswordFragment>()
            change.requireView().findViewById<TextView>(R.id.change_password_old).text = "secret1"
            change.requireView().findViewById<TextView>(R.id.change_password_new).text = "secret2"
            change.requireView().findViewById<TextView>(R.id.change_password_repeat).text = "secret2"
            click(change, R.id.change_password)

            // The change is seen as a PATCH on the identity's login path in the server's request
            // log.
            idleUntil("password saved") { server.requests().any { it.startsWith("PATCH /identity/${uuid()}/login") } }
            // A saved change returns to the profile.
            screen<ProfileFragment>()
        } finally {
            server.advanceClock(java.time.Duration.ofDays(3650))
        }
    }

    @Test
    fun aKilledVersionIsToldToUpdate() {
        AppDriver.signUp()
        screen<HomeFragmentV2>()
        // Marks this build's version as killed on the server; the finally block clears the setting
        // again for the other tests.
        server.setSetting("killswitch_versions", "2.1.20-stingray")
        try {
            // The restart makes the app fetch its settings again, so it sees the killed version.
            val main = AppDriver.restart(android.content.Intent(Smore.getInstance(), com.syverex.SmoreApp.MainActivity::class.java))
            idleUntil("update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // The positive button is the update action.
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Choosing update must open the Play Store listing for the app's package.
            assertEquals("https://play.google.com/store/apps/details?id=com.syverex.SmoreApp", shadowOf(main).nextStartedActivity.dataString)
        } finally {
            server.setSetting("killswitch_versions", "")
        }
    }

    @Test
    fun theEarnHubShowsTheDayStreak() {
        // Keeps the server's current order so the finally block can restore it exactly.
        val order = server.setting("earn_items_order")
        server.setSetting("rec_app_loyalty_enabled", "true")
        // Appends the loyalty item, so the hub shows a row for it.
        server.setSetting("earn_items_order", "$order,recommended_apps_loyalty")
        try {
            val main = AppDriver.signUp()
            main.selectAndGoToEarnPoints()
            // The lookup is the check: a new user's streak row reads "Day 1 of 7".
            AppDriver.itemWithText(screen<HowToEarnFragment>().requireView() as RecyclerView, "Day 1 of 7")
        } finally {
            server.setSetting("rec_app_loyalty_enabled", "false")
            server.setSetting("earn_items_order", order)
        }
    }

    @Test
    fun theReviewPromptDeclinedWaitsItsInterval() {
        val main = AppDriver.signUp()
        screen<HomeFragmentV2>()
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_review))
        click(screen<DialogAlertFragmentA>(), R.id.dialog_alert_ok) // loves the app
        // Saying yes leads to a second dialog of the same class; its title tells the two apart.
        val leaveReview = screen<DialogAlertFragmentA>()
        assertEquals(main.getString(R.string.pre_in_app_review_dialog_title), leaveReview.requireView().findViewById<TextView>(R.id.dialog_alert_title).text.toString())
        click(leaveReview, R.id.dialog_alert_cancel) // but leaves no review now
        // Declining stores today's date as the last time the review prompt was shown.
        assertEquals(org.joda.time.LocalDate.now(), Smore.getInstance().localStore.lastAppReviewPromptShown)
        assertFalse(com.syverex.SmoreApp.helpers.AppReviewController.canDisplayAppReviewFlow()) // not asked again within the interval
    }
}
