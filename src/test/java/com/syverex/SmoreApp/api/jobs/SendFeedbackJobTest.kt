package com.syverex.SmoreApp.api.jobs

import backend.BackendServer
import com.syverex.SmoreApp.Smore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feedback e-mail queued as a network job reaches the backend replacement's mail endpoint. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class SendFeedbackJobTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() { server = BackendServer.start(8080) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Test
    fun queuedFeedbackIsSent() {
        Smore.getInstance().jobManager.schedule(SendFeedbackJob("user@example.com", listOf("feedback@smore.example"), "Great app"))

        val end = System.currentTimeMillis() + 10_000
        while (server.mails().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)

        val mail = server.mails().single()
        assertEquals("feedback", mail.get("template").asString)
        assertEquals("Great app", mail.get("message").asString)
    }
}
