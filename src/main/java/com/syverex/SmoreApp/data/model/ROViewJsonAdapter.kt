package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Converts ROView to and from a JSON object, including its nested children. fromJson reads known
 * keys into locals, skips unknown ones, and builds the view after the object closes, failing only
 * when type is missing or null. Children go through the List<ROView> adapter obtained from Moshi,
 * which reads each element back as an ROView, so depth follows the JSON nesting. toJson writes the
 * five keys in a fixed order.
 */
class ROViewJsonAdapter(moshi: Moshi) : JsonAdapter<ROView>() {
    /**
     * Positions here are the indices selectName returns, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageId", "pageIndex", "type",
        "props", "children")

    /**
     * Serves both pageId and pageIndex; the boxed type lets a JSON null map to a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "pageId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableROViewPropsAdapter: JsonAdapter<ROViewProps?> =
        moshi.adapter(ROViewProps::class.java, emptySet(), "props")

    private val nullableListOfROViewAdapter: JsonAdapter<List<ROView>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ROView::class.java), emptySet(),
            "children")

    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("ROView").append(')')
    }

    public override fun fromJson(reader: JsonReader): ROView {
        var pageId: Int? = null
        var pageIndex: Int? = null
        var type: String? = null
        var props: ROViewProps? = null
        var children: List<ROView>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pageId = nullableIntAdapter.fromJson(reader)
                1 -> pageIndex = nullableIntAdapter.fromJson(reader)
                // A present but null type throws here, while a missing type throws after the loop.
                2 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                    reader)
                3 -> props = nullableROViewPropsAdapter.fromJson(reader)
                // Reading children descends into the nested views before this loop moves on.
                4 -> children = nullableListOfROViewAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name so the next selectName sees a
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ROView(
            pageId = pageId,
            pageIndex = pageIndex,
            type = type ?: throw missingProperty("type", "type", reader),
            props = props,
            children = children
        )
    }

    public override fun toJson(writer: JsonWriter, value: ROView?) {
        // Callers with a possibly null ROView must wrap this adapter with nullSafe first.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageId")
        nullableIntAdapter.toJson(writer, value.pageId)
        writer.name("pageIndex")
        nullableIntAdapter.toJson(writer, value.pageIndex)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("props")
        nullableROViewPropsAdapter.toJson(writer, value.props)
        writer.name("children")
        nullableListOfROViewAdapter.toJson(writer, value.children)
        writer.endObject()
    }
}
