/*
 * Converts ACNAdDataWrapper to and from JSON through Moshi. fromJson reads each known name by its
 * index in options and hands the value to the adapter for its type. It records in a bitmask which
 * defaulted booleans appeared, then builds the object either with the primary constructor or with
 * a cached synthetic defaults constructor. toJson writes the four constructor fields in a fixed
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

/**
 * JSON adapter for [ACNAdDataWrapper].
 */
@SuppressWarnings("unused")
class ACNAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ACNAdDataWrapper>() {
  /**
   * The order of these names sets the index selectName returns, which the when branches 0 to 3
   * depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * This one Boolean adapter serves both isLockScreen and isBackup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLockScreen")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; a race can only repeat
   * the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ACNAdDataWrapper>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ACNAdDataWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): ACNAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean = false
    var isBackup: Boolean = false
    // Starts with every bit set; a bit still set at the end tells the synthetic constructor to use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
            reader)
        1 -> adParameters = adParametersAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adParameters", "adParameters", reader)
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLockScreen",
              "isLockScreen", reader)
          // Clears bit 2, the position of isLockScreen among the constructor parameters.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup",
              "isBackup", reader)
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
    // 0xfffffff3 means bits 2 and 3 were both cleared, so both booleans were read. If only
    // isLockScreen is present, the mask stays 0xfffffffb, and isBackup takes its default false
    // through the else branch.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are present.
      return ACNAdDataWrapper(
          adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
              reader),
          isLockScreen = isLockScreen,
          isBackup = isBackup
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ACNAdDataWrapper> = this.constructorRef ?:
          ACNAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. A missing adSdk or adParameters throws
      // before the constructor runs.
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
   * htmlCode and baseDomain are not written, since the constructor derives them again from
   * adParameters.
   */
  override fun toJson(writer: JsonWriter, value: ACNAdDataWrapper?) {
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
