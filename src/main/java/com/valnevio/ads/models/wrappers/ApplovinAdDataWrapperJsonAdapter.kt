/*
 * Converts ApplovinAdDataWrapper to and from a JSON object with the keys adSdk, adParameters,
 * isLockScreen and isBackup. Reading walks the object key by key, matches each name against a
 * fixed options table, and hands the value to a delegate adapter obtained from Moshi for that
 * type. It builds the wrapper only after the object closes. Writing emits the same four keys in a
 * fixed order through the same delegates.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * [JsonAdapter] matching auto generation in [JsonClass.generateAdapter]
 */
class ApplovinAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ApplovinAdDataWrapper>() {
    /**
     * The order of these names fixes the index that selectName returns, so it must match the
     * branches 0 to 3 in fromJson.
     */
    private val options = JsonReader.Options.of(
            "adSdk",
            "adParameters",
            "isLockScreen",
            "isBackup"
    )
    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, setOf(), "adSdk")
    private val adParametersAdapter: JsonAdapter<AdParameters> =
            moshi.adapter(AdParameters::class.java, setOf(), "adParameters")
    /**
     * One Boolean delegate serves both isLockScreen and isBackup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(), "isLockScreen")


    override fun fromJson(reader: JsonReader): ApplovinAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        // Starting the flags at false means a key absent from the input yields false, while an
        // explicit JSON null still throws in the loop below.
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk", reader)
                1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adParameters", "adParameters", reader)
                2 -> isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
                3 -> isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup", "isBackup", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is read; for example, input
        // holding only adParameters fails with missingProperty for adSdk.
        reader.endObject()
        return ApplovinAdDataWrapper(
                adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
                isLockScreen ?: false,
                isBackup ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApplovinAdDataWrapper?) {
        // A null value throws here instead of being written as JSON null.
        Objects.requireNonNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("adSdk")
        adSdkAdapter.toJson(writer, value_!!.adSdk)
        writer.name("adParameters")
        adParametersAdapter.toJson(writer, value_.adParameters)
        writer.name("isLockScreen")
        booleanAdapter.toJson(writer, value_.isLockScreen)
        writer.name("isBackup")
        booleanAdapter.toJson(writer, value_.isBackup)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 43 equals the length of the finished text.
        val stringBuilder: StringBuilder = StringBuilder(43)
        stringBuilder.append("GeneratedJsonAdapter(").append("ApplovinAdDataWrapper").append(')')
        return stringBuilder.toString()
    }
}
