package com.syverex.SmoreApp

import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.livedata.AccessToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing a user in on the device (after signup at the backend replacement) and out again. */
@RunWith(RobolectricTestRunner::class)
class SmoreUserTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
    }

    @Test
    fun signupKeepsTheUserAndSignOutForgetsIt() {
        val smore = Smore.getInstance()
        val identity = smore.restClient.apiService
            .createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body()!!.data

        var done = false
        smore.initializeAppUser(identity.access_token, identity, "signup") { done = true }

        assertTrue(done)
        assertEquals(identity.uuid, smore.userIdentity.uuid)
        assertEquals(identity.access_token, AccessToken.instance.value)
        assertTrue(Authenticator.isAuthenticated())

        assertTrue(smore.deleteAppUser())
        assertNull(smore.appUser)
        assertNull(AccessToken.instance.value)
        assertFalse(Authenticator.isAuthenticated())
    }
}
