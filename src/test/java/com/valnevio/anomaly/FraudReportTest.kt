package com.valnevio.anomaly

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.idleUntil
import com.valnevio.livedata.anomaly.FeatureCheckReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The fraud check's report, built from every detector; the IP location comes from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class FraudReportTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
    }

    @Test
    fun buildsTheReportFromTheDetectors() {
        val app = Smore.getInstance()
        var report: FeatureCheckReport? = null
        // built off the main thread, whose looper the detectors post to: the test idles it meanwhile
        CoroutineScope(Dispatchers.IO).launch { report = FraudDetectorWorker.buildReportSuspend(app) }
        idleUntil { report != null }

        assertEquals("2.1.20-stingray", report!!.appVersion)
        assertEquals(app.packageName, report!!.source)
        assertEquals("US", report!!.ipLocation)
        assertEquals("not_licensed", report!!.googlePlayLicense)
        assertFalse(report!!.isOnVpn)
    }
}
