/*
 * Converts OutBrainAdDataWrapper to and from JSON objects with the keys adSdk, adParameters,
 * isLockScreen and isBackup. Decoding reads the keys in any order, ignores unknown ones, rejects
 * explicit nulls, and tracks in mask0 which of the two defaulted booleans arrived. If both arrived
 * it calls the normal constructor; otherwise it calls the Kotlin defaults constructor through a
 * reflected, cached Constructor. Encoding writes every key.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OutBrainAdDataWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OutBrainAdDataWrapper>() {
  /**
   * Positions 0 to 3 here are what selectName returns and what the when branches below expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk",
      "adParameters",
      "isLockScreen",
      "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLockScreen")

  /**
   * Filled lazily on the first decode missing a boolean; volatile so other threads see the cached
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OutBrainAdDataWrapper>? = null

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("OutBrainAdDataWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): OutBrainAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    // Starting at false instead of null lets the reflective call unbox the primitive boolean
    // parameters even when the key is absent.
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // Starts with every bit set, meaning all defaults are wanted; the branches below clear bit 2
    // for isLockScreen and bit 3 for isBackup.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is dropped, nested objects included.
          reader.skipValue()
        }
        0 -> {
          adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
              reader)
        }
        1 -> {
          adParameters = adParametersAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adParameters", "adParameters", reader)
        }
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
      }
    }
    reader.endObject()
    // If neither boolean appears, mask0 stays -1 with bits 2 and 3 set, and the constructor below
    // substitutes false for both.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OutBrainAdDataWrapper(
          adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters = adParameters ?: throw Util.missingProperty("adParameters",
              "adParameters", reader),
          isLockScreen = isLockScreen!!,
          isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression") val localConstructorRef =
          this.constructorRef ?: OutBrainAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java, AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing adSdk or adParameters still throws before the call, since those two have no
      // defaults.
      val result = localConstructorRef.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
          mask0,
          null
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value: OutBrainAdDataWrapper?) {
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
}
