package com.valnevio.anomaly

import android.os.Looper
import backend.BackendServer
import com.syverex.SmoreApp.Smore
import com.valnevio.livedata.anomaly.FeatureCheckReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The fraud check's report, built from every detector; the IP location comes from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class FraudReportTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() { server = BackendServer.start(8080) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Test
    fun buildsTheReportFromTheDetectors() {
        val app = Smore.getInstance()
        var report: FeatureCheckReport? = null
        // built off the main thread, whose looper the detectors post to: the test idles it meanwhile
        CoroutineScope(Dispatchers.IO).launch { report = FraudDetectorWorker.buildReportSuspend(app) }
        val end = System.currentTimeMillis() + 20_000
        while (report == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("2.1.20-stingray", report!!.appVersion)
        assertEquals(app.packageName, report!!.source)
        assertEquals("US", report!!.ipLocation)
        assertEquals("not_licensed", report!!.googlePlayLicense)
        assertFalse(report!!.isOnVpn)
    }
}
