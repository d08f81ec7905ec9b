/*
 * Converts AdmixesSettings to and from a JSON object with the keys "global" and "networks". Each
 * value is handed to a nested adapter taken from the Moshi instance when the adapter is built.
 * Reading walks the object once, matching names against a prebuilt options table and skipping
 * unknown keys. Each value goes into a nullable local, and the data class is built only after the
 * object closes. Writing emits both keys in a fixed order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdmixesSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdmixesSettings>() {
    /**
     * The index of each name here is what selectName returns, so 0 means "global" and 1 means
     * "networks"; reordering these names changes what the when branches below mean.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("global", "networks")

    private val globalSettingsAdapter: JsonAdapter<GlobalSettings> =
        moshi.adapter(GlobalSettings::class.java, emptySet(), "globalSettings")

    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    String::class.java
                )
            ),
            emptySet(),
            "adSDKSettings"
        )

    override fun toString(): String = "GeneratedJsonAdapter(AdmixesSettings)"

    override fun fromJson(reader: JsonReader): AdmixesSettings {
        var globalSettings: GlobalSettings? = null
        var adSDKSettings: List<Map<String, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for either key throws unexpectedNull at once instead of leaving the
                // local null, so a null value and a missing key produce different errors.
                0 -> globalSettings = globalSettingsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "globalSettings",
                        "global",
                        reader
                    )

                1 -> adSDKSettings =
                    listOfMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adSDKSettings",
                        "networks",
                        reader
                    )
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null and throws missingProperty here; a
        // duplicated key simply overwrites the earlier value.
        return AdmixesSettings(
            globalSettings = globalSettings ?: throw Util.missingProperty(
                "globalSettings",
                "global",
                reader
            ),
            adSDKSettings = adSDKSettings ?: throw Util.missingProperty(
                "adSDKSettings",
                "networks",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: AdmixesSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("global")
        globalSettingsAdapter.toJson(writer, value.globalSettings)
        writer.name("networks")
        listOfMapOfStringStringAdapter.toJson(writer, value.adSDKSettings)
        writer.endObject()
    }
}
