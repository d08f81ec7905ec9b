package com.valnevio.configuration.sdk

import android.os.Looper
import backend.BackendServer
import com.syverex.SmoreApp.Smore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The configuration SDK: af.properties, then the configuration API's parameters read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class ValnevioConfigurationSdkTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic fun startServer() { server = BackendServer.start(8080) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    @Test
    fun forcedUpdateLoadsTheRemoteParameters() {
        assertTrue(ValnevioConfigurationSdk.initialize(Smore.getInstance()))
        assertEquals("smore", ValnevioConfigurationSdk.getClientId())

        val results = mutableListOf<String>()
        ValnevioConfigurationSdk.requestConfigForceUpdate { clientIdFound, affiliateIdFound, statusCode, _ ->
            results.add("$clientIdFound $affiliateIdFound $statusCode")
        }
        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("true true 0"), results)
        assertEquals("test-api-key", ValnevioConfigurationSdk.getParameter("apiKey", ""))
        assertEquals(10, ValnevioConfigurationSdk.getIntegerParameter("appLimit", 100))
        assertEquals("1000", ValnevioConfigurationSdk.getAffiliateId())
        assertTrue(server.requests().any { it.contains("/configurationAPI/v1") && it.contains("clientId=smore") })
    }
}
