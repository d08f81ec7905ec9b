package com.syverex.SmoreApp

import android.os.Looper
import androidx.lifecycle.LiveData
import backend.BackendServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The backend replacement for a test class (as a @ClassRule) or for each test (as a @Rule): on the app's test port,
 * waiting (5 min at most) while another run holds it; port 0 takes any free port.
 */
class Backend(private val port: Int = 8080) : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        val end = System.currentTimeMillis() + 300_000
        while (!this::server.isInitialized) {
            try {
                server = BackendServer.start(port)
            } catch (e: IllegalStateException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    override fun after() = server.stop()
}

/**
 * Runs the paused main looper (advancing its clock by `step` each round, if given) while background threads work,
 * until the condition holds or 20 s pass; whether it holds.
 */
fun idleUntil(step: Duration = Duration.ZERO, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) {
        if (step.isZero) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return condition()
}

/**
 * The app has its answers: its API client has no call under way, and the answered ones are on the main looper (an
 * answer come after a test's end would reach the next test's app).
 */
fun appAnswered() = Smore.getInstance().restClient.httpClient.dispatcher.runningCallsCount() == 0

/** Observes the live data, running the main looper, until done(value) or 20 s pass; the last value. */
fun <T> await(live: LiveData<T>, done: (T) -> Boolean): T {
    val values = mutableListOf<T>()
    live.observeForever { values.add(it) }
    idleUntil { values.lastOrNull()?.let(done) == true }
    return values.last()
}
