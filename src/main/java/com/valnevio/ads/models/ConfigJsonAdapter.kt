/*
 * Reads and writes Config as a JSON object with six keys, using one adapter per value kind. While
 * reading, a bit mask records which of the four defaulted parameters actually appeared. If all
 * four appeared, the data class constructor is called directly. Otherwise the Kotlin synthetic
 * defaults constructor is found by reflection, cached in a volatile field and called with the
 * mask, so absent parameters take their declared defaults. Writing outputs all six properties in
 * declaration order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Config>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("clientId", "affiliateId", "userUuid", "hasUserConsent", "ageRestricted",
                "doNotSell")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "clientId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userUuid")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasUserConsent")

    override fun toString(): String = "GeneratedJsonAdapter(Config)"

    override fun fromJson(reader: JsonReader): Config {
        var clientId: String? = null
        var affiliateId: String? = null
        var userUuid: String? = null
        // These false values are placeholders only: when a key is absent, its mask bit stays set
        // and the defaults constructor uses the declared default instead.
        var hasUserConsent: Boolean? = false
        var ageRestricted: Boolean? = false
        var doNotSell: Boolean? = false
        // Starts with every bit set; each defaulted parameter clears the bit at its constructor
        // position: userUuid bit 2, hasUserConsent bit 3, ageRestricted bit 4, doNotSell bit 5.
        // Positions 0 and 1 are the required ids, which never touch the mask.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // Required strings reject an explicit JSON null here with unexpectedNull; a key
                // that never appears is caught later by missingProperty.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
                    "clientId", reader)

                1 -> affiliateId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("affiliateId",
                        "affiliateId", reader)

                2 -> {
                    userUuid = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // userUuid counts as present.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    hasUserConsent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasUserConsent",
                        "hasUserConsent", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    ageRestricted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ageRestricted",
                        "ageRestricted", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    doNotSell = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doNotSell",
                        "doNotSell", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is all bits set with bits 2 through 5 cleared, meaning all four defaulted
        // keys appeared; for example, input lacking doNotSell leaves bit 5 set, giving 0xffffffe3,
        // which takes the reflective path.
        if (mask == 0xffffffc3.toInt()) {
            // All parameters with default values are present, invoke the constructor directly
            return Config(
                clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
                affiliateId = affiliateId ?: throw Util.missingProperty("affiliateId",
                    "affiliateId", reader),
                userUuid = userUuid,
                hasUserConsent = hasUserConsent!!,
                ageRestricted = ageRestricted!!,
                doNotSell = doNotSell!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor; the mask marks which
            // parameters take their default values.
            val localConstructor: Constructor<Config>? = this.constructorRef ?:
                    Config::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot; the required ids are
            // still checked here, so a missing clientId or affiliateId throws before the
            // constructor is invoked.
            return localConstructor!!.newInstance(
                clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
                affiliateId ?: throw Util.missingProperty("affiliateId", "affiliateId",
                    reader),
                userUuid,
                hasUserConsent,
                ageRestricted,
                doNotSell,
                mask,
                null
            )
        }
    }

    /**
     * Caches the reflective constructor across calls; volatile makes a stored value visible to
     * other threads, and two threads racing at worst both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Config>? = null

    override fun toJson(writer: JsonWriter, value: Config?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("affiliateId")
        stringAdapter.toJson(writer, value.affiliateId)
        writer.name("userUuid")
        nullableStringAdapter.toJson(writer, value.userUuid)
        writer.name("hasUserConsent")
        booleanAdapter.toJson(writer, value.hasUserConsent)
        writer.name("ageRestricted")
        booleanAdapter.toJson(writer, value.ageRestricted)
        writer.name("doNotSell")
        booleanAdapter.toJson(writer, value.doNotSell)
        writer.endObject()
    }
}
