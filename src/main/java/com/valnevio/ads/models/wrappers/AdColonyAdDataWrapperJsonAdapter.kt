/*
 * Maps JSON objects to AdColonyAdDataWrapper instances and back. Each property is read or written
 * through a Moshi adapter taken from the supplied Moshi. An unknown key is skipped, and an
 * explicit JSON null in any field throws. While reading, a bit mask records which of the two
 * boolean fields were present. When one is absent, the object is built through a cached reflective
 * constructor so that Kotlin's defaults apply.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdColonyAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdColonyAdDataWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk",
      "adParameters", "isLockScreen", "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * One Boolean adapter serves both isLockScreen and isBackup. The "isLockScreen" name only labels
   * the adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLockScreen")

  /**
   * The defaults-aware constructor is looked up on first use and then reused. If two threads race,
   * both look it up and store the same constructor, which is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<AdColonyAdDataWrapper>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdColonyAdDataWrapper").append(')') }

  override fun fromJson(reader: JsonReader): AdColonyAdDataWrapper {
    // Both booleans start as false placeholders. When their mask bit stays set, the reflective
    // constructor ignores the value passed.
    var isLockScreen: Boolean? = false
    reader.beginObject()
    var isBackup: Boolean? = isLockScreen
    // A set bit means the property was absent and its default should be used.
    var mask0 = -1
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
            reader)
        1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adParameters", "adParameters", reader)
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isLockScreen", "isLockScreen", reader)
          // Clearing bit 4 marks isLockScreen as present, so its default is no longer used.
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup",
              "isBackup", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both optional properties were present, so no defaults are needed.
    if (mask0 == -13) {
      return AdColonyAdDataWrapper(
          adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
              reader),
          isLockScreen = isLockScreen as Boolean,
          isBackup = isBackup as Boolean
      )
    }
    val localConstructor: Constructor<AdColonyAdDataWrapper> = this.constructorRef
        ?: AdColonyAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
            AdParameters::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The last two arguments are the presence mask and the null marker that Kotlin's
    // defaults-aware constructor expects, in that order.
    return localConstructor.newInstance(
        adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
        isLockScreen,
        isBackup,
        mask0,
        null
    )
  }

  /**
   * All four fields are always written, in a fixed order. Defaulted values are therefore emitted
   * explicitly and not omitted.
   */
  override fun toJson(writer: JsonWriter, value: AdColonyAdDataWrapper?) {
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
