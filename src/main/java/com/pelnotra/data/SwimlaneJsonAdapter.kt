/*
 * Converts Swimlane objects to and from JSON objects with Moshi, using one delegate adapter per
 * field type, each built once in the constructor. Reading walks the object key by key, matches
 * each name against a fixed option list and stores the value in a local slot. Unknown keys are
 * skipped, and the Swimlane is built only after the closing brace, once every required slot is
 * filled. Writing emits all seven keys in a fixed order through the same delegates.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SwimlaneJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Swimlane>() {
    /**
     * selectName returns the position of a name in this list, so the order here must stay in step
     * with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "description",
        "link", "refreshable", "scrollable", "type", "swimlaneItems")

    /**
     * The same adapter reads id, description and type, and fromJson checks each result for null
     * because all three are required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Only link goes through this adapter, so link is the one field that may be absent or JSON
     * null without failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "link")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "refreshable")

    private val listOfSwimlaneItemAdapter: JsonAdapter<List<SwimlaneItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SwimlaneItem::class.java),
        emptySet(), "swimlaneItems")

    /**
     * The capacity of 30 matches the result length: 21 characters of prefix, 8 for the name and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Swimlane").append(')')
    }

    public override fun fromJson(reader: JsonReader): Swimlane {
        // Each slot stays null until its key is seen, and a repeated key overwrites the earlier
        // value.
        var _id: String? = null
        var _description: String? = null
        var _link: String? = null
        var _refreshable: Boolean? = null
        var _scrollable: Boolean? = null
        var _type: String? = null
        var _swimlaneItems: List<SwimlaneItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, before the rest of the
                // object is read.
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)

                1 -> _description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)

                2 -> _link = nullableStringAdapter.fromJson(reader)
                3 -> _refreshable = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("refreshable", "refreshable", reader)

                4 -> _scrollable = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scrollable", "scrollable", reader)

                5 -> _type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)

                6 -> _swimlaneItems = listOfSwimlaneItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("swimlaneItems", "swimlaneItems", reader)

                -1 -> {
                    // Unmatched names give -1, and skipping both the name and its value keeps the
                    // reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared fails here with missingProperty, while a missing link
        // just stays null.
        return Swimlane(
            id = _id ?: throw Util.missingProperty("id", "id", reader),
            description = _description ?: throw Util.missingProperty("description", "description",
                    reader),
            link = _link,
            refreshable = _refreshable ?: throw Util.missingProperty("refreshable", "refreshable",
                    reader),
            scrollable = _scrollable ?: throw Util.missingProperty("scrollable", "scrollable",
                    reader),
            type = _type ?: throw Util.missingProperty("type", "type", reader),
            swimlaneItems = _swimlaneItems ?: throw Util.missingProperty("swimlaneItems",
                    "swimlaneItems", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Swimlane?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("link")
        // The link key is written even when link is null, so the writer's null handling decides
        // what appears.
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("refreshable")
        booleanAdapter.toJson(writer, value_.refreshable)
        writer.name("scrollable")
        booleanAdapter.toJson(writer, value_.scrollable)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("swimlaneItems")
        listOfSwimlaneItemAdapter.toJson(writer, value_.swimlaneItems)
        writer.endObject()
    }
}
