/*
 * Converts the wrapper to and from a JSON object with the keys adSdk, adParameters, isLockScreen
 * and isBackup. Each value is handed to an adapter obtained from the given Moshi instance.
 * fromJson accepts keys in any order, skips unknown ones, and records in a bit mask which
 * defaulted flags were present. That mask picks between the plain constructor and the synthetic
 * defaults constructor, which is looked up reflectively once and cached.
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

class HyprMXAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HyprMXAdDataWrapper>() {
  /**
   * selectName returns an index into this list, so the when branches 0 to 3 in fromJson must
   * follow the same order.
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
      append("GeneratedJsonAdapter(").append("HyprMXAdDataWrapper").append(')') }

  /**
   * Volatile makes a constructor stored by one thread visible to the others; concurrent first
   * calls can at most repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HyprMXAdDataWrapper>? = null

  override fun fromJson(reader: JsonReader): HyprMXAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // Bit 2 stands for isLockScreen and bit 3 for isBackup; a bit that is still set means that key
    // was absent and its default applies.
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
          // An explicit JSON null throws here rather than falling back to a default, because no
          // property accepts null.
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
    // 0xFFFFFFF3 is -1 with bits 2 and 3 cleared, meaning both flags were read. For example, if
    // only isLockScreen is present the mask is 0xFFFFFFFB, so the reflective branch runs and
    // isBackup becomes false.
    if (mask0 == 0xFFFFFFF3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HyprMXAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HyprMXAdDataWrapper> = this.constructorRef ?:
          HyprMXAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // A missing adSdk or adParameters still throws, whichever branch runs. The mask tells the
      // constructor which parameters take defaults, and null fills the marker slot.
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
  override fun toJson(writer: JsonWriter, value: HyprMXAdDataWrapper?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
    // instead.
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
