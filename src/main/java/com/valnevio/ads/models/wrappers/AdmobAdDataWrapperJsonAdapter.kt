/*
 * Reads and writes AdmobAdDataWrapper as a JSON object with the keys adSdk, adParameters,
 * isLockScreen and isBackup, handing each value to an adapter taken from the Moshi instance at
 * construction. fromJson walks the object once and records in a bit mask which of the two booleans
 * appeared. It then builds the wrapper through its ordinary constructor when both booleans were
 * present. Otherwise it uses the Kotlin default-arguments constructor, found by reflection and
 * cached. toJson writes all four keys in a fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdmobAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<AdmobAdDataWrapper>() {
    /**
     * The index of each name here is what selectName returns, so these names must stay aligned
     * with branches 0 to 3 of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
            "isLockScreen", "isBackup")

    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
            "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
            moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

    /**
     * One Boolean adapter serves both isLockScreen and isBackup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isLockScreen")

    @Volatile
    private var constructorRef: Constructor<AdmobAdDataWrapper>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AdmobAdDataWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): AdmobAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        // Every bit starts set; reading isLockScreen clears bit 2 and reading isBackup clears bit
        // 3, and in the default constructor a set bit means that parameter takes its declared
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any key throws here, while an absent key is only detected after
                // endObject; a repeated key simply overwrites the earlier value.
                0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk",
                        "adSdk", reader)
                1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adParameters", "adParameters", reader)
                2 -> {
                    isLockScreen = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isBackup", "isBackup", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so this holds only when both booleans were
        // read; for example, with only isLockScreen present mask0 is 0xfffffffb and the else
        // branch runs.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters have been bound, so we can call the constructor directly.
            return AdmobAdDataWrapper(
                    adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw Util.missingProperty("adParameters",
                            "adParameters", reader),
                    isLockScreen = isLockScreen!!,
                    isBackup = isBackup!!
            )
        } else {
            // At least one parameter has not been bound, so we must use a Constructor call
            // using defaults.

            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AdmobAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
                    AdParameters::class.java, Boolean::class.java, Boolean::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // adSdk and adParameters are still required here; with mask0 0xfffffffb the
            // constructor applies the class default for isBackup and ignores the placeholder false
            // held in the local, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
                            reader),
                    isLockScreen,
                    isBackup,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdmobAdDataWrapper?) {
        // Nulls are rejected outright; callers that must write null need to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adSdk")
        adSdkAdapter.toJson(writer, value_.adSdk)
        writer.name("adParameters")
        adParametersAdapter.toJson(writer, value_.adParameters)
        writer.name("isLockScreen")
        booleanAdapter.toJson(writer, value_.isLockScreen)
        writer.name("isBackup")
        booleanAdapter.toJson(writer, value_.isBackup)
        writer.endObject()
    }
}
