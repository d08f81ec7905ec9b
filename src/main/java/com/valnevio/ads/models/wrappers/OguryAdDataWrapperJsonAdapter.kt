/*
 * Converts OguryAdDataWrapper to and from a JSON object with the keys adSdk, adParameters,
 * isLockScreen and isBackup. fromJson reads keys in any order into local variables and records in
 * a bit mask which of the two defaulted booleans were present. When both were present it calls the
 * plain constructor; otherwise it calls Kotlin's synthetic defaults constructor, looked up by
 * reflection and cached. toJson writes all four keys.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OguryAdDataWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OguryAdDataWrapper>() {
  /**
   * The order of keys here fixes the indices selectName returns, which the when branches in
   * fromJson match as 0 to 3.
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
   * Looked up on the first decode that lacks a boolean, then reused; volatile so other threads see
   * the stored lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OguryAdDataWrapper>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("OguryAdDataWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): OguryAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    // The booleans start at false rather than null, so the reflective call has a real value for
    // the primitive parameters even when the key was absent.
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // All bits start set; bit 2 stands for isLockScreen and bit 3 for isBackup, matching their
    // parameter positions, and a set bit asks the synthetic constructor for the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while a missing key is caught only after the loop.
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
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both booleans were read; JSON with only
    // isBackup leaves 0xfffffff7 and takes the reflective branch, which gives isLockScreen false.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OguryAdDataWrapper(
          adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters = adParameters ?: throw Util.missingProperty("adParameters",
              "adParameters", reader),
          isLockScreen = isLockScreen!!,
          isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression") val localConstructorRef =
          this.constructorRef ?: OguryAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java, AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameters, then the mask and a null marker.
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

  override fun toJson(writer: JsonWriter, value: OguryAdDataWrapper?) {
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
