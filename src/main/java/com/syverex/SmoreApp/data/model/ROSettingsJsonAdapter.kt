/*
 * Converts ROSettings to and from a JSON object. fromJson gathers each known key into a local
 * variable and skips unknown keys together with their values. Only after the object closes does it
 * build the result, failing if variantName never held a value. toJson rejects a null value and
 * writes the four keys in a fixed order, using the same member adapters that fromJson reads with.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ROSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ROSettings>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("variantName",
        "show_hide_carousel", "page_order", "remove_unneeded_pages")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "variantName")

    /**
     * The boxed Integer type lets a JSON null come back as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "showHideCarousel")

    /**
     * Shared by pageOrder and removeUnneededPages, since both are nullable string lists.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "pageOrder")

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ROSettings").append(')')
    }

    public override fun fromJson(reader: JsonReader): ROSettings {
        var variantName: String? = null
        var showHideCarousel: Int? = null
        var pageOrder: List<String>? = null
        var removeUnneededPages: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null variantName fails here; an absent key instead fails after the
                // loop.
                0 -> variantName = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("variantName", "variantName", reader)
                1 -> showHideCarousel = nullableIntAdapter.fromJson(reader)
                2 -> pageOrder = nullableListOfStringAdapter.fromJson(reader)
                3 -> removeUnneededPages = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional keys that never appeared stay null.
        return ROSettings(
            variantName = variantName ?: throw missingProperty("variantName", "variantName",
                reader),
            showHideCarousel = showHideCarousel,
            pageOrder = pageOrder,
            removeUnneededPages = removeUnneededPages
        )
    }

    public override fun toJson(writer: JsonWriter, value: ROSettings?) {
        // Nullable output needs a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("variantName")
        stringAdapter.toJson(writer, value.variantName)
        writer.name("show_hide_carousel")
        nullableIntAdapter.toJson(writer, value.showHideCarousel)
        writer.name("page_order")
        nullableListOfStringAdapter.toJson(writer, value.pageOrder)
        writer.name("remove_unneeded_pages")
        nullableListOfStringAdapter.toJson(writer, value.removeUnneededPages)
        writer.endObject()
    }
}
