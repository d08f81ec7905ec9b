/*
 * Reads and writes TaboolaAdDataWrapper as a JSON object through Moshi. While parsing, each known
 * name goes to its adapter, unknown names are skipped, and mask0 records which of the optional
 * booleans were present. After the object closes, the mask picks either the direct constructor or
 * a reflected defaults constructor, which is stored in constructorRef after the first lookup.
 * Serialising always emits adSdk, adParameters, isLockScreen and isBackup in that order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaboolaAdDataWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TaboolaAdDataWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * Shared by both boolean fields; the name passed is isLockScreen's, even for isBackup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLockScreen")

  /**
   * Volatile, so a constructor stored by one thread is visible to other threads' later calls.
   */
  @Volatile
  private var constructorRef: Constructor<TaboolaAdDataWrapper>? = null

  /**
   * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TaboolaAdDataWrapper").append(')') }

  override fun fromJson(reader: JsonReader): TaboolaAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    // These false values are placeholders; whether each was read is judged from mask0 alone.
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats, its case runs again and the last value wins; clearing the same bit
      // twice changes nothing.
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
          // Clears bit 2 (value 4) to mark isLockScreen as supplied.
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
    // Equal only when bits 2 and 3 are both cleared. If isBackup alone was given, the mask is
    // 0xfffffffb, and the defaults constructor fills isLockScreen with false.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaboolaAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TaboolaAdDataWrapper> =
          this.constructorRef ?: TaboolaAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter that the reflected signature requires.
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

  override fun toJson(writer: JsonWriter, wrapper: TaboolaAdDataWrapper?) {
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
