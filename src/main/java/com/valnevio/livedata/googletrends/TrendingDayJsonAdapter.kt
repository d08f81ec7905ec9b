/*
 * Moshi adapter that maps TrendingDay to and from a JSON object with the keys date, formattedDate
 * and trendingSearches. The two string fields share one String adapter. The list goes through a
 * List<TrendingSearch> adapter from the same Moshi instance. fromJson stores each key's value in a
 * nullable local while the keys arrive in any order, then builds the object once the object
 * closes. toJson always writes the three keys in a fixed order.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TrendingDayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrendingDay>() {
  /**
   * The order here sets the indices used in fromJson: date is 0, formattedDate is 1 and
   * trendingSearches is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date",
      "formattedDate", "trendingSearches")

  /**
   * This adapter is shared by date and formattedDate, even though it was requested under the name
   * "date".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * The parameterized type makes Moshi decode each array element as a TrendingSearch.
   */
  private val listOfTrendingSearchAdapter: JsonAdapter<List<TrendingSearch>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrendingSearch::class.java),
      emptySet(), "trendingSearches")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TrendingDay").append(')')
  }

  override fun fromJson(reader: JsonReader): TrendingDay {
    var date: String? = null
    var formattedDate: String? = null
    var trendingSearches: List<TrendingSearch>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value, and any key outside the three options is
      // skipped together with its value.
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> formattedDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("formattedDate", "formattedDate", reader)
        // An explicit JSON null for the list throws rather than producing an empty list.
        2 -> trendingSearches = listOfTrendingSearchAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("trendingSearches", "trendingSearches", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required key that never appeared raises a missing-property error naming that key.
    return TrendingDay(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        formattedDate = formattedDate ?: throw Util.missingProperty("formattedDate", "formattedDate",
            reader),
        trendingSearches = trendingSearches ?: throw Util.missingProperty("trendingSearches",
            "trendingSearches", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrendingDay?) {
    // A null TrendingDay is rejected here, so callers must wrap this adapter with nullSafe() to
    // write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("formattedDate")
    stringAdapter.toJson(writer, value_.formattedDate)
    writer.name("trendingSearches")
    listOfTrendingSearchAdapter.toJson(writer, value_.trendingSearches)
    writer.endObject()
  }
}
