/*
 * Converts StingrayChannel to and from a JSON object, handing the tag list and channel info to
 * adapters for those types. Only id and name are required; the other five keys are optional, and
 * absent or null both leave the property null. Reading ignores key order and skips unknown keys.
 * Writing emits all seven keys in a fixed order and uses the key channel_info for channelInfo.
 */
package com.pelnotra.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class StingrayChannelJsonAdapter(moshi: Moshi) : JsonAdapter<StingrayChannel>() {

    /**
     * The when branches in fromJson index this list, so adding or moving a key means renumbering
     * them. channel_info is the JSON name for channelInfo, while streamUrl keeps its own spelling.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "description", "cover", "tags", "channel_info", "streamUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    /**
     * Reads a JSON array into a list of Tag, passing each element to the adapter the Moshi
     * instance supplies for Tag.
     */
    private val nullableListOfTagAdapter: JsonAdapter<List<Tag>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Tag::class.java), emptySet(), "tags")
    private val nullableChannelInfoAdapter: JsonAdapter<ChannelInfo?> =
        moshi.adapter(ChannelInfo::class.java, emptySet(), "channelInfo")

    /**
     * 37 = 21 for the prefix + 15 for StingrayChannel + 1.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("StingrayChannel").append(')')
        }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): StingrayChannel {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var cover: String? = null
        var tags: List<Tag>? = null
        var channelInfo: ChannelInfo? = null
        var streamUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> cover = nullableStringAdapter.fromJson(reader)
                4 -> tags = nullableListOfTagAdapter.fromJson(reader)
                5 -> channelInfo = nullableChannelInfoAdapter.fromJson(reader)
                6 -> streamUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor also copies cover into the private transient coverTemplate, so a cover
        // read here becomes the template that cover(width, height) fills in. coverTemplate itself
        // is never read from or written to JSON.
        return StingrayChannel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            cover = cover,
            tags = tags,
            channelInfo = channelInfo,
            streamUrl = streamUrl
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: StingrayChannel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        // cover is written as it is currently held. If cover(width, height) has run, this is the
        // filled URL, for example with 300 and 200 in place of %W and %H, and reading it back
        // makes that filled URL the template.
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("tags")
        nullableListOfTagAdapter.toJson(writer, value_.tags)
        writer.name("channel_info")
        nullableChannelInfoAdapter.toJson(writer, value_.channelInfo)
        writer.name("streamUrl")
        nullableStringAdapter.toJson(writer, value_.streamUrl)
        writer.endObject()
    }
}
