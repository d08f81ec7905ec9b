/*
 * Opens links in MainActivity under Robolectric, with one backend replacement shared by the whole
 * class through a @ClassRule. open() registers Picasso's provider and syncs the settings the first
 * time. It then launches MainActivity with an ACTION_VIEW intent for the link and runs the main
 * looper. The tests check three routes: an app link opens its fragment on FlowStack, an install
 * link stores its campaign code while another site's link is passed on to an outside activity, and
 * a login link signs a signed-out app in.
 */
package com.syverex.SmoreApp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.eltedex.flowstack.FlowStack
import com.squareup.picasso.PicassoProvider
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.EnableDisplayOverOtherAppsFragment
import com.syverex.SmoreApp.fragments.ShopOffersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links that MainActivity receives, routed by BaseMainController.handleIntent once the settings are synced. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    private fun open(link: String) {
        val smore = Smore.getInstance()
        // Picasso's provider hands it the context when the app starts; Robolectric starts no providers.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.syverex.SmoreApp.com.squareup.picasso")
        // Settings are synced only once per app, so a second open in the same test skips this; the
        // restart of MainActivity that the sync starts is dropped, so a later nextStartedActivity
        // read sees only what the link started.
        if (smore.settings.data.isEmpty()) {
            TestNetwork.validate(smore)
            idleUntil { smore.settings.data.isNotEmpty() }
            shadowOf(smore).clearNextStartedActivities()
        }
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anAppLinkOpensItsScreen() {
        open("smore://offers")

        assertTrue(FlowStack.getCurrentFragment() is ShopOffersFragment)
    }

    @Test
    fun anInstallLinkStoresItsCampaignAndOtherSitesGoToTheBrowser() {
        open("https://app.example/install/spring_promo")
        assertEquals("spring_promo", Smore.getInstance().localStore.installAttributionCode)

        open("https://elsewhere.example/page")
        // A link to another site starts an activity carrying the link instead of opening a screen
        // in the app.
        assertEquals("https://elsewhere.example/page", shadowOf(Smore.getInstance()).nextStartedActivity.dataString)
    }

    @Test
    fun theLoginLinkSignsIn() {
        val smore = Smore.getInstance()
        val api = smore.restClient.apiService
        // Makes a signed-in user with an email, has the backend issue a login token for that
        // email, then signs out, so the link below must sign in that same identity.
        val created = api.createIdentity("Ann", "Lee", null, null, "ad-id-1", "device-1").execute().body()!!.data
        smore.initializeAppUser(created.access_token, created, "signup")
        api.updateIdentity(created.uuid, UpdateIdentityBody().apply { setEmail("ann@example.com") }).execute()
        api.emailLoginLinkRequest("http://app.example/autologin?rt=login", "ann@example.com", smore.generateLoginSecret()).execute()
        val token = server.loginToken("ann@example.com")
        assertNotNull(token)
        smore.deleteAppUser()

        open("http://app.example/autologin?rt=login&t=$token")
        idleUntil { smore.appUser != null }

        assertTrue(FlowStack.getCurrentFragment() is EnableDisplayOverOtherAppsFragment)
        // The sign-in uses up the token, and the app's new access token belongs to the identity
        // made above.
        assertNull(server.loginToken("ann@example.com"))
        assertEquals(created.uuid, server.identityByAccessToken(smore.appUser.accessToken)?.get("uuid")?.asString)
    }
}
