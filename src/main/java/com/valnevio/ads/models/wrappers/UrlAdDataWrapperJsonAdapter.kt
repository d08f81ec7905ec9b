/*
 * Reads and writes UrlAdDataWrapper as a JSON object with keys adSdk, adParameters, isLockScreen
 * and isBackup, using value adapters obtained from the Moshi passed to the constructor. During
 * fromJson the keys may come in any order, and explicit nulls or an absent adSdk or adParameters
 * raise errors. A bitmask notes which flags were present, and this chooses how the object is
 * built. Because UrlAdDataWrapper reads params.api_url while it is being constructed, construction
 * throws when api_url is null.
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
class UrlAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<UrlAdDataWrapper>() {

    /**
     * Order matters here: the index that selectName reports maps to the when branches below, and
     * -1 means a key outside this list.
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
    private var constructorRef: Constructor<UrlAdDataWrapper>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UrlAdDataWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): UrlAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        // Bit 2 tracks isLockScreen and bit 3 tracks isBackup; a set bit means that argument was
        // not read and its default applies.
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both flag bits were cleared, that is, when both keys were present. If
        // neither flag appears, the mask stays -1; if only isBackup is missing, it is 0xfffffffb,
        // and either way defaults are needed.
        if (mask0 == 0xfffffff3.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return UrlAdDataWrapper(
                    adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw
                            Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen = isLockScreen!!, isBackup = isBackup!!)
        } else {
            // Looked up once via reflection, using the parameter types that include the mask and
            // the marker, then reused on later calls.
            val localConstructor: Constructor<UrlAdDataWrapper> = this.constructorRef ?:
            UrlAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
                    AdParameters::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Passes mask0 so that unread flags get false from the declared defaults; the required
            // values are still null-checked first.
            return localConstructor.newInstance(adSdk ?: throw
                    Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters ?: throw
                    Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen, isBackup, mask0, null)
        }
    }

    /**
     * Writes every property, even flags equal to their defaults, so the output always carries all
     * four keys.
     */
    override fun toJson(writer: JsonWriter, value_: UrlAdDataWrapper?) {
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
