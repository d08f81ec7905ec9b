/*
 * Initializes the configuration SDK with the test app, then forces a remote update and reads back
 * what it brought. The update reports only through a callback, which the test records in a list.
 * Idling until the list is non-empty puts the parameter reads after the update. The server's
 * request log then shows which client id was sent.
 */
package com.valnevio.configuration.sdk

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The configuration SDK: af.properties, then the configuration API's parameters read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Smore::class)
class ValnevioConfigurationSdkTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    @Test
    fun forcedUpdateLoadsTheRemoteParameters() {
        assertTrue(ValnevioConfigurationSdk.initialize(Smore.getInstance()))
        assertEquals("smore", ValnevioConfigurationSdk.getClientId())

        val results = mutableListOf<String>()
        ValnevioConfigurationSdk.requestConfigForceUpdate { clientIdFound, affiliateIdFound, statusCode, _ ->
            results.add("$clientIdFound $affiliateIdFound $statusCode")
        }
        idleUntil { results.isNotEmpty() }

        assertEquals(listOf("true true 0"), results)
        assertEquals("test-api-key", ValnevioConfigurationSdk.getParameter("apiKey", ""))
        // The default 100 differs from the expected 10, so this passes only if appLimit came from
        // the server's configuration.
        assertEquals(10, ValnevioConfigurationSdk.getIntegerParameter("appLimit", 100))
        assertEquals("1000", ValnevioConfigurationSdk.getAffiliateId())
        assertTrue(server.requests().any { it.contains("/configurationAPI/v1") && it.contains("clientId=smore") })
    }
}
