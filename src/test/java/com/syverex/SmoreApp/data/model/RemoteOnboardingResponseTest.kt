/*
 * Parses onboarding-variant JSON with a plain Moshi instance. One document checks the settings, a
 * nested page tree and an empty page. Two documents missing required fields must throw
 * JsonDataException.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The remote onboarding variant as the app reads it from the server, through its generated Moshi adapters. */
class RemoteOnboardingResponseTest {
    private val adapter = Moshi.Builder().build().adapter(RemoteOnboardingResponse::class.java)

    @Test
    fun readsVariantSettingsAndPageTree() {
        val response = adapter.fromJson(
            """{"data":[{"settings":{"variantName":"B","show_hide_carousel":1,"page_order":["welcome","ads"]},
               "pages":[{"viewData":{"pageId":3,"type":"Container","props":{"data-cy":"root-container"},
                 "children":[{"type":"Text","props":{"text":"Hi","fontSize":"18"}}]}},{}]}]}"""
        )!!

        val data = response.data.single()
        assertEquals("B", data.settings.variantName)
        assertEquals(listOf("welcome", "ads"), data.settings.pageOrder)
        // The JSON has no remove-unneeded-pages entry, and the field reads as null rather than a
        // default.
        assertNull(data.settings.removeUnneededPages)
        val root = data.pages[0].viewData!!
        assertTrue(root.isRootContainer())
        assertEquals(ROViewType.Container, root.viewType())
        assertEquals("Hi", root.children!!.single().props!!.text)
        // The empty object {} in the second slot yields a page whose viewData is null, not a parse
        // error.
        assertNull(data.pages[1].viewData)
    }

    @Test(expected = JsonDataException::class)
    fun rejectsAResponseWithoutData() {
        // A missing data list is rejected rather than read as an empty response.
        adapter.fromJson("""{"pages":[]}""")
    }

    @Test(expected = JsonDataException::class)
    fun rejectsSettingsWithoutVariantName() {
        // variantName is required even when page_order is present.
        adapter.fromJson("""{"data":[{"settings":{"page_order":[]},"pages":[]}]}""")
    }
}
