package com.syverex.SmoreApp.works

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.services.FirebaseNotificationService
import com.valnevio.livedata.homepage.HomePageCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The app's WorkManager jobs, each scheduled by whom the code says and run on a validated network. */
@RunWith(RobolectricTestRunner::class)
class ScheduledWorkTest {
    private lateinit var server: BackendServer
    private val smore get() = Smore.getInstance()

    @Before fun start() {
        server = BackendServer.start(8080)
        TestNetwork.validate(smore)
    }

    @After fun stop() = server.stop()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun unique(name: String): List<WorkInfo> =
        WorkManager.getInstance(smore).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS)

    @Test
    fun theStartSchedulesThePeriodicWorkAndTheSettingsSyncTheFraudCheck() {
        for (name in listOf("daysRetained", "WAY_TO_EARN_APPSFLYER_EVENT_WORKER", "homePageWork")) {
            assertEquals(name, 1, unique(name).size)
        }
        idleUntil { unique("fraudCheckWorker").isNotEmpty() }
        assertEquals(1, unique("fraudCheckWorker").size)
    }

    @Test
    fun aHomepagePushFetchesTheHomePage() {
        Robolectric.setupService(FirebaseNotificationService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("homepage" to "1"), null))
        idleUntil { HomePageCache.getInstance().cachedValue != null }

        assertNotNull(HomePageCache.getInstance().cachedValue)
    }
}
