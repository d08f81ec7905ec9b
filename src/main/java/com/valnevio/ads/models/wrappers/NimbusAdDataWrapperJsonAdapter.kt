/*
 * Reads and writes NimbusAdDataWrapper as a four-key JSON object, with the nested AdSdk,
 * AdParameters and Boolean values handled by adapters obtained from Moshi when this adapter is
 * built. Reading leaves adSdk and adParameters null until they are seen, and throws if either is
 * still absent at the end. When either boolean is missing, reading falls back to a cached
 * reflective constructor that applies defaults.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NimbusAdDataWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<NimbusAdDataWrapper>() {
  /**
   * The index of each name here is the value that the when in fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * isLockScreen and isBackup both use this adapter because they share the primitive boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLockScreen")

  /**
   * Marked volatile so that a constructor found by one thread is visible to later calls on other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<NimbusAdDataWrapper>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NimbusAdDataWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): NimbusAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // Bit 2 is for isLockScreen and bit 3 for isBackup. A set bit means the key was not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, which is separate from the missing-key check made
          // after endObject.
          adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
              reader)
        }
        1 -> {
          adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "adParameters", "adParameters", reader)
        }
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isLockScreen", "isLockScreen", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup",
              "isBackup", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when both boolean bits are cleared (-1 & ~4 & ~8 = -13) is no default needed.
    if (mask0 == -13) {
      @Suppress("UNCHECKED_CAST")
      return NimbusAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Besides the four fields, the reflective constructor takes an Int mask and a marker
      // argument. For example, mask0 of -9 means isBackup was read but isLockScreen was not, so
      // isLockScreen defaults to false.
      val localConstructor: Constructor<NimbusAdDataWrapper> = this.constructorRef ?:
          NimbusAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // adSdk and adParameters have no defaults, so if either is absent this throws even on this
      // path.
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
   * Keys are written in a fixed order. A null wrapper is rejected here rather than written as JSON
   * null.
   */
  public override fun toJson(writer: JsonWriter, wrapper: NimbusAdDataWrapper?) {
    if (wrapper == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adSdk")
    adSdkAdapter.toJson(writer, wrapper.adSdk)
    writer.name("adParameters")
    adParametersAdapter.toJson(writer, wrapper.adParameters)
    writer.name("isLockScreen")
    booleanAdapter.toJson(writer, wrapper.isLockScreen)
    writer.name("isBackup")
    booleanAdapter.toJson(writer, wrapper.isBackup)
    writer.endObject()
  }
}
