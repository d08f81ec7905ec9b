/*
 * Reads and writes LockscreenVariant as a JSON object with the keys "id" and "ads", using nested
 * Moshi adapters for the string and the array. fromJson keeps a bit mask of the fields it has
 * seen. It calls the primary constructor when both fields are present, and otherwise calls the
 * reflective defaults constructor so Kotlin fills in the missing ones. Explicit JSON nulls throw,
 * and unknown keys are skipped.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LockscreenVariantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LockscreenVariant>() {
  /**
   * The index of each name here is the branch value returned by selectName: 0 for id and 1 for
   * ads.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ads")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val arrayOfAdVariantItemAdapter: JsonAdapter<Array<AdVariantItem>> =
      moshi.adapter(Types.arrayOf(AdVariantItem::class.java), emptySet(), "ads")

  @Volatile
  private var constructorRef: Constructor<LockscreenVariant>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LockscreenVariant").append(')')
   }

  override fun fromJson(reader: JsonReader): LockscreenVariant {
    var id: String? = null
    var ads: Array<AdVariantItem>? = null
    // Each bit starts set and is cleared when its field is read: bit 0 for id and bit 1 for ads.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ads = arrayOfAdVariantItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
              "ads", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys and their values are skipped instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are read, the mask is -1 with bits 0 and 1 cleared (0xfffffffc). When only id
    // is read, it is 0xfffffffd and ads keeps its default empty array.
    return if (mask0 == 0xfffffffc.toInt()) {
      LockscreenVariant(
        id = id!!,
        ads = ads!!
      )
    } else {
      var localConstructor: Constructor<LockscreenVariant>? = constructorRef
      if (localConstructor == null) {
        // This is the synthetic constructor Kotlin creates for default arguments; the mask tells
        // it which parameters to replace with their defaults.
        localConstructor = LockscreenVariant::class.java.getDeclaredConstructor(String::class.java,
            Array<AdVariantItem>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor!!.newInstance(id, ads, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LockscreenVariant?) {
    if (value_ == null) {
      // A null value is rejected, so nullable values must go through nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ads")
    arrayOfAdVariantItemAdapter.toJson(writer, value_.ads)
    writer.endObject()
  }
}
