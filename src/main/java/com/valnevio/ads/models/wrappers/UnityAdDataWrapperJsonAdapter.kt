/*
 * Converts UnityAdDataWrapper to and from a JSON object keyed adSdk, adParameters, isLockScreen
 * and isBackup, handing each value to an adapter taken from the supplied Moshi. fromJson accepts
 * the keys in any order and fails on explicit nulls or on a missing required key. It also tracks
 * in a bitmask which boolean flags appeared, and that mask picks how the object is constructed.
 * toJson always writes all four keys in that fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("FunctionName", "DEPRECATION", "unused")
class UnityAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<UnityAdDataWrapper>() {

    /**
     * selectName returns the index in this list, so the branches 0 to 3 in fromJson rely on this
     * order; a key not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "adSdk",
            "adParameters",
            "isLockScreen",
            "isBackup")

    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java,
            emptySet(), "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
            moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isLockScreen")

    @Volatile
    private var constructorRef: Constructor<UnityAdDataWrapper>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UnityAdDataWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): UnityAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        // All bits set means every parameter takes its default; reading isLockScreen clears bit 2
        // (value 4) and reading isBackup clears bit 3 (value 8).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw
                		Util.unexpectedNull("adSdk", "adSdk", reader)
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
                    // Consumes an unknown key together with its whole value, nested or not, so
                    // reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both flags were read and the plain
        // constructor is enough; with only isLockScreen read, the mask is 0xfffffffb and the else
        // branch runs.
        if (mask0 == 0xfffffff3.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return UnityAdDataWrapper(
                    adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw
                    		Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen = isLockScreen!!, isBackup = isBackup!!)
        } else {
            // Resolved by reflection on first need and kept in the volatile field; two threads
            // racing here only repeat the lookup.
            val localConstructor: Constructor<UnityAdDataWrapper> = this.constructorRef ?:
                UnityAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
                        AdParameters::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bits still set in mask0 make this constructor use the declared default false for
            // those flags; the trailing null fills the marker parameter.
            return localConstructor.newInstance(adSdk ?: throw
                    Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters ?: throw
                    	Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen, isBackup, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UnityAdDataWrapper?) {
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
