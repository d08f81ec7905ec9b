/*
 * Converts GlobalSettings to and from a JSON object with thirteen named fields using Moshi. When
 * reading, selectName matches each key against the options table and returns its index, and that
 * index picks the Int, Long or Boolean adapter that fills one local variable. Keys that are not in
 * the table are skipped, and missing keys leave their field null. When writing, every field is
 * emitted in the same order as the table. The three adapters are built once in the constructor and
 * shared by all fields of their type.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GlobalSettingsJsonAdapter(moshi: Moshi): JsonAdapter<GlobalSettings>() {

    /**
     * Positions in this table are the indexes selectName returns, so its order must match the
     * branches in fromJson; inserting a name before "adLoadingTimeout" would shift index 6 and
     * every later index onto the wrong field.
     */
    private val options = JsonReader.Options.of(
        "cycleAdCount",
        "adMinLifetime",
        "maxAdQueue",
        "maxWait",
        "metricsPeriodicity",
        "fetchAdUpdate",
        "adLoadingTimeout",
        "adFailThreshold",
        "adFailThresholdTimeoutMinutes",
        "adSDKInitializationTimeout",
        "clicksMetered",
        "lockscreenCacheUpdateTime",
        "lockscreenServiceDuration"
    )

    /**
     * javaObjectType requests the boxed java.lang type, matching the nullable Kotlin types these
     * adapters read and write.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "cycleAdCount")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "adLoadingTimeout")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "clicksMetered")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GlobalSettings").append(')')
    }

    /**
     * A field absent from the JSON stays null, and a key that appears twice keeps the value read
     * last, because each match simply overwrites its variable.
     */
    override fun fromJson(reader: JsonReader): GlobalSettings {
        reader.beginObject()
        var cycleAdCount: Int? = null
        var adMinLifetime: Int? = null
        var maxAdQueue: Int? = null
        var maxWait: Int? = null
        var metricsPeriodicity: Int? = null
        var fetchAdUpdate: Int? = null
        var adLoadingTimeout: Long? = null
        var adFailThreshold: Int? = null
        var adFailThresholdTimeoutMinutes: Long? = null
        var adSDKInitializationTimeout: Long? = null
        var clicksMetered: Boolean? = null
        var lockscreenCacheUpdateTime: Int? = null
        var lockscreenServiceDuration: Int? = null


        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options, without consuming it.
            when (reader.selectName(options)) {
                0 -> cycleAdCount = nullableIntAdapter.fromJson(reader)
                1 -> adMinLifetime = nullableIntAdapter.fromJson(reader)
                2 -> maxAdQueue = nullableIntAdapter.fromJson(reader)
                3 -> maxWait = nullableIntAdapter.fromJson(reader)
                4 -> metricsPeriodicity = nullableIntAdapter.fromJson(reader)
                5 -> fetchAdUpdate = nullableIntAdapter.fromJson(reader)
                6 -> adLoadingTimeout = nullableLongAdapter.fromJson(reader)
                7 -> adFailThreshold = nullableIntAdapter.fromJson(reader)
                8 -> adFailThresholdTimeoutMinutes = nullableLongAdapter.fromJson(reader)
                9 -> adSDKInitializationTimeout = nullableLongAdapter.fromJson(reader)
                10 -> clicksMetered = nullableBooleanAdapter.fromJson(reader)
                11 -> lockscreenCacheUpdateTime = nullableIntAdapter.fromJson(reader)
                12 -> lockscreenServiceDuration = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Arguments are positional, so their order must follow the GlobalSettings constructor
        // parameters; for example, swapping adLoadingTimeout and adFailThreshold would not match
        // the Long and Int parameter types.
        return GlobalSettings(
            cycleAdCount,
            adMinLifetime,
            maxAdQueue,
            maxWait,
            metricsPeriodicity,
            fetchAdUpdate,
            adLoadingTimeout,
            adFailThreshold,
            adFailThresholdTimeoutMinutes,
            adSDKInitializationTimeout,
            clicksMetered,
            lockscreenCacheUpdateTime,
            lockscreenServiceDuration
        )
    }


    /**
     * Only a non-null GlobalSettings can be written; a null value needs the nullSafe wrapper that
     * the message names.
     */
    override fun toJson(writer: JsonWriter, value: GlobalSettings?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and null field values are
        // handed to the nullable adapters unchanged.
        writer.beginObject()
        writer.name("cycleAdCount")
        nullableIntAdapter.toJson(writer, value.cycleAdCount)


        writer.name("adMinLifetime")
        nullableIntAdapter.toJson(writer, value.adMinLifetime)


        writer.name("maxAdQueue")
        nullableIntAdapter.toJson(writer, value.maxAdQueue)


        writer.name("maxWait")
        nullableIntAdapter.toJson(writer, value.maxWait)


        writer.name("metricsPeriodicity")
        nullableIntAdapter.toJson(writer, value.metricsPeriodicity)


        writer.name("fetchAdUpdate")
        nullableIntAdapter.toJson(writer, value.fetchAdUpdate)


        writer.name("adLoadingTimeout")
        nullableLongAdapter.toJson(writer, value.adLoadingTimeout)


        writer.name("adFailThreshold")
        nullableIntAdapter.toJson(writer, value.adFailThreshold)


        writer.name("adFailThresholdTimeoutMinutes")
        nullableLongAdapter.toJson(writer, value.adFailThresholdTimeoutMinutes)


        writer.name("adSDKInitializationTimeout")
        nullableLongAdapter.toJson(writer, value.adSDKInitializationTimeout)


        writer.name("clicksMetered")
        nullableBooleanAdapter.toJson(writer, value.clicksMetered)


        writer.name("lockscreenCacheUpdateTime")
        nullableIntAdapter.toJson(writer, value.lockscreenCacheUpdateTime)


        writer.name("lockscreenServiceDuration")
        nullableIntAdapter.toJson(writer, value.lockscreenServiceDuration)

        writer.endObject()
    }


}
