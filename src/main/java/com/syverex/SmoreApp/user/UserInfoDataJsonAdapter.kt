/*
 * Converts UserInfoData to and from a JSON object with Moshi. fromJson walks the object's names,
 * matches each against a fixed option list by index and fills local nullable holders. It then
 * builds the data class, failing if either required field is absent or null. toJson writes all
 * four names in a fixed order and hands each value to the adapter for its type.
 */
package com.syverex.SmoreApp.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 *  Moshi adapter that reads and writes [UserInfoData] as JSON.
 */
class UserInfoDataJsonAdapter (moshi: Moshi) : JsonAdapter<UserInfoData>() {
    /**
     * The index order here is what selectName returns, 0 for app_version through 3 for
     * advertising_id, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_version", "widget_installed", "appsflyer_id", "advertising_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "app_version")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, setOf(), "widget_installed")
    /**
     * Serves both optional IDs; a JSON null is kept as null here, while the required fields throw
     * on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "appsflyer_id")

    override fun fromJson(reader: JsonReader): UserInfoData {
        var app_version: String? = null
        var widget_installed: Boolean? = null
        var appsflyer_id: String? = null
        var advertising_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is none of the four; both the name and its value must be skipped
            // to keep the reader aligned on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required field fails at once; an absent field fails
                // later, when the object is built.
                0 -> app_version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_version", "app_version", reader)
                1 -> widget_installed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widget_installed", "widget_installed", reader)
                // The optional IDs stay null whether the JSON holds null or omits them.
                2 -> appsflyer_id = nullableStringAdapter.fromJson(reader)
                3 -> advertising_id = nullableStringAdapter.fromJson(reader)
                else -> {}
            }
        }
        reader.endObject()
        // Example: {"app_version":"1.0"} parses up to here, then throws missingProperty for
        // widget_installed.
        return UserInfoData(
            app_version = app_version ?: throw Util.missingProperty("app_version", "app_version", reader),
            widget_installed = widget_installed ?: throw Util.missingProperty("widget_installed", "widget_installed", reader),
            appsflyer_id = appsflyer_id,
            advertising_id = advertising_id
        )
    }

    override fun toJson(writer: JsonWriter, data: UserInfoData?) {
        if (data == null) {
            // A caller that wants to write null must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("app_version")
        stringAdapter.toJson(writer, data.app_version)

        writer.name("widget_installed")
        booleanAdapter.toJson(writer, data.widget_installed)

        // A null ID is still written by name; whether the null value is emitted or the pair
        // dropped depends on the writer's serializeNulls setting.
        writer.name("appsflyer_id")
        nullableStringAdapter.toJson(writer, data.appsflyer_id)

        writer.name("advertising_id")
        nullableStringAdapter.toJson(writer, data.advertising_id)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"UserInfoData"})"
    }
}
