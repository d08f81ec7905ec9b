/*
 * Moshi adapter that turns a JSON object into ROViewProps and back. fromJson walks the object's
 * keys once and matches each against a fixed option table. It sends each value through one of two
 * shared adapters, one for nullable strings and one for nullable ints. Unknown keys are skipped,
 * and any missing key just leaves its field null. toJson writes all fifteen keys in the same
 * order, keeps the data-cy spelling, and rejects a null object.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ROViewPropsJsonAdapter(moshi: Moshi) : JsonAdapter<ROViewProps>() {
    /**
     * The positions here are the indices that selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting a name anywhere but the end shifts every later field.
     */
    private val options = JsonReader.Options.of(
        "background", "padding", "width", "height", "data-cy", "clickEvent", "text", "fontSize", "color",
        "textAlign", "bold", "italic", "underlined", "adType", "imageSrc"
    )

    /**
     * All string fields share one adapter and all int fields share another; the boxed Integer type
     * is requested because the int fields are nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "background")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "padding")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ROViewProps"})"
    }

    /**
     * Every local starts null and is set only when its key appears, and a key seen twice keeps its
     * last value. Example: {"padding":8,"data-cy":"a","x":1} gives selectName results 1, 4 and -1,
     * so padding is 8, dataCy is "a", x is skipped and the other thirteen fields stay null.
     */
    override fun fromJson(reader: JsonReader): ROViewProps {
        reader.beginObject()
        var background: String? = null
        var padding: Int? = null
        var width: Int? = null
        var height: Int? = null
        var dataCy: String? = null
        var clickEvent: String? = null
        var text: String? = null
        var fontSize: String? = null
        var color: String? = null
        var textAlign: String? = null
        var bold: String? = null
        var italic: String? = null
        var underlined: String? = null
        var adType: String? = null
        var imageSrc: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> background = nullableStringAdapter.fromJson(reader)
                1 -> padding = nullableIntAdapter.fromJson(reader)
                2 -> width = nullableIntAdapter.fromJson(reader)
                3 -> height = nullableIntAdapter.fromJson(reader)
                4 -> dataCy = nullableStringAdapter.fromJson(reader)
                5 -> clickEvent = nullableStringAdapter.fromJson(reader)
                6 -> text = nullableStringAdapter.fromJson(reader)
                7 -> fontSize = nullableStringAdapter.fromJson(reader)
                8 -> color = nullableStringAdapter.fromJson(reader)
                9 -> textAlign = nullableStringAdapter.fromJson(reader)
                10 -> bold = nullableStringAdapter.fromJson(reader)
                11 -> italic = nullableStringAdapter.fromJson(reader)
                12 -> underlined = nullableStringAdapter.fromJson(reader)
                13 -> adType = nullableStringAdapter.fromJson(reader)
                14 -> imageSrc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be consumed before hasNext is checked again.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ROViewProps(
            background = background, padding = padding, width = width, height = height, dataCy = dataCy, clickEvent = clickEvent,
            text = text, fontSize = fontSize, color = color, textAlign = textAlign, bold = bold, italic = italic, underlined = underlined,
            adType = adType, imageSrc = imageSrc
        )
    }

    /**
     * Writes the keys in option-table order and passes null fields to the shared adapters as null,
     * so the writer decides whether those keys appear; a null root value throws instead.
     */
    override fun toJson(writer: JsonWriter, value: ROViewProps?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background")
        nullableStringAdapter.toJson(writer, value.background)
        writer.name("padding")
        nullableIntAdapter.toJson(writer, value.padding)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("data-cy")
        nullableStringAdapter.toJson(writer, value.dataCy)
        writer.name("clickEvent")
        nullableStringAdapter.toJson(writer, value.clickEvent)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("fontSize")
        nullableStringAdapter.toJson(writer, value.fontSize)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("textAlign")
        nullableStringAdapter.toJson(writer, value.textAlign)
        writer.name("bold")
        nullableStringAdapter.toJson(writer, value.bold)
        writer.name("italic")
        nullableStringAdapter.toJson(writer, value.italic)
        writer.name("underlined")
        nullableStringAdapter.toJson(writer, value.underlined)
        writer.name("adType")
        nullableStringAdapter.toJson(writer, value.adType)
        writer.name("imageSrc")
        nullableStringAdapter.toJson(writer, value.imageSrc)
        writer.endObject()
    }
}
