package com.syverex.SmoreApp.api.jobs

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.idleUntil
import com.valnevio.wake.WakeMeWorker
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The WorkManager jobs that call the backend once a network is there: the support e-mail and the wake-me ping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class NetworkWorkersTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    @Test
    fun supportMailIsSentOnceConnected() {
        TestNetwork.validate(Smore.getInstance())
        SendSupportJob.startJob("user@example.com", listOf("support@app.example"), "It crashes")

        // Only this test's mail: an earlier test's queued feedback job may still send its own here.
        fun supportMails() = server.mails().filter { it.get("template").asString == "support" }
        idleUntil { supportMails().isNotEmpty() }

        assertEquals("It crashes", supportMails().single().get("message").asString)
    }

    @Test
    fun wakeMePingsForTheSignedInUser() {
        val smore = Smore.getInstance()
        val identity = smore.restClient.apiService.createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body()!!.data
        smore.initializeAppUser(identity.access_token, identity, "signup") {}
        TestNetwork.validate(smore)

        WakeMeWorker.sendWakeMeCall()
        idleUntil { server.records("wake_me").isNotEmpty() }

        assertEquals(identity.uuid, server.records("wake_me").single().get("identity").asString)
    }
}
