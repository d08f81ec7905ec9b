/*
 * Reads and writes VungleDataWrapper as a JSON object with Moshi. fromJson matches each key
 * against a fixed option list and parses its value with a child adapter. It clears one mask bit
 * for each defaulted boolean it finds. The final mask decides between the plain constructor and a
 * cached reflective one that fills in defaults where bits are still set. toJson emits every
 * property in the same order as the options list.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [VungleDataWrapper].
 */
class VungleDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<VungleDataWrapper>() {
    /**
     * The position of each name here is the value selectName returns, and the branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
            "isLockScreen", "isBackup")
    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java,
            emptySet(), "adSdk")
    private val adParametersAdapter: JsonAdapter<AdParameters> =
            moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(), "isLockScreen")

    /**
     * Filled on the first fromJson call that lacks a defaulted boolean, then reused; concurrent
     * first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VungleDataWrapper>? = null

    override fun fromJson(reader: JsonReader): VungleDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        // Bits 4 and 8 track isLockScreen and isBackup; each is cleared once its key is read, so a
        // bit still set later tells the constructor to apply that parameter's default.
        var mask0 = -1
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options yield -1 and are skipped together with their values, nested
            // objects included.
            when (reader.selectName(options)) {
                0 ->
                    // adSdk is a non-null property that must be set.
                    adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk",
                            "adSdk", reader)
                1 ->
                    // adParameters is a non-null property that must be set.
                    adParameters = adParametersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("adParameters", "adParameters", reader)
                2 -> {
                    // isLockScreen boolean property that has a default value.
                    isLockScreen = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // isBackup boolean property that has a default value.
                    isBackup = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isBackup", "isBackup", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 4 and 8 removed. For example, if only isLockScreen is present, the
        // mask is left at -5, so reflection builds the object and isBackup takes its default of
        // false. The !! on the booleans cannot fail, because both start as false and a JSON null
        // throws before assignment.
        return if (mask0 == -13) {
            // All defaulted properties were present, so the constructor
            // can be called directly.
            VungleDataWrapper(
                    adSdk = adSdk ?: throw
                    Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw
                    Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen = isLockScreen!!,
                    isBackup = isBackup!!
            )
        } else {
            // When default values are absent we need reflection to construct the instance.
            val constructor = constructorRef ?: VungleDataWrapper::class.java
                    .getDeclaredConstructor(AdSdk::class.java, AdParameters::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Call the constructor, using default values for absent defaulted properties.
            constructor.newInstance(
                    adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters ?: throw
                    Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen, isBackup, mask0, null
            )
        }
    }

    /**
     * Throws for a null value instead of writing JSON null; properties equal to their defaults are
     * written out too, not omitted.
     */
    override fun toJson(writer: JsonWriter, value: VungleDataWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adSdk")
        adSdkAdapter.toJson(writer, value.adSdk)
        writer.name("adParameters")
        adParametersAdapter.toJson(writer, value.adParameters)
        writer.name("isLockScreen")
        booleanAdapter.toJson(writer, value.isLockScreen)
        writer.name("isBackup")
        booleanAdapter.toJson(writer, value.isBackup)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of the result: 21 prefix characters, 17 for the class name and
        // one for the parenthesis.
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("VungleDataWrapper")
                .append(')').toString()
    }
}
