/*
 * Converts HomePageResponse to and from a JSON object whose only recognized key is data, passing
 * the nested value to the HomePageData adapter obtained from Moshi. Unknown keys are skipped. A
 * null or absent data value throws instead of producing a response.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HomePageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val homePageDataAdapter: JsonAdapter<HomePageData> = moshi.adapter(HomePageData::class.java,
      emptySet(), "data")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HomePageResponse").append(')') }

  public override fun fromJson(reader: JsonReader): HomePageResponse {
    var data_: HomePageData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal "data": null throws here, and the error names both the property data_ and the
        // JSON key data.
        0 -> data_ = homePageDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePageResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  /**
   * Writing requires a non-null value, and the nested data is written under the key data through
   * the same HomePageData adapter used for reading.
   */
  public override fun toJson(writer: JsonWriter, value_: HomePageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    homePageDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
