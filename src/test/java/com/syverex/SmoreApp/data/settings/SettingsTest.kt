/*
 * Feeds a Settings instance a raw string map and reads typed values back through its getters. The
 * map covers a non-numeric number, a numeric flag, absent keys, and a JSON map of error texts
 * keyed by code.
 */
package com.syverex.SmoreApp.data.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings getters: missing and malformed values read as defaults. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun readsMissingAndMalformedSettingsAsDefaults() {
        val settings = Settings()
        settings.data = hashMapOf(
            "cycle_ad_seconds" to "thirty",
            "feedback_enabled" to "1",
            "api_error_text_override" to """{"8":"Please sign in again"}"""
        )
        // "thirty" does not parse as a number, so the getter gives 0 rather than throwing.
        assertEquals(0, settings.cycleAdSeconds)
        // "1" reads as true for this flag.
        assertTrue(settings.feedbackEnabled)
        assertNull(settings.termsAndConditionsUrl)
        // An absent string setting reads as the empty string here, while the absent URL above
        // reads as null.
        assertEquals("", settings.sendUsageStats)
        assertEquals("Please sign in again", settings.getApiErrorTextOverride(com.syverex.SmoreApp.api.ApiError.TOKEN_EXPIRED))
        // The override map holds a single entry, so any other ApiError gets null.
        assertNull(settings.getApiErrorTextOverride(com.syverex.SmoreApp.api.ApiError.AUTH_INVALID))
    }
}
