/*
 * Reads and writes the wrapper as a four-key JSON object, with one delegate adapter per value type
 * and one boolean adapter shared by both flags. While fromJson reads keys, it clears a mask bit
 * for each defaulted flag it finds. If both flags were found, it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor, found once by reflection and kept in
 * constructorRef. toJson writes every key in a fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

class InMobiAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InMobiAdDataWrapper>() {
  /**
   * The when branches in fromJson depend on this order: index 0 is adSdk and index 3 is isBackup.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk",
      "adParameters",
      "isLockScreen",
      "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLockScreen")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InMobiAdDataWrapper").append(')') }

  /**
   * The constructor is looked up lazily on the first read that lacks a flag; volatile publishes
   * the cached reference across threads.
   */
  @Volatile
  private var constructorRef: Constructor<InMobiAdDataWrapper>? = null

  override fun fromJson(reader: JsonReader): InMobiAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // All bits start set, meaning every flag is absent; reading a flag clears its bit (0x4 for
    // isLockScreen, 0x8 for isBackup).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and the value of an unknown key are both consumed, so extra fields never
          // reach the constructor.
          reader.skipValue()
        }
        0 -> {
          adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
              reader)
        }
        1 -> {
          adParameters = adParametersAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("adParameters", "adParameters", reader)
        }
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup",
              "isBackup", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // The mask matches only when both flags were read. If isBackup alone was present, the mask is
    // 0xFFFFFFF7, bit 2 stays set, and isLockScreen defaults to false.
    if (mask0 == 0xFFFFFFF3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InMobiAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InMobiAdDataWrapper> = this.constructorRef ?:
          InMobiAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java, AdParameters::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final two arguments are the default mask and the unused marker; required properties
      // absent from the JSON throw missingProperty.
      return localConstructor.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
           mask0,
           null,
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: InMobiAdDataWrapper?) {
    // Wrap the adapter in nullSafe() to emit JSON null instead of throwing.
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
