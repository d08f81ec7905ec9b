/*
 * Converts Tag objects to and from JSON with Moshi. Every field is nullable, so reading never
 * fails on a missing or null key: an absent key leaves its field null, and unknown keys are
 * skipped. The children array is decoded as a list of Tag, which lets nested tags be read at any
 * depth. Writing emits all four keys in a fixed order.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class TagJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Tag>() {
    /**
     * The index order of these names must match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "children",
        "parent_code")

    /**
     * One adapter serves code, name and parent_code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java),
        emptySet(), "children")

    /**
     * The capacity of 25 is 21 characters of prefix, 3 for the name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Tag").append(')')
    }

    public override fun fromJson(reader: JsonReader): Tag {
        var _code: String? = null
        var _name: String? = null
        var _children: List<Tag>? = null
        var _parent_code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _code = nullableStringAdapter.fromJson(reader)
                1 -> _name = nullableStringAdapter.fromJson(reader)
                2 -> _children = nullableListOfTagAdapter.fromJson(reader)
                3 -> _parent_code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skips both the unknown name and its value so that the reader lands on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Tag(
            code = _code,
            name = _name,
            children = _children,
            parent_code = _parent_code
        )
    }

    public override fun toJson(writer: JsonWriter, value_: Tag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("children")
        nullableListOfTagAdapter.toJson(writer, value_.children)
        writer.name("parent_code")
        nullableStringAdapter.toJson(writer, value_.parent_code)
        writer.endObject()
    }
}
