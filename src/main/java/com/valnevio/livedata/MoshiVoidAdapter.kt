/*
 * Adapter for Void values: reading skips whatever JSON value is present and returns null, and
 * writing always writes JSON null.
 */
package com.valnevio.livedata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class MoshiVoidAdapter : JsonAdapter<Void>() {

  override fun fromJson(reader: JsonReader): Void? {
    reader.skipValue()
    return null
  }

  override fun toJson(writer: JsonWriter, value: Void?) {
    writer.nullValue()
  }
}
