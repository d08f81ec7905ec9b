package com.syverex.SmoreApp.data.settings

import com.syverex.SmoreApp.Backend
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.TestNetwork
import com.syverex.SmoreApp.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's first start: Smore enqueues SettingsUpdateWorker, which pages through GET /setting of the
 * backend replacement, keeps the settings Settings.Keys knows, stores them and serves them through
 * the getters.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsSyncTest {
    companion object {
        @JvmField @ClassRule val backend = Backend()
        private val server get() = backend.server
    }

    @Test
    fun firstStartSyncsTheServerSettings() {
        val settings = Smore.getInstance().settings
        TestNetwork.validate(Smore.getInstance())
        idleUntil { settings.data.isNotEmpty() }

        assertEquals(5, settings.searchIncentivePoints)
        assertEquals(500, settings.minimumRedemptionPoints)
        assertEquals(15000L, settings.adsWebViewTime)
        assertEquals("10,20,5", settings.onboardingPoints)
        assertTrue(settings.isRecommendedAppsEnabled2)
        assertFalse(settings.isChargingMode)
        assertEquals(listOf("support@app.example"), settings.supportEmails)
        assertEquals(listOf("Offensive", "Misleading", "Too frequent", "Other"), settings.reportAdReasons.toList())
        assertTrue(settings.killswitchVersions.isEmpty())
        assertEquals(Settings.FirstQueueOpportunity.ScreenOn, settings.firstQueueOpportunity)
        // Settings the app has no key for are dropped.
        assertFalse(settings.data.containsKey("points_per_dollar"))

        // Paged by the last name of each page, from the first page (no cursor) to the empty one.
        val requests = server.records("settings_request")
        assertTrue(requests.size > 1)
        assertTrue(!requests[0].has("after") || requests[0].get("after").isJsonNull)
        assertEquals("initial", requests[0].get("source").asString)

        // Stored: a new store reads the same settings back.
        val stored = Settings()
        stored.readFromSharedPreferences()
        assertEquals(settings.data, stored.data)
    }

    @Test
    fun readsMissingAndMalformedSettingsAsDefaults() {
        val settings = Settings()
        settings.data = hashMapOf(
            "cycle_ad_seconds" to "thirty",
            "feedback_enabled" to "1",
            "api_error_text_override" to """{"8":"Please sign in again"}"""
        )
        assertEquals(0, settings.cycleAdSeconds)
        assertTrue(settings.feedbackEnabled)
        assertNull(settings.termsAndConditionsUrl)
        assertEquals("", settings.sendUsageStats)
        assertEquals("Please sign in again", settings.getApiErrorTextOverride(com.syverex.SmoreApp.api.ApiError.TOKEN_EXPIRED))
        assertNull(settings.getApiErrorTextOverride(com.syverex.SmoreApp.api.ApiError.AUTH_INVALID))
    }
}
