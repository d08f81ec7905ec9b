package com.syverex.SmoreApp.api.jobs

import android.os.Looper
import backend.BackendServer
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.valnevio.wake.WakeMeWorker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The WorkManager jobs that call the backend once a network is there: the support e-mail and the wake-me ping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class NetworkWorkersTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() { server = BackendServer.start(8080) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun supportMailIsSentOnceConnected() {
        TestNetwork.validate(Smore.getInstance())
        SendSupportJob.startJob("user@example.com", listOf("support@app.example"), "It crashes")

        // Only this test's mail: an earlier test's queued feedback job may still send its own here.
        fun supportMails() = server.mails().filter { it.get("template").asString == "support" }
        waitFor { supportMails().isNotEmpty() }

        assertEquals("It crashes", supportMails().single().get("message").asString)
    }

    @Test
    fun wakeMePingsForTheSignedInUser() {
        val smore = Smore.getInstance()
        val identity = smore.restClient.apiService.createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body()!!.data
        smore.initializeAppUser(identity.access_token, identity, "signup") {}
        TestNetwork.validate(smore)

        WakeMeWorker.sendWakeMeCall()
        waitFor { server.records("wake_me").isNotEmpty() }

        assertEquals(identity.uuid, server.records("wake_me").single().get("identity").asString)
    }
}
