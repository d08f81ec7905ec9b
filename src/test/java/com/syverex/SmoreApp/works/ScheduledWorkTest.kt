/*
 * Tests of the app's WorkManager work looked up by unique name. start marks the test network as
 * validated before each test, and unique waits up to ten seconds for the work-info future. The
 * first test expects exactly one entry for each of three names that app start schedules, then
 * waits for the fraud check that the settings sync adds later. The second feeds the service a push
 * carrying a homepage key and waits until the home page cache is filled.
 */
package com.syverex.SmoreApp.works

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.idleUntil
import com.syverex.SmoreApp.services.FirebaseNotificationService
import com.valnevio.livedata.homepage.HomePageCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** The app's WorkManager jobs, each scheduled by whom the code says and run on a validated network. */
@RunWith(RobolectricTestRunner::class)
class ScheduledWorkTest {
    @get:Rule val backend = Backend()
    private val smore get() = Smore.getInstance()

    @Before fun start() {
        TestNetwork.validate(smore)
    }

    private fun unique(name: String): List<WorkInfo> =
        WorkManager.getInstance(smore).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS)

    @Test
    fun theStartSchedulesThePeriodicWorkAndTheSettingsSyncTheFraudCheck() {
        for (name in listOf("daysRetained", "WAY_TO_EARN_APPSFLYER_EVENT_WORKER", "homePageWork")) {
            // The name is the assertion message, so a failure says which work is missing or
            // enqueued twice.
            assertEquals(name, 1, unique(name).size)
        }
        // The wait's result is ignored; the assertion after it gives the failure message when the
        // fraud check never appears.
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
