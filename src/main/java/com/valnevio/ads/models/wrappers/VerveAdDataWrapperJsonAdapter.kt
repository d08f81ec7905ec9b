/*
 * Converts between JSON objects and VerveAdDataWrapper instances through Moshi. fromJson walks the
 * object's keys and hands each known value to a child adapter held in a field. It also records in
 * a bit mask which of the two defaulted booleans appeared. When both appeared it calls the
 * constructor directly; otherwise it looks up, caches and invokes a reflective constructor that
 * takes the mask, so absent booleans get their declared defaults.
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
 * JSON adapter for [VerveAdDataWrapper].
 */
class VerveAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<VerveAdDataWrapper>() {
    /**
     * selectName returns the index of the matched key in this list, so this order must match the
     * when branches in fromJson: 0 adSdk, 1 adParameters, 2 isLockScreen, 3 isBackup.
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
     * Holds the reflective constructor after the first lookup; Volatile makes the stored reference
     * visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VerveAdDataWrapper>? = null

    override fun fromJson(reader: JsonReader): VerveAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        // Starts with every bit set; bit value 4 stands for isLockScreen and 8 for isBackup,
        // matching their parameter positions, and a bit still set means that key was not seen.
        var mask0 = -1
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins; a JSON
            // null for any known key throws rather than falling back to a default.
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
        // Clearing both bits gives -1 and not 4 and not 8, which is -13. With only isBackup
        // present, mask0 is -9, so the reflective path runs and the still-set 4 bit makes the
        // constructor use isLockScreen's default. A missing adSdk or adParameters throws in either
        // path.
        return if (mask0 == -13) {
            // All defaulted properties were present, so the constructor
            // can be called directly.
            VerveAdDataWrapper(
                    adSdk = adSdk ?: throw
                    Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw
                    Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen = isLockScreen!!,
                    isBackup = isBackup!!
            )
        } else {
            // When default values are absent we need reflection to construct the instance.
            val constructor = constructorRef ?: VerveAdDataWrapper::class.java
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
     * Writes every property, including booleans equal to their defaults, so the output always
     * carries all four keys; callers that may pass null must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: VerveAdDataWrapper?) {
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
        // The capacity 40 equals the result's length: 21 characters of prefix, 18 for the class
        // name and one for the closing parenthesis.
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("VerveAdDataWrapper")
                .append(')').toString()
    }
}
