package com.syverex.SmoreApp.api.jobs

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.idleUntil
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feedback e-mail queued as a network job reaches the backend replacement's mail endpoint. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class SendFeedbackJobTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    @Test
    fun queuedFeedbackIsSent() {
        Smore.getInstance().jobManager.schedule(SendFeedbackJob("user@example.com", listOf("feedback@smore.example"), "Great app"))

        idleUntil { server.mails().isNotEmpty() }

        val mail = server.mails().single()
        assertEquals("feedback", mail.get("template").asString)
        assertEquals("Great app", mail.get("message").asString)
    }
}
