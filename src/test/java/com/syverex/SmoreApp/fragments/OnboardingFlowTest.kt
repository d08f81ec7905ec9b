/*
 * Exercises the way into the app from the first onboarding screen: sign-up, login by e-mail or
 * phone, and the remote onboarding variant. The account helper creates server accounts ahead of
 * time through the app's own API and a direct HTTP patch. Login tests wait until the server has
 * issued a login token for the address or number. The e-mail test then builds the app's autologin
 * deep link with that token and restarts the app on it.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.net.Uri
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.appAnswered
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.fragments.AppDriver.click
import com.syverex.SmoreApp.fragments.AppDriver.idleUntil
import com.syverex.SmoreApp.fragments.AppDriver.screen
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.livedata.AccessToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-up, login by phone or e-mail and the auto-login link, from the first screen on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesInstalled::class, DeviceAdvertisingId::class])
class OnboardingFlowTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    /** An account made on the server beforehand (as on another device), with the given fields. */
    private fun account(fields: String): Identity {
        // The fields JSON is part of the anonymous and device ids, so accounts with different
        // fields get different ids.
        val created = Smore.getInstance().restClient.apiService
            .createIdentity("Ann", "Lee", null, null, "anon-$fields", "device-$fields").execute().body()!!.data
        // Sets the given JSON fields on the new identity, authenticated by its token in the query
        // string, and closes the response.
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:8080/identity/${created.uuid}?access_token=${created.access_token}")
            .patch(fields.toRequestBody("application/json".toMediaType())).build()).execute().close()
        return created
    }

    @Test
    fun signUpCreatesTheIdentityAndShowsTheOverlayPages() {
        AppDriver.start()
        // Sign-up needs no input: the first screen's sign button alone creates the account.
        click(screen<OnboardingFirstFragment>(), R.id.sign_button)

        // After sign-up the flow goes on to the display-over-other-apps permission page.
        screen<EnableDisplayOverOtherAppsFragment>()
        assertTrue(Authenticator.isAuthenticated())
        // The token the app holds must belong to the identity whose uuid the app reports.
        val identity = server.identityByAccessToken(AccessToken.instance.value)
        assertEquals(Smore.getInstance().userIdentity.uuid, identity.get("uuid").asString)
    }

    @Test
    fun loginByEmailSendsALinkThatSignsIn() {
        val created = account("{\"email\":\"ann@example.com\"}")
        val main = AppDriver.start()
        click(screen<OnboardingFirstFragment>(), R.id.login_button)
        val login = screen<LoginWithCodeFragment>()
        login.requireView().findViewById<TextInputEditText>(R.id.edittext_codeloginphonenumber).setText("ann@example.com")
        click(login, R.id.button_loginwithcode)
        // The server keys the login token by the e-mail address it was requested for.
        idleUntil("login link") { server.loginToken("ann@example.com") != null }

        // The link from the mail opens the app: the token is exchanged with the secret kept on the device.
        val link = Uri.parse(main.getString(R.string.data_scheme) + "://autologin?rt=login&t=" + server.loginToken("ann@example.com"))
        // The "autologin" host with rt=login and the token t brings the app up signed in as the
        // account made earlier.
        AppDriver.restart(Intent(Intent.ACTION_VIEW, link, main, MainActivity::class.java))
        idleUntil("signed in") { Authenticator.isAuthenticated() }
        assertEquals(created.uuid, Smore.getInstance().userIdentity.uuid)
    }

    @Test
    fun loginByPhoneChecksTheNumberThenRequestsALink() {
        account("{\"phone\":\"5550102030\"}")
        AppDriver.start()
        click(screen<OnboardingFirstFragment>(), R.id.login_button)
        val login = screen<LoginWithCodeFragment>()
        val input = login.requireView().findViewById<TextInputEditText>(R.id.edittext_codeloginphonenumber)
        input.setText("12")
        click(login, R.id.button_loginwithcode)
        // "12" is rejected on the device: the error is set right after the click, without waiting
        // for the server.
        assertNotNull(login.requireView().findViewById<TextInputLayout>(R.id.textiputlayout_codeloginerror).error)

        input.setText("(555) 010-2030")
        click(login, R.id.button_loginwithcode)
        // The token is keyed by the account's digits "5550102030", though the number was typed
        // with brackets and a dash.
        idleUntil("phone login link") { server.loginToken("5550102030") != null && appAnswered() }
    }

    @Test
    fun theRemoteOnboardingShowsTheServersVariant() {
        AppDriver.start()
        // Nothing in the app opens this screen: it is shown the way the first screen is.
        com.eltedex.flowstack.FlowStack.setRoot(RemoteOnboardingFragment.newInstance())
        val remote = screen<RemoteOnboardingFragment>()
        // The compose view gains children once the server's variant has been rendered.
        idleUntil("variant shown") { remote.layoutBinding.composeView.childCount > 0 }
        assertTrue(server.requests().any { it.contains("/onboarding-variant") })
    }
}
