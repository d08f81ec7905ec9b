/*
 * Converts a PubmaticAdDataWrapper to and from a JSON object with Moshi. fromJson matches each
 * name against the options table and hands the value to one of the adapters built in the
 * constructor. A bit mask records which of the two defaulted booleans appeared. The mask then
 * decides between calling the plain constructor and calling a defaults constructor found by
 * reflection and cached in constructorRef. toJson writes the same four names back in a fixed
 * order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PubmaticAdDataWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PubmaticAdDataWrapper>() {
  /**
   * The position of each name here, 0 to 3, is the case it matches in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * This one Boolean adapter reads and writes both isLockScreen and isBackup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLockScreen")

  /**
   * Looked up on the first partial object and reused after that; two threads arriving first may
   * each store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PubmaticAdDataWrapper>? = null

  /**
   * 43 is the exact length: 21 characters of prefix, 21 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PubmaticAdDataWrapper").append(')') }

  override fun fromJson(reader: JsonReader): PubmaticAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // Every bit starts set, and a cleared bit means that argument was read: bit 2 (value 4) is
    // isLockScreen and bit 3 (value 8) is isBackup.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          adSdk = this.adSdkAdapter.fromJson(reader)
          if (adSdk == null) {
            throw Util.unexpectedNull("adSdk", "adSdk", reader)
          }
        }
        1 -> {
          adParameters = this.adParametersAdapter.fromJson(reader)
          if (adParameters == null) {
            throw Util.unexpectedNull("adParameters", "adParameters", reader)
          }
        }
        2 -> {
          isLockScreen = this.booleanAdapter.fromJson(reader)
          if (isLockScreen == null) {
            throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isBackup = this.booleanAdapter.fromJson(reader)
          if (isBackup == null) {
            throw Util.unexpectedNull("isBackup", "isBackup", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both booleans came from the JSON. Bits 0 and
    // 1 are never cleared because adSdk and adParameters take no default. For example, JSON with
    // only isLockScreen leaves 0xfffffffb, and bit 3 then tells the constructor to use the
    // declared default for isBackup.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PubmaticAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PubmaticAdDataWrapper> =
          this.constructorRef ?: PubmaticAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A required field missing from the JSON fails here with missingProperty, while an explicit
      // null failed earlier with unexpectedNull.
      return localConstructor.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all four fields, even booleans left at their defaults; a null wrapper throws
   * instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, wrapper: PubmaticAdDataWrapper?) {
    if (wrapper == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adSdk")
    this.adSdkAdapter.toJson(writer, wrapper.adSdk)
    writer.name("adParameters")
    this.adParametersAdapter.toJson(writer, wrapper.adParameters)
    writer.name("isLockScreen")
    this.booleanAdapter.toJson(writer, wrapper.isLockScreen)
    writer.name("isBackup")
    this.booleanAdapter.toJson(writer, wrapper.isBackup)
    writer.endObject()
  }
}
