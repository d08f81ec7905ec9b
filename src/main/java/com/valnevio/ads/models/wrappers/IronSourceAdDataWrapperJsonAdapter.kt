/*
 * Converts IronSourceAdDataWrapper to and from a JSON object with the keys adSdk, adParameters,
 * isLockScreen and isBackup, passing each value to an adapter obtained from Moshi. While reading,
 * it records in a bit mask which Boolean keys appeared. When both appeared it calls the public
 * constructor; otherwise it calls a reflected defaults constructor with the mask and caches that
 * constructor in constructorRef. Writing emits all four keys every time, in the same order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IronSourceAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IronSourceAdDataWrapper>() {
  /**
   * Index order here must match the when branches in fromJson: 0 adSdk, 1 adParameters, 2
   * isLockScreen, 3 isBackup.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk",
      "adParameters", "isLockScreen", "isBackup")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * One Boolean adapter serves both isLockScreen and isBackup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLockScreen")

  /**
   * Looked up lazily on the first read that lacks a Boolean key; concurrent first reads may each
   * look it up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<IronSourceAdDataWrapper>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("IronSourceAdDataWrapper").append(')') }

  override fun fromJson(reader: JsonReader): IronSourceAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // All bits set means every defaultable argument is missing; bits 2 and 3 are cleared as
    // isLockScreen and isBackup arrive.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key is read again and its last value wins; an explicit JSON null throws
        // instead of falling back to a default.
        0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
            reader)
        1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("adParameters", "adParameters", reader)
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
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both Boolean keys were present.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IronSourceAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IronSourceAdDataWrapper> =
          this.constructorRef ?:
          IronSourceAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
              AdParameters::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults; with only
      // isBackup present, mask0 is 0xfffffff7, so bit 2 selects the default for isLockScreen and
      // the false passed here is ignored.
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
   * Throws on a null wrapper; callers needing nullable output must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, wrapper: IronSourceAdDataWrapper?) {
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
